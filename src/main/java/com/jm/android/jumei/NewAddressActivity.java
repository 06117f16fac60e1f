/*
 * Collects a new delivery address: receiver name, a province, city, county and street picked from
 * a local address database, detail text, phone and, for some income types, an identity number.
 * Picking runs as a chain of single-choice dialogs: a province pick clears the lower levels and
 * opens the city dialog, a city pick opens the county dialog, and a county pick opens the street
 * dialog or hides the street row when the county has no streets. Submit checks the fields in a
 * fixed order, builds the address string and starts an AddressRequestTask on a new thread. The
 * "IncomeType" extra decides whether the identity row and an HTML explanation pane are shown.
 */
package com.jm.android.jumei;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.jm.android.jumei.address.AddressDatabase;
import com.jm.android.jumei.handler.UpdateAddressHandler;
import com.jm.android.jumei.pojo.HomeBanner;
import com.jm.android.jumei.pojo.HomeFloor;
import com.jm.android.jumei.pojo.SortableItem;
import com.jm.android.jumei.pojo.TimeRangeItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.NumberParser;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkUtils;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

public class NewAddressActivity extends JuMeiBaseActivity {
	public static String TAG = "NewAddressActivity";
	/**
	 * Filled from the intent's "tag" extra in initViews2 when extras exist; otherwise stays empty.
	 */
	String cason = "";
	String receiver = "";
	/**
	 * Built only on a successful submit, as province-city-county, a space, then the detail text.
	 */
	private String address = "";
	String phone = "";
	String province = "";
	/**
	 * Holds the detail-address text read from detailValue on submit, not a province value.
	 */
	String provinceAddress = "";
	String city = "";
	String country = "";
	String street = "";
	String category = "";
	/**
	 * -1 means no province picked yet; showCityDialog refuses to open while this is negative.
	 */
	long provinceId = -1;
	long cityId = -1;
	
	/**
	 * Set by the county dialog; showUpgradeDialog needs it to be 0 or more before it queries
	 * streets.
	 */
	long countyId = -1;
	/**
	 * When the county has no streets, this takes the county id, so it is set even though no street
	 * was picked.
	 */
	long streetId = -1;

	String[] provinceNames;
	String[] cityNames;
	String[] countryNames;
	String[] streetNames;

	EditText receiveValue;
	EditText detailValue;
	EditText phoneValue;
	EditText identityValue;

	private TextView newAddressBack;
	private TextView newAddressGoto;

	TextView provinceValue;
	TextView streetName;

	/**
	 * Each index is passed as the pre-checked item the next time the matching dialog opens, and is
	 * kept between openings.
	 */
	int provinceIndex;
	int cityIndex;
	int countryIndex;
	int streetIndex;
	private int pageTag;

	TextView edit_delete_receiver;
	TextView edit_delete_detail;
	TextView edit_delete_phone;
	TextView edit_delete_identity;

	private RelativeLayout layProvince;
	RelativeLayout layStreet;
	private TextView baidu_autolocal;
	 
	private TextView Receive;
	private TextView Phone;
	private TextView Province;
	private TextView Street;
	private TextView detail;
	private TextView Identity;

	/**
	 * Each list is replaced with a new one by its load method every time a dialog is built, so it
	 * always holds the rows of the latest query.
	 */
	List<SortableItem> provinces;
	List<HomeBanner> cities;
	List<HomeFloor> countries;
	List<TimeRangeItem> streetList;
	
	String pendingCode;
	private Thread loadThread;
	
	private SharedPreferences sharedPreferences;
	private DisplayMetrics dm;

