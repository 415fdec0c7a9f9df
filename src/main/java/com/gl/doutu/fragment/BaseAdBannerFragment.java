/*
 * Shows or hides the banner ad slot for subclasses. When the application reports ads as enabled,
 * initAd makes adContainer visible and asks TogetherAdBanner2 to fill it using the application's
 * banner config. Otherwise it collapses the slot.
 */
package com.gl.doutu.fragment;

import android.view.View;
import android.widget.FrameLayout;

import com.gl.doutu.service.DouApplication;
import com.rumtel.ad.helper.banner.TogetherAdBanner2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseAdBannerFragment extends BaseFragment {
    /**
     * Subclasses must assign this before calling initAd; while it is null, initAd does nothing.
     */
    protected FrameLayout adContainer;

    protected void initAd() {
        if (adContainer == null) return;
        if(DouApplication.getInstance().isShowAds()){
            adContainer.setVisibility(View.VISIBLE);
            // Every listener callback is empty, so the slot's visibility depends only on the ads
            // flag and not on whether the request succeeds.
            TogetherAdBanner2.INSTANCE.requestBanner(getActivity(), DouApplication.getInstance().getBannerAdConfig(), "ad_banner", adContainer, new TogetherAdBanner2.AdListenerList() {
                @Override
                public void onStartRequest(@NotNull String s) {

                }

                @Override
                public void onAdFailed(@Nullable String s) {

                }

                @Override
                public void onAdPrepared(@NotNull String s) {

                }

                @Override
                public void onAdDismissed() {

                }

                @Override
                public void onAdClick(@NotNull String s) {

                }
            });
        }else{
            adContainer.setVisibility(View.GONE);
        }
    }
}
