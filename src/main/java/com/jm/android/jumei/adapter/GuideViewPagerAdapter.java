/*
 * Pages a fixed list of prebuilt views in a ViewPager, attaching each view when its page is
 * needed, detaching it when the pager drops it, and setting its image from the resource id at the
 * same position.
 */
package com.jm.android.jumei.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.jumei.ViewIds;
import com.jm.android.net.LogManager;

import java.util.ArrayList;
import java.util.List;

public class GuideViewPagerAdapter extends PagerAdapter {
	// 界面列表
	private List<View> views;
	private int[] imageResIds;
	private Context context;
	private BitmapFactory.Options decodeOptions;
	private Bitmap[] bitmaps;

	/**
	 * Views and image ids are matched by position, so imageResources needs at least as many
	 * entries as views.
	 */
	public GuideViewPagerAdapter(Context context, ArrayList<View> views,
			int[] imageResources) {
		this.views = views;
		imageResIds = imageResources;
		this.context = context;
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		decodeOptions.inPurgeable = true;
		decodeOptions.inInputShareable = true;
		decodeOptions.inSampleSize = 2;
		bitmaps = new Bitmap[views.size()];
	}

	public GuideViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	// 销毁position位置的界面
	@Override
	public void destroyItem(View container, int position, Object object) {
		// The view is only detached from the pager; it stays in the list and is attached again by
		// instantiateItem.
		LogManager.getInstance().logTrace("GuideViewPagerAdapter",
				"destroyItem:" + position);
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	// 获得当前界面数
	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public void startUpdate(View container) {
	}

	// 初始化position位置的界面
	@Override
	public Object instantiateItem(View container, int position) {
		LogManager.getInstance().logTrace("GuideViewPagerAdapter",
				"instantiateItem:" + position);
		((ViewPager) container).addView(views.get(position), 0);
		ImageView imageView = (ImageView) container.findViewById(
				ViewIds.imageicon);
		if (imageView != null) {
			imageView.setImageResource(imageResIds[position]);
		}
		// The view itself is the page key, which is why isViewFromObject compares by identity.
		return views.get(position);
	}

	// 判断是否由对象生成界面
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}
}
