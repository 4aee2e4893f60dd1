/*
 * Binds a mixed list of MenuItem and UnifiedNativeAd objects to a RecyclerView. getItemViewType
 * picks a type by each element's class, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the element back and fills that layout. The list is kept by reference, so
 * changes its owner makes show after a notify call. Taps on menu rows go to the one listener set
 * through setOnItemClickListener, with the row's adapter position.
 */
package com.Jalnorio.Jalnorio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows the list that MainActivity holds: a MenuItem as a tappable row, a UnifiedNativeAd as a
 * native ad row.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any element that is not a UnifiedNativeAd counts as a menu item.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;

    private final Context mContext;
    private final List<Object> mRecyclerViewItems;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public RecyclerViewAdapter(Context context, List<Object> recyclerViewItems) {
        this.mContext = context;
        this.mRecyclerViewItems = recyclerViewItems;
    }

    /**
     * One listener is kept; a second call replaces the first.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public class MenuItemViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView mTextViewTitle;
        TextView mTextViewDescription;

        MenuItemViewHolder(View view) {
            super(view);
            mImageView = view.findViewById(R.id.image_view);
            mTextViewTitle = view.findViewById(R.id.text_view_title);
            mTextViewDescription = view.findViewById(R.id.text_view_description);

            // The click listener is attached once per holder, not per bind, so it reads the
            // position at tap time through getAdapterPosition instead of a value captured when the
            // row was bound.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a list of [ad, item, item] gives the types 1, 0, 0.
        if (mRecyclerViewItems.get(position) instanceof UnifiedNativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == UNIFIED_NATIVE_AD_VIEW_TYPE) {
            return new UnifiedNativeAdViewHolder(inflater.inflate(R.layout.ad_unified, parent, false));
        }
        return new MenuItemViewHolder(inflater.inflate(R.layout.menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both casts below depend on the holder having been created for this same position's type.
        if (getItemViewType(position) == UNIFIED_NATIVE_AD_VIEW_TYPE) {
            UnifiedNativeAd nativeAd = (UnifiedNativeAd) mRecyclerViewItems.get(position);
            UnifiedNativeAdView adView = ((UnifiedNativeAdViewHolder) holder).getAdView();
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            // The headline is filled before the ad is attached with setNativeAd; the return keeps
            // the menu-item code below from casting the ad.
            adView.setNativeAd(nativeAd);
            return;
        }

        MenuItem menuItem = (MenuItem) mRecyclerViewItems.get(position);
        MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) holder;
        menuItemHolder.mTextViewTitle.setText(menuItem.getTitle());
        menuItemHolder.mTextViewDescription.setText(menuItem.getDescription());
        Picasso.get().load(menuItem.getPhoto()).into(menuItemHolder.mImageView);
    }
}
