/*
 * Screen for editing or creating a delivery address. It loads a stored address, resolves its
 * region codes against a local SQLite region database, and lets the user change the region through
 * chained province, city, county and street pickers. Region names and numeric ids are held in
 * shared fields: the pickers fill them, and the save handler reads them. On save the form is
 * validated and the address is sent by a background-thread task chosen by isNewAddress. The
 * income-type extra selects which identity and explanation rows are shown, and a location client
 * is created in onResume and released in onPause.
 */
package com.jm.android.jumei;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.address.AddressDatabase;
import com.jm.android.jumei.handler.AddressDetailLoader;
import com.jm.android.jumei.handler.AddressHandler;
import com.jm.android.jumei.handler.AddressListHandler;
import com.jm.android.jumei.handler.UpdateAddressHandler;
import com.jm.android.jumei.pojo.HomeBanner;
import com.jm.android.jumei.pojo.HomeFloor;
import com.jm.android.jumei.pojo.SortableItem;
import com.jm.android.jumei.pojo.TimeRangeItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.DensityUtils;
import com.jm.android.jumei.tools.NumberParser;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.NetworkUtils;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The view fields are looked up in initViews2. The remaining fields hold form state and region
 * selections that the pickers, the loaders and the save handler share.
 */
public class WatchAddressActitvity extends JuMeiBaseActivity{
	public static String TAG = "WatchAddressActitvity";
	private TextView watchBack;
	private TextView watchTitle;
	private TextView baiduAutoLocal;
	private TextView saveButton;
	private RelativeLayout layProvince;
	RelativeLayout layStreet;
	TextView layStreetLine;
	private TextView receiveLabel;
	private TextView detailLabel;
	private TextView phoneLabel;
	private TextView provinceLabel;
	private TextView streetLabel;
	private TextView identityLabel;
	TextView provinceValue;
	TextView streetValue;
	EditText receiveValue;
	EditText detailValue;
	EditText phoneValue;
	EditText identityValue;
	TextView editDeleteReceiver;
	TextView editDeleteDetail;
    TextView editDeletePhone;
    TextView idEditDelete;
    private RelativeLayout layIdentity;
    private WebView explainWebView;
    private View explainWebViewLay;
    private SharedPreferences jumeiAddressPrefs;
    String missedAddressText;
    private String fromSource;
    private DisplayMetrics displayMetrics4;

	/**
	 * These region names are filled by the pickers and by fillAddressFields. The save handler
	 * rejects the form when any of the first four is still empty.
	 */
	String provinceName = "", streetName = "", cityName = "", countyName = "";
	/**
	 * Holds the preference "idontknowcode" (default "000"). When a county has no streets,
	 * showStreetPicker shows this text as the street value.
	 */
	private String unknownCode = "000";
	String detailAddress = "", identityNumber = "";
	/**
	 * A value of -1 means nothing is selected. showCityPicker and showStreetPicker require their
	 * parent id to be at least 0, and showCountyPicker also requires a non-empty cityName.
	 */
	long provinceId = -1, cityId = -1, countyId = -1, streetId = -1;
	private String provinceNameCache = "";
	String cityNameCache = "";
	String receiverName = "";
	String fullAddress = "";
	String phoneNumber = "";
	String originalIdentity;	
	String originalPhone;
	String storedPhone;
	String addressValue;
	String receiverLabelText;
	boolean resultSet = false;
	String addressId;

	/**
	 * Table and column names used by the load methods. The ad-hoc queries further down spell the
	 * same names inline.
	 */
	private final static String PROVINCE_TABLE_NAME = "province",
			                    PROVINCE_TABLE_COL_ONE = "province_id",
			                    PROVINCE_TABLE_COL_TWO = "province_name";

	private final static String CITY_TABLE_NAME = "city",
			                    CITY_TABLE_NAME_COL_ONE = "parent_id",
			                    CITY_TABLE_NAME_COL_TWO = "city_id",
			                    CITY_TABLE_NAME_COL_THREE = "city_name";
	
	private final static String COUNTY_TABLE_NAME = "county",
			                    COUNTY_TABLE_NAME_COL_ONE = "parent_id",
			                    COUNTY_TABLE_NAME_COL_TWO = "county_id",
			                    COUNTY_TABLE_NAME_COL_THREE = "county_name";

	private final static String STREET_TABLE_NAME = "street",
			                    STREET_TABLE_NAME_COL_ONE = "parent_id",
			                    STREET_TABLE_NAME_COL_TWO = "street_id",
			                    STREET_TABLE_NAME_COL_THREE = "street_name";
	/**
	 * Each picker dialog shows these arrays, built from the lists below in list order. The dialog
	 * listeners receive the index the user chose.
	 */
	String[] provinceNames, cityNames, countyNames, streetNames;
	List<SortableItem> provinces;
	List<HomeBanner> cities;
	List<HomeFloor> counties;
	List<TimeRangeItem> streets;
	Thread loadThread;
	/**
	 * Created in initViews2. submitResult reads its address field.
	 */
	AddressHandler addressHandler = null;
	UpdateAddressHandler updateHandler = new UpdateAddressHandler();
	boolean destroyed = false;
	/**
	 * When false, saving goes through updateAddress. When true, saving goes through
	 * openImageViewer, which starts SaveAddressTask.
	 */
	boolean isNewAddress = false;
	AddressListHandler.Adds currentAddress = new AddressListHandler.Adds();		
	/**
	 * When true, an empty street blocks saving. The flag is turned on and off as the street row is
	 * shown or hidden.
	 */
	boolean streetRequired = false;
	AddressListHandler addressListHandler = new AddressListHandler(this);
	public Handler messageHandler = new AddressMessageHandler(this);	
	/**
	 * Set from the "IncomeType" extra by parseIncomeType. It selects which identity and
	 * explanation rows are visible.
	 */
	AddressMode incomeType = AddressMode.Nml;
	private int saveAttempts = 0;	
	private SharedPreferences addressPrefs;

