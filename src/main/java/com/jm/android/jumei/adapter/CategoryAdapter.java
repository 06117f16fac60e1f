/*
 * Groups a flat list of ReminderConfig entries into two levels and renders one row per top-level
 * entry. Entries with count 0 become top-level entries, and entries with count 1 hang under the
 * top-level entry whose name equals their label. Each row shows an optional banner from the note,
 * the entry's url text as its title, and a FlowLayout of tappable child labels. Taps go to
 * CategoryClickListener and SubCategoryClickListener. topCategories and subCategories are built
 * together and share indexes.
 */
package com.jm.android.jumei.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.ReminderConfig;
import com.jm.android.jumei.tools.ScreenUtils;
import com.jm.android.jumei.views.FlowLayout;
import com.jm.android.jumei.widget.UrlImageView;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {
	
	/**
	 * Package-visible so that both click listeners can log events and start activities with it.
	 */
	Context context;
	private List<ReminderConfig> allItems;

	private List<ReminderConfig> topCategories;

	/**
	 * subCategories.get(i) holds the children of topCategories.get(i).
	 */
	private List<ArrayList<ReminderConfig>> subCategories;

	private LayoutInflater inflater;
	
	public CategoryAdapter(Context context,List<ReminderConfig> items) {
		this.context=context;
		setItems(items);
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * A null list leaves the previously built lists as they were. The adapter is not notified
	 * here, so callers must call notifyDataSetChanged to redraw.
	 */
	public void setItems(List<ReminderConfig> items) {
		allItems = items;
		if(null != allItems) {
			buildCategories();
		}
	}

	/**
	 * Rebuilds both lists from scratch with one pass per top-level entry. Example: take A (count
	 * 0, name x), B (count 1, label x), C (count 1, label y) and D (count 2). They give top [A]
	 * and sub [[B]]. C has no parent and D is neither level, so both are dropped.
	 */
	protected void buildCategories() {
		topCategories=new ArrayList<ReminderConfig>();
		subCategories=new ArrayList<ArrayList<ReminderConfig>>();
		//第一步，统一所有最高级（count=0）的分类，放入topCategories
		for(ReminderConfig item:allItems){
			if(item.getCount()==0){
				topCategories.add(item);
			}
		}
		//第二步，统一所有二级（count=1）的分类，按照label字段与一级分类的name字段关联
		if(topCategories.size()>0){
			for(ReminderConfig cat:topCategories){
				ArrayList<ReminderConfig> subCategory=new ArrayList<ReminderConfig>();
				for(ReminderConfig item:allItems){
					// TextUtils.equals treats two nulls as equal, so a child with a null label
					// matches a parent with a null name.
					if(item.getCount()==1&&TextUtils.equals(item.getLabel(),cat.getName())){
						subCategory.add(item);
					}
				}
				// Added even when empty, which keeps each child list at the same index as its
				// parent.
				subCategories.add(subCategory);
			}
		}
	}
	@Override
	public int getCount() {
		return topCategories.size();
	}

	@Override
	public Object getItem(int position) {
		return topCategories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//获取当前条目的信息
		ReminderConfig reminderConfig=topCategories.get(position);
		CategoryViewHolder holder;
		if (null != convertView) {
			holder = (CategoryViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(JumeiLayoutIds.search_view_category_first_item, null);
			holder=new CategoryViewHolder();
			holder.firstLayout=((FrameLayout)convertView.findViewById(ViewIds.first_category_layout));
			holder.categoryImg=((UrlImageView) convertView.findViewById(ViewIds.category_img));
			holder.categoryName=((TextView) convertView.findViewById(ViewIds.category_name));
			holder.flowLayout=((FlowLayout) convertView.findViewById(ViewIds.category_flow_layout));
			convertView.setTag(holder);
		}
		// A new listener is made on each bind, so a reused row opens the entry now at this
		// position.
		holder.firstLayout.setOnClickListener(new CategoryClickListener(this,reminderConfig));
		// The banner loads only when the note, used as the image URL, is non-empty.
		if(reminderConfig.getCount()==0&&!TextUtils.isEmpty(reminderConfig.getNote())){
			holder.categoryImg.loadImage(reminderConfig.getNote(),
					((JuMeiBaseActivity)context).getImageCache(), true);
			//设置图片的宽高
			int width = ((JuMeiBaseActivity)context).displayMetrics2
					.widthPixels;
			int height = ScreenUtils.dpToPx(180.0F);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width,
					height);
			lp.gravity=Gravity.CENTER;
			holder.categoryImg.setLayoutParams(lp);
		}
		holder.categoryName.setText(reminderConfig.getUrl());
		// Must run on every bind, because a reused FlowLayout still holds the previous row's
		// labels.
		fillSubCategories(holder.flowLayout,position);
		
		return convertView;
	}

	/**
	 * Clears the layout, then adds one label per child of the given top-level index. Its 13.3 dp
	 * horizontal and 5 dp vertical padding is converted to pixels first. The index comes from
	 * getView's position, so it is within subCategories.
	 */
	protected void fillSubCategories(FlowLayout flowLayout, int currentCategoryIndex) {
		flowLayout.removeAllViews();
		List<ReminderConfig> subCategory=subCategories.get(currentCategoryIndex);
		for(ReminderConfig cat:subCategory){
			TextView categoryTv=new TextView(context);
			ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			categoryTv.setLayoutParams(mlp);
			categoryTv.setGravity(Gravity.CENTER);
			categoryTv.setTextSize(13.3f);
			categoryTv.setTextColor(Color.parseColor("#333333"));
			categoryTv.setPadding(NetworkUtils.dip2px(context, 13.3f),
					NetworkUtils.dip2px(context, 5.0f), 
					NetworkUtils.dip2px(context, 13.3f), 
					NetworkUtils.dip2px(context, 5.0f));
			categoryTv.setText(cat.getUrl());
			categoryTv.setOnClickListener(new SubCategoryClickListener(this,cat));
			flowLayout.addView(categoryTv);
		}
	}

	
}
