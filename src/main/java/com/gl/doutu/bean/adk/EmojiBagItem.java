package com.gl.doutu.bean.adk;

import java.io.Serializable;

/** One picture of a theme bag. */
public class EmojiBagItem implements Serializable {
    private String _id;
    private String img;

    public String get_id() {
        return _id;
    }

    public String getImg() {
        return img;
    }
}
