/*
 * Shows the logistics of an order. initViews2 reads the order_id, logistic_id and
 * logistic_track_no extras and binds the views. If a network is available, it starts
 * LogisticsLoadTask on a worker thread behind a progress dialog. showLogistics then renders the
 * LogisticsHandler fields on the UI thread: company, tracking number, a phone number whose first
 * match is highlighted and kept for dialing, and the tracking events in reverse list order.
 * Tapping the phone row opens the dialer with the extracted number.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jm.android.jumei.handler.LogisticsHandler;
import com.jm.android.net.NetworkUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlowActivity extends JuMeiBaseActivity {
	private TextView backButton;
	TextView profileName;
	private TextView profileNumber;
	private TextView profilePhone;
	private RelativeLayout detailLayout;
	LinearLayout detailItemsLayout;
	ScrollView detailScroll;
	TextView leftLine;
	TextView rightLine;
	private Thread requestThread;
	LogisticsHandler logisticsHandler = new LogisticsHandler();
	/**
	 * Set true in onDestroy; it is package-visible so other classes in the package can read it.
	 */
	boolean destroyed = false;
	private LinearLayout profilePhoneLayout;
	/**
	 * Empty until showLogistics finds a phone match; while it is empty, tapping the phone row does
	 * nothing.
	 */
	String phoneNumber = "";
	String loadResult;
	String orderId;
	String loadMessage;
	String logisticId = "";
	String trackNo = "";

	@Override
	public void initViews2() {
		orderId = getIntent().getStringExtra("order_id");
		logisticId = getIntent().getStringExtra("logistic_id");
		trackNo = getIntent().getStringExtra("logistic_track_no");

		backButton = (TextView)findViewById(ViewIds.flowBack);
		backButton.setOnClickListener(this);
		profileName = (TextView) findViewById(ViewIds.flow_profile_name);
		profileNumber = (TextView) findViewById(ViewIds.flow_profile_number);
		profilePhone = (TextView) findViewById(ViewIds.flow_profile_phone);
		leftLine = (TextView) findViewById(ViewIds.flow_detail_line_left);
		rightLine = (TextView) findViewById(ViewIds.flow_detail_line_right);
		detailScroll = (ScrollView) findViewById(ViewIds.flow_scrollview_layout);

		detailLayout = (RelativeLayout) findViewById(ViewIds.flow_detail_layout);
		detailItemsLayout = (LinearLayout) findViewById(ViewIds.flow_detail_items_layout);
		profilePhoneLayout = (LinearLayout) findViewById(ViewIds.flow_profile_phone_layout);
		profilePhoneLayout.setOnClickListener(this);
		requestLogistics();
	}

	public void requestLogistics() {
		if (NetworkUtils.isNetworkAvailable(this) == false) {
			NetworkUtils.showNetworkError(this);
		} else {
			showProgress("正在请求数据，请稍候...");
			// The task receives this activity, and the thread is kept in requestThread.
			requestThread = new Thread( new LogisticsLoadTask (FlowActivity.this ));
			requestThread.start();
		}
	}

	/**
	 * UI主线程显示从其他线程传过来的数据
	 */
	//主线程显示，必须在UI线程内来显示
	final void showLogistics() {
		// Missing company, tracking number or phone values each fall back to a placeholder text.
		if (logisticsHandler != null) {
			if (!TextUtils.isEmpty(logisticsHandler.companyName)) {
				profileName.setText(logisticsHandler.companyName);
			} else {
				profileName.setText("暂无");
			}
			if (!TextUtils.isEmpty(logisticsHandler.trackingNo)) {
				profileNumber.setText("快递单号 : " + logisticsHandler.trackingNo);
			} else {
				profileNumber.setText("快递单号 : 暂无");
			}
			if (!TextUtils.isEmpty(logisticsHandler.phone)) {
				logisticsHandler.phone.replace("#", "转");
				// 电话号码的格式
				Pattern pattern = Pattern.compile("\\(?([0-9]{3})\\)?([ .-]?)([ 0-9]+)");
				SpannableStringBuilder style = new SpannableStringBuilder(logisticsHandler.phone);
				Matcher matcher = pattern.matcher(logisticsHandler.phone);
				// Only the first match is coloured and copied into phoneNumber; the dial intent
				// later prefixes that substring with "tel:".
				if(matcher.find()) {
					int b = matcher.start();
					int e = matcher.end();
					style.setSpan(new ForegroundColorSpan(this.getResources().getColor(ColorRes.jumeifen)), b, e,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					phoneNumber = logisticsHandler.phone.substring(b, e);
				}
				// With no match, the call hint is hidden and the scroll view's click listener is
				// removed.
				if(TextUtils.isEmpty(phoneNumber)) {
					findViewById(ViewIds.make_call).setVisibility(View.GONE);
					detailScroll.setOnClickListener(null);
				}
				profilePhone.setText(style);
			} else {
				profilePhone.setText("暂无");
			}
			if (logisticsHandler.logistics != null && logisticsHandler.logistics.size() > 0) {
				detailLayout.setVisibility(View.VISIBLE);
				LayoutInflater inflater = LayoutInflater.from(appContext);
				int size = logisticsHandler.logistics.size();
				// Items are added from the last index down to 0, so the list's last entry appears
				// at the top.
				for (int i = size - 1; i > -1; i --) {
					LogisticsHandler.Logistics item = logisticsHandler.logistics.get(i);
					// Entries without an event or a time are skipped, but i is still the list
					// index used for styling.
					if (item != null && !TextUtils.isEmpty(item.event) && !TextUtils.isEmpty(item.datetime)) {
						RelativeLayout layout = (RelativeLayout) inflater.inflate(JumeiLayoutIds.flow_detail_item, null);
						TextView events = (TextView) layout.findViewById(ViewIds.flow_detail_item_event);
						TextView eventTime = (TextView) layout.findViewById(ViewIds.flow_detail_item_time);
						ImageView image = (ImageView) layout.findViewById(ViewIds.flow_detail_item_tip_image);

						// A single entry only gets its time text in jumeired. Otherwise index
						// size-1, which is shown first, gets the framed red dot and jumeifen text,
						// and every other entry a gray dot. For example, with size 3, index 2 is
						// highlighted and indexes 1 and 0 are gray.
						if(size == 1) {
							eventTime.setTextColor(this.getResources().getColor(ColorRes.jumeired));
						}else {

							if ( i == 0 ) {
								image.setBackgroundResource(DrawableRes.circle_gray);
							} else if ( i == size-1 ) {
								image.setBackgroundResource(DrawableRes.circle_red_with_frame);
								eventTime.setTextColor(this.getResources().getColor(ColorRes.jumeifen));
								events.setTextColor(this.getResources().getColor(ColorRes.jumeifen));
							} else {
								image.setBackgroundResource(DrawableRes.circle_gray);
							}
						}
						events.setText(item.event);
						eventTime.setText(item.datetime);
						detailItemsLayout.addView(layout);
					}
				}
				// Registered only after at least one list entry, so ScrollHeightSyncListener runs
				// after the container lays out its rows.
				detailItemsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollHeightSyncListener(this));
			} else {
				detailLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 返回及拨打电话的点击处理
	 */
	@Override
	protected void onTabClicked(int viewId) {
		if(viewId == ViewIds.flowBack){
			this.finish();
		}else if(viewId == ViewIds.flow_profile_phone_layout){
			// Dialing needs a number extracted by showLogistics; ACTION_DIAL only opens the dialer
			// with it filled in.
			if(logisticsHandler != null && !TextUtils.isEmpty(phoneNumber)) {
				Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +  phoneNumber));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The flag is set first, then the progress dialog is hidden before the base class tears
		// down.
		destroyed = true;
		hideProgress();
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.flow_layout;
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

	Handler handler = new FlowActivityHandler(this);
}
