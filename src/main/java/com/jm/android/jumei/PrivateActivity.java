/*
 * Lists activity entries and lets the user copy a row's text or open a row's activity page.
 * initViews2 binds the views and calls loadData, which checks the network, shows a progress
 * message and runs a PrivateActivityListTask for this activity on a new thread. updateList
 * rebuilds the list from handler32.activityList or falls back to the empty view. Both click
 * branches read their data from the clicked view's tag. The open-page branch picks the pre-sale or
 * main URL by comparing handler32.serverCurrentTime with the entry's times.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.jm.android.jumei.adapter.PrivateListAdapter;
import com.jm.android.jumei.handler.PrivateHandler;
import com.jm.android.jumei.pojo.ActivityInfo;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdType;
import com.jm.android.jumei.stats.StatEvent;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;

public class PrivateActivity extends JuMeiBaseActivity {

	private ListView privateList;
	private TextView backButton25;
	
	private PrivateListAdapter adapter;
	
	private final int stateOne = 222;
	private final int stateTwo = 333;
	private final int stateThree = 444;
	
	String inviteCode;
	PrivateHandler handler32;
	boolean loading = false;

	Handler uiHandler = new PrivateActivityHandler(this);
	
	@Override
	public void initViews2() {
		
		// Passes jmMobilePath plus "record" to AppSingleton.process before any view is bound.
		AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "record");
		
		backButton25 = (TextView) findViewById(ViewIds.private_back);
		backButton25.setOnClickListener(this);
		
		// Sets the inherited empty-state text before any load result exists.
		emptyText.setText("\u6682\u65e0\u9080\u8bf7\u7801\uff0c\u5feb\u53bb\u9886\u53d6\u5427\uff01");
		
		privateList = (ListView) findViewById(ViewIds.private_list);
		
		// Runs last, so every view above is bound before the load starts.
		loadData();
		
	}
	
	/**
	 * Rebuilds the list from handler32.activityList on each call. A null handler32, a null list or
	 * a size of 0 all take the empty branch, which hides privateList and calls showEmptyView(0).
	 */
	final void updateList() {
		if (handler32 != null && handler32.activityList != null && handler32.activityList.size() != 0) {
			hideEmptyView();
			privateList.setVisibility(View.VISIBLE);
			// A new adapter is created on every call rather than updating the old one, so the rows
			// always match the current activityList.
			adapter = new PrivateListAdapter(this, handler32.activityList);
			privateList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			privateList.setVisibility(View.GONE);
			showEmptyView(0);
		}
	}
	
	@Override
	protected void onTabClicked(int btId) {
		if (btId == ViewIds.private_back) {
			finish();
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
	public int getLayoutId() {
		return JumeiLayoutIds.private_layout;
	}
	
	/**
	 * 发起网络请求
	 */
	public void loadData() {
		// Without a network no task starts and no progress is shown; the error display is the only
		// result.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			showProgress("\u6b63\u5728\u8bf7\u6c42\u6570\u636e\uff0c\u8bf7\u7a0d\u5019...");
			PrivateActivityListTask task = new PrivateActivityListTask(this);
			// The task runs on a plain new thread rather than an executor, so each loadData call
			// starts another thread.
			Thread thread = new Thread(task);
			thread.start();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onResume(PrivateActivity.this);
		
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
		AnalyticsAgent.onPause(PrivateActivity.this);
	}


	@Override
	public void onClickListener(View v) {
		super.onClickListener(v);
		int id = v.getId();
		if (id == ViewIds.private_copy) {
			// The copy button carries the text to copy in its tag. A null or empty tag makes the
			// click do nothing.
			String content = (String) v.getTag();
			if (!TextUtils.isEmpty(content)) {
				// This is the android.text ClipboardManager, whose setText replaces the clipboard
				// with this plain text.
				ClipboardManager cm = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(content);
				showErrorToast("\u9080\u8bf7\u7801\u5df2\u590d\u5236\u5230\u526a\u8d34\u677f");
				StatTracker.trackEvent(PrivateActivity.this, "\u79c1\u5bc6\u7279\u5356", "\u590d\u5236\u6309\u94ae\u70b9\u51fb\u91cf");
			}
		} else if (id == ViewIds.private_goto) {
			// Without a handler32 or a server time nothing happens, because the URL choice depends
			// on that time.
			if (handler32 != null && !TextUtils.isEmpty(handler32.serverCurrentTime)) {
				try {
					// The catch below logs and skips the jump on any exception. That covers a
					// parse failure here or on startTime or earlyAccessTime, and a tag that is not
					// an ActivityInfo.
					final long serverTime = Long.parseLong(handler32.serverCurrentTime);
					ActivityInfo tag = (ActivityInfo)v.getTag();
					AdItem adItem = new AdItem();
					adItem.type=AdType.IMG_URL;
					// An empty or "0" earlyAccessTime falls back to startTime. Example: serverTime
					// 1000 with startTime 2000 opens preUrl; with startTime 1000 or less it opens
					// activityUrl.
					if (TextUtils.isEmpty(tag.earlyAccessTime) || "0".equals(tag.earlyAccessTime)) {
						if (serverTime < Long.parseLong(tag.startTime)) {
							adItem.url = tag.activityPreUrl;
							StatTracker.trackEvent(PrivateActivity.this, "\u79c1\u5bc6\u7279\u5356", "\u8fdb\u5165\u6d3b\u52a8\u9884\u552e\u9875\u70b9\u51fb\u91cf");
						} else {
							adItem.url = tag.activityUrl;
							StatTracker.trackEvent(PrivateActivity.this, "\u79c1\u5bc6\u7279\u5356", "\u8fdb\u5165\u6d3b\u52a8\u4fc3\u9500\u9875\u70b9\u51fb\u91cf");
						}
					} else {
						// Only this earlyAccessTime branch sends a stat event carrying activity id,
						// name and the chosen URL.
						if (serverTime < Long.parseLong(tag.earlyAccessTime)) {
							adItem.url = tag.activityPreUrl;
							StatEvent statEvent = new StatEvent();
							statEvent.eventId = "\u79c1\u5bc6\u7279\u5356";
							statEvent.label = "\u8fdb\u5165\u6d3b\u52a8\u9884\u552e\u9875\u70b9\u51fb\u91cf";
							statEvent.addParam("activity_id", tag.activityId);
							statEvent.addParam("activity_name", tag.activityName);
							statEvent.addParam("activity_pre_url", tag.activityPreUrl);
							StatTracker.trackStatEvent(this, statEvent);
						} else {
							adItem.url = tag.activityUrl;
							StatEvent statEvent = new StatEvent();
							statEvent.eventId = "\u79c1\u5bc6\u7279\u5356";
							statEvent.label = "\u8fdb\u5165\u6d3b\u52a8\u4fc3\u9500\u9875\u70b9\u51fb\u91cf";
							statEvent.addParam("activity_id", tag.activityId);
							statEvent.addParam("activity_name", tag.activityName);
							statEvent.addParam("activity_url", tag.activityUrl);
							StatTracker.trackStatEvent(this, statEvent);
						}
					}
					// Either branch leaves url empty when the chosen URL field is empty; a toast
					// is then shown instead of a jump.
					if (TextUtils.isEmpty(adItem.url)) {
						showErrorToast("\u8be5\u4e13\u573a\u6682\u4e0d\u652f\u6301\u624b\u673a\u67e5\u770b\uff0c\u8bf7\u5230\u805a\u7f8e\u7f51\u7ad9\u67e5\u770b");
					} else {
						// The tracking tag combines the same event label string, TrackType.SECRET
						// and the activity id.
						handleJump(adItem, StatTracker.buildTag("\u79c1\u5bc6\u7279\u5356", TrackType.SECRET, tag.activityId));
					}
				} catch (Exception e) {
					LogManager.getInstance().logError("\u8df3\u8f6c\u81f3\u7279\u5356\u4e13\u573a", e.getMessage());
				}
			}
		}
	}

}