	public LocationClient locationClient = null;
	/**
	 * Registered on the location client each time onResume creates a new client.
	 */
	public BDLocationListener locationListener = new AddressLocationListener(this);	
	/**
	 * showStreetPicker preselects this row when it opens the street dialog.
	 */
	int selectedStreetIndex;
	int widthUnused, heightUnused, indexUnused;
	
	/**
	 * Runs the setup in a fixed order: it reads preferences, binds views and listeners, then calls
	 * setupAddressMode. The explanation check comes last because it depends on the visibility that
	 * setupAddressMode has just set.
	 */
	@Override
	public void initViews2() {
		
		jumeiAddressPrefs = getSharedPreferences("jumei_address", Context.MODE_PRIVATE);
		missedAddressText = jumeiAddressPrefs.getString("addrmissed", "addrmissed");
		// The key "From" (capital F) is read here and compared in submitResult. The lowercase
		// "from" extra below is a separate key that hides the bottom layout for "paycenter".
		fromSource = getIntent().getStringExtra("From");
		displayMetrics4 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics4);
		addressHandler = new AddressHandler(appContext);		
		watchBack = (TextView) findViewById(ViewIds.watchBack);
		watchBack.setOnClickListener(this);
		watchTitle = (TextView) findViewById(ViewIds.watchTitle);
		// saveButton
		saveButton = (TextView) findViewById(ViewIds.save);
		saveButton.setOnClickListener(this);
		
		//baidu auto location
		baiduAutoLocal = (TextView) findViewById(ViewIds.baidu_autolocal);
		baiduAutoLocal.setOnClickListener(this);
		// province
		layProvince = (RelativeLayout) findViewById(ViewIds.layProvince);
		layProvince.setOnClickListener(this);
		
		// street
		layStreet = (RelativeLayout) findViewById(ViewIds.layStreet);
		layStreet.setOnClickListener(this);
		layStreetLine = (TextView) findViewById(ViewIds.layStreetline);

		// label
		receiveLabel = (TextView) findViewById(ViewIds.Receive);
		phoneLabel = (TextView) findViewById(ViewIds.Phone);
		provinceLabel = (TextView) findViewById(ViewIds.Province);
		streetLabel = (TextView) findViewById(ViewIds.Street);
		detailLabel = (TextView) findViewById(ViewIds.detail);
		identityLabel = (TextView) findViewById(ViewIds.Identity);

		// value
		provinceValue = (TextView) findViewById(ViewIds.ProvinceValue);
		streetValue = (TextView) findViewById(ViewIds.StreetValue);
		receiveValue = (EditText) findViewById(ViewIds.ReceiveValue);
		detailValue = (EditText) findViewById(ViewIds.detailValue);
		phoneValue = (EditText) findViewById(ViewIds.PhoneValue);
		identityValue = (EditText) findViewById(ViewIds.IdentityValue);
		
		editDeleteReceiver = (TextView)findViewById(ViewIds.edit_delete_receiver);
		idEditDelete = (TextView)findViewById(ViewIds.id_edit_delete);
        editDeleteReceiver.setOnClickListener(this);
        editDeleteDetail = (TextView)findViewById(ViewIds.edit_delete_detail);
        editDeleteDetail.setOnClickListener(this);
        editDeletePhone = (TextView)findViewById(ViewIds.edit_delete_phone);
        editDeletePhone.setOnClickListener(this);
        idEditDelete.setOnClickListener(this);
        
        layIdentity = (RelativeLayout)findViewById(ViewIds.layIdentity);
        findViewById(ViewIds.delete_address).setOnClickListener(this);
        // Editor-action, focus and text-change listeners are attached to each input so they are in
        // place before setupAddressMode starts loading data into the fields.
        phoneValue.setOnEditorActionListener(new ContactEditorActionListener(this));
        identityValue.setOnEditorActionListener(new OverseasIdEditorActionListener(this));
        receiveValue.setOnFocusChangeListener(new NameFocusListener(this));
        receiveValue.addTextChangedListener(new ReceiverTextWatcher(this));
        detailValue.setOnFocusChangeListener(new DetailFocusListener(this));
        detailValue.addTextChangedListener(new DetailTextWatcher(this));
        phoneValue.setOnFocusChangeListener(new ContactFocusListener(this));
        identityValue.setOnFocusChangeListener(new OverseasIdFocusListener(this));
        phoneValue.addTextChangedListener(new PhoneTextWatcher(this));
        identityValue.addTextChangedListener(new IdentityTextWatcher(this));
        explainWebViewLay = findViewById(ViewIds.explainWebViewLay);
        explainWebView = (WebView)findViewById(ViewIds.explainWebView);
        explainWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		addressId = getIntent().getStringExtra("address_id");

		if("paycenter".equals(getIntent().getStringExtra("from"))){
			findViewById(ViewIds.laybuttom).setVisibility(View.GONE);
		}
        
