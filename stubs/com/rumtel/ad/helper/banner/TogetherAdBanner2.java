package com.rumtel.ad.helper.banner;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's banner, an ad service that is not rebuilt: a request is logged and
 * reported as started, then as failed, and nothing is shown.
 */
public class TogetherAdBanner2 {
    public static final TogetherAdBanner2 INSTANCE = new TogetherAdBanner2();

    public void requestBanner(Activity activity, String config, String alias, ViewGroup container, AdListenerList listener) {
        Log.i("TogetherAdBanner2", "requestBanner " + alias + " " + config);
        listener.onStartRequest(alias);
        listener.onAdFailed("no ad network here");
    }

    public interface AdListenerList {
        void onStartRequest(String channel);

        void onAdFailed(String failedMsg);

        void onAdPrepared(String channel);

        void onAdDismissed();

        void onAdClick(String channel);
    }
}
