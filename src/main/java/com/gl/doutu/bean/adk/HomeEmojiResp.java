package com.gl.doutu.bean.adk;

import java.io.Serializable;

/** A page of theme bags. */
public class HomeEmojiResp implements Serializable {
    private Res<EmojiBag> res;

    public Res<EmojiBag> getRes() {
        return res;
    }
}
