/*
 * An emoji grid whose tap opens the shared action menu to share the tapped emoji or save or remove
 * it as a favourite. A long press does nothing.
 */
package com.gl.doutu.adapter;

import android.app.Activity;
import android.view.View;

import com.gl.doutu.bean.DataBean;
import com.gl.doutu.interfaces.CommInterface;
import com.gl.doutu.utils.CommonConstant;

import java.util.List;

/** Emoji pictures whose tap opens the emoji's actions. */
public class NewListAdapter extends HotTemplateAdapter {
    public NewListAdapter(final Activity activity, List<DataBean> list, int columns) {
        super(activity, list, columns);
        setOnItemClickListener(new CommInterface.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the adapter's current list at tap time, so a list swapped in later is
                // still used. The null callback means nothing here is redrawn after a favourite is
                // toggled.
                CommonConstant.getInstance().showSharePop(activity, NewListAdapter.this.list.get(position), null);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }
}
