// Stand-in for Google AdMob (com.google.android.gms:play-services-ads), an ad service that no
// registry here serves. The placeholder ads have no media, so it stays empty.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
