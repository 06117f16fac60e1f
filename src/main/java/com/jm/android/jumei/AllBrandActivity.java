/*
 * Shows the brand list from the inherited dealItemsList in an alphabet-indexed list, or the empty
 * layout with a toast when there are no items. The item click listener is attached in both cases.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.TextView;

import com.jm.android.jumei.adapter.BrandListAdapter;
import com.jm.android.jumei.tools.AlphabetListView;
import com.jm.android.jumei.tools.ToIntConverter;
import com.jm.android.net.AppConfig;

public class AllBrandActivity extends JuMeiBaseActivity {

	private TextView backButton;
	private AlphabetListView letterList;
	private BrandListAdapter adapter;
	/**
	 * Supplies the index lookup that lets the alphabet list jump to the brands under each letter.
	 */
	private ToIntConverter indexFinder = new BrandIndexFinder(this);

	@Override
	protected void onTabClicked(int viewId) {
		if (viewId == ViewIds.left_bt) {
			finish();
		}
	}

	@Override
	public void initViews2() {
		backButton = (TextView) findViewById(ViewIds.left_bt);
		letterList = (AlphabetListView) findViewById(ViewIds.search_brand_list);
		backButton.setOnClickListener(this);
		adapter = new BrandListAdapter(appContext);
		// A null list and an empty list both take the empty branch.
		if (dealItemsList != null && dealItemsList.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			letterList.setVisibility(View.VISIBLE);
			adapter.setItems(dealItemsList);
			letterList.setIndexedAdapter(adapter, indexFinder);
			adapter.notifyDataSetChanged();
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			showErrorToast(AppConfig.tipTitle + "");
		}

		letterList.setOnItemClickListener(new BrandItemClickListener(this));
	}

	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.all_brands_layout;
	}
}
