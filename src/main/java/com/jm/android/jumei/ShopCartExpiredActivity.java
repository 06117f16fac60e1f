/*
 * Shows the expired cart items passed in through the intent and deletes them, either one row at a
 * time or all at once. Deleting sets each item's quantity to "0" and hands the list to a
 * QuickUpdateTask on the executor. removeExpiredGoods then rebuilds the same expiredList object
 * from cartHandler's items for the chosen cart, so the adapter bound to it can simply be notified.
 * The global flag picks which cart every cartHandler getter reads, and stopped records whether the
 * screen has passed onStop or onDestroy.
 */
package com.jm.android.jumei;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jumei.adapter.ShopCartExpiredAdapter;
import com.jm.android.jumei.handler.ShowShopCarHandler;
import com.jm.android.jumei.handler.ShowShopCarHandler.CartObj;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopCartExpiredActivity extends JuMeiBaseActivity {

	/**
	 * Created in initViews2 or lazily in removeExpiredGoods; either way it wraps expiredList
	 * itself, so clear and add on that list show up after notifyDataSetChanged.
	 */
	private ShopCartExpiredAdapter adapter;
	private final String logTag = "ShopCartExpiredActivity";
	TextView rightButton;
	private TextView leftButton;
	List<ShowShopCarHandler.CartObj> expiredList;
	
	/**
	 * 页面是否已经停止运行
	 * onStop()或onDestroy()之后为true
	 */
	boolean stopped;
	private ListView expiredListView;
	/**
	 * Read from the "global" intent extra (default false) and passed to every cartHandler getter,
	 * so the item list and the current time come from the same cart.
	 */
	boolean global = false;

	protected ShowShopCarHandler cartHandler = new ShowShopCarHandler();

	Handler expiredHandler = new ShopCartExpiredHandler(this);

	@Override
	public void initViews2() {
		AppSingleton.getInstance().process(ApiConfig.jmMobilePath
				+ "ShopCartExpiredActivity");
		if (getIntent() != null) {
			// An absent extra yields null, which falls into the else branch below.
			expiredList = (List<CartObj>) getIntent().getSerializableExtra("cartExpiredList");
			global = getIntent().getBooleanExtra("global", false);
			rightButton = (TextView) findViewById(ViewIds.right_bt);
			leftButton = (TextView) findViewById(ViewIds.left_bt);
			expiredListView = (ListView) findViewById(ViewIds.expired_listview);
			
			if (expiredList!= null && expiredList.size() != 0) {
				rightButton.setVisibility(View.VISIBLE);
				rightButton.setOnClickListener(this);
				leftButton.setOnClickListener(this);
				adapter = new ShopCartExpiredAdapter(this, expiredList);
				expiredListView.setAdapter(adapter);
				expiredListView
						.setOnItemClickListener(new ExpiredCartItemClickListener(this));
			} else {
				// Returns without posting while the activity is finishing.
				if(expiredHandler == null || this == null || isFinishing()) {
					return;
				}
				rightButton.setVisibility(View.GONE);
				// With nothing to show, the list stays unbound and message 2 goes to
				// ShopCartExpiredHandler.
				expiredHandler.sendEmptyMessage(2);
			}
		}
	}
	
	/**
	 * 判断是否过期
	 * @param expireTime 过期时间
	 * @param currentTime 当前时间
	 * @return false 没过期
	 */
	private boolean isExpired(String expireTime, String currentTime) {
		// Both strings are parsed as longs, and an item counts as expired when expireTime is not
		// after currentTime: "1000" vs "1000" gives 0, which is expired, while "1001" vs "1000" is
		// not. Empty, "0", "null" or unparsable input yields false.
		boolean b = false;
		if (!TextUtils.isEmpty(expireTime) && !"0".equals(expireTime) && !"null".equals(expireTime)) {
			try {
				long later = Long.parseLong(expireTime);
				long before = Long.parseLong(currentTime);
				if (later - before <= 0) {
					b = true;
				}
			} catch (Exception e) {
			}
		}
		return b;
	}
	
	protected void removeExpiredGoods() {
		showErrorToast("\u5df2\u8fc7\u671f\u5546\u54c1\u5220\u9664\u6210\u529f");
		
		// The existing list is cleared rather than replaced, so an adapter that already wraps it
		// stays bound to the new contents.
		if(expiredList!= null) {
			expiredList.clear();
		}else {
			expiredList = new ArrayList<CartObj>();			
		}
		
		if (cartHandler != null) {
			if (cartHandler.getCartItems(global) != null && !cartHandler.getCartItems(global).isEmpty()) {
				for (CartObj co : cartHandler.getCartItems(global)) {
					if (co != null) {
						if (TextUtils.isEmpty(co.expireTime)) {
							continue;
						}
						// Without a current time from the handler no item can be judged, so every
						// item is skipped.
						if (TextUtils.isEmpty(cartHandler.getCurrentTime(global))) {
							continue;
						}
						if (isExpired(co.expireTime, cartHandler.getCurrentTime(global))) {
							expiredList.add(co);
						}
					}
				}
				
				// The screen closes once no expired item remains.
				if (expiredList == null || expiredList.isEmpty()) {
					finish();
					return;
				}

				// adapter is null here when the screen opened with an empty list.
				if (adapter == null) {
					adapter = new ShopCartExpiredAdapter(this,
							expiredList);
					expiredListView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	protected void onTabClicked(int clickedId) {

	}

	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.shopcart_expired_layout;
	}

	@Override
	public void onClickListener(View view) {
		super.onClickListener(view);
		int id = view.getId();
		if (id == ViewIds.left_bt) {
			finish();
		} else if (id == ViewIds.right_bt) {
			showDialog(this, AppConfig.tipTitle, "\u786e\u5b9a\u6e05\u7a7a\u8fc7\u671f\u5546\u54c1\uff1f", "\u786e\u5b9a", new ExpiredCartDialogListener(this), "\u53d6\u6d88", null);
		} else if (id == ViewIds.delete_goods) {
			// Expects the clicked view's tag to be the CartObj of its row; any other tag type
			// makes this cast throw.
			CartObj obj = (CartObj) view.getTag();
			deleteGoods(obj);
		}
	}
	
	private void deleteGoods(CartObj c) {
		if (c != null) {
			List<CartObj> container = new ArrayList<CartObj>();
			// The CartObj is changed in place, and a one-item list lets single and bulk deletion
			// share requestDelete.
			c.quantity = "0";
			container.add(c);
			requestDelete(container);
		}
	}

	final void clearExpiredGoods() {
		// expiredList must be non-null here; an empty list sends nothing.
		if (expiredList.size() > 0) {
			int size = expiredList.size();
			for (int index = 0; index < size; index++) {
				CartObj obj = expiredList.get(index);
				obj.quantity = "0";
				expiredList.set(expiredList.indexOf(obj), obj);
			}
			StatTracker.trackEvent(this, "\u8d2d\u7269\u8f66", "\u6e05\u7a7a\u8fc7\u671f\u5546\u54c1");
			requestDelete(expiredList);
		}
	}

	private void requestDelete(List<CartObj> list) {
		// Without a network only the error is shown. A null or empty list sends nothing, and
		// otherwise a progress dialog appears and the task runs on the inherited executor.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		}
		boolean param = (list != null && !list.isEmpty());
		Thread thread = null;
		if (param) {
			showProgress("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u5019...");
			thread = new Thread(new QuickUpdateTask(this, list));
		}
		if (thread != null) {
			executor.execute(thread);
		}
	}

	/**
	 * 拼接删除参数，格式为 "id,数量;id,数量"
	 */
	String buildDeleteParams(List<CartObj> list) {
		// Joins "cartItemId,quantity" pairs with ";". For example, items a and b with quantity "0"
		// give "a,0;b,0". Null items and items with an empty id or quantity add nothing.
		StringBuffer sb = new StringBuffer();
		int size = list.size();
		for (int index = 0; index < size; index++) {
			CartObj obj = list.get(index);
			boolean noop = (obj == null || TextUtils.isEmpty(obj.cartItemId) || TextUtils
					.isEmpty(obj.quantity));
			if (noop) {
				continue;
			}
			if (index > 0) {
				sb.append(";");
			}
			sb.append(obj.cartItemId).append(",").append(obj.quantity);
		}
		return sb.toString();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// stopped is false again once the screen becomes visible after a stop.
		stopped = false;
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

	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopped = true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
}
