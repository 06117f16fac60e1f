/*
 * Shows the user's order list, or presale orders when the INTENT_WHICH_TAB extra is "presale", in
 * a PullDownView, and routes the actions of each order's buttons. Loading runs NewOrderListLoader
 * on a background thread. showOrders then reads the selected tab's entry from orderHandlers and
 * copies its items into orderItems, the list the adapter holds. refreshOrders resets paging and
 * the list before calling loadOrders, and onStart calls it on every start. Button events parsed in
 * handleButtonEvent start cancel, repay or recharge tasks on their own threads, and a 9999
 * activity result makes the next onStart finish the screen.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.adapter.BottomRedGalleryAdapter2;
import com.jm.android.jumei.adapter.OrderNewAdapter;
import com.jm.android.jumei.controls.HorizontialListView;
import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.handler.OrderListNewHandler;
import com.jm.android.jumei.handler.PayHandler;
import com.jm.android.jumei.handler.PayShowHandler;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdNavigator;
import com.jm.android.jumei.pojo.KeyValueBean;
import com.jm.android.jumei.pojo.PropertyItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.tools.SchemeRouter;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class MyOrderNewActivity extends JuMeiBaseActivity {
    private LayoutInflater inflater;
    private TextView backView;
    private TextView titleView8;


    private OrderNewAdapter orderAdapter;

     /**
      * Paging is kept as strings. refreshOrders resets both to "1" and showOrders copies them from
      * the tab's handler; a pageIndex3 of "1" makes showOrders build a fresh adapter instead of
      * notifying the old one.
      */
     String pageIndex3 = "1";
     String pageCount = "1";
     String searchKey = "";
     /**
      * Path of the request in flight, also reported to StatSender when it fails.
      */
     String pendingTarget;



    final ReentrantLock loadLock = new ReentrantLock();
     /**
      * While false, showOrders clears orderItems before appending, so only the newest result is
      * shown; refreshOrders sets it back to false.
      */
     boolean loadingMore = false;

     boolean listReady = true;



     /**
      * Parsed results per tab name; showOrders only reads the entry for selectedTab.
      */
     Map<String, OrderListNewHandler> orderHandlers = new HashMap<String, OrderListNewHandler>();
    private String defaultTab = "all";

     int loadCount = 0;

     boolean destroyed = false;
     PayHandler payHandler = new PayHandler();
     int loadRequestCount = 0;

    Handler messageHandler = new NewOrderHandler(this);


    /**
     * Defaults to "all"; initViews2 replaces it with any non-empty INTENT_WHICH_TAB extra.
     */
    String selectedTab = "all";
    PullDownView pullDownView;
     private ListView orderListView;
     List<OrderListNewHandler.OrderItem> orderItems;



 private RelativeLayout cardTypeLayout;
  private HorizontialListView cardTypeGallery;
  BottomRedGalleryAdapter2 cardTypeAdapter;
  List<AdItem> cardTypes;

    @Override
    protected void onTabClicked(int tabIndex) {
    }



  /**
   * Drops card-type entries whose title or link is null or empty, and steps the index back after
   * each removal so the element shifted into slot i is checked too. Example: for [A, empty, empty,
   * B], removing index 1 moves the second empty to index 1, i goes back to 0 and then to 1, and
   * that entry is removed as well.
   */
  public void removeInvalidItems() {
        for (int i = 0; i < cardTypes.size(); i++) {
            AdItem item = cardTypes.get(i);
            if (item.title == null || item.link ==null || item.title.equals("") || item.link.equals("")) {
                cardTypes.remove(item);
                i--;
            }
        }

    }

	
	@Override
	protected void onDestroy() {
		destroyed=true;
        hideProgress();
		super.onDestroy();
	}
	

	String orderId;
	private Thread loadThread ;
	private Thread repayThread;
	private int resultCode;
	

	/**
	 * A resultCode of 9999 from any child is remembered so that onStart finishes this screen.
	 * Request 0 is the login started in onCreate and request 1 reloads; other request codes, such
	 * as the 1199 repay request, only go through the 9999 check.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 9999){
        	this.resultCode = resultCode;
        }
		switch(requestCode) {
		case 0:
		        if(requestCode != 9999){
		        	refreshOrders(false);	
		        }
		        break;
		case 1:
            // 重新加载
            refreshOrders(false);
			break;
		    default:
		        break;
		}
	}
    /**
     * Wires the views and reads the launch extras; orderItems is created here, so refreshOrders
     * depends on this having run first.
     */
    @Override
    public void initViews2() {
        inflater = LayoutInflater.from(this);

        backView = (TextView) findViewById(ViewIds.myorder_back);
        backView.setOnClickListener(this);
        emptyGotoButton.setOnClickListener(this);

        titleView8 = (TextView) findViewById(ViewIds.orderTitle);
        brandFilter = getIntent().getStringExtra("fromPage");
        categoryFilter = getIntent().getStringExtra("fromType");
        functionFilter = getIntent().getStringExtra("fromId");
        
        Intent intent = getIntent();

        if (intent != null) {
            String whichTab = intent
                    .getStringExtra("INTENT_WHICH_TAB");
            if (!TextUtils.isEmpty(whichTab)) {
                selectedTab = whichTab;
            }
        }
        // The "presale" tab changes the title, sets searchKeyword to "mypresell" and records a
        // page view and a duration with the fromPage, fromType and fromId extras; every other tab
        // keeps the order title.
        if("presale".equals(selectedTab)){
        	searchKeyword = "mypresell";
            titleView8.setText("我的预售");
            StatTracker.trackEvent(this, "我的聚美", "我的预售页面PV");
            StatTracker.logDuration(searchKeyword, brandFilter, categoryFilter, functionFilter, System.currentTimeMillis(), "", "");
        }else{
        	titleView8.setText("我的订单");
        }
        orderItems = new ArrayList<OrderListNewHandler.OrderItem>();

        pullDownView = (PullDownView) findViewById(ViewIds.feeds);
        pullDownView.init();
        pullDownView.setFooterView(JumeiLayoutIds.footer_item);
        pullDownView.setOnRefreshListener(new NewOrderRefreshListener(this));
        orderListView = pullDownView.getListView();
        orderListView.setDivider(getResources().getDrawable(ColorRes.background_color_ee));
        // Gaps between order cards are 13dp, converted to pixels for the device's density.
        orderListView.setDividerHeight(NetworkUtils.dip2px(appContext, 13.0F));
        pullDownView.showFooterView(false);
        
        
        cardTypeLayout = (RelativeLayout) findViewById(ViewIds.card_type_lay);

        cardTypeGallery = (HorizontialListView) findViewById(ViewIds.card_type_gallery);
        
    }

	
	/**
	 * Shows the card-type strip only with two or more items; null or a single item hides it. The
	 * adapter is built once and later gets new items through setTabs, while the click listener is
	 * rebuilt on each call so that it holds the current list.
	 */
	protected void updateCardTypes(List<AdItem> items, int selectedIdx) {
		 
		 if (items !=null && items.size() >= 2) {
			 cardTypeLayout.setVisibility(View.VISIBLE);
		 } else {
			 cardTypeLayout.setVisibility(View.GONE);
		 }
		 
		 if (cardTypeAdapter == null) {
	  		cardTypeAdapter = new BottomRedGalleryAdapter2(this, items);
	  		cardTypeGallery.setAdapter(cardTypeAdapter);
	  		
	  	} else {
	  		cardTypeAdapter.setTabs(items);
	  	}
		 
		cardTypeAdapter.setSelectedIndex(selectedIdx);
		cardTypeGallery.setOnItemClickListener(new OrderTabClickListener(this, items));

	}
	 
	

    /**
     * Starts over from page one: resets paging, empties orderItems and notifies the adapter so
     * stale rows disappear before the new load. appendData only reaches loadOrders, where true
     * skips the progress dialog.
     */
    public void refreshOrders(Boolean appendData) {
         pageIndex3 = "1";
         pageCount = "1";
        orderItems.clear();

        if (orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
        }

        loadingMore = false;

         loadOrders(appendData);

    }

    /**
     * 显示数据
     *
     */
    final void showOrders() {
        // With no handler or null items for the tab, orderItems keeps whatever it still holds.
        // With an empty item list the "no orders of this type" text is shown. Otherwise the
        // handler's page numbers are taken and its items appended.
        listReady = true;

        if (orderItems == null) {
            orderItems = new ArrayList<OrderListNewHandler.OrderItem>();
        }
        if (!loadingMore) {
            orderItems.clear();
        }


        if (orderHandlers == null || orderHandlers.get(selectedTab) == null
                || orderHandlers.get(selectedTab).items == null) {
            if (orderItems.size() > 0) {
                pullDownView.setVisibility(View.VISIBLE);
                hideEmptyView();
            } else {
                pullDownView.setVisibility(View.GONE);
                showEmpty();
            }
            return;
        }

        if (orderHandlers.get(selectedTab).items.size() > 0) {
        	pageIndex3 = orderHandlers.get(selectedTab).pageIndex;
    		pageCount = orderHandlers.get(selectedTab).pageCount;
            for (int i = 0; i < orderHandlers.get(selectedTab).items.size(); i++) {
                OrderListNewHandler.OrderItem item = orderHandlers.get(selectedTab).items
                        .get(i);

                orderItems.add(item);
            }

        } else {
            pullDownView.setVisibility(View.GONE);
            showEmpty();
        }

        if (orderItems.size() > 0) {
            pullDownView.setVisibility(View.VISIBLE);
            hideEmptyView();
        } else {
            pullDownView.setVisibility(View.GONE);
            showEmptyView(1);
        }


        // Page "1" gets a new adapter over the same orderItems list; later pages only notify,
        // since their rows were appended to that list. Example: a refresh that returns page "1"
        // sets a new adapter, while a scroll load that returns page "2" keeps it and redraws.
        if ("1".equals(pageIndex3)) {
            orderAdapter = new OrderNewAdapter(this, orderItems, this);
            orderListView.setAdapter(orderAdapter);
        } else {
            orderAdapter.notifyDataSetChanged();
        }

        // A new scroll listener is attached after every display.
        orderListView.setOnScrollListener(new OrderListScrollListener(this));
    }



    /**
     * Unlike the bare showEmptyView(1) calls in showOrders, this also sets the empty-message text.
     */
    final void showEmpty() {
        emptyText.setText("您没有该类订单");
        showEmptyView(1);
    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.myorder_new_layout;
    }
    /**
     * 加载数据
     *
     */
    public void loadOrders(Boolean appendData) {
        // Each call starts its own thread; loadThread only refers to the latest one. loadRequestCount
        // counts every request started.
        if (NetworkUtils.isNetworkAvailable(MyOrderNewActivity.this)) {

            // Load-more calls pass true and run without the blocking progress dialog.
            if (!appendData) {
                showProgress("正在加载，请稍候...");
            }
            loadRequestCount++;
            loadThread = new Thread(new NewOrderListLoader(this));
            loadThread.start();
        } else {
            NetworkUtils.showNetworkError(MyOrderNewActivity.this);
        }
    }

    /**
     * Opens the detail page when either orderId or packageId is present. Otherwise a non-empty
     * message is toasted, and an item with none of the three does nothing.
     */
    public void onOrderItemClick(OrderListNewHandler.OrderItem item) {

        if (!TextUtils.isEmpty(item.orderId) || !TextUtils.isEmpty(item.packageId)) {
            openOrderDetail(item);
        } else {
            if (!TextUtils.isEmpty(item.message)) {
                showErrorToast(item.message);
            }

        }

    }
    PayHandler.Address address;
    PayShowHandler payShowHandler;
    /**
     * Payment gateways of the order being repaid, copied from payShowHandler on message 888.
     */
    List<PropertyItem> couponList;
    /**
     * Builds the repay screen's extras from payShowHandler, address and couponList, which must
     * already be filled. For a presale order the deposit phase pays deposit, balance_due pays
     * balanceDue, and any other phase leaves price and pay type empty. Non-presale orders pay
     * totalPrice as "normal", and isOverSeas picks the global repay screen.
     */
    void openRepayPage(boolean isOverSeas) {
        String price = "";
        String payType = "";
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putSerializable("addressObj", address);
        bundle.putString("order_id", orderId);
        boolean isPreSell = false;
        if (payShowHandler != null && payShowHandler.type.equals("presale")) {
            isPreSell = true;
            if ("deposit".equals(payShowHandler.phase)) {
                price = payShowHandler.deposit;
                payType = "deposit";
            } else if ("balance_due".equals(payShowHandler.phase)){
                price = payShowHandler.balanceDue;
                payType = "balance_due";
            }
        } else {
            price = payShowHandler.totalPrice;
            payType = "normal";
        }

        bundle.putString("total_price", price);       // 支付的总金额
        bundle.putString("pay_type", payType);              // 支付的类型（定金/尾款/全款）
        bundle.putString("phase", payShowHandler.phase);                       // 阶段
        bundle.putString("balance",payShowHandler.balance);
        bundle.putString("invoice_title",payShowHandler.invoiceTitle);
        bundle.putBoolean("isPreSell", isPreSell);                     // 是不是预售商品
        bundle.putString("order_title", payShowHandler.orderTitle);
        bundle.putSerializable("paymentGateWayInfoList", (Serializable) couponList);

        intent.putExtras(bundle);
        if (isOverSeas) {
            intent.setClass(this, GlobalOrderRepayActivity.class);
        } else {
            intent.setClass(this, OrderRepayActivity.class);
        }
        startActivityForResult(intent, 1199);
    }
	
	/**
	 * Routes an order button by the URL in item.desc. App schemes go to SchemeRouter, URLs
	 * containing "jumeibtnevent:" become local actions, and anything else opens in ImgURLActivity.
	 * A null item or desc does nothing.
	 */
	public void handleButtonEvent(KeyValueBean item, String orderId) {
        String url ;
        if (item != null && item.desc!= null) {
            url = item.desc;
        } else {
            return;
        }

		if (AdNavigator.isAppScheme(url)) {
			// 应用scheme
			SchemeRouter.openUrl(this.appContext, url);

		} else if (url.contains("jumeibtnevent:")) {
			// 应用事件
			url = url.substring("jumeibtnevent://".length()); // the event code

            if (url != null) {
                if (url.contains("goto_cancel_order")) {
                    // 取消订单
                    showDialog(this, AppConfig.tipTitle, "是否取消该订单？",
                    		"是",
                            new CancelOrderConfirmListener(this, orderId),
                            "否",
                            new CancelOrderDeclineListener(this)
                    );
                }
                else if (url.contains("goto_order_repay")) {
                    // 支付
                    startRepay(orderId, false);
                }
                else if (url.contains("goto_order_global_repay")) {
                    // 支付
                    startRepay(orderId, true);
                }
                else if (url.contains("goto_mobile_recharge")) {
                    // 加载支付充值页面
                    loadMobileWebview(orderId);
                }
            }

		} else {
			// 普通activity URL
			Intent intent = new Intent(this.appContext, ImgURLActivity.class);
			intent.putExtra(ImgURLActivity.EXTRA_URL, url);
			this.appContext.startActivity(intent);
		}
	}


    /**
     * Shows progress and runs CancelOrderTask for orderId on a new thread; offline, only the
     * network error is shown.
     */
    public void loadCategoryData(String orderId) {
        if(NetworkUtils.isNetworkAvailable(MyOrderNewActivity.this)) {
            showProgress("正在请求数据，请稍候...");
            new Thread(new CancelOrderTask(this, orderId)).start();
        } else {
            NetworkUtils.showNetworkError(MyOrderNewActivity.this);
        }
    }

	 /**
     * 支付
     *
     */
    private void startRepay(String orderId,boolean isOverSea) {
        // An empty orderId does nothing. The event is tracked before the network check, so it is
        // recorded even offline. Then the repay path is reported to AppSingleton and
        // NewOrderPayShowTask runs on repayThread, which refers only to the latest such thread.
        if (!TextUtils.isEmpty(orderId)) {
            StatTracker.trackEvent(this, "我的聚美", "订单列表页处理", "列表订单处理", "立即支付");
            if (!NetworkUtils.isNetworkAvailable(this)) {
                NetworkUtils.showNetworkError(this);
                return;
            }

            showProgress("正在加载，请稍候...");
            AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "repay");
            repayThread = new Thread(new NewOrderPayShowTask(this,isOverSea, orderId));
            repayThread.start();

        }
    }
    String oId;

    private void loadMobileWebview(String orderId) {
        // Recharge needs a WeChat client at or above a fixed API level; below it, a message is
        // shown and no request starts.
        if (!isWeChatVersionSupported()) {
            showMessage("该支付方式需下载微信v5.0或以上版本，请更新到最新版本或者选取其他支付方式");
            return;
        }
        if (NetworkUtils.isNetworkAvailable(MyOrderNewActivity.this)) {
            showProgress("正在加载，请稍候...");
            new Thread(new PayRequestTask(this, orderId)).start();
        } else {
            NetworkUtils.showNetworkError(MyOrderNewActivity.this);
        }
    }

    /**
     * Compares the API level reported by the WXAPI for AppConfig.wxAppId with a fixed minimum.
     */
    private boolean isWeChatVersionSupported(){
        int wxSdkVersion = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this, AppConfig.wxAppId).getWXAppSupportAPI();
        if(wxSdkVersion >= 570425345){
            return true;
        }

        return false;
    }

    private void openOrderDetail(OrderListNewHandler.OrderItem orderItem) {
        // Both ids are passed even when one is empty, since onOrderItemClick accepts either one.
        Intent intent = new Intent(appContext, OrderDetailNewActivity.class);
        intent.putExtra("order_id", orderItem.orderId);
        intent.putExtra("package_id", orderItem.packageId);
        startActivity(intent);
    }
	
	@Override
	protected void onStart() {
		super.onStart();
        // Reloads page one on every start, so returning from detail, repay or login shows fresh
        // data. The refresh starts even when the 9999 check below then finishes the screen.
        refreshOrders(false);
        
        if (resultCode == 9999) {
        	finish();
        }
	}
	
	@Override
	public void onClickListener(View source) {
		super.onClickListener(source);
		
		int sourceId = source.getId();
		
		// Back finishes the screen; the empty view's button tracks the click and opens the sale
		// screen.
		if (sourceId == ViewIds.myorder_back) {
			finish();
		}else if(sourceId == ViewIds.empty_goto){
			StatTracker.trackEvent(this, "我的聚美", "去逛逛");
			startActivity(new Intent(this,SpecialTimeSaleActivity.class));
		}
		
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A signed-out user gets the login screen with request code 0, and onActivityResult
        // reloads orders when it returns.
        if (!isLoggedIn(this)) {
            startActivityForResult(new Intent(this, LoginAndRegisterActivity.class), 0);
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
        com.e.a.f.b(MyOrderNewActivity.this);
        // Tells the pull view that refreshing is complete on every resume.
        pullDownView.notifyRefreshComplete();
	}


	@Override
	protected void onPause() {
		super.onPause();
        com.e.a.f.a(MyOrderNewActivity.this);
	}
}
