// Stand-in for Google AdMob (com.google.android.gms:play-services-ads), an ad service that no
// registry here serves. The events of a banner or native ad load.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
