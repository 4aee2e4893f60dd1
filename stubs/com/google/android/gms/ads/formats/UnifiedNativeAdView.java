// Stand-in for Google AdMob (com.google.android.gms:play-services-ads), an ad service that no
// registry here serves. The view of a native ad row; the placeholder ads fill only the headline, so only that asset
// view is kept.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {

    private View headlineView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    /**
     * Only stores the ad, while AdMob's view also registers it so impressions and clicks on its
     * asset views are recorded.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
        nativeAd = ad;
    }

    public void setMediaView(MediaView view) {
    }

    public void setBodyView(View view) {
    }

    public void setCallToActionView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setPriceView(View view) {
    }

    public void setStarRatingView(View view) {
    }

    public void setStoreView(View view) {
    }

    public void setAdvertiserView(View view) {
    }
}
