/*
 * Shows the about screen: the app version plus rows for terms, about, an update check and
 * reopening the guide pages. initViews2 finds the views, makes this activity their click listener,
 * and calls onBaseHook, which styles the update row from the stored "KEY_HAS_UPDATE" flag. The
 * update check starts HelpUpdateCheckRunnable on a new thread after a network check.
 * showUpdateDialog builds its message from the updateHandler field and picks the cancel behaviour
 * from its forceUpdate value.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.PageTracker;
import com.jm.android.jumei.controls.GuidePagesFactory;
import com.jm.android.jumei.handler.UpgradeHandler;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;

/**
 * 关于App界面
 * 
 */
public class HelpActivity extends JuMeiBaseActivity {

	private TextView versionText;
	private TextView upgradeLeftText;
	private TextView upgradeRightText;
	private TextView upgradeNewTag;
	private TextView backButton9;
	private RelativeLayout articleRow;
	private RelativeLayout upgradeRow;
	private RelativeLayout aboutRow;
	private RelativeLayout guideRow;
    String unusedTitle;
    String unusedSubtitle;

	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.help_layout;
	}

	@Override
	protected void onTabClicked(int id) {
		if (id == ViewIds.helpBack) {
			finish();
		} else if (id == ViewIds.article) {
			StatTracker.trackEvent(this, "关于", "查看内容", "服务条款");
			// The terms and about rows open the same JuMeiHlpActivity; only the "label" extra
			// differs.
			Intent intent = new Intent(this, JuMeiHlpActivity.class);
			intent.putExtra("label", "mobile_app_user_terms");
			startActivity(intent);
		} else if (id == ViewIds.upgrade) {
			// checkForUpdate runs before the stat event, so the event is logged even when there is
			// no network.
			checkForUpdate();
			StatTracker.trackEvent(this, "关于", "查看内容", "版本更新");
		} else if (id == ViewIds.about) {
			StatTracker.trackEvent(this, "关于", "查看内容", "关于");
			Intent intent = new Intent(this, JuMeiHlpActivity.class);
			intent.putExtra("label", "mobile_app_about_us");
			startActivity(intent);
		} else if( id == ViewIds.guide_page) {
			// 打开引导页
			GuidePagesFactory.startGuidePage(this, GuidePagesFactory.IntroductoryType.downloadApp);
		}
	}

	@Override
	public void initViews2() {
		backButton9 = (TextView) findViewById(ViewIds.helpBack);
		versionText = (TextView) findViewById(ViewIds.help_vistion);
		// getVersionName returns "" on failure, so the text then reads just "Android V".
		versionText.setText("Android V"+ getVersionName().toString());
		articleRow = (RelativeLayout) findViewById(ViewIds.article);
		upgradeRow = (RelativeLayout) findViewById(ViewIds.upgrade);
		aboutRow = (RelativeLayout) findViewById(ViewIds.about);
		upgradeLeftText = (TextView) findViewById(ViewIds.upgrade_left_text);
		upgradeRightText = (TextView) findViewById(ViewIds.upgrade_right_text);
		upgradeNewTag = (TextView) findViewById(ViewIds.upgrade_new);
		guideRow = (RelativeLayout)findViewById(ViewIds.guide_page);

		backButton9.setOnClickListener(this);
		articleRow.setOnClickListener(this);
		upgradeRow.setOnClickListener(this);
		aboutRow.setOnClickListener(this);
		guideRow.setOnClickListener(this);
		
		onBaseHook();
		
		
	}
	
	/** 根据是否有新版本刷新升级一栏的显示 */
	@Override
	protected void onBaseHook() {
		// Only the value 1 shows the new-version styling; a missing key defaults to 0 and, like
		// any other value, shows the up-to-date styling.
		SharedPreferences settings = getSharedPreferences("app", MODE_PRIVATE);
		int hasUpdate = settings.getInt("KEY_HAS_UPDATE", 0);
		if( hasUpdate == 1){
			upgradeLeftText.setText("发现新版");
			upgradeRightText.setText("可升级至新版");
			upgradeRightText.setTextColor(Color.parseColor("#ed145b"));
			upgradeNewTag.setVisibility(View.VISIBLE);
		}else{
			upgradeLeftText.setText("版本更新");
			upgradeRightText.setText("已是最新版本");
			upgradeRightText.setTextColor(Color.BLACK);
			upgradeNewTag.setVisibility(View.GONE);
		}
	}

	UpgradeHandler updateHandler = null;
	Handler uiHandler = new HelpUpdateHandler(this);

	private void checkForUpdate() {
		// This call runs before the network check, so it happens even offline.
		AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "update");
		if (NetworkUtils.isNetworkAvailable(this)) {
			showProgress("正在加载，请稍候...");
			// The progress indicator is shown before the thread starts.
			Runnable runnable = new HelpUpdateCheckRunnable(this);
			new Thread(runnable).start();

		} else {
			NetworkUtils.showNetworkError(this);
		}
	}

	private String getVersionName() {
		String versionName = "";
		try {
			// Looks up the package named in ApiConfig; any exception is logged and leaves the
			// empty default.
			versionName = getPackageManager().getPackageInfo(
					ApiConfig.packageName, 0).versionName;
		} catch (Exception e) {
			LogManager.getInstance().logError("HelpActivity", "getVersionName e = " + e.getMessage());
		}
		return versionName;
	}

	/**
	 * updateHandler starts as null and must be set before this is called. When forceUpdate is
	 * "1", cancelling uses the exit listener; otherwise "暂不" has no listener.
	 */
	final void showUpdateDialog() {
		// "1".equals also handles a null forceUpdate, which falls to the optional branch.
		if( "1".equals(updateHandler.forceUpdate)){
			showDialog(this, "新版升级提示", updateHandler.message
					+ "\n" + updateHandler.text, "升级",
					new HelpUpgradeConfirmListener(this), "取消",
					new HelpExitDialogListener(this));
		}else{
			showDialog(this, "新版升级提示", updateHandler.message
					+ "\n" + updateHandler.text, "升级",
					new HelpUpgradeNavigateListener(this), "暂不", null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPagePause in onPause, so the tracker sees each visible period.
		PageTracker.onPageResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPagePause(this);
	}
}
