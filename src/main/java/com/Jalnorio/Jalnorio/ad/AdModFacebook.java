/*
 * Creates an Audience Network banner 50 dp high, using the unit id in Constant.fb_banner_ad_id. It
 * makes the banner the layout's only child, relays its callbacks to MyAdListener and then starts
 * loading.
 */
package com.Jalnorio.Jalnorio.ad;

import android.content.Context;
import android.widget.RelativeLayout;

import com.Jalnorio.Jalnorio.Constant;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Facebook Audience Network banners. The banner replaces whatever the layout held, so a fallback
 * after a failed banner leaves only the new one.
 */
public class AdModFacebook {

    public interface MyAdListener {
        void onInterstitialDisplayed();

        void onInterstitialDismissed();

        void onLoggingImpression();

        void onAdLoaded();

        void onFaildToLoad(AdError adError);

        void onAdOpened();

        void onAdClicked();

        void onAdClosed();
    }

    public static void buildAdBanner(Context context, RelativeLayout layout, int i, final MyAdListener listener) {
        AdView adView = new AdView(context, Constant.fb_banner_ad_id, AdSize.BANNER_HEIGHT_50);
        layout.removeAllViews();
        layout.addView(adView);

        // Only errors, loads, clicks and impressions are passed on. onError goes to onFaildToLoad
        // with the AdError object, so callers get the SDK's error rather than an integer code as
        // in AdMod.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                listener.onFaildToLoad(adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                listener.onAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                listener.onAdClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                listener.onLoggingImpression();
            }
        });
        // Loading starts only once the view is attached and its listener is set, so the first
        // callback already reaches the caller.
        adView.loadAd();
    }
}
