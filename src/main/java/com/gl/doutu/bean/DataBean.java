/*
 * One emoji's id, name and picture path. The id is the key of the favourite table, and the path is
 * what grids load and sharing sends.
 */
package com.gl.doutu.bean;

import java.io.Serializable;

/** One emoji picture. */
public class DataBean implements Serializable {
    private String id;
    private String name;
    private String picPath;

    public DataBean(String id, String name, String picPath) {
        this.id = id;
        this.name = name;
        this.picPath = picPath;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicPath() {
        return picPath;
    }
}
