/*
 * Shows the user's saved delivery addresses and lets them add, edit or delete one. initViews2
 * wires up the list and buttons, remembers the id of an address passed in as "addressObj", and
 * calls loadAddresses, which starts AddressLoadRunnable2 on a new thread after a network check.
 * onAddressListReceived builds a fresh adapter with that selected id and sizes the list to its
 * full height. The add and edit screens are started for results, and a successful return reloads
 * the list. On leaving, if hasChanged is set and the selected address is no longer listed, the
 * activity returns result 3333 with the first address or null.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jumei.adapter.DeliveryAddressAdapter;
import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.handler.AddressListHandler;
import com.jm.android.jumei.handler.AddressListHandler.Adds;
import com.jm.android.jumei.handler.UpdateAddressHandler;
import com.jm.android.jumei.views.AutoMeasureHeightListView;
import com.jm.android.net.AppConfig;
import com.jm.android.net.NetworkUtils;

import java.io.Serializable;

/**
 * 收货地址管理
 * 
 */
public class DeliveryAddressActivity extends JuMeiBaseActivity {
	DeliveryAddressAdapter addressAdapter;
	private View addNewButton;
	/**
	 * Read on leaving to decide whether a replacement address is returned; this class only reads
	 * it.
	 */
	boolean hasChanged = false;

	@Override
	protected void onTabClicked(int viewId) {

	}

	private TextView countTip;
	AutoMeasureHeightListView addressList;
	private View bottomLine;

	@Override
	public void initViews2() {
		addressList = (AutoMeasureHeightListView) this.findViewById(ViewIds.adds_list);
		bottomLine = this.findViewById(ViewIds.list_bottom_line);
		countTip = (TextView) this.findViewById(ViewIds.count_tip);
		addNewButton = this.findViewById(ViewIds.add_new_address);
		addNewButton.setOnClickListener(this);
		addressList.setItemsCanFocus(true);
		addressList.setOnItemClickListener(new AddressItemClickListener2(this));
		addressList.setOnItemLongClickListener(new AddressItemLongClickListener2(this));
		this.findViewById(ViewIds.addressBack).setOnClickListener(this);
		// The extras are optional; without them selectedAddressId keeps its initial value.
		if (getIntent().getExtras() != null) {
			Serializable temp = getIntent().getExtras().getSerializable("addressObj");
			AddressListHandler.Adds addressSelected = null;
			if (temp != null) {
				addressSelected = (Adds) temp;
				selectedAddressId = addressSelected.addressId;
			}
		}
		loadAddresses();
	}

	/**
	 * Id of the address passed in by the caller; it is given to the adapter and checked again on
	 * leaving.
	 */
	private String selectedAddressId = "";
	Handler handler6 = new DeliveryAddressHandler(this);
	UpdateAddressHandler updateHandler = new UpdateAddressHandler();

	/**
	 * Refreshes any existing adapter, then shows the server's message when it is non-empty, or a
	 * generic failure text otherwise.
	 */
	protected void onLoadFailed(AddressListHandler addressListObj) {
		if (addressAdapter != null) {
			addressAdapter.notifyDataSetChanged();
		}

		if (addressListObj != null && addressListObj.message != null && !"".equals(addressListObj.message)) {
			showMessage(addressListObj.message);
		} else {
			showMessage("获取数据失败");
		}

	}

	/**
	 * Same handling as onLoadFailed.
	 */
	protected void onRefreshFailed(AddressListHandler addressListObj) {
		if (addressAdapter != null) {
			addressAdapter.notifyDataSetChanged();
		}

		if (addressListObj != null && addressListObj.message != null && !"".equals(addressListObj.message)) {
			showMessage(addressListObj.message);
		} else {
			showMessage("获取数据失败");
		}

	}

	protected void onAddressListReceived(AddressListHandler addressListObj) {
		if (addressListObj != null && addressListObj.addresses != null) {
			// A new adapter is built on every successful load, so the rows and the selected id
			// always match the latest response.
			addressAdapter = new DeliveryAddressAdapter(this, addressListObj.addresses, selectedAddressId);
			addressList.setAdapter(addressAdapter);
			setListViewHeight(addressList);
			countTip.setVisibility(View.VISIBLE);
			// Server-supplied tip text wins. Otherwise the tip is composed from three counts; for
			// example, 10, 5 and 2 give a limit of 10 addresses, 5 changes a month, and 2 already
			// used.
			if (!TextUtils.isEmpty(addressListObj.countTipText)) {
				countTip.setText(addressListObj.countTipText);
			} else {
				countTip.setText("最多保存" + addressListObj.maxAddressCount + "个有效地址。每月只能新增或修改"
						+ addressListObj.monthlyModifyLimit + "次。您本月已新增或修改"
						+ addressListObj.monthlyModifiedCount + "次");
			}
		} else {
			// A null response or null list hides the bottom line and clears the list; the count
			// tip is left as it was.
			bottomLine.setVisibility(View.GONE);
			addressAdapter = null;
			addressList.setAdapter(null);
		}
	}

