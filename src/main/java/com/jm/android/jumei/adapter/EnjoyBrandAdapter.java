/*
 * Binds brand rows with a name, an icon and a checkbox, reusing recycled rows through
 * BrandViewHolder. Checked state lives in a static map keyed by brandId, shared by every instance
 * and by EnjoyBrandCheckListener, which also maintains selectedIds. The constructor resets each
 * listed brand to false. Rows tag the icon frame with the image URL for BrandIconClickListener and
 * tag the checkbox and its layout with the item, while checkbox clicks go to the activity.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.handler.MyEnjoyBrandListHandler;
import com.jm.android.jumei.widget.UrlImageView;
import com.jm.android.net.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EnjoyBrandAdapter extends BaseAdapter
{
    public List<String> allIds=new ArrayList<String>();
    public List<String> selectedIds=new ArrayList<String>();
    JuMeiBaseActivity activity;
    
    /** 是否显示选择框*/
    private boolean editable;
    
    List<MyEnjoyBrandListHandler.EnjoyBrandRowItem> items;
    
    /**
     * Because the map is static, states survive across adapter instances; a constructor overwrites
     * entries only for brands in its own list and never removes others.
     */
    private static HashMap<String, Boolean> checkedStates = new HashMap<String, Boolean>();

    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public static HashMap<String, Boolean> getCheckedStates() {
		return checkedStates;
	}
    
    /**
     * Must run after items is set; items with the same brandId share one entry.
     */
    private void initCheckedStates() {
		for(int i=0;i<items.size();i++) {
			MyEnjoyBrandListHandler.EnjoyBrandRowItem item = items.get(i);
			getCheckedStates().put(item.brandId, false);
		}
	}

    public EnjoyBrandAdapter(JuMeiBaseActivity activity, ListView wishView, List<MyEnjoyBrandListHandler.EnjoyBrandRowItem> items) {

        if (activity != null) {
            this.activity = activity;
            this.items = items;

            initCheckedStates();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
    	BrandViewHolder holder = null;
		if (convertView == null) {
			holder = new BrandViewHolder();
			convertView = activity.getLayoutInflater().inflate(
					JumeiLayoutIds.myenjoy_brand_item, viewGroup, false);
			holder.chooseBox = (CheckBox)convertView.findViewById(ViewIds.myenjoy_choose);
			
		    // The activity itself handles box clicks, so it must implement View.OnClickListener.
		    holder.chooseBox.setOnClickListener(activity);
		    holder.chooseLayout=(RelativeLayout)convertView.findViewById(ViewIds.myenjoy_choose_layout);
			holder.brandNameText = (TextView)convertView
					.findViewById(ViewIds.brandNameText);
			holder.brandIcon = (UrlImageView) convertView
					.findViewById(ViewIds.brands_icon);
			holder.iconLayout = (FrameLayout) convertView
					.findViewById(ViewIds.brands_icon_lay);

			holder.progressBar = (ProgressBar) convertView
					.findViewById(ViewIds.brands_icon_progressBar);
			convertView.setTag(holder);
		} else {
			holder = (BrandViewHolder) convertView.getTag();
		}
        MyEnjoyBrandListHandler.EnjoyBrandRowItem item = items.get(position);
		holder.brandNameText.setText(item.brandName);


		if (editable)
		    holder.chooseLayout.setVisibility(View.VISIBLE);
		else
		    holder.chooseLayout.setVisibility(View.GONE);

		// The new listener is attached before setChecked so that on a recycled row, setChecked
		// notifies this item's listener rather than the previous row's. In the reverse order, the
		// old brandId would be updated. Example: a row moving from checked brand A to unchecked
		// brand B calls B's listener with false, which finds B already false and changes nothing.
		holder.chooseBox.setOnCheckedChangeListener(new EnjoyBrandCheckListener(this, item,
				position));

		// Checking for null first avoids unboxing a missing entry, which would throw.
		if (null != getCheckedStates().get(item.brandId)) {
			holder.chooseBox.setChecked(getCheckedStates().get(item.brandId));

		}
		String imgurl = item.image;
		if (ApiConfig.autoLoadImages) {
		    holder.brandIcon.setBackgroundResource(DrawableRes.img_home_small);
		} else {
		    holder.brandIcon.setBackgroundResource(DrawableRes.img_home_small_clickload);
		}

		if (imgurl != null && !"".equals(imgurl)) {

		    holder.brandIcon.loadImage(imgurl, activity.getImageCache(), true);

		}
		// The progress bar is hidden on every bind; BrandIconClickListener shows it again on tap.
		holder.progressBar.setVisibility(View.INVISIBLE);
		// BrandIconClickListener reads this tag as the URL to load; a null or empty tag makes its
		// click do nothing.
		holder.iconLayout.setTag(imgurl);
		holder.iconLayout.setOnClickListener(new BrandIconClickListener(this));
		// Tagging both views with the item lets a click handler recover the row's brand from the
		// clicked view.
		holder.chooseLayout.setTag(item);
		holder.chooseBox.setTag(item);
        return convertView;
    }

}
