// Stand-in for Google AdMob (com.google.android.gms:play-services-ads), an ad service that no
// registry here serves. A banner whose placeholder is a line of text naming its ad unit.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class AdView extends TextView {

    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Any non-empty unit id loads with no network request; AdMob's banner asks its servers and can
     * fail for other reasons.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.isEmpty()) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                return;
            }
            setText("AdMob banner: " + adUnitId);
            adListener.onAdLoaded();
        });
    }
}
