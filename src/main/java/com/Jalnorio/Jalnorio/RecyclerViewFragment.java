/*
 * Hosts a vertical RecyclerView over the item list owned by MainActivity. A tap opens
 * DetailActivity with that item's fields passed as extras under the EXTRA_ keys. It also holds a
 * rewarded-video ad: showRewardedVideo creates and loads the ad with ids from Constant, and
 * openDialog shows a dialog whose button plays it once loaded. showRewardedVideo therefore has to
 * run before that button is tapped.
 */
package com.Jalnorio.Jalnorio;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewFragment extends Fragment implements RecyclerViewAdapter.OnItemClickListener {

    /**
     * Extra keys for the detail intent. The receiving screen must read the extras with these same
     * strings.
     */
    public static final String EXTRA_ID ="id";
    public static final String EXTRA_TITLE ="title";
    public static final String EXTRA_DESCRIPTION ="description";
    public static final String EXTRA_PHOTO ="photo";
    public static final String EXTRA_DESCRIPTION_LONG ="descriptionlong";

    /**
     * The list object returned by MainActivity. Both the adapter and onItemClick index into it, so
     * click positions line up with adapter positions.
     */
    private List<Object> mRecyclerViewItems ;
    private RecyclerViewAdapter mRecyclerViewAdapter;

    Dialog mDialog;
    private RewardedVideoAd mRewardedVideoAd;

    ArrayList<String> list = new ArrayList<>();


    boolean isOui = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance does not run onCreate again, so the list is fetched once.
        // onCreateView still rebuilds the adapter and the dialog for each new view.
        setRetainInstance(true);

        // Requires the host to be MainActivity. Any other host throws ClassCastException here.
        mRecyclerViewItems = ((MainActivity) getActivity()).getRecyclerViewItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);

        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerViewAdapter = new RecyclerViewAdapter(getActivity(), mRecyclerViewItems);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerViewAdapter.setOnItemClickListener(RecyclerViewFragment.this);

        // The dialog is created here, so openDialog must not be called before the view exists.
        mDialog = new Dialog(getContext());

        return view;
    }


    @Override
    public void onItemClick(int position) {

        // The entry at this position must be a MenuItem. The list is typed Object, and any other
        // kind of entry throws ClassCastException.
        MenuItem menuItem = (MenuItem) mRecyclerViewItems.get(position);

        Intent detailIntent = new Intent(getActivity(), DetailActivity.class);
        detailIntent.putExtra(EXTRA_ID, menuItem.getId());
        detailIntent.putExtra(EXTRA_TITLE, menuItem.getTitle());
        detailIntent.putExtra(EXTRA_DESCRIPTION, menuItem.getDescription());
        detailIntent.putExtra(EXTRA_PHOTO, menuItem.getPhoto());
        detailIntent.putExtra(EXTRA_DESCRIPTION_LONG, menuItem.getDescriptionlong());
        startActivity(detailIntent);
    }

    public void openDialog() {
        mDialog.setContentView(R.layout.dialog_watch_ads);
        Button watch_button = mDialog.findViewById(R.id.btn_watching);
        watch_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap before the ad has finished loading does nothing, and the dialog stays
                // open.
                if (mRewardedVideoAd.isLoaded()){
                    mRewardedVideoAd.show();
                }
            }
        });

        mDialog.show();
    }


    public void showRewardedVideo(int position) {
        MenuItem menuItem = (MenuItem) mRecyclerViewItems.get(position);

        // Initializes the ads SDK with the app id that SplashActivity copied into Constant. The
        // load below then uses the video unit id from the same class.
        MobileAds.initialize(this.getContext(), Constant.admob_id);

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this.getContext());

        AdRequest adRequest = new AdRequest.Builder().build();
        mRewardedVideoAd.loadAd(Constant.admob_video_ad_id, adRequest);

        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
    }



}
