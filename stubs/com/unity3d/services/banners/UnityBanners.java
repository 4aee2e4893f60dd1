// Stand-in for Unity Ads (com.unity3d.ads), an ad service that no registry here serves. A banner whose placeholder is a line of text naming its placement; events reach the listener
// set at the time they are delivered, on the main thread.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class UnityBanners {

    private static IUnityBannerListener bannerListener;

    public static void setBannerListener(IUnityBannerListener listener) {
        bannerListener = listener;
    }

    /**
     * Needs no earlier initialization of Unity Ads, which the real loadBanner requires.
     */
    public static void loadBanner(Activity activity, String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId.isEmpty()) {
                bannerListener.onUnityBannerError("No placement id");
                return;
            }
            TextView banner = new TextView(activity);
            banner.setText("Unity banner: " + placementId);
            bannerListener.onUnityBannerLoaded(placementId, banner);
        });
    }
}
