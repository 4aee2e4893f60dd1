package com.Jalnorio.Jalnorio;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Holds one native ad row. Each asset view is registered with the ad view once per holder, and
 * recycled rows reuse those registrations.
 */
public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

    public UnifiedNativeAdView getAdView() {
        return adView;
    }

    private UnifiedNativeAdView adView;

    UnifiedNativeAdViewHolder(View view) {
        super(view);
        // The inflated layout must contain ad_view, and every asset id below is looked up inside
        // it.
        adView = view.findViewById(R.id.ad_view);

        // The MediaView will display a video asset if one is present in the ad, and the
        // first image asset otherwise.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Register the view used for each individual asset.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

    }
}
