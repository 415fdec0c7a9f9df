package com.gl.doutu.adapter;

import android.app.Activity;

import com.gl.doutu.bean.adk.EmojiBagItem;

import java.util.ArrayList;
import java.util.List;

/** A theme bag's pictures. It keeps its own copy of the list, so a caller can diff against it. */
public class EmojiBagDetailsAdapter extends GridAdapter<EmojiBagItem> {
    public EmojiBagDetailsAdapter(Activity activity, List<EmojiBagItem> list, int columns) {
        super(activity, new ArrayList<>(list));
    }

    public List<EmojiBagItem> getDatas() {
        return list;
    }

    public void setDatas(List<EmojiBagItem> datas) {
        list = new ArrayList<>(datas);
    }

    @Override
    String picture(EmojiBagItem item) {
        return item.getImg();
    }
}
