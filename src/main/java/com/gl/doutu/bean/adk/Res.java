package com.gl.doutu.bean.adk;

import java.io.Serializable;
import java.util.List;

/** The "res" part of a bag server's answer: one page of data. */
public class Res<T> implements Serializable {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
