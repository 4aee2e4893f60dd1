/*
 * Builds an AdMob banner in code, makes it the only child of the given layout, and passes each
 * AdMob callback unchanged to the caller's MyAdListener before the load starts. The unit id is
 * read from Constant.admob_banner_ad_id on each call.
 */
package com.Jalnorio.Jalnorio.ad;

import android.content.Context;
import android.widget.RelativeLayout;

import com.Jalnorio.Jalnorio.Constant;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * AdMob banners. The banner replaces whatever the layout held, so a fallback after a failed
 * banner leaves only the new one.
 */
public class AdMod {

    public interface MyAdListener {
        void onAdLoaded();

        void onFaildToLoad(int i);

        void onAdOpened();

        void onAdClicked();

        void onAdClosed();
    }

    public static void buildAdBanner(Context context, RelativeLayout layout, int i, final MyAdListener listener) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(Constant.admob_banner_ad_id);
        layout.removeAllViews();
        layout.addView(adView);

        // The listener is set before loadAd, so it receives every callback from this load.
        // Failures pass on the integer error code as it came.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                listener.onFaildToLoad(errorCode);
            }

            @Override
            public void onAdOpened() {
                listener.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed();
            }
        });
        // Each call sends a new request with no targeting or extras.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
