/*
 * Shows emoji pictures as grid cells without names, using each item's picture path.
 */
package com.gl.doutu.adapter;

import android.content.Context;

import com.gl.doutu.bean.DataBean;

import java.util.List;

/** Emoji pictures. */
public class HotTemplateAdapter extends GridAdapter<DataBean> {
    public HotTemplateAdapter(Context context, List<DataBean> list, int columns) {
        super(context, list);
    }

    @Override
    String picture(DataBean item) {
        return item.getPicPath();
    }
}
