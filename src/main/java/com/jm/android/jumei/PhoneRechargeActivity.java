/*
 * Runs the phone top-up screen: the user enters or picks a mobile number, sees the number's area
 * and carrier plus a grid of recharge SKUs with prices, and submits an order. Network work runs in
 * background tasks that fill the shared rechargeHandler, orderHandler and adHandler objects.
 * RechargeHomeTask runs when no number is prefilled, RechargeDetailTask when one is,
 * CreateRechargeOrderTask on submit, and AdLoadTask on every start. updateRechargeUi and
 * refreshAdArea render what those objects hold. The first number comes from the saved last
 * recharge number, or from the SIM line number when none is saved, after removing spaces and the
 * "+86" and "17951" prefixes. selectedIndex keeps the chosen SKU across reloads.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumei.adapter.PhoneRechargeSkuAdapter;
import com.jm.android.jumei.handler.CreateRechargeOrderHandler;
import com.jm.android.jumei.handler.JMAdHandler;
import com.jm.android.jumei.handler.PhoneRechargeHandler;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdList;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneRechargeActivity extends JuMeiBaseActivity {
	private final String TAG = "PhoneRechargeActivity";
	private TextView backButton;
	ImageButton deleteButton;
	private ImageButton contactButton;
	TextView homeText;
	private GridView skuGrid;
	TextView priceText;
	TextView weixinPayText;
	private TextView kindlyReminderText;
	private TextView servicePhoneText;
	EditText phoneInput;
	String phone;
	private String lastRechargePhone = "";
	/**
	 * Result of the latest mobile-number check, reused by the initial fill and by each contact
	 * number.
	 */
	Boolean validPhone;	
	SharedPreferences prefs;	

	PhoneRechargeSkuAdapter skuAdapter;
	PhoneRechargeHandler rechargeHandler = new PhoneRechargeHandler();
	CreateRechargeOrderHandler orderHandler = new CreateRechargeOrderHandler();
	Handler handler = new PhoneRechargeUiHandler(this);
	JMAdHandler adHandler;
	LinearLayout adContainer;
	LinearLayout adLayout;

	String provinceName;
	String trade;
	int mallId;
	List<PhoneRechargeHandler.Sku> skus;
	/**
	 * -1 means no SKU has been chosen yet, in which case updateRechargeUi picks the first SKU
	 * flagged showDefault.
	 */
	int selectedIndex = -1;
	String rechargeNumber;

	/**
	 * Valid 11-digit numbers from the last picked contact; rebuilt on every activity result and
	 * read by showPhoneNumberDialog.
	 */
	List<String> contactNumbers;
	String pendingPhone;
	
	@Override
	protected void onTabClicked(int tabId) {
		if (tabId == ViewIds.left_bt) {
			finish();
		} else if (tabId == ViewIds.delete_input_phone_ib) {
			phoneInput.setText("");
		} else if (tabId == ViewIds.get_all_phone_number_ib) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setData(ContactsContract.Contacts.CONTENT_URI);
			// Opens the contact picker with request code 0, which onActivityResult does not check.
			startActivityForResult(intent, 0);
		} else if (tabId == ViewIds.weixin_pay_tv) {
			StatTracker.trackEvent(this, "话费充值", "充值界面充值按钮点击量","话费充值按钮","话费充值");
			StatTracker.sendEvent(this, "话费充值-充值按钮的点击量");
	        submitRechargeOrder();
		} 
	}
	
	/**
	 * Returns without starting anything when there is no network; otherwise shows a progress
	 * message and creates the order on a new thread.
	 */
	private void submitRechargeOrder() {
		boolean isNetworkConnected = NetworkUtils.isNetworkAvailable(this);
		if (!isNetworkConnected) {
			NetworkUtils.showNetworkError(this);
			return;
		}
		String loadingMsg = "正在加载，请稍候...";
		showProgress(loadingMsg);
		new Thread(new CreateRechargeOrderTask(this)).start();
	}
	
	/**
	 * Copies area, carrier and mall id from rechargeHandler. Each label is updated only when its
	 * value is non-null, so earlier text stays otherwise.
	 */
	protected void updateRechargeUi() {
		provinceName = rechargeHandler.provinceName;
		trade = rechargeHandler.trade;
		mallId = rechargeHandler.mallId;
		if (provinceName != null && trade != null) {
			homeText.setText(provinceName + trade);
		}
		if (rechargeHandler.showMessage != null) {
			kindlyReminderText.setText(rechargeHandler.showMessage);
		}
		if (rechargeHandler.showTel != null) {
			servicePhoneText.setText(rechargeHandler.showTel);
		}
		skus = rechargeHandler.skuList;
		if (skus != null && skus.size() > 0) {
			skuAdapter = new PhoneRechargeSkuAdapter(this, skus);
			skuGrid.setAdapter(skuAdapter);
			skuGrid.setOnItemClickListener(new SkuItemClickListener(this));
			skuGrid.setVisibility(View.VISIBLE);
			// On first load only the price label and index are set from the first showDefault SKU;
			// if none is flagged, no price is shown and the index stays -1.
			if (selectedIndex == -1) {
				for (int i = 0; i < skus.size(); i++) {
					if (skus.get(i).showDefault) {
						priceText.setText(skus.get(i).customersPrice + "元");
						selectedIndex = i;
						break;
					}
				}
			} else {
				// Restores an earlier choice only while it is still in range; for example, index 3
				// with a 2-item list leaves the grid unselected and the price unchanged.
				if (selectedIndex < skus.size()) {
					skuAdapter.setSelectedPosition(selectedIndex);
					skuAdapter.notifyDataSetChanged();
					priceText.setText(skus.get(selectedIndex).customersPrice
							+ "元");

				}
			}
		} else {
			skuGrid.setVisibility(View.GONE);
		}
	}
	@Override
	public void initViews2() {
		StatTracker.trackEvent(this, "话费充值", "进入话费充值界面的次数","进入话费充值界面","话费充值界面");
		StatTracker.sendEvent(this, "话费充值界面");
		searchKeyword = "phone_rechage";
		backButton = (TextView) findViewById(ViewIds.left_bt);
		backButton.setOnClickListener(this);
		adContainer = (LinearLayout) findViewById(ViewIds.ad_linearlayout);
		adLayout = (LinearLayout) findViewById(ViewIds.ll_ad);
		deleteButton = (ImageButton) findViewById(ViewIds.delete_input_phone_ib);
		deleteButton.setOnClickListener(this);
		contactButton = (ImageButton) findViewById(ViewIds.get_all_phone_number_ib);
		contactButton.setOnClickListener(this);
		homeText = (TextView)findViewById(ViewIds.phone_home_tv);
		skuGrid = (GridView)findViewById(ViewIds.phone_sku_gv);
		priceText = (TextView)findViewById(ViewIds.constomer_price_tv);
		weixinPayText = (TextView)findViewById(ViewIds.weixin_pay_tv);
		weixinPayText.setOnClickListener(this);
		kindlyReminderText = (TextView)findViewById(ViewIds.kindly_reminder_tv);
		servicePhoneText = (TextView)findViewById(ViewIds.service_phone_tv);
		phoneInput = (EditText)findViewById(ViewIds.phone_number_input_et);
		phoneInput.addTextChangedListener(new PhoneNumberTextWatcher(this));
		prefs = getSharedPreferences("httphead",
				Activity.MODE_PRIVATE);
		lastRechargePhone = prefs.getString("last_recharge_phone",
				"");
		// An empty saved number falls back to the SIM line number.
		if ("".equals(lastRechargePhone)) {
					phone = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
							.getLine1Number();		// 某些手机读不出来或者为null
		}else{
			phone = lastRechargePhone;
		}
		
		// Trims and removes every space before the prefix checks, so "+86" and "17951" are matched
		// at the very start.
		if (phone != null && phone.length() > 0) {
			phone = phone.trim().replace(" ", "");
		}
		// Strips "+86" when text follows it; for example, a 14-character "+86" number becomes 11
		// digits.
		if (phone != null && phone.startsWith("+86") && phone.length() > 4) {
			phone = phone.substring(3);
		}
		// Strips a leading "17951" when more than one character follows; for example, a 16-digit
		// number with that prefix becomes 11 digits.
		if (phone != null && phone.startsWith("17951") && phone.length() > 6) {
			phone = phone.substring(5);
		}
		if (phone != null) {
			validPhone = NetworkUtils.isMobileNumber(phone);
			// Fills the field only with a valid number of exactly 11 characters, with the cursor
			// placed at the end; anything else leaves it empty.
			if (validPhone && phone.length() == 11) {
				phoneInput.setText(phone);
				phoneInput.setSelection(phoneInput.getText().length());
			}
		}
		// The field's content decides the first load: empty loads the home data, otherwise the
		// detail for that number.
		String curPhone = phoneInput.getText().toString().trim();
		if ("".equals(curPhone)) {
			loadRechargeHome();
		} else {
			loadRechargeDetail();
		}		
	}
	
	/**
	 * Stops when there is no network; otherwise shows a progress message and runs
	 * RechargeDetailTask on a new thread.
	 */
	protected void loadRechargeDetail() {
		boolean isNetworkConnected = NetworkUtils.isNetworkAvailable(this);
		if (!isNetworkConnected) {
			NetworkUtils.showNetworkError(this);
			return;
		}
		String loadingMsg = "正在加载，请稍候...";
		showProgress(loadingMsg);
		new Thread(new RechargeDetailTask(this)).start();
	}

	private void loadRechargeHome() {
		boolean isNetworkConnected = NetworkUtils.isNetworkAvailable(this);
		if (!isNetworkConnected) {
			NetworkUtils.showNetworkError(this);
			return;
		}
		String loadingMsg = "正在加载，请稍候...";
		showProgress(loadingMsg);
		new Thread(new RechargeHomeTask(this)).start();
	}
	
	/**
	 * Clears the ad views and rebuilds them from phoneRechargeAd; does nothing until loadAd has
	 * created adHandler.
	 */
	final void refreshAdArea(){
		if (adHandler != null && adLayout != null){
			adLayout.removeAllViews();
			if (adHandler.phoneRechargeAd != null){
				bindAdData(adHandler.phoneRechargeAd);
			}
		}
	}
	private void bindAdData(AdList adList) {
		List<AdItem> ads = adList.getAds();
		if (ads == null || ads.size() == 0){
			return;
		}
		int size = ads.size();
		for (int i = 0; i < size; i++) {
			AdItem ad = ads.get(i);
			// Ads with a null or empty image URL are skipped.
			if (ad != null && ad.imageUrl != null && !"".equals(ad.imageUrl)) {
				// The key joins id, image URL, link and getKey(). A stored true flag for that key
				// hides the ad, and the close listener receives the same key and view.
				String adKey = ad.id + ad.imageUrl + ad.link + ad.getKey();
				boolean visibleFlag = AppPreferences.getInstance(this).getFlag(
						adKey);
				if (!visibleFlag) {
					// The container is made visible only when at least one ad passes the flag
					// check.
					adContainer.setVisibility(View.VISIBLE);
					RelativeLayout view = (RelativeLayout) View.inflate(this,
							JumeiLayoutIds.product_detail_activity_ad_item, null);
					ImageView adv = (ImageView) view.findViewById(ViewIds.ad);
					ImageView close = (ImageView) view
							.findViewById(ViewIds.ad_close);
					inflateImageWithCircle(ad.imageUrl, adv, true, view,
							false, null, true, false);
					adv.setOnClickListener(new RechargeAdClickListener(this, ad));
					close.setOnClickListener(new AdCloseClickListener(this, view, adKey));
					adLayout.addView(view);
				}

			}

		}
	}
	
	/**
	 * Creates a new JMAdHandler on each call and submits the task only while the executor accepts
	 * work. Because it is executed rather than started, the Thread object's run method runs on an
	 * executor thread.
	 */
	private void loadAd() {
		boolean isNetworkConnected = NetworkUtils.isNetworkAvailable(this);
		if (!isNetworkConnected) {
			NetworkUtils.showNetworkError(this, false);
			return;
		}
		// 获取广告位信息
		 adHandler = new JMAdHandler();
		Thread adThread = new Thread(new AdLoadTask(this));
		if (!executor.isShutdown() && !executor.isTerminated()) {
			executor.execute(adThread);
		}
	}

	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.phone_recharge_layout;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	/**
	 * Calls loadAd on every start, so coming back to the screen fetches the ads again.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		
		loadAd();
	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		// Resetting the list first means numbers from an earlier pick never carry over.
		contactNumbers = new ArrayList<String>();
		if (resultCode == android.app.Activity.RESULT_OK) {
			Uri contactData = data.getData();
			Cursor c = managedQuery(contactData, null, null, null, null);
			if (c.moveToFirst()) {
				String id = c.getString(c
						.getColumnIndex(ContactsContract.Contacts._ID));
				String hasPhone = c
						.getString(c
								.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

				// HAS_PHONE_NUMBER of "1" means the contact has phone rows, which are then queried
				// by its contact id.
				if (Boolean.parseBoolean((hasPhone.equalsIgnoreCase("1")) ? "true" : "false")) {
					Cursor phones = getContentResolver()
							.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID
											+ " = ?", new String[] { id }, null);
					while (phones.moveToNext()) {
						String phoneNum = phones
								.getString(phones
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
								.trim().replace(" ", "");
						
						// Applies the same prefix rules as initViews2, then keeps only valid
						// 11-digit numbers.
						if (phoneNum != null && phoneNum.startsWith("+86") && phoneNum.length() > 4) {
						      phoneNum = phoneNum.substring(3);
						}
						if (phoneNum != null && phoneNum.startsWith("17951") && phoneNum.length() > 6) {
						      phoneNum = phoneNum.substring(5);
						}
						if (phoneNum != null) {
							validPhone = NetworkUtils.isMobileNumber(phoneNum);
							if (validPhone && phoneNum.length() == 11) {
								contactNumbers.add(phoneNum);
							}
						}
					}
					// With no valid number a toast asks for manual entry; with one, it fills the
					// field; with more, the user chooses from a dialog.
					if (contactNumbers.size() < 1){
						ToastUtils.makeToast(appContext, "号码格式错误,请手动输入", Toast.LENGTH_LONG).show();
					}
					else if (contactNumbers.size() == 1){
						phoneInput.setText(contactNumbers.get(0));
						phoneInput.setSelection(phoneInput.getText().length());
					}
					else if (contactNumbers.size() > 1){
						showPhoneNumberDialog();
					}
					phones.close();
				}else{
					ToastUtils.makeToast(appContext, "未成功取到号码信息", Toast.LENGTH_LONG).show();
				}

			}else{
				// Shown when the picked contact's cursor has no row.
				ToastUtils.makeToast(appContext, "无法读取您的联系人信息，为方便充值请设置为允许访问哦~设置>安全>信任程序,打开优品。", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Copies the numbers into an array for a single-choice dialog that preselects the first entry;
	 * the pick listener is given this activity.
	 */
	private void showPhoneNumberDialog(){
		String[] numberArray = new String[contactNumbers.size()];
		for (int i = 0; i < contactNumbers.size(); i++){
			numberArray[i] = contactNumbers.get(i);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择号码");
		builder.setSingleChoiceItems(numberArray, 0,new PhoneNumberPickListener(this));
		builder.show();
	}
}
