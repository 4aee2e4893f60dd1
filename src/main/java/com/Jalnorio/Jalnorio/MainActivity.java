/*
 * Shows a menu fetched as JSON, with a loading screen first and ads chosen by
 * Constant.ads_on_page4. onCreate starts the Volley request and, on a fresh start, adds the
 * loading fragment and starts the native ads and the banner. The menu fragment replaces the
 * loading screen at once for codes 0 and 0x, but for codes 1 and 1x it waits until both the hits
 * and the native ad batch are in; mMenuRequestDone and AdLoader.isLoading are the shared gates.
 * When a banner fails, Constant.ads_offSetting picks another network.
 */
package com.Jalnorio.Jalnorio;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.Jalnorio.Jalnorio.ad.AdMod;
import com.Jalnorio.Jalnorio.ad.AdModFacebook;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Mixed list of MenuItem hits and UnifiedNativeAd objects in display order, filled
     * asynchronously.
     */
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    /**
     * Ads from the current batch, kept until insertAdsInMenuItems spreads them into
     * mRecyclerViewItems.
     */
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    /**
     * Stays null unless native ads were requested; menuRequestDone relies on that to skip ad
     * insertion.
     */
    private AdLoader adLoader;

    /**
     * Scratch fields for the hit being parsed; after the loop they hold only the last hit's
     * values.
     */
    String mId;
    String mTitle;
    String mDescription;
    String mPhoto;
    String mVip;
    String mDescriptionLong;

    private RequestQueue mRequestQueue;
    /**
     * Set once the request ends in success or failure; insertAdsInMenuItems does nothing until
     * then.
     */
    private boolean mMenuRequestDone = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mRequestQueue = Volley.newRequestQueue(this);
        // The request is asynchronous, so items are appended to mRecyclerViewItems whenever the
        // response arrives, possibly after the menu is already on screen; onResponse then tells
        // the menu's adapter.
        parseJSON();

        MobileAds.initialize(this,Constant.admob_id);

        // Only on a fresh start; after a state restore the fragment manager brings back its
        // fragments, so the loading screen, native ads and banner are not set up again.
        if (savedInstanceState == null) {
            LoadingScreenFragment loadingScreenFragment = new LoadingScreenFragment();

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.add(R.id.fragment_container, loadingScreenFragment);
            fragmentTransaction.commit();



            // A leading 1 means native ads go into the menu: "1" and "10" load them with no
            // banner, and "11" to "14" also pick a banner below. insertAdsInMenuItems shows the
            // menu in that case, not this method.
            if (Constant.ads_on_page4.equals("1")
                    || Constant.ads_on_page4.equals("10")
                    || Constant.ads_on_page4.equals("11")
                    || Constant.ads_on_page4.equals("12")
                    || Constant.ads_on_page4.equals("13")
                    || Constant.ads_on_page4.equals("14")
            ) {
                loadNativeAds();
            }

            // The last character picks the banner network: 1 AdMob, 2 Facebook, 3 and 4 Unity;
            // "0", "1", "10" and any other value show no banner.
            switch (Constant.ads_on_page4) {

                case "0":
                    break;
                case "01":
                case "11":
                    LoadBannerAdAdmob();
                    break;
                case "12":
                case "02":
                    LoadBannerAdFb();
                    break;
                case "13":
                case "03":
                    showBannerAdUnity();
                    break;
                case "14":
                case "04":
                    showBannerAdUnity();
                    break;
                default:
                    break;
            }
        }

        // Codes without native ads show the menu at once, possibly while the request is still
        // pending. This check sits outside the fresh-start branch, so it also runs after a state
        // restore. A code in neither list reaches neither loadMenu nor loadNativeAds here.
        if (Constant.ads_on_page4.equals("0")
                || Constant.ads_on_page4.equals("01")
                || Constant.ads_on_page4.equals("02")
                || Constant.ads_on_page4.equals("03")
                || Constant.ads_on_page4.equals("04")
        ) {
            loadMenu();
        }
    }

    /**
     * Returns the live list rather than a copy, so hits and ads added later appear in it.
     */
    public List<Object> getRecyclerViewItems() {
        return mRecyclerViewItems;
    }

    /**
     * Spreads the loaded ads across the list, starting at position 0. With 10 items and 3 ads, the
     * step is 10/3+1 = 4, so ads go in at positions 0, 4 and 8 of the growing list. It waits for
     * the menu request, and without any loaded ad it shows the menu without ads.
     */
    private void insertAdsInMenuItems() {
        // Ads that finish before the hits wait here; menuRequestDone calls back in once the
        // request ends.
        if (!mMenuRequestDone) {
            return;
        }

        // The size check keeps the division away from zero, and with no ads the list is shown
        // unchanged. With 0 hits and 2 ads the step is 0/2+1 = 1, so the ads land at positions 0
        // and 1.
        if (mNativeAds.size() > 0) {
            int index = mRecyclerViewItems.size() / mNativeAds.size() + 1;
            int offset = 0;
            for (UnifiedNativeAd ad : mNativeAds) {
                mRecyclerViewItems.add(offset, ad);
                offset = offset + index;
            }
        }
        loadMenu();
    }

    /**
     * Ends the wait for the menu request, whether it succeeded or failed. With native ads on, the
     * ads are spread once both the hits and the whole batch of ads have arrived, whichever comes
     * last.
     */
    private void menuRequestDone() {
        mMenuRequestDone = true;
        // adLoader is null when native ads were not requested, and in that case onCreate has
        // already shown the menu. While the batch is still loading, the callback for the last ad
        // does the insert instead.
        if (adLoader != null && !adLoader.isLoading()) {
            insertAdsInMenuItems();
        }
    }

    private void loadNativeAds() {

        AdLoader.Builder builder = new AdLoader.Builder(this, Constant.admob_native_ad_id);
        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                        mNativeAds.add(unifiedNativeAd);
                        // Both the success and the failure callback check isLoading, so whichever
                        // one ends the batch triggers the insert.
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                + " load another.");
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).build();

        // Integer.parseInt throws NumberFormatException unless the setting is a whole number, and
        // the empty default is not one.
        adLoader.loadAds(new AdRequest.Builder().build(), Integer.parseInt(Constant.number_of_native_on_page4));
    }

    /**
     * Replaces whatever fills fragment_container with a new RecyclerViewFragment and records that
     * step on the back stack.
     */
    private void loadMenu() {
        RecyclerViewFragment recyclerViewFragment = new RecyclerViewFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.fragment_container, recyclerViewFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    /**
     * Sends a GET for a JSON object whose "hits" array holds objects with the string fields id,
     * title, description, photo and descriptionlong.
     */
    private void parseJSON() {

        String url = Constant.url_json_post;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // getString throws on a missing field, which ends the loop: hits parsed
                        // before it stay in the list, the rest are dropped, and menuRequestDone
                        // still runs.
                        try {
                            JSONArray jsonArray = response.getJSONArray("hits");
                            for (int i = 0; i < jsonArray.length(); i ++) {

                                JSONObject hit = jsonArray.getJSONObject(i);

                                mId = hit.getString("id");
                                mTitle = hit.getString("title");
                                mDescription = hit.getString("description");
                                mPhoto = hit.getString("photo");
                                mDescriptionLong = hit.getString("descriptionlong");

                                mRecyclerViewItems.add(new MenuItem(mId, mTitle, mDescription, mPhoto, mDescriptionLong));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The hits are already in the list before this call, so the ad spacing
                        // counts them.
                        menuRequestDone();
                        // A menu already on screen was bound before these hits arrived.
                        RecyclerView menu = findViewById(R.id.recycler_view);
                        if (menu != null) {
                            menu.getAdapter().notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(MainActivity.this, "The menu failed to load.", Toast.LENGTH_SHORT).show();
                // The request is over, so waiting native ads are shown without the hits.
                menuRequestDone();
            }
        });

        // Volley runs the request off the main thread and calls both listeners back on it.
        mRequestQueue.add(request);
    }

    @Override
    public void onBackPressed() {
        // super runs first, so a menu on the back stack is popped, but the activity is then
        // swapped for PageOpenActivity on every press.
        super.onBackPressed();
        startActivity(new Intent(MainActivity.this, PageOpenActivity.class));
        finish();
    }

    /**
     * Puts an AdMod banner into the adView layout; when it fails, Constant.ads_offSetting picks
     * the fallback.
     */
    public void LoadBannerAdAdmob() {

        RelativeLayout LyBanner = findViewById(R.id.adView);

        AdMod.buildAdBanner(getApplicationContext(), LyBanner, 0, new AdMod.MyAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onFaildToLoad(int i) {
                // Uses the same codes as the banner digit: 1 retries AdMob, so each failure starts
                // another request; 2 tries Facebook; 3 and 4 try Unity; 0 or any other value
                // stops.
                switch (Constant.ads_offSetting) {
                    case "1":
                        LoadBannerAdAdmob();
                        break;
                    case "0":
                        break;
                    case "2":
                        LoadBannerAdFb();
                        break;
                    case "3":
                        showBannerAdUnity();
                        break;
                    case "4":
                        showBannerAdUnity();
                        break;
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });

    }


    /**
     * Puts a Facebook banner into the same adView layout, with the same fallback table.
     */
    public void LoadBannerAdFb() {

        RelativeLayout LyBanner = findViewById(R.id.adView);

        AdModFacebook.buildAdBanner(this, LyBanner, 0, new AdModFacebook.MyAdListener() {
            @Override
            public void onInterstitialDisplayed() {
            }

            @Override
            public void onInterstitialDismissed() {
            }

            @Override
            public void onLoggingImpression() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onFaildToLoad(AdError adError) {
                // Setting 2 calls this method again, so each Facebook failure starts another
                // request.
                switch (Constant.ads_offSetting) {
                    case "1":
                        LoadBannerAdAdmob();
                        break;
                    case "0":
                        break;
                    case "2":
                        LoadBannerAdFb();
                        break;
                    case "3":
                        showBannerAdUnity();
                        break;
                    case "4":
                        showBannerAdUnity();
                        break;
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });

    }


    /**
     * Unity banner callbacks; only a load or an error does anything.
     */
    private class UnityBannerListener implements IUnityBannerListener {
        @Override
        public void onUnityBannerLoaded(String s, View view) {
            // The Unity banner goes into banner_ads_view, not the adView layout that the other
            // networks use.
            ViewGroup bannerAdsView = findViewById(R.id.banner_ads_view);
            // Removing the view first keeps addView from throwing when the view is already a child
            // of this group, as on a reload.
            bannerAdsView.removeView(view);
            bannerAdsView.addView(view);
        }

        @Override
        public void onUnityBannerUnloaded(String s) {

        }

        @Override
        public void onUnityBannerShow(String s) {

        }

        @Override
        public void onUnityBannerClick(String s) {

        }

        @Override
        public void onUnityBannerHide(String s) {

        }


        @Override
        public void onUnityBannerError(String s) {
            // Settings 3 and 4 call showBannerAdUnity again, which loads once more and registers a
            // new listener.
            switch (Constant.ads_offSetting) {
                case "1":
                    LoadBannerAdAdmob();
                    break;
                case "0":
                    break;
                case "2":
                    LoadBannerAdFb();
                    break;
                case "3":
                    showBannerAdUnity();
                    break;
                case "4":
                    showBannerAdUnity();
                    break;
            }
        }
    }


    /**
     * Starts a Unity banner load for Constant.banner_id_unity and sends its callbacks to a new
     * UnityBannerListener.
     */
    private void showBannerAdUnity() {
        UnityBanners.loadBanner(this, Constant.banner_id_unity);
        UnityBanners.setBannerListener(new UnityBannerListener());
    }

}
