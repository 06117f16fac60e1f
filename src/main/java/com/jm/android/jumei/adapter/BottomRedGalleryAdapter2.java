/*
 * Renders each AdItem tab of a gallery strip as a title, an underline view and a remote image, and
 * marks the tab at the inherited selectedIndex with a visible red underline and a pink title.
 * getView reuses recycled rows through a TextImageHolder kept as the view tag, so the child views
 * are looked up only when a row is first inflated. The activity and tabs list inherited from
 * FilterTabAdapter supply the image cache and the data.
 */
package com.jm.android.jumei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.jumei.ColorRes;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.widget.UrlImageView;
import com.jm.android.net.LogManager;

import java.util.List;

public class BottomRedGalleryAdapter2 extends FilterTabAdapter{

	
	public BottomRedGalleryAdapter2(JuMeiBaseActivity activity, List<AdItem> txtImgList) {
		super(activity,txtImgList);
		// The inherited activity and tabs fields are set here as well as being passed to the
		// superclass constructor.
		this.activity = activity;
		this.tabs = txtImgList;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	protected LayoutInflater inflater;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextImageHolder holder;
		if (convertView == null) {
			holder = new TextImageHolder(this);

			convertView = inflater.inflate(JumeiLayoutIds.card_type_gallery_item_layout, null);
			holder.titleView = (TextView) convertView.findViewById(ViewIds.type_name_text);
			holder.subtitleView = (TextView) convertView.findViewById(ViewIds.text_bottomline1);
			holder.iconView = (UrlImageView) convertView.findViewById(ViewIds.card_type_img);
			convertView.setTag(holder);
		} else {
			holder = (TextImageHolder) convertView.getTag();
			// A recycled row still shows the image of the item it last held, so that image is
			// cleared before this position's image is loaded.
			holder.iconView.setImageDrawable(null);
		}
		holder.titleView.setText(tabs.get(position).name);
		if(selectedIndex == position){
			holder.subtitleView.setBackgroundResource(ColorRes.jumeired);
			holder.subtitleView.setVisibility(View.VISIBLE);
			holder.titleView.setTextColor(0xffed145b);
			int[] point = new int[2];
			// The window coordinates of the selected tab's underline are read only for the trace
			// log below.
			holder.subtitleView.getLocationInWindow(point);
			LogManager.getInstance().logTrace("BottomRedGalleryAdapter", "showIndex="+position+";x="+point[0]+";y="+point[1]);
		}else{
			// INVISIBLE rather than GONE keeps the underline's space, so selected and unselected
			// items keep the same layout.
			holder.subtitleView.setVisibility(View.INVISIBLE);
			holder.titleView.setTextColor(0xff333333);
		}
		
		JuMeiBaseActivity activity = this.activity;
        // The image cache comes from the activity, so without an activity the icon is hidden
        // instead of loaded.
        if (activity != null) {
            holder.iconView.loadImage(tabs.get(position).imageUrl, activity.getImageCache(), false);
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
		return convertView;
	}

}
