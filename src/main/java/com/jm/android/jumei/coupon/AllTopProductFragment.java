/*
 * Shows the products of one category from an in-memory map in AppHandlers.mallHandler, keyed by
 * the category name given as an argument, and never fetches them from the network. onCreateView
 * inflates the layout, initViews wires the pull-down view and row taps, and loadProducts binds the
 * list and reports scrolling to the host. Pull-to-refresh reloads nothing: it shows the loading
 * indicator for one second and then ends the refresh. The host must be an AllTopProductActivity,
 * because the scroll listener casts to it.
 */
package com.jm.android.jumei.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jm.android.jumei.AllTopProductActivity;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ProductDetailsActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.adapter.ProductListAdapter3;
import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.views.ScroolListView;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.tools.AppHandlers;

import java.util.ArrayList;
import java.util.List;

public class AllTopProductFragment extends Fragment {
	
	List<DealDetail> products;
	private ListView listView;
	private View footerView;
	ProductListAdapter3 adapter;
	
	PullDownView pullDownView;
	
	String categoryName = "";
	
	/**
	 * Stores the id under "id" and the name under "name"; this class only reads "name" back.
	 */
	public static AllTopProductFragment newInstance(String categoryId, String name) {
		AllTopProductFragment fragment = new AllTopProductFragment();
        Bundle args = new Bundle();
        args.putString("id", categoryId);
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
	}
	
	/**
	 * Gives "" when the name is missing, but getArguments() must be non-null, so the fragment has
	 * to come from newInstance.
	 */
	public String getName() {
		return getArguments().getString("name", "");
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.categoryName = getName();
		rootView = inflater.inflate(JumeiLayoutIds.all_top_product_fragment_layout, null);
		// The footer is inflated before initViews because loadProducts, which initViews calls,
		// attaches it.
		footerView = inflater.inflate(JumeiLayoutIds.footer_view, null, false);
		initViews(rootView);
		return rootView;
	}
	
	private void initViews(View view) {
		pullDownView = (PullDownView) view.findViewById(ViewIds.feeds);
		pullDownView.init();
		listView = pullDownView.getListView();
		listView.setDividerHeight(1);
		
		pullDownView.setOnRefreshListener(new PullDownView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				((JuMeiBaseActivity)getActivity()).showLoadingData();
				// The check runs after a 1000 ms delay, and the fragment may have been detached by
				// then, so getActivity() is tested before it is cast.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						if(pullDownView!=null && getActivity()!=null && pullDownView!=null) {
							pullDownView.notifyRefreshComplete();
							((JuMeiBaseActivity)getActivity()).hideProgress();
						}
					}
				}, 1000);
			}
		});
		
		pullDownView.setPullDownViewOnItemClickListener(new PullDownView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
        		intent.putExtra("from_where_to_deal_detail", "商品列表");
        		
        		// The two lists stay the same length, one entry per product, so the detail screen
        		// can page through the whole category; every type entry is "product_id".
        		List<String> maps = new ArrayList<String>();
        		List<String> types = new ArrayList<String>();
        		for(int i=0; i<products.size(); i++) {
        			maps.add(products.get(i).productId);
        			types.add("product_id");
        		}
        		intent.putExtra("idList", (ArrayList)maps);
        		intent.putExtra("typeList", (ArrayList)types);
        		// Sends the row id as text, not the position: id 4 becomes "4".
        		intent.putExtra("point", id+"");
        		
        		intent.putExtra("modelid", ViewIds.category);
        		intent.putExtra("fromPage", "all_top");
        		intent.putExtra("fromType", "list");
        		intent.putExtra("fromId", categoryName);
        		intent.putExtra("fromPageAttri", "");
        		
        		startActivity(intent);
            }
        });
		
		loadProducts();
	}

	private void loadProducts() {
		// The lookup uses the category name, not the id; a null or empty result leaves the list
		// without an adapter.
		products = AppHandlers.mallHandler.productsByCategory.get(getName());
		// The footer count check keeps a second call from adding the footer twice; the footer is
		// also added before setAdapter, which older platform versions require.
		if(pullDownView.getListView()!=null && pullDownView.getListView().getFooterViewsCount()==0 && footerView!=null) {
			pullDownView.getListView().addFooterView(footerView);
		}
		if(products!=null && products.size()>0) {
			// The adapter is built once and reused; the value 2 is passed through unchanged.
			if(adapter==null) {
				adapter = new ProductListAdapter3((JuMeiBaseActivity)getActivity(), products, 2);
			}
			listView.setAdapter(adapter);
		}
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When scrolling stops, the visible rows are refreshed, so listView must be a
				// ScroolListView.
				if(scrollState == SCROLL_STATE_IDLE) {
					((ScroolListView) listView).refreshVisibleItems(adapter);
				}
			}

			// Passes true while the first visible index is below 3: index 2 gives true and index 3
			// gives false.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				((AllTopProductActivity)getActivity()).toggleScrollTop(firstVisibleItem<3);
			}
		});
	}
	
	public void scrollToTop() {
		// setSelection runs only once an adapter with at least one item is attached.
		if (listView != null && listView.getAdapter() != null
				&& listView.getAdapter().getCount() > 0) {
			listView.setSelection(0);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Ends any refresh that is still running when the fragment comes back.
		pullDownView.notifyRefreshComplete();
	}
}
