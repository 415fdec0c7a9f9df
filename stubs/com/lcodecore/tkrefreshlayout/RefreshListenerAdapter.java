package com.lcodecore.tkrefreshlayout;

/** Stand-in for the refresh library's listener: both callbacks do nothing unless overridden. */
public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
