/*
 * Interleaves native-ad rows with a wrapped adapter's rows without the wrapped adapter knowing.
 * isAd picks the positions that hold ads, and toWrapped maps every other position back to the
 * wrapped adapter's own index. getItemCount adds one ad row per full interval, and each bind
 * either loads an ad through GoogleAds or delegates. Example with interval 3 and six items: eight
 * rows, with ads at positions 3 and 7 and position 4 showing item 3.
 */
package com.example.musicplayer.NitecNativeAdaper;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.musicplayer.GoogleAds.GoogleAds;

/**
 * Wraps a list adapter and puts a native-ad row after every adItemInterval of its rows. The
 * wrapped adapter is bound with its own positions, and its notify calls refresh this adapter.
 */
public class FBNativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The view type of the ad rows; the wrapped adapter must not use 900 for one of its own types.
     */
    private static final int TYPE_AD = 900;
    private final Activity activity;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * Set through adItemInterval and must be above zero, since getItemCount divides by it and isAd
     * works modulo interval + 1.
     */
    private final int interval;

    @SuppressWarnings("unchecked")
    private FBNativeAdAdapter(Builder builder) {
        this.activity = builder.activity;
        this.adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) builder.adapter;
        this.interval = builder.interval;
        // A full data change in the wrapped adapter re-renders this whole adapter, because every
        // position after a change can shift relative to the ad rows.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

        });
    }

    /**
     * With interval 3, positions 3, 7, 11 and so on are ads: every fourth row.
     */
    private boolean isAd(int position) {
        return (position + 1) % (interval + 1) == 0;
    }

    /**
     * Subtracts the number of ad rows before the position. With interval 3, position 5 has one ad
     * before it and maps to item 4.
     */
    private int toWrapped(int position) {
        return position - position / (interval + 1);
    }

    /**
     * Example: five items with interval 3 make 5 + 1 = 6 rows. A trailing ad appears only after a
     * complete group, so four items give 4 + 1 rows with the ad last.
     */
    @Override
    public int getItemCount() {
        int count = adapter.getItemCount();
        return count + count / interval;
    }

    @Override
    public int getItemViewType(int position) {
        return isAd(position) ? TYPE_AD : adapter.getItemViewType(toWrapped(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Ad rows get an empty vertical LinearLayout that the bind step fills later; every other
        // type is built by the wrapped adapter.
        if (viewType != TYPE_AD) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(layout) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isAd(position)) {
            // A new native ad is requested on every bind of an ad row. With ads turned off, the
            // row stays an empty layout.
            GoogleAds.getInstance().addNativeView(activity, (LinearLayout) holder.itemView);
        } else {
            adapter.onBindViewHolder(holder, toWrapped(position));
        }
    }

    public static class Builder {
        private final Activity activity;
        private final RecyclerView.Adapter<?> adapter;
        private int interval;

        private Builder(Activity activity, RecyclerView.Adapter<?> adapter) {
            this.activity = activity;
            this.adapter = adapter;
        }

        /**
         * adUnitId names the native unit; the ad rows load AdsUtils.nativeId, which GetSmartAdmob
         * fills from the same string.
         */
        public static Builder with(Activity activity, String adUnitId, RecyclerView.Adapter<?> adapter) {
            return new Builder(activity, adapter);
        }

        public Builder adItemInterval(int interval) {
            this.interval = interval;
            return this;
        }

        public FBNativeAdAdapter build() {
            return new FBNativeAdAdapter(this);
        }
    }
}
