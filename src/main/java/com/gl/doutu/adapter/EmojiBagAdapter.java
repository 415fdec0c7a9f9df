/*
 * Shows theme bags as grid cells with the cover picture and the name under it. A tap or long press
 * goes to the listener the caller supplies, which gets the adapter position.
 */
package com.gl.doutu.adapter;

import android.content.Context;

import com.gl.doutu.bean.adk.EmojiBag;
import com.gl.doutu.interfaces.CommInterface;

import java.util.List;

/** Theme bags: each cell shows the cover and the name. */
public class EmojiBagAdapter extends GridAdapter<EmojiBag> {
    public EmojiBagAdapter(Context context, List<EmojiBag> list, int columns, CommInterface.OnItemClickListener listener) {
        super(context, list);
        setOnItemClickListener(listener);
    }

    @Override
    String picture(EmojiBag item) {
        return item.getCover();
    }

    @Override
    String name(EmojiBag item) {
        return item.getName();
    }
}
