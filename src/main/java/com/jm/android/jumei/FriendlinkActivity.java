/*
 * Lists friend links. initViews2 binds FriendLinkAdapter to an empty list, shows a loading
 * message, then requests data on a worker thread through FriendlinkLoadTask. refreshList(true)
 * swaps in a new adapter over friendlinks when the list has entries, and shows the empty layout
 * otherwise. refreshList(false) shows the loading text.
 */
package com.jm.android.jumei;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.adapter.FriendLinkAdapter;
import com.jm.android.jumei.pojo.DisplayLabels;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendlinkActivity extends JuMeiBaseActivity {

	private TextView backButton;
	private ListView friendlinkList;
	List<DisplayLabels> friendlinks;
	private FriendLinkAdapter friendlinkAdapter;
	private RelativeLayout emptyLayout;
	private TextView emptyText;
	private final int firstMessageCode = 222;
	private final int secondMessageCode = 333;

	private final int thirdMessageCode = 444;
	boolean loading = false;
	String pendingUrl;
	Handler handler10 = new FriendlinkActivityHandler(this);

	public FriendlinkActivity() {
		super();
	}

	@Override
	public void initViews2() {
		AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "record" );
		backButton = (TextView) findViewById(ViewIds.friendlink_Back);
		backButton.setOnClickListener(this);
		friendlinkList = (ListView) findViewById(ViewIds.friendlink_list);
		friendlinks = new ArrayList<DisplayLabels>();
		emptyLayout = (RelativeLayout) findViewById(ViewIds.friendlink_empty);
		emptyText = (TextView) findViewById(ViewIds.friendlink_empty_text);
		friendlinkAdapter = new FriendLinkAdapter(this, friendlinkList, friendlinks);
		friendlinkList.setAdapter(friendlinkAdapter);
		friendlinkList.setOnItemClickListener(new FriendlinkItemClickListener(FriendlinkActivity.this));
		// Shows the loading state before the request starts.
		refreshList(false);
		requestFriendlinks();

	}

	/**
	 * hasData false means still loading. With true and a null or empty list, emptyText is not
	 * changed here, so it keeps the loading text set earlier.
	 */
	void refreshList(boolean hasData) {
		if (hasData) {
			if ( friendlinks != null && friendlinks.size() != 0) {
				emptyLayout.setVisibility(View.GONE);
				friendlinkList.setVisibility(View.VISIBLE);
				// A new adapter is created and set on every refresh instead of reusing the one
				// from initViews2.
				friendlinkAdapter = new FriendLinkAdapter(FriendlinkActivity.this, friendlinkList, friendlinks);
				friendlinkList.setAdapter(friendlinkAdapter);
				friendlinkAdapter.notifyDataSetChanged();
			} else {
				friendlinkList.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}
		} else {
			friendlinkList.setVisibility(View.GONE);
			emptyText.setText("正在获取数据...");
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 返回按钮的点击处理
	 */
	@Override
	protected void onTabClicked(int viewId) {
		if(viewId == ViewIds.friendlink_Back){
			this.finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public int getLayoutId(){
		return JumeiLayoutIds.friendlink_layout;
	}

	/**
	 * 在子线程中请求友情链接数据
	 */
	public void requestFriendlinks() {
		// Without a network, only the error is shown and the loading layout stays visible.
		if (NetworkUtils.isNetworkAvailable(this) == false) {
			NetworkUtils.showNetworkError(this);
		} else {
			showProgress("正在请求数据，请稍候...");
			new Thread( new FriendlinkLoadTask(FriendlinkActivity.this)).start();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.e.a.f.b(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.e.a.f.a(this);
	}
}
