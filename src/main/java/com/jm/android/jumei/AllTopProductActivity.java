package com.jm.android.jumei;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.jm.android.jumei.adapter.BottomRedGalleryAdapter;
import com.jm.android.jumei.buy.JuMeiBuyListBaseActivity;
import com.jm.android.jumei.controls.HorizontialListView;
import com.jm.android.jumei.coupon.AllTopProductFragment;
import com.jm.android.jumei.pojo.NamedValue;
import com.jm.android.jumei.tools.AppHandlers;

import java.util.ArrayList;

/**
 * Hosts AllTopProductFragment in a fragment container under a horizontal strip of labels taken
 * from AppHandlers.mallHandler.labels. Tab taps go to AllTopProductTabListener. The scroll-to-top
 * button scrolls the fragment and hides itself, and toggleScrollTop lets callers show or hide it.
 */
public class AllTopProductActivity extends JuMeiBuyListBaseActivity {
	protected ArrayList<NamedValue> labelItems;
	private HorizontialListView topLabelList;
	BottomRedGalleryAdapter labelAdapter;
	FragmentManager fragmentManager;
	AllTopProductFragment fragment;
	private FrameLayout scrollTopLayout;
	int selectedTab = 0;
	
	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.all_top_product_layout;
	}

	@Override
	public void initViews2() {
		// Inherited field set to the fixed key "all_top" for this list.
		searchKeyword = "all_top";
		findViewById(ViewIds.left_bt).setOnClickListener(this);
		scrollTopLayout = (FrameLayout) findViewById(ViewIds.scrolltop_layout);
		findViewById(ViewIds.scrolltop_btn).setOnClickListener(this);
		// A new fragment is added each time initViews2 runs and is kept in a field for
		// scroll-to-top calls.
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragment = AllTopProductFragment.newInstance("", "");
		fragmentTransaction.add(ViewIds.fragment_container, fragment);
		fragmentTransaction.commit();
		initLabels();
	}

	private void initLabels() {
		topLabelList = (HorizontialListView) findViewById(ViewIds.top_label);
		labelItems = new ArrayList<NamedValue>();
		// Each label becomes a NamedValue with an empty first argument and the label text.
		for (String s : AppHandlers.mallHandler.labels) {
			labelItems.add(new NamedValue("", s));
		}
		labelAdapter = new BottomRedGalleryAdapter(this, labelItems);
		topLabelList.setAdapter(labelAdapter);
		topLabelList.setOnItemClickListener(new AllTopProductTabListener(this));
	}
	
	@Override
	protected void onTabClicked(int viewId) {
		if (viewId == ViewIds.left_bt) {
			finish();
		} else if (viewId == ViewIds.scrolltop_btn) {
			// The button hides even when no fragment exists to scroll.
			if(fragment != null){
				fragment.scrollToTop();
			}
			scrollTopLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 是否隐藏到顶按钮
	 */
	public void toggleScrollTop(boolean b) {
			// true hides the scroll-to-top button; false shows it.
			if(b){
				scrollTopLayout.setVisibility(View.GONE);
			}else {
				scrollTopLayout.setVisibility(View.VISIBLE);
			}
	}

	
}
