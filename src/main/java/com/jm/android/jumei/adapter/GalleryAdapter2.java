/*
 * Feeds a Gallery with images from a list of URLs and makes it wrap around without end. getCount
 * reports Integer.MAX_VALUE, and getView maps each position back into the list using position
 * modulo the item count taken in the constructor. The list must therefore be non-empty, and later
 * changes to its size are not reflected. Rows are recycled through a GalleryViewHolder2 stored as
 * the view's tag.
 */
package com.jm.android.jumei.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.tools.DrawableCache;
import com.jm.android.jumei.widget.UrlImageView;

import java.util.List;

public class GalleryAdapter2 extends ArrayAdapter<String> {

	private List<String> items;
	
	private JuMeiBaseActivity activity;
	
	private LayoutInflater inflater;

	private Gallery gallery;
	
	private DrawableCache helper;
	
	private int itemCount;
	
	public GalleryAdapter2(JuMeiBaseActivity activity, List<String> items, Gallery gallery) {
		super(activity, JumeiLayoutIds.jumei_mall_gallery_item);
		this.items = items;
		this.activity = activity;
		this.gallery = gallery;
		itemCount = items.size();
		helper = new DrawableCache();
		inflater = LayoutInflater.from(activity);
	}
	
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}
	
	 @Override
     public View getView(int position, View convertView, ViewGroup parent){
		 
		 GalleryViewHolder2 holder; 
		 if(convertView == null){  
			 holder = new GalleryViewHolder2(convertView);  
			 convertView = inflater.inflate(JumeiLayoutIds.product_detail_gallery_item, null,false); 
			 holder.image = (UrlImageView)convertView.findViewById(ViewIds.product_gallery_image);  
			 convertView.setTag(holder); 
		 }else{  
			 holder = (GalleryViewHolder2)convertView.getTag();
		 }
		holder.image.setBackgroundColor(Color.parseColor("#ffffff"));
		// Example: with 3 URLs, position 7 gives 7 % 3 = 1, the second URL; the picture is loaded
		// through the activity's image cache.
		holder.image.loadImage(items.get(position % itemCount), activity.getImageCache(),true);
			
		return convertView;
     }

	public List<String> getItems() {
		return items;
	}
	
}
