// Stand-in for Google AdMob (com.google.android.gms:play-services-ads), an ad service that no
// registry here serves. The stand-in needs nothing from a request.
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code of a load with an empty ad unit id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
