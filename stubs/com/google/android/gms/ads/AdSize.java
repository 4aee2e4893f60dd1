// Stand-in for Google AdMob (com.google.android.gms:play-services-ads), an ad service that no
// registry here serves. The stand-in's banner takes the size of its text.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
}
