/*
 * Runs checkout for a special-price prize. initViews2 reads the prize extras, shows the name and
 * price, picks a background, restores the last saved address (only if it belongs to the logged-in
 * uid) and the saved receive-time index. All clicks go through onTabClicked. The address row opens
 * the address manager, and onActivityResult saves and shows the address it returns. The time row
 * opens a single-choice dialog. The submit button needs an addressId, then either loads the order
 * on a background thread or, once submitReady is true, starts the payment request for orderId.
 * isTopActivityOther opens the Alipay wap or app screen for that order.
 */
package com.jm.android.jumei;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumei.alipay.AliPayActivity;
import com.jm.android.jumei.alipay.WapPayActivity;
import com.jm.android.jumei.handler.AddressListHandler;
import com.jm.android.jumei.handler.BindinfoQueryHandler;
import com.jm.android.jumei.handler.MagicReceiveHandler;
import com.jm.android.jumei.handler.PayHandler;
import com.jm.android.jumei.handler.UserDetailHandler;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkUtils;
import com.jm.android.core.image.CacheMode;
import com.jm.android.core.image.RequestBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MagicSpecialBuySubmitOrderActivity extends JuMeiBaseActivity{
	
	/**
	 * Its background is set by applyMomentBackground from magicType and moment.
	 */
	private RelativeLayout backgroundLayout;
	
	/**
	 * Comes from the "surpries_price" extra and is replaced by "0" when it is missing, the text
	 * "null" or empty.
	 */
	private String surprisePrice;
	private String prizeName;
	private String productId;
	private String productType;
	private String mallPrice;
	
	private RelativeLayout productInfoLayout;
	private RelativeLayout timeLayout;
	private RelativeLayout balanceLayout;
	
	private TextView titleText;
	private TextView priceText;
	private TextView backText;
	private TextView productNameText;
	private TextView addressText;
	private TextView timeText;

	private Button submitButton;
	
	/**
	 * Selects the submit path: false creates the order through loadOrderData, true goes straight
	 * to payment for orderId.
	 */
	boolean submitReady;
	CheckBox balanceCheckBox;
	
	/**
	 * Starts as a new Adds and is only replaced by a non-null address in onActivityResult, so it
	 * is not null here; a null or empty addressId blocks submission.
	 */
	AddressListHandler.Adds addressInfo = new AddressListHandler.Adds();
	public  List<PayHandler.OrderPay> orderPays;
	/**
	 * Index into receiveTimeOptions, restored from preferences and mapped to a request value by
	 * getReceiveDayType.
	 */
	int receiveTimeIndex = 0;
	String productHash;
	/**
	 * Order id handed to the payment request and to the wap and app payment screens.
	 */
	String orderId;
	private RadioButton aliWebRadio;
	private RadioButton aliAppRadio;
	private String moment;
	private int magicType;
	/**
	 * The order matters: index 1 maps to "weekday" and index 2 to "weekend" in getReceiveDayType.
	 */
	String[] receiveTimeOptions = { "收货时间不限", "仅工作日收货", "仅双休与节假日收货" };
	PayHandler payHandler = new PayHandler();
	
	MagicReceiveHandler receiveHandler;
	
	Handler handler22 = new SubmitOrderHandler(this);
	BindinfoQueryHandler bindinfoHandler = new BindinfoQueryHandler();
	private UserDetailHandler userDetailHandler = new UserDetailHandler();
	
	

	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.magic_buy_submit_order_layout;
	}

	@Override
	public void initViews2() {
		balanceLayout = (RelativeLayout)findViewById(ViewIds.userinfo_lay_v);
		backgroundLayout= (RelativeLayout)findViewById(ViewIds.magic_buy_submit_order_layout_bg);
		
		submitButton = (Button) findViewById(ViewIds.magic_buy_submit_order_getproduct );
		submitButton.setOnClickListener(this);
		
		backText= (TextView)findViewById(ViewIds.magic_buy_submit_order_scanBack);
		backText.setOnClickListener(this);
		
		titleText= (TextView)findViewById(ViewIds.magic_buy_submit_order_scanTitle);
		
		productInfoLayout= (RelativeLayout)findViewById(ViewIds.magic_buy_submit_order_product_info_view);
		productInfoLayout.setOnClickListener(this);
		
		timeLayout= (RelativeLayout)findViewById(ViewIds.magic_buy_submit_order_time_view);
		timeLayout.setOnClickListener(this);
		
		productNameText= (TextView)findViewById(ViewIds.magic_buy_submit_order_product_name);
		addressText= (TextView)findViewById(ViewIds.magic_buy_submit_order_product_name_address);
		timeText= (TextView)findViewById(ViewIds.magic_buy_submit_order_product_time_text);
		
		balanceCheckBox= (CheckBox)findViewById(ViewIds.magic_buy_submit_order_cb_pay_Balance);
		balanceCheckBox.setOnClickListener(this);
		balanceCheckBox.setChecked(false);
		
		
		priceText = (TextView) findViewById(ViewIds.magic_buy_submit_order_product_price);
		aliWebRadio = (RadioButton) findViewById(ViewIds.pay_ALIWEB);
	    // Web Alipay is checked by default, so getPaymentMethod returns ALIWAP unless the app
	    // radio is chosen.
	    aliWebRadio.setChecked(true);
	    aliWebRadio.setOnClickListener(this);
	    
	    aliAppRadio = (RadioButton) findViewById(ViewIds.pay_ALIAPP);
	    aliAppRadio.setOnClickListener(this);
	    
	    
		// The launching intent must carry extras, as MagicSpecialPriductActivity's buy click does;
		// the keys read here must match the keys it puts.
		Bundle extras = getIntent().getExtras();
		magicType=extras.getInt("type_magic_sauma");
		productId = extras.getString("product_id");
		productHash= extras.getString("hash");
		prizeName = extras.getString("prize_name");
		productType = extras.getString("type");
		mallPrice = extras.getString("mall_price");
		moment=extras.getString("moment");
		surprisePrice = extras.getString("surpries_price");
		
		// 处理surpries_price为null的情况
		if (surprisePrice == null || surprisePrice.equals("null") || surprisePrice.equals("")) {
			surprisePrice = "0";
		}
		// For example, a missing extra shows "0元".
		priceText.setText(surprisePrice+"元");
		
		productNameText.setText(prizeName);
		
	    // loadLastAddress must run before showAddress so a restored address is displayed;
	    // loadReceiveTime needs timeText, which is already bound.
	    applyMomentBackground(moment);
	    loadLastAddress();
		showAddress(addressInfo);
		loadReceiveTime();
	}
	
	// 根据类型和时段设置背景
	private void applyMomentBackground(String moment) {
		// For type 1, a missing, "null" or "normal" moment gives magic_bg, while "night" and
		// "magic" get their own drawables. Any other moment or type leaves the background
		// unchanged.
		if(magicType == 1){
			if(moment == null || moment.equals("") || moment.equals("null")){
				backgroundLayout.setBackgroundResource(R.drawable.magic_bg);
			}else if(moment.equals("normal")){
				backgroundLayout.setBackgroundResource(R.drawable.magic_bg);
			}else if(moment.equals("night")){
				backgroundLayout.setBackgroundResource(R.drawable.magic_night_bg);
			}else if(moment.equals("magic")){
				backgroundLayout.setBackgroundResource(R.drawable.magic_time_bg);
			}
		}else if(magicType == 2){
			backgroundLayout.setBackgroundResource(R.drawable.code_background);
		}
	}

	// 检查并加载上次订单使用的收货人信息。
	private void loadLastAddress() {
		// 当前登录的用户id
		String loggedinUid = getSharedPreferences("httphead", MODE_PRIVATE)
				.getString("uid", "");
		// 上次订单用户id和收货地址.
		SharedPreferences lastPrefs = getSharedPreferences("user", MODE_PRIVATE);
		String lastPaycenterAddrId = lastPrefs.getString(
				"Last_address_id", "");
		String lastPaycenterAddrUid = lastPrefs.getString(
				"Last_address_uid", "");
		// Restores the address only when the saved id and uid are non-empty and the uid equals the
		// current "uid" in the httphead preferences, so another user's address is not shown.
		if (lastPaycenterAddrId != null && lastPaycenterAddrId.length() > 0
				&& lastPaycenterAddrUid != null
				&& lastPaycenterAddrUid.length() > 0
				&& lastPaycenterAddrUid.equals(loggedinUid)) {
			addressInfo.addressId = lastPaycenterAddrId;
			addressInfo.uid = lastPaycenterAddrUid;
			addressInfo.receiverName = lastPrefs.getString(
					"Last_address_receiver_name", "");
			addressInfo.address = lastPrefs.getString("Last_address_addr",
					"");
			addressInfo.mobile = lastPrefs.getString(
					"Last_address_mobile", "");
			// onActivityResult writes the same mobile under both keys, so this second read gives
			// the value the first read gave.
			addressInfo.mobile = lastPrefs.getString("Last_address_phone",
					"");
			addressInfo.idNumber = lastPrefs.getString("Last_address_idNum", "");
		}
	}
	
	// show an address information in address field.
	private void showAddress(AddressListHandler.Adds address) {
		// Joins receiver name, address and mobile with newlines and skips empty parts; for
		// example, an empty address gives "name\nmobile". If every part is empty the previous text
		// stays.
		String txt = "";
		if (address != null) {
			if (address.receiverName != null && !"".equals(address.receiverName)) {
				txt += address.receiverName + "\n";
			}
			if (address.address != null && !"".equals(address.address)) {
				txt += address.address + "\n";
			}
			if (address.mobile != null && !"".equals(address.mobile)) {
				txt += address.mobile;
			}
			if (txt != null && !"".equals(txt)) {
				addressText.setText(txt);
			}
		} else {
			addressText.setText("点击添加收货人地址信息");
		}
	}
	
	public void loadReceiveTime() {
		SharedPreferences pLay = getSharedPreferences("user",
				MODE_PRIVATE);
		// Defaults to 0 when nothing is saved; the stored index must be 0 to 2 to index
		// receiveTimeOptions.
		receiveTimeIndex = pLay.getInt("paycenter_receive_position", 0);
		timeText.setText(receiveTimeOptions[receiveTimeIndex]);
	}
	
	// 弹出一个单选菜单，供用户修改收货时间。
	private void showSingleChoiceDialog(final String[] option,
			int currentSelected, final TextView changedOne, String tip) {
		// currentSelected pre-checks the current option. A choice is handled by
		// SubmitOrderReceiveTimeListener, which gets the target text view and the labels. The
		// button labelled cancel uses a listener that does nothing.
		AlertDialog.Builder aldg = new AlertDialog.Builder(this);
		aldg.setTitle(tip);

		aldg.setPositiveButton("取消",
				new SubmitOrderNoopListener(this));
		aldg.setSingleChoiceItems(option, currentSelected,
				new SubmitOrderReceiveTimeListener(this,changedOne, option));
		aldg.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 3333, matching startActivityForResult in onTabClicked.
		if (requestCode == 3333 && resultCode == 3333) {
			if (data != null) {
				// Assumes that a non-null result intent carries extras.
				AddressListHandler.Adds add = (AddressListHandler.Adds) data
						.getExtras().getSerializable("addressObj");
				// Accepts the returned address when it is non-null and either id is null or the
				// ids differ; returning the same address leaves the current address and the
				// preferences untouched.
				if (add != null
						&& (add.addressId == null
								|| addressInfo.addressId == null || !add.addressId
									.equals(addressInfo.addressId))) {
					addressInfo = add;
					// 使用SharedPreferences记录最后一次使用的收货人信息.
					SharedPreferences pLay = getSharedPreferences("user", MODE_PRIVATE);
					// Writes the keys that loadLastAddress reads, so the next checkout by the same
					// uid restores this address; commit writes synchronously.
					pLay.edit()
							.putString("Last_address_id",
									addressInfo.addressId)
							.putString(
									"Last_address_uid",
									addressInfo.uid)
							.putString(
									"Last_address_receiver_name",
									addressInfo.receiverName)
							.putString("Last_address_addr",
									addressInfo.address)
							.putString(
									"Last_address_mobile",
									addressInfo.mobile)
							.putString("Last_address_phone",
									addressInfo.mobile)
							.putString("Last_address_idNum",
									addressInfo.idNumber).commit();
					showAddress(addressInfo);
				}
			}
		}
	}
	
	public void loadOrderData() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		}
		// The progress dialog is shown before SubmitOrderDataLoader starts on a new thread; the
		// loaded result arrives after this method returns.
		showProgress("正在请求数据，请稍候...");
		Thread th = new Thread(
				new SubmitOrderDataLoader(this));
		th.start();
	}
	
	void loadMobileWebview(String orderid) {
		// Runs the payment request for the given order on a new thread, off the UI thread.
		Thread th = new Thread(new PayRequestRunnable(this,orderid));
		th.start();
	}
	
	@Override
	protected void onTabClicked(int id) {
		if (id == ViewIds.magic_buy_submit_order_scanBack) {
			finish();
		}else if(id==ViewIds.magic_buy_submit_order_product_info_view){
			// Sends the current address as addressObj, and request code 3333 ties the result back
			// to onActivityResult.
			Bundle bundle = new Bundle();
			Intent intent = new Intent(this, AddresssManageActivity.class);
			bundle.putString("tag", "1");
			intent.putExtra("pagetag", ViewIds.more);
			bundle.putSerializable("addressObj", addressInfo);
			intent.putExtras(bundle);
			startActivityForResult(intent, 3333);
		}else if(id==ViewIds.magic_buy_submit_order_time_view){
			showSingleChoiceDialog(receiveTimeOptions,receiveTimeIndex, timeText, "请选择收货时间");
		}else if(id== ViewIds.magic_buy_submit_order_getproduct){
			// A null or empty addressId only shows a toast; nothing is submitted.
			if (addressInfo.addressId == null || addressInfo.addressId.equals("")) {
				ToastUtils.makeToast(this, "请填写收货人地址信息", Toast.LENGTH_SHORT)
						.show();
			} else {
				if(submitReady){
					loadMobileWebview(orderId);
				}else{
					loadOrderData();
				}
			}
			
		}else if (id== ViewIds.magic_buy_submit_order_cb_pay_Balance){
			// Checking balance hides balanceLayout and unchecking shows it again.
			if(balanceCheckBox.isChecked()){
				balanceCheckBox.setChecked(true);
				balanceLayout.setVisibility(View.GONE);
			}else{
				balanceCheckBox.setChecked(false);
				balanceLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	final String getReceiveDayType() {
		// Index 0 gives an empty string, 1 gives "weekday" and 2 gives "weekend".
		String rst = "";
		if (receiveTimeIndex == 1) {
			rst = "weekday";
		} else if (receiveTimeIndex == 2) {
			rst = "weekend";
		}
		return rst;
	}

	final String createAnimLayer() {
		// Returns the wap label unless the app radio is checked; isTopActivityOther calls it but
		// ignores the result.
		String rst = "AlipayMobileWap";
		if (aliWebRadio.isChecked()) {
			rst = "AlipayMobileWap";
		} else if (aliAppRadio.isChecked()) {
			rst = "AlipayMobileApp";
		}
		return rst;
	}
	
	private String getPaymentMethod() {
		// For example, with the app radio checked this returns "ALIAPP"; otherwise it returns
		// "ALIWAP".
		String paymentMethod = "ALIWAP";
		if (aliWebRadio.isChecked()) {
			paymentMethod = "ALIWAP";
		} else if (aliAppRadio.isChecked()) {
			paymentMethod = "ALIAPP";
		}
		return paymentMethod;
	}
	
	public void queryBindInfo(Boolean dialogshow) {
		// With no network it shows the error and sends no request.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		}
		if(dialogshow == true){
			showProgress("正在查询用户绑定信息，请稍候...");
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("platform", "android");
		// Falls back to fixed defaults when the httphead preferences hold no client_v or site.
		params.put("client_v", getSharedPreferences("httphead", MODE_PRIVATE).getString("client_v", "3.174"));
		params.put("source", ApiConfig.currentSource);
		params.put("site", getSharedPreferences("httphead", MODE_PRIVATE).getString("site", "site"));
		
		// Sends the bindinfo request to extConnectUrl with memory caching; bindinfoHandler
		// receives the parsed response and SubmitOrderCallback gets this activity twice as its
		// arguments.
		RequestBuilder builder = new RequestBuilder(this, ApiConfig.extConnectUrl, "v1/subscription/bindinfo".toString(),
				params, CacheMode.MEMORY);
		builder.setCallback(bindinfoHandler);
		builder.setListener(new SubmitOrderCallback(this,this));
		executeRequest(builder);
	}
	
	final void showRemindUpgradeDialog() {
		// A missing uid, or an hp of 10 characters or fewer, opens the bind-mobile screen;
		// otherwise hp is sent to the verify screen. Both use request code 34444.
		if(bindinfoHandler.uid == null || bindinfoHandler.uid.length()<=0 || bindinfoHandler.hp == null || bindinfoHandler.hp.length()<=10){
			Intent intent = new Intent(this, PayBindMobileActivity.class);
			startActivityForResult(intent, 34444);
		}else {
			Intent intent = new Intent(this, PayVerifyActivity.class);
			intent.putExtra("mobile", bindinfoHandler.hp);
			startActivityForResult(intent, 34444);
		}
	}
	
	final void isTopActivityOther() {
		AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "pay");
		SharedPreferences perferences = getSharedPreferences("user",
				MODE_PRIVATE);
		Intent i = new Intent();
		Bundle bundle = new Bundle();
		String paymentMethod = getPaymentMethod();
		createAnimLayer();
		// Branches on getPaymentMethod; ALIWAP opens WapPayActivity and ALIAPP opens
		// AliPayActivity, each with orderId.
		if (paymentMethod != null && !"".equals(paymentMethod)
				&& paymentMethod.equalsIgnoreCase("Balance")) {

			bundle.putString("order_id", orderId);

			i.putExtras(bundle);
			i.setClass(this, PaySatatusActivity.class);
			startActivityForResult(i, 1122);

		} else if (paymentMethod != null && !"".equals(paymentMethod)
				&& paymentMethod.equalsIgnoreCase("ALIWAP")) {
			i = new Intent(this, WapPayActivity.class);
			i.putExtra("order_id", orderId);
			startActivity(i);

		} else if (paymentMethod != null && !"".equals(paymentMethod)
				&& paymentMethod.equalsIgnoreCase("ALIAPP")) {
			i = new Intent(this, AliPayActivity.class);
			i.putExtra("order_id", orderId);
			startActivity(i);
		}

		// Resets KEY_SHOPCARTNUM to 0 in the user preferences after any branch.
		perferences.edit().putInt("KEY_SHOPCARTNUM", 0).commit();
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
