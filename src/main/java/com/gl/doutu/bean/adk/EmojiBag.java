package com.gl.doutu.bean.adk;

import java.io.Serializable;

/** A theme bag: a named set of emoji with a cover picture. */
public class EmojiBag implements Serializable {
    private String _id;
    private String name;
    private String cover;

    public EmojiBag(String _id, String name, String cover) {
        this._id = _id;
        this.name = name;
        this.cover = cover;
    }

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }
}
