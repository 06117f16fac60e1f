/*
 * Shows the list of selectable GodVoice entries in a ListView with an AdsLinearLayout header, and
 * handles going back out of the alarm screens. Once the views exist, initViews2 shows a progress
 * message and starts GodListLoadTask on a new thread. Later, showGods binds the loaded list,
 * saveGods persists it on another thread, and loadCachedGods posts stored data to rankingHandler.
 * Back handling reads the "from_start_page" and "gp_to_clock" extras to decide whether
 * SpecialTimeSaleActivity is brought forward before this activity finishes.
 */
package com.jm.android.jumei.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.jm.android.jumei.JuMeiApplication;
import com.jm.android.jumei.SpecialTimeSaleActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.address.AddressStore;
import com.jm.android.jumei.pojo.GodVoice;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.SoundManager;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.widget.AdsLinearLayout;
import com.jm.android.jumei.widget.GodListAdapter;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;

/**
 * 选择男神页面
 */
public class GodRankingActivity extends ClockBaseActivity implements View.OnClickListener {

	private ListView godListView;
	GodListAdapter adapter = null;
	/**
	 * Read once in onCreate from the "from_start_page" extra. When true, back always returns to
	 * SpecialTimeSaleActivity, whatever "gp_to_clock" says.
	 */
	private boolean fromStartPage = false;

	AdsLinearLayout adsHeader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		fromStartPage = intent.getBooleanExtra("from_start_page", false);
		LogManager.getInstance().logTrace("MWP",
				"GodRankingActivity onCreate,taskid=" + getTaskId());
		// Replaces the static application context on JuMeiApplication each time this activity is
		// created.
		JuMeiApplication.appContext = this.getApplicationContext();

	}

	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.god_grid_layout;
	}

	private boolean isLoading = false;

	@Override
	public void initViews2() {
		super.initViews2();
		godListView = (ListView) this.findViewById(ViewIds.god_Listview);
		this.findViewById(ViewIds.back_txt).setOnClickListener(this);

		adsHeader = new AdsLinearLayout(this);
		// The bottom padding is 5 scaled by screen density and truncated by the int cast. Density
		// 1.5 gives 7.5, so 7 px; density 2.0 gives 10 px.
		float logDensity = this.getDisplayMetrics().density;
		adsHeader.setPadding(0, 0, 0, (int) (5 * logDensity));
		// The header is added here, before showGods calls setAdapter, because older Android
		// releases reject addHeaderView after an adapter is set.
		godListView.addHeaderView(adsHeader);

		// Runs only after godListView and the header exist, because the loaded list is later bound
		// into them.
		this.showUpgradeDialog();
	}

	private void showUpgradeDialog() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		}
		this.showProgress("正在加载，请稍候...");
		new Thread(new GodListLoadTask(this)).start();
	}

	/**
	 * Each non-empty list replaces the adapter with a new GodListAdapter. A null or empty list
	 * only shows a toast and leaves any previous adapter in place.
	 */
	protected void showGods(ArrayList<GodVoice> gods) {

		if (gods != null && !gods.isEmpty()) {
			adapter = new GodListAdapter(this, gods);
			godListView.setAdapter(adapter);
		} else {
			ToastUtils.makeToast(this, "未找到男神数据，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	final void reloadGods() {

		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		}

		new Thread(new RankingLoadTask(this)).start();
	}

	final void createAnimLayer() {

		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		}

		new Thread(new RankingRefreshTask(this)).start();
	}

	/**
	 * Null or empty input is ignored. Otherwise the save runs on a new thread rather than the
	 * caller's.
	 */
	protected void saveGods(ArrayList<GodVoice> gods) {

		if (gods != null && !gods.isEmpty()) {
			new Thread(new GodSaveTask(this, gods)).start();
		}
	}

	/**
	 * Reads every stored entry from AddressStore on the calling thread and reports the result
	 * through rankingHandler: what 3 carries the list in obj, and what 4 means nothing was stored.
	 */
	final void loadCachedGods() {

		Message msg = new Message();
		ArrayList<GodVoice> gods = AddressStore.getAll(this);

		if (gods != null && !gods.isEmpty()) {
			msg.what = 3;
			msg.obj = gods;
		} else {
			msg.what = 4;
		}

		rankingHandler.sendMessage(msg);
	}

	Handler rankingHandler = new RankingHandler(this);

	@Override
	protected void onDestroy() {

		// Closes AddressStore before the superclass teardown runs.
		AddressStore.close(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {

		// Pauses the shared GodMusicPlayer whenever this screen leaves the foreground.
		GodMusicPlayer.getInstance(this).pause();
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
		StatTracker.trackEvent(this, "贴心男神",
				"选择男神页面PV");
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == ViewIds.back_txt) {
			// Returns to SpecialTimeSaleActivity unless the screen was opened from the clock flow
			// ("gp_to_clock" true) and not from the start page. REORDER_TO_FRONT reuses an
			// existing instance of that activity.
			if (fromStartPage
					|| !getIntent().getBooleanExtra("gp_to_clock", false)) {
				Intent intent = new Intent(this,
						SpecialTimeSaleActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;

		// For back, the first branch stops sound, brings SpecialTimeSaleActivity forward, finishes
		// and returns false. The second branch stops sound and leaves the rest to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fromStartPage
					|| !getIntent().getBooleanExtra("gp_to_clock", false)) {
				SoundManager.getInstance(this).stopSound();
				Intent intent = new Intent(this, SpecialTimeSaleActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				finish();
			} else {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					SoundManager.getInstance(this).stopSound();
				}
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
}
