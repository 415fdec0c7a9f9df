package com.gl.doutu.bean.adk;

import java.io.Serializable;

/** A page of one theme bag's pictures. */
public class EmojiBagDetailsResp implements Serializable {
    private Res<EmojiBagItem> res;

    public Res<EmojiBagItem> getRes() {
        return res;
    }
}