	/**
	 * Looks up and wires every view, reads the stored preferences and the intent extras, then
	 * applies the income-type layout before deciding whether to load the explanation HTML.
	 */
	@Override
	public void initViews2() {
		
		sharedPreferences = getSharedPreferences("jumei_address", MODE_PRIVATE);
		
		// "addrmissed" is also the default, so the field holds that string when nothing has been
		// stored.
		missedAddress = sharedPreferences.getString("addrmissed", "addrmissed");
		System.out.println("地址页接收地址---" + missedAddress);
		
		dm = new DisplayMetrics();// 获取屏幕尺寸
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		if (getIntent().getExtras() != null) {
			cason = getIntent().getExtras().getString("tag");
		}

		baidu_autolocal = (TextView) findViewById(ViewIds.baidu_autolocal); // 百度定位按钮
		baidu_autolocal.setOnClickListener(this);
		

		layProvince = (RelativeLayout) findViewById(ViewIds.layProvince);
		// Focus goes to the province row rather than an EditText, so no clear button shows until
		// the user focuses a field.
		layProvince.requestFocus();
		layProvince.setOnClickListener(this);

		layStreet = (RelativeLayout) findViewById(ViewIds.layStreet);
		layStreet.setOnClickListener(this);
		lay_street_line = (TextView) findViewById(ViewIds.layStreetline);

		newAddressBack = (TextView) findViewById(ViewIds.newAddressBack);
		newAddressBack.setOnClickListener(this);

		newAddressGoto = (TextView) findViewById(ViewIds.newAddressGoto);
		newAddressGoto.setOnClickListener(this);

		provinceValue = (TextView) findViewById(ViewIds.ProvinceValue);
		streetName = (TextView) findViewById(ViewIds.StreetValue);
		Receive = (TextView) findViewById(ViewIds.Receive);
		Phone = (TextView) findViewById(ViewIds.Phone);
		Province = (TextView) findViewById(ViewIds.Province);
		Street = (TextView) findViewById(ViewIds.Street);
		detail = (TextView) findViewById(ViewIds.detail);
		Identity = (TextView) findViewById(ViewIds.Identity);
		identityValue = (EditText) findViewById(ViewIds.IdentityValue);
		edit_delete_identity = (TextView) findViewById(ViewIds.id_edit_delete);
		edit_delete_identity.setOnClickListener(this);

		receiveValue = (EditText) findViewById(ViewIds.ReceiveValue);
		// edit_delete_receiver is only assigned further down; the listener reads the field when it
		// fires, not when it is created.
		receiveValue.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edit_delete_receiver.setVisibility(View.VISIBLE);
				} else {
					edit_delete_receiver.setVisibility(View.GONE);
				}
			}
		});

		detailValue = (EditText) findViewById(ViewIds.detailValue);
		detailValue.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edit_delete_detail.setVisibility(View.VISIBLE);
				} else {
					edit_delete_detail.setVisibility(View.GONE);
				}
			}
		});

		phoneValue = (EditText) findViewById(ViewIds.PhoneValue);
		phoneValue.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edit_delete_phone.setVisibility(View.VISIBLE);
				} else {
					edit_delete_phone.setVisibility(View.GONE);
				}
			}
		});

		identityValue.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edit_delete_identity.setVisibility(View.VISIBLE);
				} else {
					edit_delete_identity.setVisibility(View.GONE);
				}
			}
		});

		// Together with the focus listener, the clear button shows whenever the field holds text
		// and hides when the text is emptied.
		identityValue.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					edit_delete_identity.setVisibility(View.VISIBLE);
				} else {
					edit_delete_identity.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		edit_delete_receiver = (TextView) findViewById(ViewIds.edit_delete_receiver);// 删除收货人文本
		edit_delete_receiver.setOnClickListener(this);
		edit_delete_detail = (TextView) findViewById(ViewIds.edit_delete_detail);// 删除具体地址中的文本
		edit_delete_detail.setOnClickListener(this);
		edit_delete_phone = (TextView) findViewById(ViewIds.edit_delete_phone);// 删除手机号码中的文本
		edit_delete_phone.setOnClickListener(this);

		view_explain = findViewById(ViewIds.explainWebViewLay);
		webview_explain = (WebView) findViewById(ViewIds.explainWebView);
		webview_explain.getSettings().setDefaultTextEncodingName("UTF-8");

		// Falls back to ViewIds.more when the intent has no "pagetag" extra.
		pageTag = getIntent().getIntExtra("pagetag", ViewIds.more);
		receiveValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					edit_delete_receiver.setVisibility(View.VISIBLE);
				} else {
					edit_delete_receiver.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		detailValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					edit_delete_detail.setVisibility(View.VISIBLE);
				} else {
					edit_delete_detail.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		phoneValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					edit_delete_phone.setVisibility(View.VISIBLE);
				} else {
					edit_delete_phone.setVisibility(View.GONE);
				}
			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Pressing Done or Enter in the phone field submits the form, so the last field can finish
		// the whole flow without tapping the submit button.
		phoneValue
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// The mask removes IME option flags so only the action value is compared;
						// a hardware Enter key is accepted as well.
						int actionId_ = actionId & EditorInfo.IME_MASK_ACTION;
						if (actionId_ == EditorInfo.IME_ACTION_DONE
								|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							// 2 is InputMethodManager.HIDE_NOT_ALWAYS, the same flag used on the
							// submit path.
							imm.hideSoftInputFromWindow(
									getCurrentFocus().getWindowToken(), 2);
							// performClick goes through onTabClicked, so the same validation runs
							// as for a tap on the submit button.
							newAddressGoto.performClick();
							return true;
						}
						return false;
					}
				});
		
		// Same preferences file as sharedPreferences; loadStreets reads "idontknowcode" and
		// "idontknowtext" from it, so it must be set before any street query.
		mPrefs = getSharedPreferences("jumei_address", MODE_PRIVATE);
		// tag keeps the stored code, "000" by default, and becomes the street label when a county
		// has no streets.
		tag = mPrefs.getString("idontknowcode", "000");
		
		// Must run before the check below, which reads the visibility that this call sets on
		// view_explain.
		applyIncomeTypeLayout();
		
		// The HTML loads only when it is non-empty and the pane was made visible; in any other
		// case the whole pane container is hidden.
		if (!TextUtils.isEmpty(getExplainHtml()) && view_explain.getVisibility() == View.VISIBLE) {
			webview_explain.loadDataWithBaseURL(null, getExplainHtml(),
					"text/html", "UTF-8", "");
		} else {
			this.findViewById(ViewIds.explainWebViewLay).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Reads a static string from ApiConfig on each call, so the HTML reflects whatever the config
	 * holds at that moment.
	 */
	private String getExplainHtml() {
		return ApiConfig.cachedNameAr;
	}

	/**
	 * With no extras the layout is left as inflated and incomeType stays Nml. Nml always hides the
	 * identity row and explanation pane. Glb and Mng show them only when ApiConfig.isEnabled() is
	 * true, and Mng also relabels the fields.
	 */
	private void applyIncomeTypeLayout() {
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			incomeType = parseIncomeType(extras);
			
			switch (incomeType) {
			case Nml:
				this.findViewById(ViewIds.layIdentity).setVisibility(View.GONE);
				view_explain.setVisibility(View.GONE);
				this.findViewById(ViewIds.explainWebViewLay).setVisibility(View.GONE);
				break;
			case Glb:
				if (isIdentityEnabled()) {
					this.findViewById(ViewIds.layIdentity).setVisibility(View.VISIBLE);
					this.findViewById(ViewIds.explainWebViewLay).setVisibility(View.VISIBLE);
					view_explain.setVisibility(View.VISIBLE);
				} else {
					this.findViewById(ViewIds.layIdentity).setVisibility(View.GONE);
					view_explain.setVisibility(View.GONE);
					this.findViewById(ViewIds.explainWebViewLay).setVisibility(View.GONE);
				}
				break;
			case Mng:
				if (isIdentityEnabled()) {
					this.findViewById(ViewIds.layIdentity).setVisibility(View.VISIBLE);
					view_explain.setVisibility(View.VISIBLE);
					this.findViewById(ViewIds.explainWebViewLay).setVisibility(View.VISIBLE);
					// Mng marks receiver, phone, region, street and detail with a leading
					// asterisk, while the identity label gets two spaces instead; this matches
					// loadCategoryData, which never fails for Mng.
					SpannableStringBuilder builder = new SpannableStringBuilder(
							"* 收货人姓名");
					Receive.setText(builder);
					SpannableStringBuilder builder2 = new SpannableStringBuilder(
							"* 手机号码");
					Phone.setText(builder2);

					SpannableStringBuilder builder3 = new SpannableStringBuilder(
							"* 省市区");
					Province.setText(builder3);

					SpannableStringBuilder builder4 = new SpannableStringBuilder(
							"* 街道");
					Street.setText(builder4);

					SpannableStringBuilder detailLabelText = new SpannableStringBuilder(
							"* 具体地址");
					detail.setText(detailLabelText);

					SpannableStringBuilder identityLabelText = new SpannableStringBuilder(
							"  身份证号");
					Identity.setText(identityLabelText);
				} else {
					this.findViewById(ViewIds.layIdentity).setVisibility(View.GONE);
					view_explain.setVisibility(View.GONE);
					this.findViewById(ViewIds.explainWebViewLay).setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Dispatches every registered click by view id: back, submit, the province and street rows,
	 * the four clear buttons and the location button.
	 */
	@Override
	protected void onTabClicked(int tabId) {
		if (tabId == ViewIds.newAddressBack) {
			finish();
		} else if (tabId == ViewIds.newAddressGoto) {
			// Only the first failed check is reported, because the checks form one else-if chain;
			// an empty error string means every check passed. Example: with a receiver filled in
			// but no province picked, the message is the province one and the phone is never
			// looked at.
			String error = "";
			receiver = receiveValue.getText().toString();
			provinceAddress = detailValue.getText().toString();
			phone = phoneValue.getText().toString();
			category = identityValue.getText().toString();
			if ("".equals(receiver)) {
				error += "收货人不能为空";
			} else if ("".equals(province)) {
				error += "省不能为空";
			} else if ("".equals(city)) {
				error += "市不能为空";
			} else if ("".equals(country)) {
				error += "区县不能为空";
			} else if (TextUtils.isEmpty(street) && layStreet.getVisibility() == View.VISIBLE) {
				error += "街道不能为空";
			} else if ("".equals(provinceAddress)) {
				error += "具体地址不能为空";
			} else if ("".equals(phone)) {
				error += "手机号/电话不能为空";
			} else if (!loadMobileWebview(phone)) {
				error += "您输入的手机号有误";
			} else if (!loadCategoryData(category)) {
				error += getString(StringIds.input_idnum_notice);
			}
			if ("".equals(error)) {
				// The street is not part of this string. Example: province "广东", city "深圳", county
				// "南山区" and detail "X路1号" give "广东-深圳-南山区 X路1号".
				address = province + "-" + city + "-" + country + " "
						+ provinceAddress;
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				// Runs only after all checks pass; checkAndSubmit adds its own network and
				// progress guards.
				checkAndSubmit();
				
			} else {
				showErrorToast(error);
			}
		} else if (tabId == ViewIds.layProvince) {
			// Province rows are read again from the database on every tap on the row.
			loadProvinces();
			provinceNames = new String[provinces.size()];
			for (int i = 0; i < provinces.size(); i++) {
				provinceNames[i] = provinces.get(i).name;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("选择省");
			builder.setSingleChoiceItems(provinceNames, provinceIndex,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// A new province clears the city, county and street ids to -1 and
							// their names to "", then opens the city dialog, so a stale lower
							// level can never pair with the new province.
							provinceIndex = whichButton;
							provinceValue.setText(provinceNames[whichButton]);
							provinceId = provinces.get(whichButton).id;
							province = provinces.get(whichButton).name;
							cityId = -1;
							city = "";
							countyId = -1;
							country = "";
							streetId = -1;
							street = "";
							streetName.setText("");
							dialog.dismiss();
							showCityDialog();
						}
					});
			AlertDialog alert = builder.show();

			// Both sizes are applied only on screens narrower than 480 px. Example: 320 px wide
			// and 480 px high gives a 304 x 432 dialog; wider screens keep the default dialog
			// size.
			int dialogWidth = (int) (dm.widthPixels * 0.95);// 根据分辨率来定义显示高宽。
			int dialogHeight = (int) (dm.heightPixels * 0.9);// 根据分辨率来定义显示高宽。

			if (dm.widthPixels < 480) {// 如果小于480则表示是低分辨率的机子。要重新设置大小。
				alert.getWindow().setLayout(dialogWidth, (int) (dialogHeight));
			}
			// The cursor moves to the end of the detail field while the dialog is open.
			detailValue.requestFocus();
			detailValue.setSelection(detailValue.getText().toString().length());
		} else if (tabId == ViewIds.layStreet) {
			// Tapping the street row repeats the street query for the county already chosen, or
			// shows a toast if none is chosen.
			showUpgradeDialog();
			detailValue.requestFocus();
			detailValue.setSelection(detailValue.getText().toString().length());
		} else if (tabId == ViewIds.edit_delete_receiver) {
			receiveValue.setText("");
		} else if (tabId == ViewIds.edit_delete_detail) {
			detailValue.setText("");
		} else if (tabId == ViewIds.edit_delete_phone) {
			phoneValue.setText("");
		} else if (tabId == ViewIds.id_edit_delete) {
			identityValue.setText("");
		} else if (tabId == ViewIds.baidu_autolocal) {
			// The client is created in onResume and released in onPause; location results reach
			// locationListener.
			mLocationClient.start();
			if (mLocationClient != null && mLocationClient.isStarted()) {
				mLocationClient.requestLocation();
			}
		}
	}

	// 校验手机号格式
	public static boolean loadMobileWebview(String str) {
		return NetworkUtils.isMobileNumber(str);
	}

	/**
	 * Fails only in Glb mode when the identity feature is enabled and the text is empty. Nml, Mng
	 * and any other mode always pass, so identity is optional even when Mng shows the row.
	 */
	public boolean loadCategoryData(String str) {
		boolean result = true;
		
		switch (incomeType) {
		default:
		case Nml:break;
		case Mng:break;
		case Glb:
			if ((isIdentityEnabled() && TextUtils.isEmpty(str))) {
				result = false;
			}
			break;
		}
		return result;
	}

	/**
	 * Builds the city dialog for the chosen province, with a where clause such as "parent_id =11";
	 * without a province it only shows a toast.
	 */
	final void showCityDialog() {

		if (provinceId >= 0) {// 判断是选择了省
			loadCities("parent_id =" + provinceId);
			cityNames = new String[cities.size()];
			for (int i = 0; i < cities.size(); i++) {
				cityNames[i] = cities.get(i).name;
			}
			AlertDialog.Builder builderCity = new AlertDialog.Builder(this);
			builderCity.setTitle("选择市");
			builderCity.setSingleChoiceItems(cityNames, cityIndex,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							// Unlike the province pick, choosing a city does not clear the county
							// or street fields; the county dialog opens straight away.
							cityIndex = which;
							cityId = cities.get(which).id;
							city = cities.get(which).name;
							// The region label grows one level with each pick: province, then
							// province-city, then province-city-county.
							provinceValue.setText(province + "-" + city);

							dialog.dismiss();
							createAnimLayer();
						}
					});
			AlertDialog alert = builderCity.show();
			int dialogWidth = (int) (dm.widthPixels * 0.95);// 根据分辨率来定义显示高宽。
			int dialogHeight = (int) (dm.heightPixels * 0.9);// 根据分辨率来定义显示高宽。

			if (dm.widthPixels < 480) {// 如果小于480则表示是低分辨率的机子。要重新设置大小。
				alert.getWindow().setLayout(dialogWidth, (int) (dialogHeight));
			}
		} else {
			showErrorToast("请先选择省");
		}
	}

	/**
	 * Same flow one level down: counties whose parent_id is the chosen city, then the street step.
	 */
	final void createAnimLayer() {
		if (cityId >= 0) {// 判断是否选择了市
			loadCounties("parent_id =" + cityId);
			countryNames = new String[countries.size()];
			for (int i = 0; i < countries.size(); i++) {
				countryNames[i] = countries.get(i).name;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("选择区/县");
			builder.setSingleChoiceItems(countryNames, countryIndex,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							countryIndex = which;
							countyId = countries.get(which).id;
							country = countries.get(which).name;
							// A new county clears the street fields before the street step, so the
							// label never shows a street from another county.
							streetId = -1;
							street = "";
							streetName.setText("");
							provinceValue.setText(province + "-" + city + "-" + country);
							dialog.dismiss();
							showUpgradeDialog();
						}
					});
			AlertDialog alert = builder.show();
			int dialogWidth = (int) (dm.widthPixels * 0.95);// 根据分辨率来定义显示高宽。
			int dialogHeight = (int) (dm.heightPixels * 0.9);// 根据分辨率来定义显示高宽。
			if (dm.widthPixels < 480) {// 如果小于480则表示是低分辨率的机子。要重新设置大小。
				alert.getWindow().setLayout(dialogWidth, (int) (dialogHeight));
			}
		} else {
			showErrorToast("请先选择市");
		}
	}

	/**
	 * Shows the street dialog when the county has streets, or hides the street row when it has
	 * none. The shown list includes the extra entry that loadStreets appends.
	 */
	final void showUpgradeDialog() {
		if (countyId >= 0) {
			loadStreets("parent_id =" + countyId);
			// loadStreets appends its extra entry only when real streets exist, so a size of 0
			// reliably means the county has none.
			if (streetList.size() > 0) {
				layStreet.setVisibility(View.VISIBLE);
				lay_street_line.setVisibility(View.VISIBLE);
				streetNames = new String[streetList.size()];
				for (int i = 0; i < streetList.size(); i++) {
					streetNames[i] = streetList.get(i).name;
				}
				//如果街道存在不止 我不知道的选项   
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("选择乡镇/街道");
				builder.setSingleChoiceItems(streetNames, streetIndex,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								streetIndex = which;
								streetName.setText(streetNames[which]);
								streetId = streetList.get(which).id;
								street = streetNames[which];

								dialog.dismiss();
							}
						});
				AlertDialog alert = builder.show();
				int dialogWidth = (int) (dm.widthPixels * 0.95);// 根据分辨率来定义显示高宽。
				int dialogHeight = (int) (dm.heightPixels * 0.9);// 根据分辨率来定义显示高宽。
				if (dm.widthPixels < 480) {// 如果小于480则表示是低分辨率的机子。要重新设置大小。
					alert.getWindow().setLayout(dialogWidth, (int) (dialogHeight));
				}
			} else { //如果街道不存在只有我不知道          
				// The label shows tag, the "idontknowcode" value, and the street name stays "",
				// which the submit checks accept because the row is now hidden.
				streetName.setText(String.valueOf(tag));
				layStreet.setVisibility(View.GONE);
				lay_street_line.setVisibility(View.GONE);
				streetId = countyId;
			}
		} else {
			showErrorToast("请先选择区/县");
		}
	}

	/**
	 * Returns early after the network-error notice when there is no network. While a progress
	 * dialog is showing, a second tap starts no second request thread.
	 */
	public void checkAndSubmit() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		}
		if (!isProgressShowing()) {
			showProgress("正在请求数据，请稍候...");
			loadThread = new Thread(new AddressRequestTask(this));
			loadThread.start();
		}
		return;
	}

	/**
	 * Reads every province row but skips null names and any name containing 台湾, 香港 or 澳门. If the
	 * query throws, the exception is swallowed and the list keeps whatever rows were read so far,
	 * possibly none; the cursor is closed in every case.
	 */
	private void loadProvinces() {
		provinces = new ArrayList<SortableItem>();
		Cursor pCursor = null;
		SQLiteDatabase db = AddressDatabase.getInstance(this).openDatabase();
		String[] dbColumns = { "province_id", "province_name" };
		try {
			pCursor = db.query("province", dbColumns, null, null, null, null,
					null);
			while (pCursor.moveToNext()) {
				SortableItem province = new SortableItem();
				province.id = pCursor.getLong(0);
				province.name = pCursor.getString(1);

				if (province.name != null && !province.name.contains("台湾")
						&& !province.name.contains("香港")
						&& !province.name.contains("澳门")) {
					provinces.add(province);
				}
			}
		} catch (Exception e) {
		} finally {
			if (pCursor != null) {
				pCursor.close();
			}
		}

	}

	/**
	 * whereClause is plain SQL text with no bound arguments, built by the callers as "parent_id ="
	 * plus a numeric id.
	 */
	private void loadCities(String whereClause) {
		cities = new ArrayList<HomeBanner>();
		Cursor cCursor = null;
		SQLiteDatabase db = AddressDatabase.getInstance(this).openDatabase();
		String[] dbColumns = { "parent_id", "city_id", "city_name" };
		try {
			// On a query failure the list stays empty and the city dialog opens with no items.
			cCursor = db.query("city", dbColumns, whereClause, null, null,
					null, null);
			while (cCursor.moveToNext()) {
				HomeBanner city = new HomeBanner();
				city.parentId = cCursor.getLong(0);
				city.id = cCursor.getLong(1);
				city.name = cCursor.getString(2);
				cities.add(city);
			}
		} catch (Exception e) {
		} finally {
			if (cCursor != null) {
				cCursor.close();
			}
		}

	}

	private void loadCounties(String whereClause) {
		countries = new ArrayList<HomeFloor>();
		Cursor cnCursor = null;
		SQLiteDatabase db = AddressDatabase.getInstance(this).openDatabase();
		String[] dbColumns = { "parent_id", "county_id", "county_name" };
		try {
			cnCursor = db.query("county", dbColumns, whereClause, null, null,
					null, null);
			while (cnCursor.moveToNext()) {
				HomeFloor country = new HomeFloor();
				country.parentId = cnCursor.getLong(0);
				country.id = cnCursor.getLong(1);
				country.name = cnCursor.getString(2);
				countries.add(country);
			}
		} catch (Exception e) {
		} finally {
			if (cnCursor != null) {
				cnCursor.close();
			}
		}

	}

	/**
	 * Loads the streets of one county and, if there are any, appends one extra entry whose id and
	 * label come from mPrefs.
	 */
	private void loadStreets(String whereClause) {
		streetList = new ArrayList<TimeRangeItem>();
		SQLiteDatabase db = AddressDatabase.getInstance(this).openDatabase();
		Cursor cursor = null;
		String[] dbColumns = { "parent_id", "street_id", "street_name" };
		try {
			cursor = db.query("street", dbColumns, whereClause, null, null,
					null, null);
			while (cursor.moveToNext()) {
				TimeRangeItem street = new TimeRangeItem();
				street.parentId = cursor.getLong(0);
				street.id = cursor.getLong(1);
				street.name = cursor.getString(2);
				streetList.add(street);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// 追加“我不知道”选项
		if (streetList.size() > 0) {
			TimeRangeItem street = new TimeRangeItem();
			street.parentId = countyId;
			// The extra id joins the county id and the stored code as text, then parses the
			// result. Example: "parent_id =1234" with code "000" becomes "1234000", parsed as
			// 1234000.
			street.id = NumberParser.parseLong(whereClause.replace(
					"parent_id =", "") + mPrefs.getString("idontknowcode","000"));
			street.name = mPrefs.getString("idontknowtext", "我不知道");
			streetList.add(street);
		}

	}

	/**
	 * Finds the name of the city that contains the named county within the named province, using
	 * bound arguments. If several rows match, the last row read wins; it returns null when nothing
	 * matches or the query fails.
	 */
	final String queryMissedCity(String provinceName, String countyName) {
		String cityName_ = null;
		SQLiteDatabase db = AddressDatabase.getInstance(this).openDatabase();
		String query = "SELECT city.city_name FROM city "
				+ "INNER JOIN county on city.city_id = county.parent_id "
				+ "INNER JOIN province on province.province_id = city.parent_id"
				+ " where county.county_name=?" + " and province.province_name=?";

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(query, new String[] { countyName, provinceName });
			while (cursor.moveToNext()) {
				cityName_ = cursor.getString(0);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return cityName_;
	}

	/**
	 * Returns the id of the province with this exact name, or -1 when there is no match or the
	 * query fails; with duplicate names the last row read wins.
	 */
	final long findProvinceId(String pName) {
		long result = -1;
		SQLiteDatabase db = AddressDatabase.getInstance(this).openDatabase();
		String query = "SELECT province.province_id FROM province" + " where province.province_name=?";

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(query, new String[] { pName });
			while (cursor.moveToNext()) {
				result = cursor.getLong(0);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * parentId is passed as a string bound argument. The same -1 and last-row rules apply as for
	 * provinces.
	 */
	final long findCityId(String cName, String parentId) {
		long result = -1;
		SQLiteDatabase db = AddressDatabase.getInstance(this).openDatabase();
		String query = "SELECT city.city_id FROM city"
				+ " where city.city_name=? and city.parent_id =?";

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(query, new String[] { cName, parentId });
			while (cursor.moveToNext()) {
				result = cursor.getLong(0);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Same lookup pattern as for cities, one level down, with the county name and the parent city
	 * id.
	 */
	final long findCountyId(String coName, String parentId) {
		long result = -1;
		SQLiteDatabase db = AddressDatabase.getInstance(this).openDatabase();
		String query = "SELECT county.county_id FROM county"
				+ " where county.county_name=? and county.parent_id=?";

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(query, new String[] { coName, parentId });
			while (cursor.moveToNext()) {
				result = cursor.getLong(0);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	@Override
	protected void onDestroy() {

		// The flag is set and any progress dialog is dismissed before the base class tears the
		// activity down.
		destroyed = true;
		hideProgress();
		super.onDestroy();
	}

	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.newaddress_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideProgress();
	}

	/**
	 * A new LocationClient is made on every resume and its options are applied right after
	 * creation; isTopActivityOther must run after the client exists, because it calls setLocOption
	 * on it. One tracking event is recorded on every resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		com.e.a.f.b(this);
		// 百度定位
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(locationListener);
		isTopActivityOther();
		
		StatTracker.trackEvent(this, "身份证验证次数", "身份证验证总次数");
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.e.a.f.a(this);
		// The client is released and nulled only if it was started. If the location button was
		// never pressed, the client stays set until the next onResume replaces it.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			if (locationListener != null) {
				mLocationClient.unRegisterLocationListener(locationListener);
			}
			mLocationClient.stop();
			mLocationClient = null;
		}
	}

	/**
	 * Asks for high-accuracy mode, bd09ll coordinates and address details in the results.
	 */
	private void isTopActivityOther() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);
		// 设置定位模式
		option.setCoorType("bd09ll");
		// 返回的定位结果是百度经纬度
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	public LocationClient mLocationClient = null;
	/**
	 * Created along with the activity and given this activity, so location results can reach it.
	 */
	public BDLocationListener locationListener = new AddressLocationListener(this);
	UpdateAddressHandler updateAddressHandler = new UpdateAddressHandler();
	/**
	 * Set only in onDestroy.
	 */
	boolean destroyed = false;
	/**
	 * Created with this activity as its argument, like the location listener.
	 */
	public Handler handler = new AddressResultHandler(this);

	private View view_explain;
	private WebView webview_explain;
	TextView lay_street_line;
	private SharedPreferences mPrefs;// 保存本地地址数据

	/**
	 * Read fresh from the static ApiConfig flag each time, so the layout and the identity check
	 * follow its value at the moment of the call.
	 */
	private boolean isIdentityEnabled() {
		return ApiConfig.isEnabled();
	}

	private String tag;

	String missedAddress;

	/**
	 * Stays Nml unless applyIncomeTypeLayout finds extras and parses another value.
	 */
	private AddressMode incomeType = AddressMode.Nml;

	/**
	 * Only the exact, case-sensitive strings "glb" and "mng" choose Glb or Mng. A missing key,
	 * null, "GLB" or any other value gives Nml.
	 */
	private AddressMode parseIncomeType(Bundle ext) {
		AddressMode type = AddressMode.Nml;
		if (ext == null) {
			return type;
		}

		String typeSig = ext.getString("IncomeType");
		if ("glb".equals(typeSig)) {
			type = AddressMode.Glb;
		} else if ("mng".equals(typeSig)) {
			type = AddressMode.Mng;
		} else {
			type = AddressMode.Nml;
		}
		return type;
	}
}