        // These are the same "jumei_address" preferences as above. When "write_success_v18" is
        // false, setupAddressMode also runs showRemindUpgradeDialog.
        addressPrefs = getSharedPreferences("jumei_address", Context.MODE_PRIVATE); 
        boolean writeSuccess = addressPrefs.getBoolean("write_success_v18", true);
		unknownCode = addressPrefs.getString("idontknowcode","000");
        setupAddressMode(writeSuccess);
		// The HTML is loaded only when the cached text is non-empty and the current mode has made
		// the explanation layout visible. In every other case the layout is hidden.
		if(!TextUtils.isEmpty(getExplainHtml()) &&  explainWebViewLay.getVisibility() == View.VISIBLE){
			explainWebView.loadDataWithBaseURL(null, getExplainHtml(), "text/html", "UTF-8", ""); 
        }else{
        	findViewById(ViewIds.explainWebViewLay).setVisibility(View.GONE);
        }
	}
	
	/**
	 * The explanation HTML comes straight from ApiConfig.cachedNameAr. Nothing is cached in this
	 * class.
	 */
	private String getExplainHtml() {
		return ApiConfig.cachedNameAr;
	}

	/**
	 * Finishes the screen and returns the saved address to the caller. The address list is
	 * searched for the first entry whose receiver name, nation code (case-insensitive) and tag
	 * match currentAddress. The loop stops at that entry even when the address codes differ.
	 */
	protected void submitResult() {
		AddressListHandler.Adds adds = addressHandler.address;
		
		if (!TextUtils.isEmpty(fromSource) && fromSource.equals("DeliveryAddressActivity")){
			setResult(1);
			finish();
		}
		
		for (AddressListHandler.Adds add : addressListHandler.addresses) {
			if (add.receiverName.equals(currentAddress.receiverName)
					&& add.nationCode.toLowerCase().equals(currentAddress.nationCode.toLowerCase())
					&& add.tag.equals(currentAddress.tag)
					) {
				// Both address codes are normalized before comparing: a "-code-" or "-text-"
				// segment taken from AppPreferences is collapsed to "-". For example, with stored
				// code X, "11-X-22" becomes "11-22". The listed entry, which carries the server's
				// data, replaces currentAddress only on an exact match after normalization.
				if (add.addressCode.replace("-" + AppPreferences.getAddressCode(this) + "-", "-").replace("-" + AppPreferences.getAddressText(this) + "-", "-").equals(currentAddress.addressCode.replace("-" + AppPreferences.getAddressCode(this) + "-", "-").replace("-" + AppPreferences.getAddressText(this) + "-", "-"))) {
					currentAddress = add;					
				}
				break;
			}
		}
		// A non-empty addressId counts as success. The address is returned under "addressObj" with
		// result code 200. Otherwise an error toast is shown and the result code is 400.
		if (currentAddress!=null && !TextUtils.isEmpty(currentAddress.addressId)) {
			Intent returnIntent = new Intent();
        	Bundle mBundle = new Bundle();
            mBundle.putSerializable("addressObj", currentAddress);
            returnIntent.putExtras(mBundle);
            setResult(200, returnIntent);
		}else{
			showErrorToast("修改失败");
			setResult(400);
		}
		finish();
				
	}
		
	/**
	 * Starts AddressListLoader on a new background thread after showing a progress message.
	 * Without a network, only the network error is shown.
	 */
	final void showUpgradeDialog() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			showProgress("正在下载，请稍候...");
			loadThread = new Thread(new AddressListLoader(this));			
			loadThread.start();						
		}
	}

	/**
	 * Does nothing when the id is empty. Otherwise it shows progress and starts
	 * AddressDetailLoader2 on loadThread.
	 */
	protected void loadCategoryData(String curaddressId) {
		
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {		
			if (!TextUtils.isEmpty(curaddressId)){
				showProgress("正在请求数据，请稍候...");
				loadThread = new Thread(new AddressDetailLoader2(this, curaddressId));			
				loadThread.start();	
			}
		}
	}
	
	/**
	 * Called from setupAddressMode when the "write_success_v18" preference is false. When several
	 * rows match, the last positive id read wins. The city lookup uses whatever provinceId holds
	 * at that point, which is -1 if no province was ever resolved, and then matches no row.
	 * Exceptions are printed and the cursor is closed.
	 */
	final void showRemindUpgradeDialog() {
		// Looks up the province and city ids for the current names.
		provinceValue = (TextView) findViewById(ViewIds.ProvinceValue);
		AddressDatabase db = AddressDatabase.getInstance(appContext);
		SQLiteDatabase sdb = db.openDatabase();				
		if (sdb != null) {
			Cursor c = null;
			try {
						if (provinceName != null) 
						{
							// Every query in this method binds values through "?" placeholders
							// instead of building them into the SQL.
							c = sdb.query("province", new String[] {"province_id"}, "province_name=?", new String[] {provinceName}, null, null, null);
							if (c != null && c.getCount()>0) {	
								while (c.moveToNext()) {							
									int iC = c.getInt(c.getColumnIndex("province_id"));	
									if (iC>0) {
										provinceId = (long)iC;
									}
								}												
							}	
							
						}
						if (cityName != null)
						{
							cityName = cityName;
							c = sdb.query("city", new String[] {"city_id"}, "city_name=? and parent_id = ?", new String[] {cityName, String.valueOf(provinceId)}, null, null, null);
							if (c != null && c.getCount()>0) {	
								while (c.moveToNext()) {							
									int iC = c.getInt(c.getColumnIndex("city_id"));	
									if (iC>0) {
										cityId = (long)iC;																	
									}
								}												
							}								
						}
						
						
								
						if (c != null) {
							c.close();
						}
			} catch (Exception e) {
				e.printStackTrace();
				if (c != null) {
					c.close();
				}
			}
		}
		
	}

	/**
	 * Does nothing when the intent has no extras. Otherwise the mode sets row visibility, and the
	 * call to AddressDetailLoader.loadDetail fetches the address for addressId.
	 * AddressLoadListener receives that result.
	 */
	public void setupAddressMode(boolean writeSuccess) {
		Bundle bd = getIntent().getExtras();
		if ( bd != null) {
			// Each mode hides the identity and explanation rows unless isTopActivityOther, which
			// mirrors ApiConfig.isEnabled(), returns true.
			incomeType = parseIncomeType(bd);
			switch (incomeType) {
			case Nml:
				layIdentity.setVisibility(View.GONE);
				explainWebViewLay.setVisibility(View.GONE);
				findViewById(ViewIds.explainWebViewLay).setVisibility(View.GONE);
				break;
			case Glb:
				if (isTopActivityOther()) {
					layIdentity.setVisibility(View.VISIBLE);
					// On the device model that isMi2sDevice checks, a plain text explanation
					// layout is shown instead of the web view.
					if(!isMi2sDevice()){
						explainWebViewLay.setVisibility(View.VISIBLE);
						findViewById(ViewIds.explainWebViewLay).setVisibility(View.VISIBLE);
					}else{
						findViewById(ViewIds.explainTextViewLay).setVisibility(View.VISIBLE);
					}
				} else {
					layIdentity.setVisibility(View.GONE);
					explainWebViewLay.setVisibility(View.GONE);
					findViewById(ViewIds.explainWebViewLay).setVisibility(View.GONE);
				}
				break;
			case Mng:
				if (isTopActivityOther()) {
					layIdentity.setVisibility(View.VISIBLE);	
					findViewById(ViewIds.explainWebViewLay).setVisibility(View.GONE);				
					// In Mng mode the required fields get a "* " label prefix. The identity label
					// gets two spaces instead, so it lines up without the marker.
					SpannableStringBuilder builder1 = new SpannableStringBuilder("* 收货人姓名" );				
					receiveLabel.setText(builder1);
					SpannableStringBuilder builder2 = new SpannableStringBuilder("* 手机号码" );				
					phoneLabel.setText(builder2);
					SpannableStringBuilder builder3 = new SpannableStringBuilder("* 省市区" );				
					provinceLabel.setText(builder3);
					SpannableStringBuilder builder4 = new SpannableStringBuilder("* 街道" );				
					streetLabel.setText(builder4);
					SpannableStringBuilder detailLabelText = new SpannableStringBuilder("* 具体地址" );				
					detailLabel.setText(detailLabelText);
					SpannableStringBuilder identityLabelText = new SpannableStringBuilder("  身份证号" );				
					identityLabel.setText(identityLabelText);
				} else {
					layIdentity.setVisibility(View.GONE);
					explainWebViewLay.setVisibility(View.GONE);
					findViewById(ViewIds.explainWebViewLay).setVisibility(View.GONE);
				}
				break;			
			default:
				break;
			}
			
			if(!writeSuccess){
					showRemindUpgradeDialog();
			}
			
			showLoadingData();
			
			AddressDetailLoader.loadDetail(this, new AddressLoadListener(this), addressId);
            
		}
	}
	
	/**
	 * Fills the form from a loaded address. The region codes are first resolved to names through
	 * the local database, and the parsed codes become the id fields. Afterwards the region text is
	 * overwritten with the names carried in the address itself. A null handler or a null address
	 * only produces an error toast.
	 */
	void fillAddressFields(AddressHandler adh) {
		if (adh != null && adh.address != null ) {
			AddressListHandler.Adds address = adh.address;
			
			SQLiteDatabase db = AddressDatabase.getInstance(appContext).openDatabase();				
			if (db != null) 
			{					
				// These locals shadow the name fields, so the assignments below use this. to
				// update the fields.
				String provinceName = AddressDatabase.getInstance(appContext).queryProvinceName(db, address.provinceCode);
				String cityName = AddressDatabase.getInstance(appContext).queryCityName(db, address.cityCode);
				String countyName = AddressDatabase.getInstance(appContext).queryCountyName(db, address.districtCode);
				String streetName = AddressDatabase.getInstance(appContext).queryStreetName(db, address.streetCode);
				
				// NumberParser turns the string codes into the ids that the pickers compare
				// against 0 and use as parent ids.
				streetId = NumberParser.parseLong(address.streetCode);
				provinceId = NumberParser.parseLong(address.provinceCode);
				cityId = NumberParser.parseInt(address.cityCode);
				countyId = NumberParser.parseLong(address.districtCode);
				
				if (provinceName != null) {
					provinceValue.setText(provinceName);
					this.provinceName = provinceName;
				}
				if (cityName != null) {
					provinceValue.append(cityName);								
					this.cityName = cityName;											
				}
				if (countyName != null) {				
					provinceValue.append(countyName);
					this.countyName = countyName;
				} 
				
				SharedPreferences appPrefs = getSharedPreferences("jumei_address", Context.MODE_PRIVATE); 
            	
            	// The street row is decided in three cases. If the database knows the street name,
            	// it is shown and required. If there is no street name but there is a district
            	// code, the county's streets are loaded. If there is no district code, an empty
            	// street row is shown and marked required.
            	if (!TextUtils.isEmpty(streetName)){
            		streetValue.setText(streetName);
					this.streetName = streetName;
					streetRequired = true;
					layStreet.setVisibility(View.VISIBLE);
					layStreetLine.setVisibility(View.VISIBLE);
            	}else{
            		if (!TextUtils.isEmpty(address.districtCode)){                			                			
        				List<TimeRangeItem> streets = loadStreets(new StringBuilder().append("parent_id =").append(countyId).toString());
        				if (streets.size()!=0) {
        					// For a county that has streets, the "don't know" street is chosen.
        					// Its id is the county id with the preference code appended: county
        					// 110101 and code "000" give 110101000.
        					streetId = (long)NumberParser.parseLong(new StringBuilder().append(String.valueOf(countyId)).append(appPrefs.getString("idontknowcode","000")).toString());
        					streetName = appPrefs.getString("idontknowtext","");
        					streetValue.setText(streetName);
        					this.streetName = streetName;
        					streetRequired = true;
        					layStreet.setVisibility(View.VISIBLE);
        					layStreetLine.setVisibility(View.VISIBLE);
        				}else{
        					// When the county has no street rows, the street is not required and
        					// its row is hidden.
        					streetValue.setText("");											
        					streetRequired = false;
        					layStreet.setVisibility(View.GONE);
        					layStreetLine.setVisibility(View.GONE);
        				}                			  										
            		}else{
            			streetValue.setText("");
            			streetRequired = true;
            			layStreet.setVisibility(View.VISIBLE);
            			layStreetLine.setVisibility(View.VISIBLE);
            		}
            	}							
			}
			
			// These server-side names replace the database text built above. cityName and
			// countyName take the server values, while provinceName keeps the database value.
			provinceValue.setText(address.provinceName);
			provinceValue.append(address.cityName);
			this.cityName = address.cityName;
			provinceValue.append(address.districtName);
			this.countyName = address.districtName;
			if (address.streetName != null && !address.streetName.equals("")){
				streetValue.setText(address.streetName);
				layStreet.setVisibility(View.VISIBLE);
				layStreetLine.setVisibility(View.VISIBLE);
			}
			detailValue.setText(address.address);
			phoneValue.setText(address.mobile);
			receiveValue.setText(address.receiverName);
			// The identity and phone originals are kept in the form returned by the DensityUtils
			// helpers. The save handler validates the identity field only when its text differs
			// from originalIdentity, and the phone only when it differs from originalPhone.
			identityValue.setText(DensityUtils.maskIdNumber(address.idCardNum));
			originalIdentity = DensityUtils.maskIdNumber(address.idCardNum);
			originalPhone = DensityUtils.maskPhone(address.mobile);
		}else{
			ToastUtils.makeToast(this, AppConfig.tipTitle + ":数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
	private boolean isTopActivityOther() {
		if (ApiConfig.isEnabled()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Matching is exact and case-sensitive: "glb" gives Glb, "mng" gives Mng, and anything else,
	 * including a missing value, gives Nml.
	 */
	private AddressMode parseIncomeType(Bundle bd) {
       if (bd == null) {
           return AddressMode.Nml;
       }
       String typePrm = bd.getString("IncomeType");

       AddressMode type = AddressMode.Nml;
       if("glb".equals(typePrm)){
               type = AddressMode.Glb;
       }else if("mng".equals(typePrm)){
               type = AddressMode.Mng;
       }

       return type;
	}
	
	/**
	 * Used when an existing address is saved. AddressUpdateTask runs on loadThread while a
	 * progress message is shown.
	 */
	public void updateAddress() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			showProgress("正在更新地址，请稍候...");
			loadThread = new Thread(new AddressUpdateTask(this));
			loadThread.start();
		}
	}
	
	/**
	 * Used for new addresses. A tap while a progress indicator is already showing does nothing, so
	 * a second save cannot start during the first. Otherwise SaveAddressTask runs on a new thread.
	 */
	final void openImageViewer() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else if (isProgressShowing()) {

		} else {
			showLoadingData();
			loadThread = new Thread(new SaveAddressTask(this));
			loadThread.start();
		}
	}
	
	/**
	 * Dispatches clicks by view id. Only the save branch reads the form, validates it and writes.
	 */
	@Override
	protected void onTabClicked(int id) {
		if (id == ViewIds.watchBack) {
			setResult(1);
			finish();
		}else if (id == ViewIds.save) {
            // The form text is copied into fields first, because updateAddress, openImageViewer
            // and fullAddress all read the fields rather than the views.
            saveAttempts = 0;
			String msg = "";
			receiverName = receiveValue.getText().toString();
			detailAddress  = detailValue.getText().toString();
			phoneNumber = phoneValue.getText().toString();
			streetName = streetValue.getText().toString();
			identityNumber = identityValue.getText().toString();	
			
			// The checks run in order, and only the first failing field produces a message. For
			// example, an empty receiver name reports only that error, even if the province is
			// also empty.
			if ("".equals(receiverName)) {
				msg = "收货人不能为空";
			} else if ("".equals(provinceName)) {
				msg += "省不能为空";
			} else if ("".equals(cityName)) {
				msg += "市不能为空";			
			}else if ("".equals(countyName)) {
				msg += "区不能为空";							
			}else if (TextUtils.isEmpty(streetName) && streetRequired) {
				msg += "街道不能为空";	
			}else if ("".equals(detailAddress)) {
				msg += "具体地址不能为空";
			}else if ("".equals(phoneNumber)) {
				msg += "手机号/电话不能为空";
			}else if (originalPhone!=null && !originalPhone.equals(phoneNumber) && !loadMobileWebview(phoneNumber)) {
				msg += "您输入的手机号有误";
			}	
			
			// In Glb mode, with the identity row visible, an empty identity number is an error.
			// The message comes from string resources.
			if (TextUtils.isEmpty(msg) && incomeType == AddressMode.Glb && TextUtils.isEmpty(identityNumber) && layIdentity.getVisibility() == View.VISIBLE) {
				msg += getString(StringIds.input_idnum_notice);
			}
			
	        if (TextUtils.isEmpty(msg) && layIdentity.getVisibility() == View.VISIBLE ){
	            if (!TextUtils.isEmpty(identityNumber) && (originalIdentity == null || !originalIdentity.equals(identityNumber))){
	                // A changed identity number must be exactly 18 characters: 17 digits followed
	                // by a digit or x/X. A value of 17 characters, or one with a letter inside,
	                // fails.
	                if (!Pattern.matches("\\d{17}[\\dxX]", identityNumber)){
	                    msg += "请输入正确的身份证信息";
	                }
	            }
	        }
	        
			// fullAddress joins the parts with "-" and leaves out the street when it is empty. For
			// example, "P-C-D-detail" without a street, or "P-C-D-S-detail" with one.
			if ("".equals(msg)) {
				fullAddress = (provinceName)+"-"+(cityName)+"-"+(countyName);					
				if (!TextUtils.isEmpty(streetName)){	
					fullAddress += "-"+(streetName);	
				} 				
				fullAddress += "-"+(detailAddress);

				if (!isNewAddress) {
					updateAddress();

				} else {
					openImageViewer();
				}										
				// The keyboard is hidden only on the success path, so after a validation error it
				// stays open next to the toast.
				InputMethodManager manager = ((InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE));      
				manager.hideSoftInputFromWindow(phoneValue.getWindowToken(), 0);     
				
			} else {
				showErrorToast(msg);
			}

		} else if (id == ViewIds.layProvince) {					
			// Lists every province and preselects the first row. ProvinceDialogListener receives
			// the choice.
			loadProvinces();
			provinceNames = new String[provinces.size()];
			for (int i = 0; i < provinces.size(); i++) {
				provinceNames[i] = provinces.get(i).name;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("选择省");
			builder.setSingleChoiceItems(provinceNames, 0, new ProvinceDialogListener(this));
			AlertDialog show = builder.show();			
			
			// On screens narrower than 480 px, the dialog is resized to 95% of the width and 90%
			// of the height. For example, 320x480 gives 304x432.
			if(displayMetrics4.widthPixels < 480){
	            show.getWindow().setLayout((int) (displayMetrics4.widthPixels * 0.95), (int) (displayMetrics4.heightPixels * 0.9));
            }
            
			detailValue.requestFocus();
            detailValue.setSelection(detailValue.getText().toString().length());
			
		}else if (id == ViewIds.layStreet) {	
			showStreetPicker();
			detailValue.requestFocus();
            detailValue.setSelection(detailValue.getText().toString().length());
		}else if(id == ViewIds.edit_delete_receiver){
            receiveValue.setText("");
		}else if(id == ViewIds.id_edit_delete){
            identityValue.setText("");
		}else if(id == ViewIds.edit_delete_detail){
            detailValue.setText("");
		}else if(id == ViewIds.edit_delete_phone){
            phoneValue.setText("");
		}else if(id == ViewIds.baidu_autolocal){
            // locationClient is created in onResume and set to null in onPause only after it has
            // been started. Results arrive at AddressLocationListener.
            locationClient.start();
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.requestLocation();
            }
		}else if(id == ViewIds.delete_address){
			showDeleteDialog();
		}
		
	}
	
	/**
	 * "确定" confirms through AddressDeleteDialogListener, and "取消" goes to EmptyDialogListener2.
	 */
	private void showDeleteDialog() {
		JuMeiDialog dialog = new JuMeiDialog(this,AppConfig.tipTitle,"您确定要删除此地址吗?","确定",new AddressDeleteDialogListener(this),"取消",new EmptyDialogListener2(this));
		dialog.show();
	}
		
	
	/**
	 * Lists the cities whose parent_id is the selected provinceId. A toast is shown instead while
	 * provinceId is negative.
	 */
	final void showCityPicker() {
		if (provinceId >=0) {
			loadCities(new StringBuilder().append("parent_id =").append(provinceId).toString());
			cityNames = new String[cities.size()];
			for (int i = 0; i < cities.size(); i++) {
				cityNames[i] = cities.get(i).name;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("选择市");
			builder.setSingleChoiceItems(cityNames, 0, new CityDialogListener(this));
			AlertDialog show = builder.show();			
			
			if(displayMetrics4.widthPixels < 480){
	            show.getWindow().setLayout((int) (displayMetrics4.widthPixels * 0.95), (int) (displayMetrics4.heightPixels * 0.9));
            }
		} else {
			showErrorToast("请先选择省");
			}
	}

	/**
	 * Needs both a county parent id of at least 0 and a non-empty cityName, so a city id set
	 * without a name still gives the "select city" toast.
	 */
	final void showCountyPicker() {
		if (cityId >=0 && !TextUtils.isEmpty(cityName)) {
			loadCounties(new StringBuilder().append("parent_id =").append(cityId).toString());
			countyNames = new String[counties.size()];
			for (int i = 0; i < counties.size(); i++) {
				countyNames[i] = counties.get(i).name;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("选择区/县");
			builder.setSingleChoiceItems(countyNames, 0, new DistrictDialogListener(this));
			AlertDialog show = builder.show();			
			
			if(displayMetrics4.widthPixels < 480){
	            show.getWindow().setLayout((int) (displayMetrics4.widthPixels * 0.95), (int) (displayMetrics4.heightPixels * 0.9));
            }
		} else {
			showErrorToast("请先选择市");
		}
	}

	/**
	 * If the county has streets, the list (including the appended "don't know" entry) is shown
	 * with selectedStreetIndex preselected. Otherwise the street row is hidden and made optional.
	 */
	final void showStreetPicker() {
		if ( countyId >=0) {
			
				streets = loadStreets(new StringBuilder().append("parent_id =").append(countyId).toString());						
			if ( streets.size() > 0) {//need user to select street
				streetRequired = true;
				layStreet.setVisibility(View.VISIBLE);
				layStreetLine.setVisibility(View.VISIBLE);
				streetNames = new String[streets.size()];
				for (int i = 0; i < streets.size(); i++) {
					streetNames[i] = streets.get(i).name;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("选择乡镇/街道");
				builder.setSingleChoiceItems(streetNames, selectedStreetIndex, new StreetDialogListener(this));
				AlertDialog show = builder.show();			
				
				if(displayMetrics4.widthPixels < 480){
		            show.getWindow().setLayout((int) (displayMetrics4.widthPixels * 0.95), (int) (displayMetrics4.heightPixels * 0.9));
	            }
			}else{
				// With no streets, the street text becomes unknownCode, and streetId falls back to
				// the county id itself.
				streetValue.setText(String.valueOf(unknownCode));										
				streetRequired = false;	
				layStreet.setVisibility(View.GONE);
				layStreetLine.setVisibility(View.GONE);
				streetId = countyId;
			}	
		} else {
			showErrorToast("请先选择区/县");
		}
	}
		
	
	/**
	 * Loads the streets matching the given where clause into the streets field and returns that
	 * same list. Exceptions are printed, and the rows read so far are kept.
	 */
	private List<TimeRangeItem> loadStreets(String strWhere) {
		streets = new ArrayList<TimeRangeItem>();
		SQLiteDatabase sdb = AddressDatabase.getInstance(appContext).openDatabase();
		Cursor c = null;
		String[] columns = {STREET_TABLE_NAME_COL_ONE, STREET_TABLE_NAME_COL_TWO, STREET_TABLE_NAME_COL_THREE };
		try {
			c = sdb.query(STREET_TABLE_NAME, columns, strWhere, null, null, null, null);
			while (c.moveToNext()) {
				TimeRangeItem acdt = new TimeRangeItem();
				acdt.parentId = c.getLong(0);
				acdt.id = c.getLong(1);
				acdt.name = c.getString(2);
				streets.add(acdt);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		finally {
			if (c != null) {
				c.close();
			}
		}
		// Appends the "don't know" street entry for the county.
		if (streets.size() > 0) {
			// The "don't know" entry always goes last and is added only when at least one real
			// street exists. An empty result therefore stays empty, and showStreetPicker uses that
			// to hide the row.
			TimeRangeItem unknownStreet = new TimeRangeItem();
			unknownStreet.parentId = countyId;
			// The id is the text after "parent_id =" followed by the preference code. For example,
			// "parent_id =110101" with "000" gives 110101000, the same id fillAddressFields
			// builds.
			unknownStreet.id = NumberParser.parseLong(strWhere.replace("parent_id =", "") + addressPrefs.getString("idontknowcode","000"));
			unknownStreet.name = addressPrefs.getString("idontknowtext","我不知道");
			streets.add( unknownStreet);
		}
		return streets;
	}

	/**
	 * Reads every province row with no filter. An exception is ignored, leaving whatever rows were
	 * added before it.
	 */
	private void loadProvinces() {
		provinces = new ArrayList<SortableItem>();
		AddressDatabase db = AddressDatabase.getInstance(appContext);
		SQLiteDatabase sdb = db.openDatabase();
		String[] columns = { PROVINCE_TABLE_COL_ONE, PROVINCE_TABLE_COL_TWO };
		Cursor c = null;		
		try {
			// The where clauses passed to loadCities, loadCounties and loadStreets are built from
			// numeric ids, never from user text.
			c = sdb.query(PROVINCE_TABLE_NAME, columns,  null, 		            
		           null, null, null, null);
			if (c.moveToFirst()) {
				do {
					SortableItem adt = new SortableItem();
					adt.id = c.getLong(0);
					adt.name = c.getString(1);
					provinces.add(adt);
				} while (c.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Fills cities with the rows matching strWhere. Errors are ignored, so a failed query leaves
	 * the list empty or partial.
	 */
	private void loadCities(String strWhere) {
		cities = new ArrayList<HomeBanner>();
		AddressDatabase db = AddressDatabase.getInstance(appContext);
		SQLiteDatabase sdb = db.openDatabase();
		String[] columns = {CITY_TABLE_NAME_COL_ONE, CITY_TABLE_NAME_COL_TWO,CITY_TABLE_NAME_COL_THREE };
		Cursor c = null;
		try {
			c = sdb.query(CITY_TABLE_NAME, columns, strWhere, null, null, null, null);
			if (c.moveToFirst()) {
				do {
					HomeBanner acdt = new HomeBanner();
					acdt.parentId = c.getLong(0);
					acdt.id = c.getLong(1);
					acdt.name = c.getString(2);
					cities.add(acdt);
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			
		} finally {
					
			if (c != null) {			
				c.close();
			}
		}
	}
	
	/**
	 * Same pattern as loadCities for counties. Rows are read with moveToNext from the start, which
	 * also handles an empty cursor.
	 */
	private void loadCounties(String strWhere) {
		counties = new ArrayList<HomeFloor>();
		AddressDatabase db = AddressDatabase.getInstance(appContext);
		SQLiteDatabase sdb = db.openDatabase();
		String[] columns = {COUNTY_TABLE_NAME_COL_ONE, COUNTY_TABLE_NAME_COL_TWO, COUNTY_TABLE_NAME_COL_THREE };
		Cursor c = null;
		try {
			c = sdb.query(COUNTY_TABLE_NAME, columns, strWhere, null, null, null, null);
			while (c.moveToNext()) {
				HomeFloor acdt = new HomeFloor();
				acdt.parentId = c.getLong(0);
				acdt.id = c.getLong(1);
				acdt.name = c.getString(2);
				counties.add(acdt);
			}
		} catch (Exception e) {
			
		} finally {						
			if (c != null) {				
				c.close();
			}
		}
	}
	
	/**
	 * Finds the name of the city that contains the given county inside the given province, by
	 * joining county to city and city to province. The last matching row wins, and the result is
	 * null when nothing matches or the query fails.
	 */
	final String queryMissedCity(String province2, String county2) {
		String city = null;
		AddressDatabase db = AddressDatabase.getInstance(appContext);
		SQLiteDatabase sdb = db.openDatabase();
		Cursor c = null;
		try {
			c = sdb.rawQuery("SELECT city.city_name FROM city INNER JOIN county on city.city_id = county.parent_id INNER JOIN province on province.province_id = city.parent_id where county.county_name=? and province.province_name=?", new String[] {county2, province2});
			if (c != null) {	
				while (c.moveToNext()) {
					city = c.getString(0);	
				}
				
			}
			
		} catch(Exception e){ 
			
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return city;
	}	
	
	/**
	 * Returns the id of the last province row with this name, or -1 if none matches or the query
	 * fails.
	 */
	final long queryProvinceId(String provinceName) {		
		AddressDatabase db = AddressDatabase.getInstance(appContext);
		SQLiteDatabase sdb = db.openDatabase();
		long result = -1;
		Cursor c = null;
		try {
			c = sdb.rawQuery("SELECT province.province_id FROM province where province.province_name=?", new String[] {provinceName});
			if (c != null) {	
				while (c.moveToNext()) {
					result = c.getLong(0);	
				}
				
			}
			
		} catch(Exception e){ 
			
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}
	
	/**
	 * Both the city name and the parent province id must match. The id is passed as a string, and
	 * -1 means not found.
	 */
	final long queryCityId(String cityName, String provinceId) {		
		AddressDatabase db = AddressDatabase.getInstance(appContext);
		SQLiteDatabase sdb = db.openDatabase();
		long result = -1;
		Cursor c = null;
		try {
			c = sdb.rawQuery("SELECT city.city_id FROM city where city.city_name=? and city.parent_id=?", new String[] {cityName, provinceId});
			if (c != null) {	
				while (c.moveToNext()) {
					result = c.getLong(0);	
				}
				
			}
			
		} catch(Exception e){ 
			
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}
	
	/**
	 * Same as queryCityId, with the parent city id. It returns -1 when there is no match.
	 */
	final long queryCountyId(String countyName, String cityId) {		
		AddressDatabase db = AddressDatabase.getInstance(appContext);
		SQLiteDatabase sdb = db.openDatabase();
		long result = -1;
		Cursor c = null;
		try {
			c = sdb.rawQuery("SELECT county.county_id FROM county where county.county_name=? and county.parent_id=?", new String[] {countyName, cityId});
			if (c != null) {	
				while (c.moveToNext()) {
					result = c.getLong(0);	
				}
				
			}
			
		} catch(Exception e){ 
			
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}
	
	/**
	 * Delegates the phone format check to NetworkUtils.isMobileNumber. The save handler calls it
	 * only for a changed phone value.
	 */
	public static boolean loadMobileWebview(String mobile) {
		return NetworkUtils.isMobileNumber(mobile);
    }
    
	/**
	 * Sets destroyed and dismisses any progress indicator before the base class tears the activity
	 * down.
	 */
	@Override
	protected void onDestroy() {
		destroyed = true;
		hideProgress();
		
		super.onDestroy();					
	}
	@Override
	protected void onStart() {
		super.onStart();		
	}
	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.watchaddress_layout;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.e.a.f.b(this);
		
		// A new client is made on every resume, because onPause discards a started client.
		// configureLocation must run after registration, since it sets options on this instance.
		locationClient = new LocationClient(this.getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		configureLocation();
		
		StatTracker.trackEvent(this, "身份证验证次数","身份证验证总次数");
	}

	/**
	 * Stops and releases the client only if it was started. A client that was never started keeps
	 * its listener and is replaced on the next onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		com.e.a.f.a(this);
		
        if (locationClient != null && locationClient.isStarted()) {
            if (locationListener != null) {
                locationClient.unRegisterLocationListener(locationListener);
            }
            locationClient.stop();
            locationClient = null;
        }
	}

	/**
	 * Requests high-accuracy mode, coordinates in the bd09ll system, and address details with each
	 * result.
	 */
	private void configureLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
	}
	
	/**
	 * Returns true only when ApiConfig.deviceModel equals "MI 2S" exactly. Any exception during
	 * the comparison, such as a null model, gives false.
	 */
	protected boolean isMi2sDevice() {
        boolean rval = false;
        try{
            if (ApiConfig.deviceModel.equals("MI 2S")){
                rval = true;
            }
        }catch(Exception ex){}      
        return rval;
    }
	
}
