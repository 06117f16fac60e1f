/*
 * Feeds a looping image gallery of ad items. getCount reports one entry for a single item and
 * Integer.MAX_VALUE otherwise, and getView folds any position back onto the list with a modulo
 * before loading that item's image into a UrlImageView. Row views are inflated once, and their
 * image view is cached in a GalleryViewHolder3 kept as the view's tag.
 */
package com.jm.android.jumei.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.tools.DrawableCache;
import com.jm.android.jumei.widget.UrlImageView;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter3 extends ArrayAdapter<AdItem> {

    private JuMeiBaseActivity activity;

    private ArrayList<AdItem> items;

    private int itemCount;

    private DrawableCache helper;
    private LayoutInflater inflater;

    public GalleryAdapter3(JuMeiBaseActivity activity, List<AdItem> items) {
        // The list is not handed to ArrayAdapter, so the superclass holds no items; counts and
        // views come from the items field instead.
        super(activity, JumeiLayoutIds.jumei_mall_gallery_item);
        // The caller must pass an ArrayList; any other List implementation makes this cast throw
        // ClassCastException.
        this.items = (ArrayList<AdItem>) items;
        this.activity = activity;
        this.itemCount = items.size();
        this.helper = new DrawableCache();
        this.inflater = LayoutInflater.from(activity);
    }

    // more than one item: report an endless count so the gallery loops
    @Override
    public int getCount() {
        if (this.items.size() == 1) {
            return 1;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        GalleryViewHolder3 holder = null;

        if (view == null) {
            holder = new GalleryViewHolder3(view);
            view = inflater.inflate(JumeiLayoutIds.jumei_mall_gallery_item, parent, false);

            holder.image = (UrlImageView) view.findViewById(ViewIds.product_image);
            view.setTag(holder);
        } else {
            holder = (GalleryViewHolder3) view.getTag();
        }

        if (items != null && items.size() > 0) {
            // Maps the virtual position onto a real item: with 3 items, position 7 gives 7 % 3 =
            // 1, the second item. The size check avoids a division by zero on an empty list.
            AdItem item = items.get(position % items.size());
            holder.image.loadImage(item.imageUrl, activity.getImageCache(), false);

        }
        return view;
    }

}
