/*
 * Main wake-up screen: it shows the chosen GodVoice, a text saying when the next alarm rings, the
 * top three avatars and ads. It also offers buttons to pick a god, set alarms, share, or go back.
 * initViews2 wires the views and starts background loads. onResume re-reads the selected entry
 * from AddressStore on every return and rebuilds the text from the next alarm. Results from
 * background work come back through handler. sendGodList posts stored entries with what 8, or what
 * 9 when there are none.
 */
package com.jm.android.jumei.alarm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumei.JuMeiApplication;
import com.jm.android.jumei.SpecialTimeSaleActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.address.AddressStore;
import com.jm.android.jumei.pojo.AdList;
import com.jm.android.jumei.pojo.GodVoice;
import com.jm.android.jumei.share.ShareHelper;
import com.jm.android.jumei.share.ShareInfo;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.TimeFormatter;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.widget.AdsLinearLayout;
import com.jm.android.jumei.widget.RoundIconImgV;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;

public class GodWakeYouUpActivity extends ClockBaseActivity implements
		View.OnClickListener {

	/**
	 * Refreshed on every onResume, looked up by the code that AddressStore.getVersion returns.
	 */
	GodVoice selectedGod = null;
	ImageView godIcon;
	private TextView wakeUpText;
	private RelativeLayout sortLayout;
	AdsLinearLayout adsLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		LogManager.getInstance().logTrace("MWP",
				"GodWakeYouUpActivity onCreate,taskid=" + getTaskId());
		JuMeiApplication.appContext = this.getApplicationContext();

	}

	/**
	 * Static, so it works only with the activity it is passed. It shares the entry AddressStore
	 * marks as current, or shows a toast when there is none.
	 */
	private static void shareGod(Activity activity) {

		GodVoice god = AddressStore.getCurrent(activity);

		if (god != null) {
			ShareHelper.showShareDialog(activity, god.buildWakeShare());

		} else {
			ToastUtils.makeToast(activity, "当前未选择男神", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public int getLayoutId() {

		return JumeiLayoutIds.god_wake_you_up_layout;
	}

	public void showBanner( ShareInfo frameVo){
		// When offline or when frameVo is null, a network error is shown, but ShareRunnable is
		// started in either case with the frameVo as given.
		if (!NetworkUtils.isNetworkAvailable(this) || frameVo == null) {
			NetworkUtils.showNetworkError(this);
		}
		
		new Thread(new ShareRunnable(this,frameVo)).start();
	}
	
	private void createAnimLayer() {

		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		}
		new Thread(new FetchAdRunnable(this)).start();
	}

	Handler handler = new WakeUpHandler(this);

	
	/**
	 * Always returns null, so initViews2 always hides the bottom ad layout.
	 */
	private AdList showUpgradeDialog() {
		
		AdList frameList = null;
		return frameList;
	}

	/**
	 * Three slots in rank order: champion, second place, third place. initViews2 fills them, and
	 * loadAvatars indexes them by position.
	 */
	private RoundIconImgV[] topAvatars = new RoundIconImgV[3];

	@Override
	public void initViews2() {

		super.initViews2();

		sortLayout = (RelativeLayout) findViewById(ViewIds.god_sort_layout);
		topAvatars[0] = (RoundIconImgV) findViewById(ViewIds.god_champion_avatar); 
		topAvatars[1] = (RoundIconImgV) findViewById(ViewIds.god_secondplace_avatar);
		topAvatars[2] = (RoundIconImgV) findViewById(ViewIds.god_thirdplace_avatar);
		sortLayout.setOnClickListener(new OnRankClickListener(this));
		wakeUpText = (TextView) findViewById(ViewIds.wakeup_txt);
		godIcon = (ImageView) findViewById(ViewIds.god_icon);
		this.findViewById(ViewIds.selecte_god_txt).setOnClickListener(this);
		this.findViewById(ViewIds.selecte_clock_txt).setOnClickListener(this);
		this.findViewById(ViewIds.share_txt).setOnClickListener(this);
		this.findViewById(ViewIds.back_txt).setOnClickListener(this);
		adsLayout = (AdsLinearLayout) this.findViewById(ViewIds.ads_list_layout);
		
		View bottomAdLayout = findViewById(ViewIds.bottom_ad_layout);
		AdList frameList = showUpgradeDialog();
		if(frameList!=null){
			bottomAdLayout.setVisibility(View.VISIBLE);	
		}else{
			bottomAdLayout.setVisibility(View.GONE);	
		}
		// These run after all findViewById calls, because loadAvatars writes into topAvatars.
		createAnimLayer();
		loadAvatars();
		openImageViewer();
	}

	private void openImageViewer() {

		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		}

		new Thread(new FetchClockListRunnable(this)).start();
	}

	protected void downloadGodImages(ArrayList<GodVoice> gods) {

		if (gods != null && !gods.isEmpty()) {
			new Thread(new ShowListRunnable(this, gods)).start();
		}

	}

	/**
	 * Reads every stored entry from AddressStore on the calling thread and posts it to handler:
	 * what 8 with the list as obj, or what 9 when the list is null or empty.
	 */
	final void sendGodList() {

		Message msg = new Message();
		ArrayList<GodVoice> gods = AddressStore.getAll(this);

		if (gods != null && !gods.isEmpty()) {
			msg.what = 8;
			msg.obj = gods;
		} else {
			msg.what = 9;
		}

		handler.sendMessage(msg);
	}

	/**
	 * Fetches up to three entries with getByRegion. The loop stops at whichever is smaller, the
	 * list size or 3. With two entries, the third avatar is left untouched. avatarBitmaps is used
	 * only for its length.
	 */
	final void loadAvatars() {
		ArrayList<GodVoice> gods = AddressStore.getByRegion(this, 3);
		if(gods!=null){
			Bitmap[] avatarBitmaps = new Bitmap[3];
			for (int i = 0;i < gods.size() && i<avatarBitmaps.length; i++) {
				// Uses godRoundImage when it is a valid URL, otherwise falls back to godImage.
				String uri = URLUtil.isValidUrl(gods.get(i).godRoundImage)? gods.get(i).godRoundImage:gods.get(i).godImage;
				setAvatar(topAvatars[i], uri);
			}
		}
	}

	private void setAvatar(RoundIconImgV imgv, String url) {
		imgv.loadImage(url, imageCache, false);
	}

	@Override
	protected void onResume() {

		super.onResume();
		selectedGod = AddressStore
				.getByCode(this, AddressStore.getVersion(this));

		// When no entry matches, the previous text is kept and no home image is loaded.
		if (selectedGod != null) {
			String text = this.buildWakeText(selectedGod);
			wakeUpText.setText(text);
			new Thread(new LoadHomeImageRunnable(this)).start();
		}
	}

	/**
	 * Builds a label for when the next alarm rings, then "HH：MM", then the entry's name. With no
	 * alarm, it returns a prompt to set one.
	 */
	private String buildWakeText(GodVoice god) {
		String result = "";

		Alarm alarm = AlarmHelper.getNextAlarm(getContentResolver());
		
		if (alarm != null) {

			// This converts the Sunday-first 1..7 day into a Monday-first 0..6 index that matches
			// the repeat flags. For example, Wednesday is 4 and maps to 2, and Sunday is 1 and
			// maps to 6. An unexpected value leaves the index at 0.
			int currentDefDay = TimeFormatter.getDayOfWeek();// 1-7 1-sunday
			int appDefDay = 0;// 0-6 0-monday

			switch (currentDefDay) {
			case 7:
				appDefDay = 5;
				break;
			case 6:
				appDefDay = 4;
				break;
			case 5:
				appDefDay = 3;
				break;
			case 4:
				appDefDay = 2;
				break;
			case 3:
				appDefDay = 1;
				break;
			case 2:
				appDefDay = 0;
				break;
			case 1:
				appDefDay = 6;
				break;
			default:

				break;
			}

			// Read as seven day flags indexed Monday = 0. The offsets below wrap with % 7, so the
			// array needs at least seven entries.
			int repeat[] = alarm.repeat.getDayFlags();

			String time = "";

			// "Today" applies only when today's flag is set and the alarm time is still ahead. At
			// 08:30, an alarm at 08:45 counts but one at 08:00 does not.
			if (repeat[appDefDay] == 1) {
				int hour = alarm.hour;
				int minute = alarm.minute;
				int nowDay = TimeFormatter.getCurrentHour();
				int nowMinute = TimeFormatter.getCurrentMinute();

				if (hour > nowDay) {
					time = "今天";
				} else {
					if (hour == nowDay && minute > nowMinute) {
						time = "今天";
					}
				}
			} else {
				time = "";
			}

			// Each later step runs only if no earlier label matched. For example, on Wednesday
			// (index 2) with only Friday set: today and Thursday fail, and (2 + 2) % 7 = 4 yields
			// the day-after-tomorrow label.
			if (!"今天".equals(time)) {

				if (repeat[(appDefDay + 1) % 7] == 1) {
					time = "明天";
				} else {
					time = "";
				}

			}

			if (!"今天".equals(time) && !"明天".equals(time)) {

				if (repeat[(appDefDay + 2) % 7] == 1) {
					time = "后天";
				} else {
					time = "";
				}
			}

			if (!"今天".equals(time) && !"明天".equals(time) && !"后天".equals(time)) {

				// Offsets 3 to 6 give "N days later". Offset 7 is never checked, so an alarm set
				// only for today's weekday that has already passed leaves the label empty.
				for (int i = 3; i < 7; i++) {
					if (repeat[(appDefDay + i) % 7] == 1) {

						time = String.valueOf(i) + "天后";
						break;
					}
				}
			}

			// The separator is a full-width colon, followed by two spaces and a newline, so the
			// name sits on its own second line.
			String clockTime = TimeFormatter.formatTimeUnit(alarm.hour) + "："
					+ TimeFormatter.formatTimeUnit(alarm.minute) + "  \n";
			String text = time + "  " + clockTime;

			text += (god.godName + " 叫你起床");

			result += text;
		} else {
			result += ("");
			result += ("想不想听见我的声音呢？\n" + "快去设置闹钟吧~");
		}

		return result;
	}

	@Override
	public void onClick(View v) {

		int vid = v.getId();

		// selecte_god_txt opens the ranking screen, selecte_clock_txt opens the alarm list,
		// share_txt shares the current entry, and back_txt leaves this screen.
		if (vid == ViewIds.selecte_god_txt) {
			isTopActivityOther();
		} else if (vid == ViewIds.selecte_clock_txt) {
			showRemindUpgradeDialog();
		} else if (vid == ViewIds.share_txt) {
			shareGod(this);
		} else if (vid == ViewIds.back_txt) {
			// Unless the screen was opened from the clock flow, SpecialTimeSaleActivity is brought
			// forward before finishing.
			if (!getIntent().getBooleanExtra("gp_to_clock", false)) {
				Intent intent = new Intent(this, SpecialTimeSaleActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
			finish();
		}
	}

	/**
	 * Records the stat event, then opens AlarmListActivity with the same "gp_to_clock" value so
	 * that screen can apply the same back rule.
	 */
	private void showRemindUpgradeDialog() {

		StatTracker.trackEvent(this, "贴心男神",
				"闹钟首页-设置点击量");
		Intent intent = new Intent(this, AlarmListActivity.class);
		intent.putExtra("gp_to_clock", getIntent()
				.getBooleanExtra("gp_to_clock", false));
		startActivity(intent);
	}

	/**
	 * REORDER_TO_FRONT brings an existing GodRankingActivity forward instead of stacking a new
	 * one, and "gp_to_clock" is passed along.
	 */
	final void isTopActivityOther() {

		Intent intent = new Intent(this, GodRankingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("gp_to_clock",
				getIntent().getBooleanExtra("gp_to_clock", false));
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;

		// Back is handled entirely here and returns false. Other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!getIntent().getBooleanExtra("gp_to_clock", false)) {
				Intent intent = new Intent(this, SpecialTimeSaleActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
}