	/**
	 * Sets the list's height to the sum of all its rows, so the whole list is laid out at once.
	 */
	private void setListViewHeight(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		// Each row is built and measured with an unspecified size to get its natural height. For
		// example, three rows of 120 px and a 2 px divider give 3*120 + 2*2 = 364.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			// 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight();
			// 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	@Override
	public void onClickListener(View view) {
		int viewId = view.getId();
		// Modify and delete read the Adds from the clicked view's tag, so those views must carry
		// one.
		if (viewId == ViewIds.modify_tv) {
			Adds adds = (Adds) view.getTag();
			openEditAddress(adds);
		} else if (viewId == ViewIds.delete_tv) {
			Adds adds = (Adds) view.getTag();
			confirmDelete(adds);
		} else if (viewId == ViewIds.add_new_address) {
			openNewAddress();
		} else if (viewId == ViewIds.addressBack) {
			// The result is set only when something changed and the selected address is gone;
			// otherwise the activity just finishes.
			if (!loadCategoryData(selectedAddressId) && hasChanged) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				if (addressAdapter != null && addressAdapter.getAddresses() != null
						&& !addressAdapter.getAddresses().isEmpty()) {
					bundle.putSerializable("addressObj", addressAdapter.getAddresses().get(0));
				} else {
					bundle.putSerializable("addressObj", null);
				}
				intent.putExtras(bundle);
				DeliveryAddressActivity.this.setResult(3333, intent);
			}
			DeliveryAddressActivity.this.finish();
		}
	}

	/**
	 * 地址列表中是否仍包含指定id的地址
	 */
	private boolean loadCategoryData(String selectedAddressId) {
		// True only for a non-empty list that holds an address whose non-null id equals the given
		// one.
		if (addressAdapter != null && addressAdapter.getAddresses() != null
				&& !addressAdapter.getAddresses().isEmpty()) {
			for (Adds addressObj : addressAdapter.getAddresses()) {
				if (addressObj.addressId != null && addressObj.addressId.equals(selectedAddressId)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	private void openNewAddress() {
		Intent intent = new Intent(this, NewAddressActivity.class);
		Bundle extras = new Bundle();
		// Passes the caller's income type on as "glb" or "nml"; request code 4000 pairs with
		// result 8888 in onActivityResult.
		extras.putString("IncomeType", isGlobalIncome() ? "glb" : "nml");
		intent.putExtras(extras);
		startActivityForResult(intent, 4000);
	}

	public void loadAddresses() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			showProgress("正在下载，请稍候...");
			new Thread(new AddressLoadRunnable2(this)).start();
		}
	}

	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.dilivery_addressmanage_layout;
	}

	public void confirmDelete(Adds adds) {
		// A null address shows no dialog; the confirm and cancel actions live in the two listener
		// classes.
		if (adds != null) {
			new JuMeiDialog(this, AppConfig.tipTitle, "您确定要删除此地址吗?", "确定", new AddressDeleteDialogListener3(
					this, adds), "取消", new DeliveryAddressNoOpListener(this)).show();
		}
	}

	public void openEditAddress(Adds adds) {
		Intent intent = new Intent(this, WatchAddressActitvity.class);
		Bundle extras = new Bundle();
		extras.putString("address_id", adds.addressId);
		extras.putString("IncomeType", isGlobalIncome() ? "glb" : "nml");
		extras.putString("From", "DeliveryAddressActivity");
		intent.putExtras(extras);
		// Request 3000 pairs with result 1 in onActivityResult.
		startActivityForResult(intent, 3000);
	}

	private boolean isGlobalIncome() {
		// False when the intent has no extras.
		return this.getIntent().getExtras() != null ? "glb".equals(this.getIntent().getExtras().getString("IncomeType"))
				: false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 如果修改或新增成功刷新地址列表
		switch (requestCode) {
		case 3000:
			if (1 == resultCode) {
				loadAddresses();
			}
			break;
		case 4000:
			if (8888 == resultCode) {
				loadAddresses();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a press is handled, so holding the back key does not repeat
		// the exit.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Without changes the key goes to the superclass. With changes, the same result rule
			// as the back button applies and the event is consumed.
			if (hasChanged) {
				if (!loadCategoryData(selectedAddressId)) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					if (addressAdapter != null && addressAdapter.getAddresses() != null
							&& !addressAdapter.getAddresses().isEmpty()) {
						bundle.putSerializable("addressObj", addressAdapter.getAddresses().get(0));
					} else {
						bundle.putSerializable("addressObj", null);
					}
					intent.putExtras(bundle);
					DeliveryAddressActivity.this.setResult(3333, intent);
				}
				DeliveryAddressActivity.this.finish();
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
