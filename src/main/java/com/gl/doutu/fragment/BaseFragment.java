package com.gl.doutu.fragment;

import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;

/** Base of every screen: reports its page name to the analytics while it is shown. */
public abstract class BaseFragment extends Fragment {
    protected abstract String getPageName();

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }
}
