/*
 * Guide screen that plays an audio clip and offers two buttons: one opens GodRankingActivity, the
 * other skips. The from_start_page flag from the intent decides whether either button also opens
 * the next screen or finishes this one. initViews2 records in AppPreferences that the guide has
 * been shown.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jm.android.jumei.alarm.ClockBaseActivity;
import com.jm.android.jumei.alarm.GodRankingActivity;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.SoundManager;
import com.jm.android.net.AppPreferences;

public class AlarmClockGuideActivity extends ClockBaseActivity implements View.OnClickListener{
	
	private boolean fromStartPage = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			fromStartPage = getIntent().getBooleanExtra("from_start_page",false);
			SoundManager.getInstance(this).playSound(RawRes.alarm_guide_audio);
			StatTracker.trackEvent(this, "", "");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The flag is passed on, and this screen closes only when it was opened from the start
		// page.
		if (id == ViewIds.enter_clock_btn) {
			StatTracker.trackEvent(v.getContext(),"" , "新手引导页-去选男神按钮点击量");
			Intent intent = new Intent(this, GodRankingActivity.class);
			intent.putExtra("from_start_page",fromStartPage);
			this.startActivity(intent);
			if(fromStartPage){
				this.finish();
			}
		} else if (id == ViewIds.skip_btn) {
			// Skipping goes on to SpecialTimeSaleActivity only when launched from the start page;
			// in every case this screen finishes.
			if(fromStartPage){
				StatTracker.trackEvent(v.getContext(),"" , "新手引导页-选择男神页面跳过点击量");
				this.startActivity(new Intent(this, SpecialTimeSaleActivity.class));
			}
			this.finish();
		} 
		
	}

	@Override
	public void initViews2()
	{
		super.initViews2();
		AppPreferences.getInstance(this).setHasShowGuideView();
		setContentView(JumeiLayoutIds.alarmclock_guide_layout);
		findViewById(ViewIds.enter_clock_btn).setOnClickListener(this);
		findViewById(ViewIds.skip_btn).setOnClickListener(this);
	}

	@Override
	public int getLayoutId()
	{
		return JumeiLayoutIds.alarmclock_guide_layout;
	}

}
