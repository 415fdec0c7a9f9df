package com.gl.doutu.service;

import android.app.Application;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The app. Its settings say whether banners are shown (off unless set: no ad network is reachable
 * here) and which configuration the ad SDK is given.
 */
public class DouApplication extends Application {
    private static DouApplication instance;

    public static DouApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
    }

    private SharedPreferences getSettings() {
        return getSharedPreferences("settings", MODE_PRIVATE);
    }

    public boolean isShowAds() {
        return getSettings().getBoolean("showAds", false);
    }

    public String getBannerAdConfig() {
        return getSettings().getString("bannerAdConfig", "");
    }
}
