/*
 * Lists the signed-in user's delivery addresses and lets the user add, delete or switch the list
 * into edit mode. When opened with tag "1", it returns the selected address to the caller. Each
 * onStart clears the shared addresses list, creates a fresh AddressListHandler and starts
 * AddressLoadRunnable on a background thread. bindAddresses then copies the handler's results into
 * the list and creates or refreshes the AddressListAdapter. Deletion starts in onCode with a
 * confirmation dialog, and deleteAddress records deleteAddressId before running
 * AddressDeleteRunnable. Result codes from child screens are kept in lastResultCode and read by
 * onStart.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.e.a.f;
import com.jm.android.jumei.adapter.AddressListAdapter;
import com.jm.android.jumei.callback.IntCallback;
import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.handler.AddressListHandler;
import com.jm.android.jumei.handler.UpdateAddressHandler;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.views.AutoMeasureHeightListView;
import com.jm.android.jumei.views.UnableQuickClickButton;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddresssManageActivity extends JuMeiBaseActivity implements IntCallback {

	private TextView backButton, titleView, addButton;
	TextView editButton;
	private UnableQuickClickButton gotoButton;
	private AutoMeasureHeightListView addressList;
	AddressListAdapter adapter;
	/**
	 * Result code of the last child activity: 9999 makes onStart finish this screen, and 8888
	 * turns on forceRefresh before the reload.
	 */
	private int lastResultCode;
	/**
	 * When true, every bind with data replaces the adapter instead of only notifying the existing
	 * one.
	 */
	private boolean forceRefresh = false;
	private View bottomLine, footerView;
	private TextView countTip;
	private Thread loadThread;
	AddressListHandler addressHandler;
	private int pageTag;
	String tag = "";
	private int listMode = 1;
	private AddressListHandler.Adds initialAddress;
	private boolean pickMode;
	private boolean needReload = true;
	Map<String, String> params = new HashMap<String, String>();
	String deleteAddressId;
	String requestPath;
	String errorMessage;
	String secondaryError = "";
	UpdateAddressHandler deleteResult = new UpdateAddressHandler();
	
	List<AddressListHandler.Adds> addresses;

	/**
	 * Static entry point so other classes in the package can reach the private deleteAddress.
	 */
	static void deleteAddressOf(AddresssManageActivity activity, int position) {
		activity.deleteAddress(position);
	}

	@Override
	public void initViews2() {
		AppSingleton.getInstance().process(ApiConfig.jmMobilePath+"address");
		// Without extras, tag stays "" and initialAddress stays null, so the list opens outside
		// pick mode.
		if(getIntent().getExtras()!=null){
			tag = getIntent().getExtras().getString("tag");
			initialAddress = (AddressListHandler.Adds)getIntent().getExtras().getSerializable("addressObj");
		}
		backButton = (TextView) findViewById(ViewIds.addressBack);
		backButton.setOnClickListener(this);
		editButton = (TextView) findViewById(ViewIds.editAddress);
		editButton.setBackgroundResource(DrawableRes.jm_title_edit_selector);
		editButton.setOnClickListener(this);
		gotoButton = (UnableQuickClickButton) findViewById(ViewIds.addressGoto);
		gotoButton.setOnClickListener(this);
		titleView = (TextView)findViewById(ViewIds.addressTitle);
		addressList = (AutoMeasureHeightListView) findViewById(ViewIds.adds_list);
		bottomLine = findViewById(ViewIds.list_bottom_line);
		countTip = (TextView) findViewById(ViewIds.count_tip);
		footerView = getLayoutInflater().inflate(JumeiLayoutIds.button_item, null);
		addButton = (TextView) footerView.findViewById(ViewIds.add_button);
		addButton.setOnClickListener(this);
		footerView.setVisibility(View.GONE);
		// Defaults to ViewIds.more and is forwarded unchanged to NewAddressActivity.
		pageTag = getIntent().getIntExtra("pagetag", ViewIds.more);
		
		if("1".equals(tag)){
			titleView.setText("");
			editButton.setBackgroundResource(DrawableRes.jm_title_edit_selector);
			pickMode = true;
		} else {
			titleView.setText("");
			pickMode = false;
		}
		addresses = new ArrayList<AddressListHandler.Adds>();

		addressList.setOnItemClickListener(new AddressItemClickListener(this));
		addressList.setOnItemLongClickListener(new AddressItemLongClickListener(this));
	}
	
	/**
	 * Has three outcomes: handler data present, handler present but without a list, or no handler.
	 * In each case an adapter ends up attached, so the list view is never left without one after a
	 * bind.
	 */
	public void bindAddresses(boolean hasAddress) {
		if (addresses == null) {
			addresses = new ArrayList<AddressListHandler.Adds>();
		}
		if (addressHandler != null) {
			if (addressHandler.addresses != null) {
				// Appends rather than replaces; onStart clears the list before each reload, so
				// entries are not doubled.
				addresses.addAll(addressHandler.addresses);
				countTip.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(addressHandler.countTipText)) {
					countTip.setText(addressHandler.countTipText);
				} else {
					countTip.setText("" + addressHandler.maxAddressCount + "个有效地址。每月只能新增或修改" + addressHandler.monthlyModifyLimit + "次。" + "您本月已新增或修改" + addressHandler.monthlyModifiedCount + "");
				}
				
				if (adapter != null) {
					if (forceRefresh) {
						adapter = new AddressListAdapter(this, addressList, addresses, pickMode, initialAddress, forceRefresh, tag, hasAddress);
						addressList.setAdapter(adapter);
					} else {

						adapter.notifyDataSetChanged();
					
					}
				} else {
					// The first bind with data creates the adapter and then fixes the list height,
					// which requires the adapter to be set first.
					adapter = new AddressListAdapter(this, addressList, addresses, pickMode, initialAddress, forceRefresh, tag, hasAddress);
					addressList.setAdapter(adapter);
					this.measureListHeight(addressList);
					if (addressList.getAdapter() != null) {
						if (addressList != null && addressList.getFooterViewsCount() > 0) {
							if (footerView != null) {
								addressList.addFooterView(footerView);
							}
						}
					}
				}
			} else {
				// The handler returned no list, so the bottom line is hidden and an empty adapter
				// is still attached.
				bottomLine.setVisibility(View.GONE);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				} else {
					adapter = new AddressListAdapter(this, addressList, addresses, pickMode, initialAddress, forceRefresh, tag, hasAddress);
					addressList.setAdapter(adapter);
				}
			}
		} else {
			bottomLine.setVisibility(View.GONE);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			} else {
				adapter = new AddressListAdapter(this, addressList, addresses, pickMode, initialAddress, forceRefresh, tag, hasAddress);
				addressList.setAdapter(adapter);
			}
		}
	}
	
	/**
	 * Gives the list a fixed height covering all rows plus the dividers between them; for example
	 * 3 rows of 100 px with a 2 px divider give 300 + 2×2 = 304 px.
	 */
	private void measureListHeight(ListView addressList) {
		ListAdapter adapter = addressList.getAdapter();
        if (adapter == null) {
            return;
        }
        
        int height=0;
        for (int i=0; i< adapter.getCount(); i++) {
		    // Each row is built fresh, with no recycled view, and measured without size limits, so
		    // its natural height is counted.
		    View listItem = adapter.getView(i, null, addressList);
		    listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		    height += listItem.getMeasuredHeight();
		}
        
        ViewGroup.LayoutParams params = addressList.getLayoutParams();
        params.height = height+(addressList.getDividerHeight()* (adapter.getCount()-1) );
        addressList.setLayoutParams(params);
	}

	/**
	 * Binds with hasAddress false.
	 */
	public void refreshAddresses() {
		bindAddresses(false);
	}
	
	Handler uiHandler = new AddressManageHandler(this);

	@Override
	protected void onTabClicked(int viewId) {
		if (viewId == ViewIds.addressBack) {
			// In pick mode with a non-empty list, the adapter's selected address is returned with
			// result code 3333 before finishing.
			if ("1".equals(tag) && addresses.size() > 0) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
           		AddressListHandler.Adds add = addresses.get(adapter.getSelectedPosition());
           		bundle.putSerializable("addressObj", add);
           		intent.putExtras(bundle);
				this.setResult(3333, intent);
			}
			finish();
		} else if (viewId == ViewIds.addressGoto) {
			// Opens the new-address screen with request code 0; whatever it returns lands in
			// lastResultCode.
			Intent intent = new Intent(AddresssManageActivity.this, NewAddressActivity.class);
			intent.putExtra("pagetag", pageTag);
			intent.putExtra("IncomeType", "");
			startActivityForResult(intent, 0);
			StatTracker.trackEvent(this,"","");
		} else if (viewId == ViewIds.editAddress) {

			// The edit toggle needs a non-empty adapter. Each press flips the adapter's flag and
			// sends message 0 to uiHandler.
			if(addressList != null && adapter != null && adapter.getCount() != 0){
				if(!adapter.getFlagEnabled()){
					StatTracker.trackEvent(this,"","");

		        	adapter.setFlagEnabled(true);
					uiHandler.sendMessage(uiHandler.obtainMessage(0));
		        } else {
		        	StatTracker.trackEvent(this,"","");
		        	adapter.setFlagEnabled(false);
		        	uiHandler.sendMessage(uiHandler.obtainMessage(0));
		        }
			}else{
				showErrorToast("亲，地址栏为空，请先添加收货地址哦~");
			}
		}
	}
	
	/**
	 * Without a network it only shows the network error. Otherwise it shows progress and loads on
	 * a new thread that shares the loadThread field with deletion.
	 */
	public void loadAddresses(boolean hasAddress) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			showProgress("正在下载，请稍候...");
			loadThread = new Thread(new AddressLoadRunnable(this, hasAddress));
			loadThread.start();
		}
	}

	public void reloadAddresses() {
		loadAddresses(false);
	}
	
	boolean destroyed = false;

	@Override
	protected void onDestroy() {
		// Set before the progress is hidden and the base class tears down.
		destroyed = true;
		hideProgress();
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from any child screen leaves edit mode and restores the edit icon before the
		// result code is stored.
		if (adapter != null) adapter.setFlagEnabled(false);
		editButton.setBackgroundResource(DrawableRes.jm_title_edit_selector);
		lastResultCode = resultCode;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The edit button background follows the adapter's edit flag.
		if (adapter != null) {
			if (!adapter.getFlagEnabled()) {
				editButton.setBackgroundResource(DrawableRes.filter_complete_btn_selector);
			} else {
				editButton.setBackgroundResource(DrawableRes.jm_title_edit_selector);
			}
		}
		if (lastResultCode == 9999) {
			finish();
			return;
		}
		// A logged-out user is sent to login (request code 0) instead of reloading.
		if (!isLoggedIn(this)) {
			startActivityForResult(new Intent(this, LoginAndRegisterActivity.class), 0);
		} else {
			if (needReload) {
				if (lastResultCode == 8888) {
					forceRefresh = true;
				}
				// Clearing the list and dropping the adapter makes the next bind build a new
				// adapter with the current forceRefresh and pickMode.
				addresses.clear();
				if (addressList.getAdapter() != null) { 
					adapter = null;
					addressList.setAdapter(adapter);
				}
				addressHandler = new AddressListHandler(appContext);
				reloadAddresses();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.addressmanage_layout;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		f.b(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		f.a(this);
	}

	@Override
	public void onCode(int code) {
		JuMeiDialog deleteDialog = new JuMeiDialog(AddresssManageActivity.this,
				AppConfig.tipTitle, "您是否确定要删除此地址？", "", new AddressDeleteDialogListener2(this, code), getResources().getString(StringIds.cancel), null);
		deleteDialog.show();
	}

	/**
	 * position must be a valid index into addresses; the id is stored on the activity, which is
	 * passed to AddressDeleteRunnable.
	 */
	private void deleteAddress(final int position) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			StatTracker.trackEvent(this,"","");

			deleteAddressId = addresses.get(position).addressId;
			showProgress("正在删除该地址，请稍候...");
			loadThread = new Thread(new AddressDeleteRunnable(this));
			loadThread.start();
		}
	}
}
