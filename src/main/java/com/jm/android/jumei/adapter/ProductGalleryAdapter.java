/*
 * Feeds image addresses into a gallery, one UrlImageView per entry, loaded through the activity's
 * image cache. Row views are reused through a GalleryItemHolder in the view tag, and getCount
 * follows the list's current size.
 */
package com.jm.android.jumei.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;

import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.tools.DrawableCache;
import com.jm.android.jumei.widget.UrlImageView;

import java.util.List;

public class ProductGalleryAdapter extends ArrayAdapter<String> {
    private JuMeiBaseActivity activity;
    private List<String> items;
    private int count;
    private Gallery gallery;
    private DrawableCache helper;
    private LayoutInflater inflater;

    public ProductGalleryAdapter(JuMeiBaseActivity activity, List<String> items, Gallery gallery) {
        super(activity, JumeiLayoutIds.jumei_mall_gallery_item);
        this.items = items;
        this.activity = activity;
        this.gallery = gallery;
        this.count = items.size();
        this.helper = new DrawableCache();
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Uses the list's current size, not the count captured in the constructor.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * getView inflates the big-gallery item itself, so the layout given to the ArrayAdapter
     * constructor is not used for these rows.
     */
    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        GalleryItemHolder holder = null;
        if (convertView == null) {
            holder = new GalleryItemHolder(convertView);
            convertView = inflater.inflate(JumeiLayoutIds.product_detail_biggallery_item, null,
                    false);
            holder.image = (UrlImageView) convertView.findViewById(ViewIds.product_gallery_image);
            convertView.setTag(holder);
        } else {
            holder = (GalleryItemHolder) convertView.getTag();
        }
        // The placeholder background is reset on each bind before loadImage is asked for the new
        // address.
        holder.image.setBackgroundResource(DrawableRes.zhanweitu);
        holder.image.loadImage(items.get(index), activity.getImageCache(), true);
        return convertView;
    }
}
