/*
 * Supplies image rows for a carousel of AdItem images whose positions wrap around the list, so
 * with more than one item the list appears endless. Rows are inflated once and then reused through
 * a GalleryViewHolder tag. A reused row's image is reset to the placeholder before the next URL
 * loads through the activity's image cache.
 */
package com.jm.android.jumei.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.widget.UrlImageView;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends ArrayAdapter<String> {
    private LayoutInflater inflater;
    private ArrayList<AdItem> items;
    private JuMeiBaseActivity activity;

    public GalleryAdapter(JuMeiBaseActivity activity, List<AdItem> items) {
        super(activity, JumeiLayoutIds.jumei_mall_gallery_item);
        // The list must be an ArrayList; any other List type fails this cast, here and in
        // setItems.
        this.items = (ArrayList<AdItem>) items;
        this.activity = activity;
        inflater= LayoutInflater.from(activity);
        
        if (this.items.size() == 0) {
        }
    }
    
    @Override
    public int getCount() {
        // A single item gives one row; any other size, including zero, reports Integer.MAX_VALUE
        // rows.
        return items.size() == 1 ? 1 : Integer.MAX_VALUE;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GalleryViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(JumeiLayoutIds.jumei_mall_gallery_item, parent, false);
            holder = new GalleryViewHolder(convertView);
            holder.image = (UrlImageView) convertView.findViewById(ViewIds.product_image);
            convertView.setTag(holder);
        } else {
            holder = (GalleryViewHolder) convertView.getTag();
            holder.image.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.zhanweitu));
        }
        if (items != null && items.size() > 0) {
            // The modulo maps the virtual position onto the list: with 3 items, position 7 shows
            // item 7 % 3 = 1. An empty list skips loading and leaves the placeholder.
            holder.image.loadImage(items.get(position%items.size()).imageUrl, activity.getImageCache(), false);
        } 
        return convertView;
    }
    
    public void setItems(List<AdItem> items) {
        this.items = (ArrayList<AdItem>) items;
        notifyDataSetChanged();
    }
}
