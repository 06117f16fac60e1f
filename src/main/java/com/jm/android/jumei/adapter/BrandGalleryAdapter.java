/*
 * Shows one page of up to eight brand images in a grid. The constructor copies that page's slice
 * of the brand list into its own list, and getCount reports only that slice. getView inflates or
 * reuses a cell, keeps its ImageView in a GalleryItemHolder2 set as the view's tag, and asks the
 * activity to load the brand's image into it.
 */
package com.jm.android.jumei.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.handler.JuMeiMallHandler.BrandRecommend;

import java.util.ArrayList;
import java.util.List;

public class BrandGalleryAdapter extends ArrayAdapter<String> {

	private JuMeiBaseActivity activity;
    private List<BrandRecommend> items = new ArrayList<BrandRecommend>();

	private LayoutInflater inflater;
    private int page;

	/**
	 * Copies one page of at most 8 brands from brands: page 2 takes indices 16 to 23. A page past
	 * the end leaves the adapter empty.
	 */
	public BrandGalleryAdapter(JuMeiBaseActivity context, List<BrandRecommend> brands, GridView gridView, int page) {
		// No string list is passed to ArrayAdapter, so the cell count comes only from the getCount
		// override below.
		super(context, JumeiLayoutIds.jumei_mall_smallgallery_item);
		activity = context;
		inflater = LayoutInflater.from(context);
        this.page = page;
        int defaultCount = 8; //一页品牌数量
        int num = page * defaultCount;
        int maxNum = num + 8;
        for (int i = num; i < brands.size() && i < maxNum; i++) {
            items.add(brands.get(i));
        }

    }

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		GalleryItemHolder2 holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(JumeiLayoutIds.jumei_mall_smallgallery_item, parent, false);
			holder = new GalleryItemHolder2(BrandGalleryAdapter.this, convertView);
			holder.image = (ImageView) convertView.findViewById(ViewIds.small_image);
			convertView.setTag(holder);
		} else {
			holder = (GalleryItemHolder2) convertView.getTag();
		}

		// 仅当该项是父视图中的下一个子项时才加载图片
		int first = parent instanceof AdapterView ? ((AdapterView<?>) parent).getFirstVisiblePosition() : 0;
		// The image loads only when this position is the next child the parent will attach. For
		// example, with first visible position 4 and three children attached, only position 7
		// loads; calls for other positions return the view without starting a load.
		if (parent.getChildCount() == position - first) {

            final BrandRecommend item = items.get(position);
			activity.inflateImageSimple(item.imageUrl, holder.image, true);
		}
		return convertView;
	}
}
