package com.gl.doutu.bean;

import java.io.Serializable;
import java.util.List;

/** A page of emoji pictures. */
public class NewPic implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }
}
