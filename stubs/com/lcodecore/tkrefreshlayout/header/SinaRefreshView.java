package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the refresh library's header: a plain line shown while a refresh runs. */
public class SinaRefreshView extends TextView {
    public SinaRefreshView(Context context) {
        super(context);
        setText("正在刷新...");
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setBackgroundColor(0xFFE3F2FD);
    }
}
