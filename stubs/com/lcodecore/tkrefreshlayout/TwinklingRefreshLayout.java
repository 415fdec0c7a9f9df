package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the TwinklingRefreshLayout library, which no registry serves. It wraps one list:
 * a drag down past a threshold while the list is at its top shows the header and calls onRefresh;
 * scrolling the list to its end, with load-more enabled and automatic, shows the footer and calls
 * onLoadMore once until finishLoadmore.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private View header;
    private View bottom;
    private View list;
    private RefreshListenerAdapter listener = new RefreshListenerAdapter() {
    };
    private boolean autoLoadMore;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        list = getChildAt(0);
        list.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                // Load-more starts only from this scroll check, with auto load-more on; this stub
                // has no pull-up gesture, unlike the refresh library, where dragging up at the
                // list's end also loads more.
                if (autoLoadMore && enableLoadmore && !loading && !refreshing && !v.canScrollVertically(1)) {
                    loading = true;
                    bottom.setVisibility(VISIBLE);
                    listener.onLoadMore(TwinklingRefreshLayout.this);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && !list.canScrollVertically(-1)
                && ev.getY() - downY > 80 * getResources().getDisplayMetrics().density) {
            refreshing = true;
            header.setVisibility(VISIBLE);
            listener.onRefresh(this);
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    public void setHeaderView(View view) {
        header = place(header, view, Gravity.TOP);
    }

    public void setBottomView(View view) {
        bottom = place(bottom, view, Gravity.BOTTOM);
    }

    private View place(View old, View view, int gravity) {
        removeView(old);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void finishRefreshing() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void finishLoadmore() {
        loading = false;
        bottom.setVisibility(GONE);
    }
}
