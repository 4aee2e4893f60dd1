// Stand-in for Unity Ads (com.unity3d.ads), an ad service that no registry here serves. The events of a banner.
package com.unity3d.services.banners;

import android.view.View;

public interface IUnityBannerListener {

    void onUnityBannerLoaded(String placementId, View view);

    void onUnityBannerUnloaded(String placementId);

    void onUnityBannerShow(String placementId);

    void onUnityBannerClick(String placementId);

    void onUnityBannerHide(String placementId);

    void onUnityBannerError(String message);
}
