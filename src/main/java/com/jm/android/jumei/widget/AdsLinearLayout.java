/*
 * Builds a vertical list of ad banners from a list of AdItem objects, one inflated row per ad, and
 * skips any ad whose id is listed under the current category in the static shownAdIds map. Each
 * row loads its image through the activity's image cache when the context is a JuMeiBaseActivity,
 * and otherwise through a cache the view creates itself and clears on detach. Every row carries
 * its AdItem as its tag, which the row click listener can read. Each close button gets a listener
 * that holds this layout, the row, the category and the ad. hideCloseButtons acts only on rows
 * already built, so it must be called after showAds.
 */
package com.jm.android.jumei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.cache.BitmapCache2;
import com.jm.android.jumei.pojo.AdItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdsLinearLayout extends LinearLayout {
    /**
     * Static, so the category-to-ids lists are shared by every instance in the process; a category
     * with no list, or an id missing from its list, lets the ad be shown.
     */
    public static Map<String,ArrayList<String>> shownAdIds = new HashMap<>();
    private BitmapCache2 imageLoader;


    /**
     * Read only while rows are built, where it decides whether each new row starts VISIBLE or
     * GONE.
     */
    private boolean visible = true;
    private String category = "";

    public AdsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);
    }

    public AdsLinearLayout(Context context) {
        super(context);
        this.setOrientation(VERTICAL);
    }


    public void showAds(List<AdItem> ads, String category) {
        showAds(ads, null, category);
    }

    public void showAds(List<AdItem> ads, View.OnClickListener listener, String category) {
        showAds(ads, listener, category, false);
    }

    public void showAds(List<AdItem> ads, View.OnClickListener listener, String category, boolean useRoundCornerBg) {
        // A null or empty list returns early and leaves the current rows in place. Otherwise the
        // old rows are removed first, so repeated calls replace the rows instead of adding to
        // them.
        if (ads != null && !ads.isEmpty()) {
            this.removeAllViews();
            this.category = category;
            LayoutParams adslp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            for (int j = 0; j < ads.size(); ++j) {
                AdItem ad = ads.get(j);
                // skip ads already closed in this category
                if (shownAdIds.get(category) == null || !shownAdIds.get(category).contains(ad.getId())) {
                    // The row is inflated with no parent, so its size comes from adslp (full
                    // width, content height), which is passed to addView.
                    RelativeLayout item = (RelativeLayout) ((LayoutInflater) this.getContext().getSystemService("layout_inflater")).inflate(useRoundCornerBg ? JumeiLayoutIds.round_corner_ad_item_layout : JumeiLayoutIds.clock_bottom_ad_item_layout, (ViewGroup) null);
                    UrlImageView adimg = (UrlImageView) item.findViewById(ViewIds.ad);
                    adimg.setScaleType(ImageView.ScaleType.FIT_XY);


                    if (this.getContext() instanceof JuMeiBaseActivity) {
                        adimg.loadImage(ad.imageUrl, ((JuMeiBaseActivity) getContext()).getImageCache(), false);
                    } else {
                        if (imageLoader == null) {
                            imageLoader = new BitmapCache2(30);
                        }
                        adimg.loadImage(ad.imageUrl, imageLoader, false);
                    }

                    item.setTag(ad);
                    item.setOnClickListener((View.OnClickListener) (listener == null ? new ProductTagClickListener() : listener));
                    View closeAd = item.findViewById(ViewIds.ad_close);
                    closeAd.setOnClickListener(new AdsLinearLayoutClickListener(this, item, category, ad));
                    if (visible) {
                        item.setVisibility(VISIBLE);
                    } else {
                        item.setVisibility(GONE);
                    }
                    this.addView(item, adslp);
                }
            }
        }
    }

    public void hideCloseButtons() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View adChildView = getChildAt(i);
            View adCloseView = adChildView.findViewById(ViewIds.ad_close);
            if (adCloseView != null) {
                adCloseView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (imageLoader != null) {
            imageLoader.clear();
            imageLoader = null;
        }
    }


}
