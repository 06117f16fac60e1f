/*
 * Presale shopping-cart screen with two halves, cross-border ("global") items and normal items;
 * the isGlobal flag picks which half shopCarHandler and cartStore serve. On resume it either
 * refreshes the cached items or clears local data and queues a full load, both as background
 * tasks. renderCart turns the handler's current list into active and expired entries, fills the
 * list adapter, the tab strips, the totals and the presale payment lines. Click handlers change
 * quantities locally through updateQuantity, then re-render or send the cart back to the server.
 * Checkout goes goConfirm, then a login check, refreshCart or showExpiredDialog, submitCart, and
 * finally goToPay, which opens a pay-center screen and finishes this one. onResume uses views that
 * initViews2 assigns, so initViews2 must have run first.
 */
package com.jm.android.jumei;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.net.AppConfig;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;
import com.jm.android.jumei.adapter.PresaleShopCarAdapter;
import com.jm.android.jumei.adapter.SkuAdapter;
import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.handler.AddressListHandler;
import com.jm.android.jumei.handler.JMAdHandler;
import com.jm.android.jumei.handler.PresaleShowShopCarHandler;
import com.jm.android.jumei.handler.ProductSkuLoader;
import com.jm.android.jumei.handler.ShopCarSubmitHandler;
import com.jm.android.jumei.handler.SkuInfoHandler;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdList;
import com.jm.android.jumei.pojo.ChannelType;
import com.jm.android.jumei.pojo.PromotionInfo;
import com.jm.android.jumei.pojo.PropertyItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.tools.NumberParser;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.views.FocusTextView;
import com.jm.android.jumei.views.TouchStateListView;
import com.jm.android.jumei.views.UnableQuickClickRelativeLayout;
import com.jm.android.jumei.views.UnableQuickClickTextView;
import com.jm.android.jumei.widget.GlobalNoticeView;
import com.jm.android.jumei.widget.ShopCartTabLayout;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * View clicks arrive through the onClickListener override. Dialog buttons use separate listener
 * objects passed to showDialog, so the DialogInterface callback here does nothing.
 */
public class ShopCarPreSellActivity extends JuMeiBaseActivity implements DialogInterface.OnClickListener {
		

		/**
		 * Starts the regular cart screen, then finishes this one straight away with a fade
		 * transition, so this screen is not left underneath it.
		 */
		private void backToShopCar() {
			Intent intent = new Intent(this,ShopCarActivity.class);
			startActivityForResult(intent,0);
			finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}

		// 顶部购物车角标
		private TextView shopCarNumberText;		
		private RelativeLayout shopCartLayout;
		private LayoutInflater inflater;
		private LinearLayout goodsListLayout;
		private RelativeLayout priceLayout;
		private LinearLayout emptyLayout9;
		private TextView backToText;
		private TextView titleText;
		private TextView gototopText;
		private UnableQuickClickRelativeLayout goodsListActionLayout;
		private UnableQuickClickTextView actionButton2;
		private TextView shopContentText;
		RelativeLayout shopContentLayout;
		LinearLayout adLayoutContainer;
		private LinearLayout adContainer;
		private LinearLayout expiredLayout;
		private TextView expiredText;

		private TextView noInfoText;
		private FrameLayout topLayout; 
		private RelativeLayout topEmptyLayout;
		/**
		 * Set by submitCart from the isGlobal value passed in; goToPay reads it to choose the
		 * global pay center (no invoice) or the normal one (with invoice).
		 */
		private boolean fromCart = false;

		private FocusTextView postageTipsText;
		private LinearLayout postageTipsLayout;
		TouchStateListView goodsListView;
		private TextView presellTimeText;
		private TextView presellLastPriceText;
		
		/**
		 * The current tab's list, as returned by shopCarHandler.getCartList in renderCart;
		 * showRemindUpgradeDialog empties it before a reload.
		 */
		List<PresaleShowShopCarHandler.CartObj> cartObjs;

		/**
		 * The item behind the most recent click, taken from the clicked view's tag. renderCart
		 * also reassigns it while looping, so after a render it points at the last cart entry.
		 */
		PresaleShowShopCarHandler.CartObj selectedCartObj = null;
		private JMAdHandler adHandler;
		/** 友情提示dialog */
		JuMeiDialog confirmDialog;
		private ShopCartTabLayout tabLayout;
		private View normalGoodsTab;
		private View globalGoodsTab;
		private TextView globalGoodsPriceText;
		private TextView normalGoodsPriceText;
		private ShopCartTabLayout hoverTabLayout;
		private View hoverNormalGoodsTab;
		private View hoverGlobalTab;
		private GlobalNoticeView noticeView;
		
		private TextView hoverGlobalPriceText;
		private TextView hoverNormalPriceText;
		private TextView goodsNumText;
		private TextView hoverGoodsNumText;
		private TextView goodsPriceText;
		private TextView hoverGoodsPriceText;
		protected Map<String,String> params=new HashMap<String,String>();
		
		/**
		 * Holds the parsed presale cart for both tabs; renderCart, updateTabs and updateQuantity
		 * read counts, notices, prices and lists from it per isGlobal.
		 */
		protected PresaleShowShopCarHandler shopCarHandler = new PresaleShowShopCarHandler();
		
		/**
		 * Created in initViews2; goToPay reads its logistic message and notify mobile, and
		 * getSubmitParams reads its authorization URL.
		 */
		protected ShopCarSubmitHandler submitHandler = null;
		SkuInfoHandler skuInfoHandler;
		public String submitParams;
		private TextView categoryHotLineText;
		private TextView todayPopularLineText;
		
		//payment list
		List<PropertyItem> paymentList = null;
		
		private int cartTotalA = 0;
		private int cartTotalB = 0;
		
		//control parameters
		String invoiceRemark = null;
		boolean destroyed = false;
		/**
		 * Only the two recommendation-tab clicks write this (0 or 1).
		 */
		private int tabIndex = 0;
		private int giftIndex = 0;
		private String descPrefix = "shopcar_detail_desc_recommend_";
		/**
		 * Cleared on every resume so updateTabs reports the global-only cart PV at most once per
		 * visit.
		 */
		private boolean pvReported = false;// 海淘pv上报标示
		/**
		 * Selects the tab whose data the screen shows; renderCart writes it, and quantity edits,
		 * refreshes and checkout all read it.
		 */
		boolean isGlobal = false;
		private boolean hasGlobalItems = false;
		private boolean hasNormalItems = false;
		private boolean hasComboItems = false;

		/**
		 * Remembered across calls so fillGroupParams can still supply a group_key when the current
		 * list yields none.
		 */
		private String lastGroupKey = "";
		/**
		 * The rows given to the adapter: active items first, then expired ones appended by
		 * renderCart.
		 */
		private List<PresaleShowShopCarHandler.CartObj> displayCartObjs;
		private List<PresaleShowShopCarHandler.CartObj> expiredCartObjs;
		/**
		 * Quantity taken from the last add click and then incremented; both add branches use it as
		 * the new quantity, and the combo stats strings append it.
		 */
		private int editQuantity;
		/**
		 * Keeps its previous value if parsing the clicked item's quantity fails, so a bad quantity
		 * string reuses the last parsed number.
		 */
		int reduceQuantity;
		public ShopCarSubmitHandler.CartSummary cartSummary4;
		List<ShopCarSubmitHandler.ItemDetail> itemDetailList;
		List<ShopCarSubmitHandler.CartOrder> cartOrderList;
		
		//cart status checking
		PresaleCartState cartStore = new PresaleCartState(this);
		Handler uiHandler = new ShopCarPreSellHandler(this);
		//shipping text
		public String shippingText;
		JSONObject extraJson;
		private List<ShopCarSubmitHandler.ItemDetail> cartItemDetails;
		AddressListHandler.Adds addressObj;
		ShopCarSubmitHandler.Invoices invoiceObj;
		// 选中的赠品
		PresaleShowShopCarHandler.GiftItems selectedGift = null;
		public String shareContent;
		public String shareImageUrl;
		public String shareUrl;
		/**
		 * Returns the confirm_id extra. If the intent is missing, or the extra is null or empty,
		 * it shows an error toast and returns "". goToPay calls it while building the pay bundle,
		 * so that toast can appear at checkout.
		 */
		final String getConfirmId() {
	        Intent intent = getIntent();
	        String confirmId = "";
	        if (intent != null) {
	            confirmId = intent.getStringExtra("confirm_id");
	            if (TextUtils.isEmpty(confirmId)) {
	                showErrorToast("产品状态异常");
	                confirmId = "";
	            }
	        } else {
	            showErrorToast("产品状态异常");
	            confirmId = "";
	        }
	        return confirmId;
	    }
		/**
		 * Binds and wires the layout, resets the shared static edit-mode flag and creates the
		 * display and expired lists. It also tags the stats fields: searchKeyword and an extra
		 * sell_form=presale parameter appended to priceFilter.
		 */
		@Override
		public void initViews2() {
			
			AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "cart");
			
			inflater = LayoutInflater.from(this);
			
			findViewById(ViewIds.content_body).setVisibility(View.GONE);
			
			//shopcart
			shopCartLayout = (RelativeLayout)findViewById(ViewIds.shopcart_layout);
			shopCartLayout.setOnClickListener(this);
			shopCarNumberText = (TextView)findViewById(ViewIds.shopcar_number_tv);
			shopCarNumberText.setOnClickListener(this);
			// The edit-mode flag is static on the adapter, so it is shared with any other screen
			// using that adapter; a fresh screen always starts out of edit mode.
			PresaleShopCarAdapter.sPreSellEditMode = false;
			expiredCartObjs = new ArrayList<PresaleShowShopCarHandler.CartObj>();
			displayCartObjs = new ArrayList<PresaleShowShopCarHandler.CartObj>();
			submitHandler = new ShopCarSubmitHandler(this);

            // The stats keyword set here is replaced with a different value in onResume, after
            // super.onResume.
            searchKeyword = "shop_car_presale";
            priceFilter += "&sell_form=presale";

			topLayout = (FrameLayout)findViewById(ViewIds.top);
			topEmptyLayout = (RelativeLayout)findViewById(ViewIds.top_empty);
			priceLayout = (RelativeLayout)findViewById(ViewIds.lay_price);
			emptyLayout9 = (LinearLayout)findViewById(ViewIds.empty_lay);
			gototopText = (TextView)findViewById(ViewIds.gototop);			
			noInfoText = (TextView)findViewById(ViewIds.noInfo_text);
			shopContentLayout = (RelativeLayout)findViewById(ViewIds.shopcontent_layout);
			shopContentText = (TextView)findViewById(ViewIds.shopcontent);
			adLayoutContainer = (LinearLayout)findViewById(ViewIds.ad_linearlayout);	
			
			adContainer = (LinearLayout)findViewById(ViewIds.ll_ad);	
			postageTipsLayout = (LinearLayout)findViewById(ViewIds.rl_postage_tips);	
			postageTipsText = (FocusTextView)findViewById(ViewIds.tv_postage_tips);	
			
			presellTimeText = (TextView)findViewById(ViewIds.presell_time_disc);
			presellTimeText.setText("");
			presellLastPriceText = (TextView)findViewById(ViewIds.presell_last_price);
			
			goodsListLayout = (LinearLayout)findViewById(ViewIds.goods_listview_layout);		
			goodsListView = (TouchStateListView)findViewById(ViewIds.goods_listview);
			goodsListView.setOnItemLongClickListener(new ShopCarItemLongClickListener(this));
				
			findViewById(ViewIds.action_close).setOnClickListener(this);
			
			expiredLayout = (LinearLayout)findViewById(ViewIds.shopcart_expired_layout);		
			expiredText = (TextView)findViewById(ViewIds.shopcart_expired_text);
			
			todayPopularLineText = (TextView)findViewById(ViewIds.today_popular_product_line);
			categoryHotLineText = (TextView)findViewById(ViewIds.category_hot_product_line);
			
			titleText = (TextView)findViewById(ViewIds.title);
			actionButton2 = (UnableQuickClickTextView)findViewById(ViewIds.action);
			goodsListActionLayout = (UnableQuickClickRelativeLayout)findViewById(ViewIds.goods_listview_action);
			
			RelativeLayout contentBodyLayout = (RelativeLayout)findViewById(ViewIds.content_body_lay);
			
			backToText = (TextView)findViewById(ViewIds.back_to);
			backToText.setOnClickListener(this);
			
			actionButton2.setOnClickListener(this);
			
			goodsListActionLayout.setOnClickListener(this);
			gototopText.setOnClickListener(this);
			titleText.setText("购物车");
			
		    // Until renderCart has data, only the top empty area is visible; the price, list, top
		    // and empty layouts stay hidden.
		    showTopEmptyLayout();
		    tabLayout = (ShopCartTabLayout) findViewById(ViewIds.tabLayout);
		    
		    // The tab strip's children exist only after inflateLayout, so the findViewById calls
		    // below must come after it.
		    tabLayout.inflateLayout(JumeiLayoutIds.shop_cart_tab_layout_2);
		    normalGoodsTab = findViewById(ViewIds.normal_goods_tab);
		    globalGoodsTab = findViewById(ViewIds.global_goods_tab);
		    globalGoodsPriceText = (TextView) findViewById(ViewIds.GlobalGoodsPrice);
		    normalGoodsPriceText = (TextView) findViewById(ViewIds.normalGoodsPrice);
		    normalGoodsTab.setOnClickListener(this);
		    globalGoodsTab.setOnClickListener(this);
		    globalGoodsPriceText.setOnClickListener(this);
		    normalGoodsPriceText.setOnClickListener(this);

		    // A second, hidden copy of the tab strip. Every selection and price update in
		    // renderCart is applied to both strips so they always show the same state.
		    hoverTabLayout = (ShopCartTabLayout) findViewById(ViewIds.tabLayout_hover);
		    hoverTabLayout.inflateLayout(JumeiLayoutIds.shop_cart_tab_layout_2);
		    hoverTabLayout.setVisibility(View.GONE);
		    hoverNormalGoodsTab = hoverTabLayout
		    		.findViewById(ViewIds.normal_goods_tab);
		    hoverGlobalTab = hoverTabLayout
		    		.findViewById(ViewIds.global_goods_tab);
		    hoverGlobalPriceText = (TextView) hoverTabLayout
		    		.findViewById(ViewIds.GlobalGoodsPrice);
		    hoverNormalPriceText = (TextView) hoverTabLayout
		    		.findViewById(ViewIds.normalGoodsPrice);
		    // Only the hover strip's tab views get click listeners; its price texts are left
		    // without one, unlike the main strip.
		    hoverNormalGoodsTab.setOnClickListener(this);
		    hoverGlobalTab.setOnClickListener(this);
		    
		    noticeView = (GlobalNoticeView)findViewById(ViewIds.noticeView);
			goodsNumText = (TextView) findViewById(ViewIds.goods_num);
			// Both count texts are made focusable and request focus in turn; the hover one asks
			// last.
			goodsNumText.setFocusable(true);
			goodsNumText.setFocusableInTouchMode(true);
			goodsNumText.requestFocus();
			hoverGoodsNumText =  (TextView) hoverTabLayout.findViewById(ViewIds.goods_num);
			hoverGoodsNumText.setFocusable(true);
			hoverGoodsNumText.setFocusableInTouchMode(true);
			hoverGoodsNumText.requestFocus();
			goodsPriceText = (TextView) findViewById(ViewIds.goods_price);
			hoverGoodsPriceText =  (TextView) hoverTabLayout.findViewById(ViewIds.goods_price);

		}
		
		/**
		 * Reads the badge count from the "user" preferences (0 when absent). Zero makes the badge
		 * INVISIBLE, which keeps its layout space; any other value is shown as text.
		 */
		@Override
		public void updateCartBadge() {
			SharedPreferences shareUser = getSharedPreferences("user", Context.MODE_PRIVATE);
			int cartBadge = shareUser.getInt("KEY_SHOPCARTNUM", 0);
			if( cartBadge == 0 ){
				shopCarNumberText.setVisibility(View.INVISIBLE);
			} else {
				shopCarNumberText.setVisibility(View.VISIBLE);
				shopCarNumberText.setText( "" + cartBadge );
			}
		}
		
		/**
		 * Copies title, subtitle, image and original price of each SKU into PromotionInfo rows for
		 * a grid dialog. It needs skuInfoHandler and selectedGift to be non-null, since the dialog
		 * title comes from the selected gift.
		 */
		protected void showMoreSkuDialog(){
			ArrayList<PromotionInfo> groupChooseTmp =new ArrayList<PromotionInfo>();
			if(skuInfoHandler.skuList!=null){			
			for ( int i = 0; i < skuInfoHandler.skuList.size(); i++) {				
						PromotionInfo promotionInfo = new PromotionInfo() ;
						promotionInfo.setTitle(skuInfoHandler.skuList.get(i).title);
						promotionInfo.setSubtitle(skuInfoHandler.skuList.get(i).subtitle);
						promotionInfo.setImageUrl(skuInfoHandler.skuList.get(i).imageUrl);
						promotionInfo.setOriginalPrice(skuInfoHandler.skuList.get(i).originalPrice);
						groupChooseTmp.add(promotionInfo);
				}
			}
			
			Dialog promotionSkuSelectDialog = new Dialog(appContext,
					StyleIds.jumei_dialog);
			promotionSkuSelectDialog
					.setContentView(JumeiLayoutIds.goods_moresku_dialog);
			TextView dialogTitle = (TextView) promotionSkuSelectDialog.findViewById(ViewIds.dialog_sku_title);
			ImageView close = (ImageView) promotionSkuSelectDialog.findViewById(ViewIds.dialog_sku_close);
			// Both the close button and option selection get listeners holding this dialog, so
			// either one can dismiss it.
			close.setOnClickListener(new DismissDialogClickListener2(this, promotionSkuSelectDialog));
			SkuAdapter groupChooseAdapter = new SkuAdapter(appContext,groupChooseTmp,0);
			GridView promotionSelectGridView = (GridView) promotionSkuSelectDialog.findViewById(ViewIds.dialog_gridview);
			groupChooseAdapter.setClickListener(new SelectOptionClickListener(this, promotionSkuSelectDialog));
			promotionSelectGridView.setAdapter(groupChooseAdapter);
			dialogTitle.setText(selectedGift.title);
			promotionSkuSelectDialog.show();
		}	

		private void showTopEmptyLayout() {
			priceLayout.setVisibility(View.GONE);
			goodsListLayout.setVisibility(View.GONE);
			topLayout.setVisibility(View.GONE);
			emptyLayout9.setVisibility(View.GONE);
			topEmptyLayout.setVisibility(View.VISIBLE);
		}
		
		/**
		 * 刷新购物车
		 */
		final void showUpgradeDialog() {
			if(!NetworkUtils.isNetworkAvailable(this)){
				NetworkUtils.showNetworkError(this);
				hideProgress();
			}else{
				showRemindUpgradeDialog();
				Thread task = new Thread(new LoadPresaleShowTask(this));
				if (!executor.isShutdown() && !executor.isTerminated()) {
					executor.execute(task);
				}
			}
		}

		/**
		 * 清空购物车列表数据
		 */
		final void showRemindUpgradeDialog() {
			goodsListView.setTouchable(false);
			if (cartItemDetails != null) {
				cartItemDetails.clear();
			}
			if (cartObjs != null && !cartObjs.isEmpty()) {
				cartObjs.clear();
			}
			if (expiredCartObjs != null && !expiredCartObjs.isEmpty()) {
				expiredCartObjs.clear();
			}
			if (cartStore.getItems(isGlobal) != null && !cartStore.getItems(isGlobal).isEmpty()) {
				cartStore.getItems(isGlobal).clear();
			}
			cartStore.overseasTip = "";
			cartStore.normalTip = "";
			cartStore.setId("",isGlobal);
		}
		/**
		 * 重新获取购物车列表信息
		 * 
		 * @param data
		 * @param mode
		 * @param from
		 */
		void refreshCart(List<PresaleShowShopCarHandler.CartObj> data,
				int mode, String from) {
			if (!NetworkUtils.isNetworkAvailable(this)) {
				NetworkUtils.showNetworkError(this);
				hideProgress();
			} else {
				if (!from.equals("group")) {
					showProgress("正在加载，请稍候...");
				} else {
					hideProgress();
				}
				Thread task = new Thread(new PresaleUpdateModeTask(this, data, mode));

				if (!executor.isShutdown() && !executor.isTerminated()) {
					executor.execute(task);
				}
			}
		}
		/**
		 * 把商品的group key和数量写入请求参数
		 * 
		 * @param params
		 * @param list
		 */
		void fillGroupParams(Map<String, String> params,
				List<PresaleShowShopCarHandler.CartObj> list) {
			if (list == null || list.size() == 0 || params == null) {
				return;
			}

			int size = list.size();

			// Example: [A(tag, key a, qty 2), B(no tag), C(tag, key c, qty 5)] leaves group_key=c,
			// quantity=5 and lastGroupKey=c.
			for (int i = 0; i < size; i++) {
				PresaleShowShopCarHandler.CartObj cartObj = list.get(i);

				if (cartObj == null || TextUtils.isEmpty(cartObj.groupTag)
						|| TextUtils.isEmpty(cartObj.quantity)) {
					continue;
				}
				params.put("group_key", cartObj.groupKey);
				params.put("quantity", cartObj.quantity);
				lastGroupKey = cartObj.groupKey;
			}

			// When nothing qualified and params had no group_key, the key saved by an earlier call
			// is used.
			String groupKey = params.get("group_key");
			if (TextUtils.isEmpty(groupKey)) {
				params.put("group_key", lastGroupKey);
			}
		}
		
		/**
		 * The network check only shows an error and does not return, so CartRefreshTask is started
		 * on its own thread either way. goToPay calls this just before leaving the screen.
		 */
		private void loadCodCityConfig() {
			if (!NetworkUtils.isNetworkAvailable(this)) {
				NetworkUtils.showNetworkError(this);
			}

			try {
				Thread task = new Thread(new CartRefreshTask(this));
				task.start();
			} catch (Exception e) {
			}
		}

		// 对过期商品的确认对话框
		void showExpiredDialog(boolean showAll) {
			if (!NetworkUtils.isNetworkAvailable(this)) {
				NetworkUtils.showNetworkError(this);
			} else {
				showProgress("正在加载，请稍候...");
				if (expiredCartObjs != null && expiredCartObjs.size() > 0) {
					StringBuilder builder = new StringBuilder();
					builder.append("抱歉来晚一步\n");
					// At most three names are listed. For a combo the first sub-item's name plus
					// an ellipsis stands in for it. With five expired items, entries 0 to 2 are
					// named and a trailing "and more" marker follows the third.
					int end = Math.min(expiredCartObjs.size(), 3);
					for (int i = 0; i < end; i++) {
						try{
							if(expiredCartObjs.get(i).isCombo && expiredCartObjs.get(i).subItems != null  && expiredCartObjs.get(i).subItems.size() > 0){
								builder.append(expiredCartObjs.get(i).subItems.get(0).name + "...");
							}else{
								builder.append(expiredCartObjs.get(i).name);
							}
							if (i == end - 1 && expiredCartObjs.size() > 3) {
								builder.append("等");
							}
							builder.append("\n");
						}catch(IndexOutOfBoundsException exp){
							LogManager.getInstance().logTrace(ShopCarPreSellActivity.class.getName(), "过期商品数组越界");
						}
					}
					builder.append("团购已经结束啦下次早些来哦~");
					confirmDialog = createDialogNoCancel(appContext,AppConfig.tipTitle, builder.toString(), "确定",
							new ConfirmDialogClickListener(this),null,null);
					confirmDialog.show();
				} else {
					// isGlobal is passed as fromCart, so the global tab ends up in the global pay
					// center in goToPay.
					submitCart(isGlobal);
				}
			}
		}

		/**
		 * Opens the authorization page at the submit handler's auth URL with request code 15, and
		 * clears tabSwitching so a later submit is not blocked.
		 */
		final void showAuthorizationPage() {
			hideProgress();
			StatTracker.trackEvent(this, "海淘授权页", "授权须知点击量");
			Intent intent = new Intent(this, ImgURLActivity.class);
			intent.putExtra(ImgURLActivity.EXTRA_URL, getSubmitParams());
			startActivityForResult(intent, 15);
			tabSwitching = false;
		}
		
		private String getSubmitParams() {
			return submitHandler.getAuthUrl();
		}
	
		/** is tab switching ? if true, can not do tab switching again. */
		boolean tabSwitching = false;
		/**
		 * Stores the pay-center choice, then queues LoadPresaleConfirmationTask on the executor
		 * unless the executor is shut down or terminated.
		 */
		private void submitCart(boolean fromCart) {
			this.fromCart = fromCart;
			if(tabSwitching) {
				ToastUtils.makeToast(this,"正在跳转,请稍候...", Toast.LENGTH_SHORT).show();
				return;
			}
			Thread task = new Thread(new LoadPresaleConfirmationTask(this));
			if(!executor.isShutdown() && !executor.isTerminated()) {
				executor.execute(task);
			}
		}
		
		@Override
		protected void onStart() {
			super.onStart();
			updateCartBadge();
		}
		/**
		 * Shows the body and hides the progress, then switches to the requested tab and pulls its
		 * shipping text, list and submitParams from shopCarHandler. It fills the notices, tab
		 * selection, counts and totals, and sorts items into active and expired. Then it shows
		 * either the list or the empty layout, and finally the presale notice and final-payment
		 * line.
		 */
		void renderCart(boolean isGlobal) {
			findViewById(ViewIds.content_body).setVisibility(View.VISIBLE);
			hideProgress();
			this.isGlobal = isGlobal;
			// 设置大标签

			tabLayout.setVisibility(View.GONE);

			shippingText = shopCarHandler.getShippingText(isGlobal);

			cartObjs = shopCarHandler.getCartList(isGlobal);

			submitParams = shopCarHandler.getSubmitParams(isGlobal);

			// Both branches rebuild the notice view from that tab's notices. The global tab hides
			// the postage tips and the normal tab shows them; the shipping check below can still
			// hide them.
			if (isGlobal) {
				findViewById(ViewIds.line_notice).setVisibility(View.VISIBLE);
				noticeView.setVisibility(View.VISIBLE);
				noticeView.removeAllViews();
				if(shopCarHandler.getNotices(true) != null && !shopCarHandler.getNotices(true).isEmpty()){
					int size = shopCarHandler.getNotices(true).size();
					for(int i = 0; i < size; i++) {
						noticeView.showNotice((String) shopCarHandler.getNotices(true).get(i));
					}
				}
				tabLayout.setNormalGoodsSelected(false);
				tabLayout.setGlobalGoodsSelected(true);
				hoverTabLayout.setNormalGoodsSelected(false);
				hoverTabLayout.setGlobalGoodsSelected(true);
				
				postageTipsLayout.setVisibility(View.GONE);
			} else {
				findViewById(ViewIds.line_notice).setVisibility(View.VISIBLE);
				noticeView.setVisibility(View.VISIBLE);
				noticeView.removeAllViews();
				if(shopCarHandler.getNotices(false) != null && !shopCarHandler.getNotices(false).isEmpty()){
					int size = shopCarHandler.getNotices(false).size();
					for(int i = 0; i < size; i++) {
						noticeView.showNotice((String) shopCarHandler.getNotices(false).get(i));
					}
				}

				postageTipsLayout.setVisibility(View.VISIBLE);
				tabLayout.setNormalGoodsSelected(true);
				tabLayout.setGlobalGoodsSelected(false);
				hoverTabLayout.setNormalGoodsSelected(true);
				hoverTabLayout.setGlobalGoodsSelected(false);
			}
			
			updateTabs();
			
			// The header count adds the counts of both tabs. For example "3" and "2" give 5, and
			// "" or "null" counts as 0. A non-numeric value makes the whole sum 0. The count texts
			// still show only the current tab's raw string.
			String goodsNumStr = cartStore.getId(this.isGlobal);
			String opposiGoodsNumStr = cartStore.getId(!this.isGlobal);
			int goodsNumAll = 0;
			try{
				if(goodsNumStr != null && !"".equals(goodsNumStr) && !"null".equals(goodsNumStr)){
					goodsNumAll += Integer.parseInt(goodsNumStr);
				}
				if(opposiGoodsNumStr != null && !"".equals(opposiGoodsNumStr) && !"null".equals(opposiGoodsNumStr)){
					goodsNumAll += Integer.parseInt(opposiGoodsNumStr);
				}
			}catch(Exception e){
				e.printStackTrace();
				goodsNumAll = 0;
			}
			updateCartCount(goodsNumAll);
			goodsNumText.setText(goodsNumStr);
			hoverGoodsNumText.setText(goodsNumStr);
			if(this.isGlobal){
				// The big price line follows the current tab, while each tab label always shows
				// its own tab's total.
				goodsPriceText.setText(getString(StringIds.total_amount_Y, cartStore.overseasTip));
				hoverGoodsPriceText.setText(getString(StringIds.total_amount_Y, cartStore.overseasTip));
			}else{
				goodsPriceText.setText(getString(StringIds.total_amount_Y, cartStore.normalTip));
				hoverGoodsPriceText.setText(getString(StringIds.total_amount_Y, cartStore.normalTip));
			}
			globalGoodsPriceText.setText(getString(StringIds.total_amount_Y, cartStore.overseasTip));
			hoverGlobalPriceText.setText(getString(StringIds.total_amount_Y, cartStore.overseasTip));
			normalGoodsPriceText.setText(getString(StringIds.total_amount_Y, cartStore.normalTip));
			hoverNormalPriceText.setText(getString(StringIds.total_amount_Y, cartStore.normalTip));
			if(shippingText != null && !"".equals(shippingText) && !"null".equals(shippingText)){
				postageTipsText.setText(shippingText);
			}else{
				postageTipsLayout.setVisibility(View.GONE);
			}

			shopContentLayout.setVisibility(View.GONE);

			if (shopCarHandler.getTotalCount() <= 0) {
				clearCartCount();
			}

			if (shopCarHandler.hasError()) {
				shopContentLayout.setVisibility(View.GONE);
				adLayoutContainer.setVisibility(View.GONE);
			}
			
			// Each entry is sorted into active or expired. A non-combo item with an end time,
			// while submitParams is set, is expired when loadCategoryData says so. A combo is
			// expired when comboStatus is "0". An item without an end time is always active. A
			// non-combo item with an end time while submitParams is empty matches no branch and
			// goes into neither list.
			if (cartObjs != null && cartObjs.size() >= 1) {
				
				if (expiredCartObjs != null && !expiredCartObjs.isEmpty()) {
					expiredCartObjs.clear();
				}
				if (displayCartObjs != null && !displayCartObjs.isEmpty()) {
					displayCartObjs.clear();
				}

				int size = cartObjs.size();
				for (int i = 0; i < size; i++) {

					selectedCartObj = cartObjs.get(i);			
			
					// The divider is set on the whole list for each entry in turn, so the last
					// entry's dividerFlag decides the final divider.
					if("1".equals(selectedCartObj.dividerFlag)){
						goodsListView.setDivider(getResources().getDrawable(ColorRes.dividing_line_cc));
					}else{
						goodsListView.setDivider(null);
					}

					if (selectedCartObj != null && !selectedCartObj.isCombo
							&& !TextUtils.isEmpty(selectedCartObj.endTime)
							&& !TextUtils.isEmpty(submitParams)) {/* 判断销售时间 */
						if (loadCategoryData(selectedCartObj.endTime)) {// 商品过期销售
							selectedCartObj.isExpired = true;
							expiredCartObjs.add(selectedCartObj);
						} else {// 商品未过期销售
							selectedCartObj.isExpired = false;
							displayCartObjs.add(selectedCartObj);
						}
					} else if (selectedCartObj != null && selectedCartObj.isCombo) {//组合商品
						// comboStatus must be non-null for combo items, since equals is called on
						// it.
						if(selectedCartObj.comboStatus.equals("0")){
							selectedCartObj.isExpired = true;
							expiredCartObjs.add(selectedCartObj);
						}else{
							selectedCartObj.isExpired = false;
							displayCartObjs.add(selectedCartObj);
						}

					} else if (selectedCartObj != null
							&& TextUtils.isEmpty(selectedCartObj.endTime)) {

						displayCartObjs.add(selectedCartObj);
					}
				}

				// Expired items are appended after the active ones, so they appear at the end of
				// the list.
				displayCartObjs.addAll(expiredCartObjs);

				if (isGlobal) {
					StatTracker.trackEvent(this, "购物车", "购物车PV", "海外直邮");
				} else {
					for (int i = 0; i < displayCartObjs.size(); i++) {
					    PresaleShowShopCarHandler.CartObj obj = displayCartObjs.get(i);
						// These flags are only ever set to true here and in goConfirm, never
						// reset, so once an item type has been seen the PV event keeps firing on
						// later renders. getChannel() must not return null for non-combo items.
						if (!obj.isCombo && obj.getChannel().contains("global")) {
							hasGlobalItems = true;
						}
						if (!obj.isCombo && obj.getChannel().contains("jumei")) {
							hasNormalItems = true;
						}
					}
					if (hasGlobalItems) {
						StatTracker.trackEvent(this, "购物车", "购物车PV", "海外购");
					}
					if (hasNormalItems) {
						StatTracker.trackEvent(this, "购物车", "购物车PV", "普通商品");
					}
				}

				if (displayCartObjs.size() > 0) {
					if (goodsListView.getCount() > 0) {
						goodsListView.removeAllViewsInLayout();
					}

					// The existing adapter is reused and fed the new lists when there is one; only
					// the first render creates it.
					PresaleShopCarAdapter adapter = (PresaleShopCarAdapter) goodsListView.getAdapter();
					if (adapter == null) {
						adapter = new PresaleShopCarAdapter(this,	displayCartObjs, goodsListView, true);
						adapter.setShowDeposit(true);
						goodsListView.setAdapter(adapter);
					} else {
						adapter.setShowDeposit(true);
						adapter.updateData(displayCartObjs,isGlobal);
					}

					adapter.notifyDataSetChanged();

					// Sizes the list view to the sum of its row heights, so every row gets laid
					// out at once.
					setListViewHeight(adapter);

					goodsListLayout.setVisibility(View.VISIBLE);

					emptyLayout9.setVisibility(View.GONE);
		
					topEmptyLayout.setVisibility(View.GONE);
					topLayout.setVisibility(View.VISIBLE);

					shopContentLayout.setVisibility(View.GONE);
					
					onCartChanged();

				} else {

					// Every entry was dropped by the sorting rules, so the screen falls back to
					// the empty layout and uses the server's empty message when it has one.
					priceLayout.setVisibility(View.GONE);
					goodsListLayout.setVisibility(View.GONE);

					emptyLayout9.setVisibility(View.VISIBLE);

					if (shopCarHandler != null
							&& !TextUtils.isEmpty(shopCarHandler.getEmptyMessage(this.isGlobal))) {
						noInfoText.setText(shopCarHandler.getEmptyMessage(this.isGlobal));
					} 
					topEmptyLayout.setVisibility(View.VISIBLE);
					topLayout.setVisibility(View.GONE);
					shopContentLayout.setVisibility(View.GONE);
					adLayoutContainer.setVisibility(View.GONE);
				}
				
				if(shopCarHandler.getGiftGroups(this.isGlobal) != null && shopCarHandler.getGiftGroups(this.isGlobal).size() != 0 && shopCarHandler.getGiftList(this.isGlobal) != null && shopCarHandler.getGiftList(this.isGlobal).size() != 0) {
					int giftListViewHeight = (int) (shopCarHandler.getGiftList(this.isGlobal).size() * 128 * displayMetrics2.density);
				}
				
				//预售购物车
				String notice = shopCarHandler.getPresellNotice(isGlobal);
				if(!TextUtils.isEmpty(notice)){
					noticeView.showNotice(notice, true);
					presellTimeText.setText(notice);
					if(isGlobal) {
						presellTimeText.setTextColor(getResources().getColor(ColorRes.jumeipurple));
					} else {
						presellTimeText.setTextColor(getResources().getColor(ColorRes.jumeired));	
					}
				}else{
					presellTimeText.setVisibility(View.GONE);
				}
				// Final-payment estimate = final payment × (total count of both tabs ÷ base
				// count). For example, final payment "50", counts 3 and 2, and base count "5" give
				// 50 × 5/5 = 50. The line is shown only when the result is above 0.
				float num = (float) NumberParser.parseDouble(shopCarHandler.getFinalPayment(isGlobal));   
				float numTmp = Math.round(0.0F * 100.0F) / 100.0F;
				float percent = goodsNumAll / NumberParser.parseFloat(shopCarHandler.getBaseCount(isGlobal)); 
				float priceAfter = num * percent;
				if (priceAfter > 0) {
					presellLastPriceText.setText("商品结算尾款时付款"+ getString(StringIds.total_amount_Y, priceAfter));
				} else {
					presellLastPriceText.setVisibility(View.GONE);
				}
				
				// Re-enables list touches that showRemindUpgradeDialog and onResume turned off
				// before loading.
				goodsListView.setTouchable(true);
			} else {

				// No entries at all: the empty layout is shown and the expired-items row is hidden
				// as well.
				priceLayout.setVisibility(View.GONE);
				goodsListLayout.setVisibility(View.GONE);

				emptyLayout9.setVisibility(View.VISIBLE);
				
				if (shopCarHandler != null && !TextUtils.isEmpty(shopCarHandler.getEmptyMessage(this.isGlobal))) {
					noInfoText.setText(shopCarHandler.getEmptyMessage(this.isGlobal));
				} 

				topEmptyLayout.setVisibility(View.VISIBLE);
				topLayout.setVisibility(View.GONE);
				expiredLayout.setVisibility(View.GONE);
			}
		}
		/**
		 * 加载广告AD
		 */
		final void loadAds() {
			if(adHandler != null){
				if(adContainer!=null){
					adContainer.removeAllViews();
					if(adHandler.cartShowAd != null ){
						showAdItems(adHandler.cartShowAd);
					}
				}
			}
		}
		
		/**
		 * Adds one row per ad that has an image. The close button stores a per-ad key made of id,
		 * image URL, link URL and position; ads whose key is already flagged in preferences are
		 * skipped. The outer ad container becomes visible only once an ad is actually added.
		 */
		private void showAdItems(AdList adListObj) {
			List<AdItem> list = adListObj.getAds();

			if (list == null || list.size() == 0) {
				return;
			}

			int size = list.size();

			for (int i = 0; i < size; i++) {
				AdItem item = list.get(i);
				if (item == null || item.imageUrl == null || "".equals(item.imageUrl)) {
					continue;
				}

				String key = item.id + item.imageUrl + item.url + item.getPosition();
				/* 如果标志位为true,则不显示 */
				if (AppPreferences.getInstance(this).getFlag(key)) {
					continue;
				}
				adLayoutContainer.setVisibility(View.VISIBLE);
				RelativeLayout adItemLayout = (RelativeLayout) inflater.inflate(
						JumeiLayoutIds.product_detail_activity_ad_item, null);
				ImageView adImageView = (ImageView) adItemLayout.findViewById(ViewIds.ad);
				ImageView adCloseImageView = (ImageView) adItemLayout.findViewById(ViewIds.ad_close);
				
				inflateImageWithCircle(item.imageUrl, adImageView,true, adImageView,false,null,true,false);
				adItemLayout.setOnClickListener(new PresellAdClickListener(this,item));
				adCloseImageView.setOnClickListener(new BannerCloseListener(this, adItemLayout, key));
				adContainer.addView(adItemLayout);
			}
		}

		private void onCartChanged() {
					
		}
		/** 判断商品的销售结束时间是否已过 */
		 private boolean loadCategoryData(String endTime) {
			boolean isExpired = false;
			if (!TextUtils.isEmpty(endTime) && !"0".equals(endTime) && !"null".equals(endTime)) {
				try {
					long longEndTime = Long.parseLong(endTime);
					long longSubmitParams = Long.parseLong(submitParams);
					long dur = longEndTime - longSubmitParams;
					if (dur <= 0) {
						isExpired = true;
					}

				} catch (Exception e) {

				}
			}
			return isExpired;
		}
		/**
		 * Dispatches on the clicked view's id. Row controls carry their CartObj in the view tag,
		 * which is copied into selectedCartObj before the shared delete and quantity listeners
		 * run.
		 */
		@Override
	    public void onClickListener(View v) {
	        super.onClickListener(v);
	        int i=v.getId();
			// A single product opens its details only outside edit mode and when it is not a
			// redeem item. Media-promotion items also get the brand-discount flag.
			if (ViewIds.shopcart_item_goods_icon == i) {
				selectedCartObj = (PresaleShowShopCarHandler.CartObj) v.getTag();
				if (!PresaleShopCarAdapter.sPreSellEditMode && selectedCartObj != null) {
					if (selectedCartObj.promotionType == null
							|| !"redeem".equals(selectedCartObj.promotionType)) {
						Intent intent = new Intent(this,
								ProductDetailsActivity.class);
						StatTracker.trackEvent(this, "购物车", "到商品详情页的点击");

						ArrayList<CharSequence> itemIds = new ArrayList<CharSequence>();
						ArrayList<CharSequence> itemTypes = new ArrayList<CharSequence>();
						itemIds.add(selectedCartObj.getItemId());
						itemTypes.add(selectedCartObj.getChannel());

						intent.putExtra("idList", itemIds);
						intent.putExtra("type", itemTypes);
						intent.putExtra("point", "0");
						intent.putExtra("modelid", ViewIds.shopcar);
						intent.putExtra("sourcetype", "购物车");
						intent.putExtra("fromPage", searchKeyword);
						intent.putExtra("fromType", "list");
						intent.putExtra("fromId", "");
						intent.putExtra("fromPageAttri", "");
						if("media".equals(selectedCartObj.promotionType)){
							intent.putExtra("is_brand_discount",true);
						}
						startActivity(intent);
					}
				}
			
			} else if (ViewIds.product1_layout == i) {
				selectedCartObj = (PresaleShowShopCarHandler.CartObj) v.getTag();
				if (!selectedCartObj.isExpired) {//商品有效
					Intent intent = new Intent(this, ProductDetailsActivity.class);
					StatTracker.trackEvent(this, "购物车", "到商品详情页的点击");
					ArrayList<CharSequence> itemIds = new ArrayList<CharSequence>();
					ArrayList<CharSequence> itemTypes = new ArrayList<CharSequence>();
					itemIds.add(selectedCartObj.comboId);//组合id
					itemTypes.add(selectedCartObj.getChannel());
					
					ArrayList<CharSequence> itemIdsCurrent = new ArrayList<CharSequence>();
					ArrayList<CharSequence> itemTypesCurrent = new ArrayList<CharSequence>();
					if(selectedCartObj.subItems == null || selectedCartObj.subItems.size()==0 ){
					} else {
					itemIdsCurrent.add(selectedCartObj.subItems.get(0).getItemId());//送一个子商品ID
					itemTypesCurrent.add(selectedCartObj.subItems.get(0).getChannel());//送子商品type
					}

					intent.putExtra("idList", itemIds);
					intent.putExtra("type", itemTypes);
					intent.putExtra("point", "0");
					intent.putExtra("modelid", ViewIds.shopcar);
					intent.putExtra("sourcetype", "购物车");
					intent.putExtra("currentitemid", itemIdsCurrent);
					intent.putExtra("currentitemtype", itemTypesCurrent);
					intent.putExtra("fromPage", searchKeyword);
					intent.putExtra("fromType", "list");
					intent.putExtra("fromId", "");
					intent.putExtra("fromPageAttri", "");
					startActivity(intent);
				} else {
					showErrorToast("抱歉，组合商品失效后暂无法查看商品详情");
				}
			} else if (ViewIds.product2_layout == i) {
				selectedCartObj = (PresaleShowShopCarHandler.CartObj) v.getTag();
				if (!selectedCartObj.isExpired) {//商品有效
					Intent intent = new Intent(this, ProductDetailsActivity.class);
					StatTracker.trackEvent(this, "购物车", "到商品详情页的点击");

					ArrayList<CharSequence> itemIds = new ArrayList<CharSequence>();
					ArrayList<CharSequence> itemTypes = new ArrayList<CharSequence>();
					itemIds.add(selectedCartObj.comboId);//组合id
					itemTypes.add(selectedCartObj.getChannel());
					
					ArrayList<CharSequence> itemIdsCurrent = new ArrayList<CharSequence>();
					ArrayList<CharSequence> itemTypesCurrent = new ArrayList<CharSequence>();
					if(selectedCartObj.subItems == null || selectedCartObj.subItems.size()==0 ){
					} else if(selectedCartObj.subItems.size() > 1){
					itemIdsCurrent.add(selectedCartObj.subItems.get(1).getItemId());//送一个子商品ID
					itemTypesCurrent.add(selectedCartObj.subItems.get(1).getChannel());//送子商品type
					}

					intent.putExtra("idList", itemIds);
					intent.putExtra("type", itemTypes);
					intent.putExtra("point", "0");
					intent.putExtra("modelid", ViewIds.shopcar);
					intent.putExtra("sourcetype", "购物车");
					intent.putExtra("currentitemid", itemIdsCurrent);
					intent.putExtra("currentitemtype", itemTypesCurrent);
					intent.putExtra("fromPage", searchKeyword);
					intent.putExtra("fromType", "list");
					intent.putExtra("fromId", "");
					intent.putExtra("fromPageAttri", "");
					startActivity(intent);
				} else {
					showErrorToast("抱歉，组合商品失效后暂无法查看商品详情");
				}
				
			} else if (ViewIds.product_edit_num == i) {
				
				selectedCartObj = (PresaleShowShopCarHandler.CartObj) v.getTag();
				if (selectedCartObj.isExpired) {
					showErrorToast("抱歉，组合商品失效后暂无法编辑");
				} else {
					showQuantityDialog(buildQuantityOptions(selectedCartObj), 0, selectedCartObj);
				}
				try {
					StatTracker.trackEvent(this, "购物车", "预售购物车点击编辑数字PV");
				    StatTracker.sendEvent(this, "购物车", "预售购物车点击编辑数字PV");
				    String statParams = "cb," + selectedCartObj.getItemId() + ","
							+ selectedCartObj.subItems.get(0).sku + "-"	+ selectedCartObj.subItems.get(0).getItemId() + "^"
							+ selectedCartObj.subItems.get(1).sku + "-"	+ selectedCartObj.subItems.get(1).getItemId() + ","
							+ editQuantity;
				    
				    StatTracker.logDuration(
				            "click_shopcar_edit_product",
				            searchKeyword,
				            System.currentTimeMillis(),
				            statParams,
				            priceFilter);
				    
				} catch (Exception e) {
				    LogManager.getInstance().logError("ShopCarPreSellexception", e.getMessage());
				}
			
			} else if (ViewIds.product_num_lower == i) {
				selectedCartObj = (PresaleShowShopCarHandler.CartObj) v
						.getTag();
				try {
					reduceQuantity = Integer.parseInt(selectedCartObj.quantity);
				} catch (Exception e) {

				}

				if (reduceQuantity == 1) {
					showDialog(
							this,
							AppConfig.tipTitle,
							"您确定要删除此款商品吗？",
							"确定",
							new ShopCarGroupDeleteListener(this),
							"取消",
							new CancelDialogListener(this));

				} else {
					try {
						updateQuantity(selectedCartObj, --reduceQuantity);
						refreshCart(cartStore.getItems(isGlobal), 0, "");
						StatTracker.trackEvent(this, "购物车", "预售购物车点击减号PV");
				        StatTracker.sendEvent(this, "购物车", "预售购物车点击减号PV");
				        String statParams = "cb," + selectedCartObj.getItemId() + ","
								+ selectedCartObj.subItems.get(0).sku + "-"	+ selectedCartObj.subItems.get(0).getItemId() + "^"
								+ selectedCartObj.subItems.get(1).sku + "-"	+ selectedCartObj.subItems.get(1).getItemId() + ","
								+ editQuantity;
				        
				        StatTracker.logDuration(
				                "click_shopcar_decrease_product",
				                searchKeyword,
				                System.currentTimeMillis(),
				                statParams,
				                priceFilter);
					} catch (Exception e) {
					    LogManager.getInstance().logError("ShopCarPreSellexception", e.getMessage());
					}
				}

			} else if (ViewIds.product_num_add == i) {

				selectedCartObj = (PresaleShowShopCarHandler.CartObj) v.getTag();

				try {
					int quantity = Integer.parseInt(selectedCartObj.quantity);
					editQuantity = quantity;
					if (quantity >= 10) {
						showErrorToast("超过限购数量");
					} else {
						updateQuantity(selectedCartObj, ++editQuantity);

						refreshCart(cartStore.getItems(isGlobal), 0, "");
						StatTracker.trackEvent(this, "购物车", "预售购物车点击加号PV");
				        StatTracker.sendEvent(this, "购物车", "预售购物车点击加号PV");
				        String statParams = "cb," + selectedCartObj.getItemId() + ","
								+ selectedCartObj.subItems.get(0).sku + "-"	+ selectedCartObj.subItems.get(0).getItemId() + "^"
								+ selectedCartObj.subItems.get(1).sku + "-"	+ selectedCartObj.subItems.get(1).getItemId() + ","
								+ editQuantity;
				        
				        StatTracker.logDuration(
				                "click_shopcar_increase_product",
				                searchKeyword,
				                System.currentTimeMillis(),
				                statParams,
				                priceFilter);
					}
				} catch (Exception e) {

				}

			} else if (ViewIds.goods_num_lower == i) {
				selectedCartObj = (PresaleShowShopCarHandler.CartObj) v
						.getTag();

				// Redeem items are gifts and keep their quantity.
				if ("redeem".equals(selectedCartObj.promotionType)) {
					showErrorToast("此商品为赠品");
				} else {

					try {
						reduceQuantity = Integer.parseInt(selectedCartObj.quantity);
					} catch (Exception e) {

					}

					if (reduceQuantity == 1) {
						showDialog(
								this,
								AppConfig.tipTitle,
								"您确定要删除此款商品吗？",
								"确定",
								new ShopCarQuantityDecreaseListener(
										this),
								"取消",
								new CancelDeleteClickListener2(
										this));
					} else {

						updateQuantity(selectedCartObj, --reduceQuantity);
						renderCart(isGlobal);
					}
					StatTracker.trackEvent(this, "购物车", (isGlobal ? "海淘" : "")
							+ "修改商品数操作", "操作结果", "商品数-1");
					
					StatTracker.trackEvent(this, "购物车", "预售购物车点击减号PV");
			        StatTracker.sendEvent(this, "购物车", "预售购物车点击减号PV");
			        String statParams = String.format(
			                "itemId=%s&sku=%s&type=%s",
			                selectedCartObj.getItemId(),
			                selectedCartObj.sku,
			                selectedCartObj.getChannel());
			        StatTracker.logDuration(
			                "click_shopcar_decrease_product",
			                searchKeyword,
			                System.currentTimeMillis(),
			                statParams,
			                priceFilter);
				}

			} else if (ViewIds.goods_num_add == i) {
				selectedCartObj = (PresaleShowShopCarHandler.CartObj) v
						.getTag();

				if ("redeem".equals(selectedCartObj.promotionType)) {
					showErrorToast("此商品为赠品");
				} else {

					try {
						int quantity = Integer.parseInt(selectedCartObj.quantity);
						editQuantity = quantity;
						int limit = Integer
								.parseInt(selectedCartObj.buyLimit);

						if (editQuantity == limit) {
							StatTracker.trackEvent(this, "购物车",
									(isGlobal ? "海淘" : "") + "修改商品数操作", "操作结果",
									"限购商品无法继续增加");
							showErrorToast("此款商品为限购商品，您最多可以购买" + limit + "件");

						} else if (quantity >= 10) {
							StatTracker.trackEvent(this, "购物车",
									(isGlobal ? "海淘" : "") + "修改商品数操作", "操作结果",
									"超过限购数量无法继续增加");
							showErrorToast("超过限购数量");

						} else {
							updateQuantity(selectedCartObj, ++editQuantity);
							renderCart(isGlobal);
							StatTracker.trackEvent(this, "购物车", (isGlobal ? "海淘"
									: "") + "修改商品数操作", "操作结果", "商品数+1");
							
							StatTracker.trackEvent(this, "购物车", "预售购物车点击加号PV");
			                StatTracker.sendEvent(this, "购物车", "预售购物车点击加号PV");
			                String statParams = String.format(
			                        "itemId=%s&sku=%s&type=%s",
			                        selectedCartObj.getItemId(),
			                        selectedCartObj.sku,
			                        selectedCartObj.getChannel());
			                StatTracker.logDuration(
			                        "click_shopcar_increase_product",
			                        searchKeyword,
			                        System.currentTimeMillis(),
			                        statParams,
			                        priceFilter);
						}
					} catch (Exception e) {

					}
				}

			} else if (ViewIds.goods_edit_num == i) {
				selectedCartObj = (PresaleShowShopCarHandler.CartObj) v.getTag();
				if (selectedCartObj.promotionType == null
						|| "".equals(selectedCartObj.promotionType)
						|| !"redeem".equals(selectedCartObj.promotionType)) { // 其他商品

					showQuantityDialog(buildQuantityOptions(selectedCartObj), 0, selectedCartObj);

				}
				
				StatTracker.trackEvent(this, "购物车", "预售购物车点击编辑数字PV");
		        StatTracker.sendEvent(this, "购物车", "预售购物车点击编辑数字PV");
		        String statParams = String.format(
		                "itemId=%s&sku=%s&type=%s",
		                selectedCartObj.getItemId(),
		                selectedCartObj.sku,
		                selectedCartObj.getChannel());
		        StatTracker.logDuration(
		                "click_shopcar_edit_product",
		                searchKeyword,
		                System.currentTimeMillis(),
		                statParams,
		                priceFilter);

			} else if (ViewIds.back == i) {
				// 返回键不做处理
			} else if (ViewIds.goods_listview_action == i
					|| ViewIds.action == i) {

				if (goodsListActionLayout.isQuickClick()) {
					showErrorToast("正在提交，不要心急哟");
					return;
				}
				if (actionButton2.isQuickClick()) {
					showErrorToast("正在提交，不要心急哟");
					return;
				}

				goConfirm(v);
			} else if (ViewIds.product_delete ==i
					|| ViewIds.delete_goods == i) {

				selectedCartObj = (PresaleShowShopCarHandler.CartObj) v.getTag();

				showDialog(
						this,
						AppConfig.tipTitle,
						"您确定要删除？",
						"确定",
						new ShopCarItemDeleteListener(this), "取消",
						new DeleteCancelTrackListener(this));
			} else if (ViewIds.gototop == i) {
				Intent intent2 = new Intent(this, SpecialTimeSaleActivity.class);
				startActivity(intent2);
			}  else if (ViewIds.back_to == i) {
				this.finish();
			}else if (ViewIds.shopcart_expired_layout == i) {
				
				Intent intent = new Intent(this,
						ShopCartExpiredActivity.class);
				intent.putExtra("cartExpiredList",
						(Serializable) expiredCartObjs);
				intent.putExtra("global", isGlobal);
				startActivity(intent);

			} else if (ViewIds.rl_tab_today_popular == i) {
				tabIndex = 0;
			} else if (ViewIds.rl_tab_category_hot == i) {
				tabIndex = 1;
			} else if (ViewIds.gift_add_shopcar == i) {
				selectedGift = (PresaleShowShopCarHandler.GiftItems) v
						.getTag();
				if (selectedGift.itemId != null && selectedGift.skuInfo != null) {
					loadGiftSku(selectedGift);
				}
			} else if (ViewIds.goods_property_authentic == i
					|| ViewIds.goods_property_authentic_single == i) { // 商品真实性
				Intent intent = new Intent();
				intent.putExtra("goto", 0);
				intent.putExtra("modeId", "3");
				intent.setClass(this, ProductDetailsHelpActivity.class);
				startActivity(intent);
			} else if (ViewIds.goods_quality_authentic == i || ViewIds.goods_quality_authentic_single == i) { // 商品质量保证

				Intent intent = new Intent();
				intent.putExtra("goto", 3);
				intent.putExtra("modeId", "3");
				intent.setClass(this, ProductDetailsHelpActivity.class);
				startActivity(intent);
			} else if (ViewIds.normal_goods_tab == i || ViewIds.normalGoodsPrice == i) {
				// 国内购
				if (!isProgressShowing()) {
					tabSwitching = false;
					renderCart(false);
					uiHandler.post(new ShopCarLayoutMeasurer(this));
					StatTracker.trackEvent(this, "购物车",
							"海淘/普通商品切换tab点击量", "切换到", "普通商品");
				}
			} else if (ViewIds.global_goods_tab == i || ViewIds.GlobalGoodsPrice == i) {
				// 海淘购
				if (!isProgressShowing()) {
					tabSwitching = false;
					renderCart(true);
					uiHandler.post(new PreSellBottomHeightTask(this));
					StatTracker.trackEvent(this, "购物车", "海淘购物车pv");
					StatTracker.trackEvent(this, "购物车",
							"海淘/普通商品切换tab点击量", "切换到", "海淘商品");
				}
			} else if (ViewIds.action_close == i) {
				StatTracker.trackEvent(this, "购物车", "预售购物车点击关闭PV");
		        StatTracker.sendEvent(this, "购物车", "预售购物车点击关闭PV");
		        finish();
			} else if (ViewIds.shopcart_layout == i || ViewIds.shopcar_number_tv == i) {
				backToShopCar();
			}
	    }
		/**
		 * 获取赠品详情
		 */
		void loadGiftSku(PresaleShowShopCarHandler.GiftItems gift) {
			if (gift == null || gift.itemId == null) {
				ToastUtils.makeToast(appContext,AppConfig.tipTitle + "：抱歉，数据异常",Toast.LENGTH_SHORT).show();
				
			} else {
				if (!NetworkUtils.isNetworkAvailable(appContext)) {
					NetworkUtils.showNetworkError(appContext, false);
				} else {
					showProgress("正在加载，请稍候...");
					ProductSkuLoader.
						loadSkuInfo("",this,new PreSellJsonLoadListener(this),
								gift.itemId, ChannelType.fromValue(gift.type));
				}
			}
		}
		/**
	     * 通过存储修改数量
	     * 
	     * @param obj
	     * @param newQuantity
	     */
		void updateQuantity(PresaleShowShopCarHandler.CartObj obj,
				int newQuantity) {
			String total;
			if (isGlobal) {
				total = cartStore.overseasTip;
			} else {
				total = cartStore.normalTip;
			}
			int totalCount = 0;
			float totalPrice = 0;
			float unitPrice = 0;
			int oldQuantity = 0;
			try {
				String storedCount = cartStore.getId(isGlobal);
				if (storedCount != null && !"".equals(storedCount) && !"null".equals(storedCount)) {
					totalCount = Integer.parseInt(storedCount);
				}
				
				if (!TextUtils.isEmpty(total) && !"null".equals(total)) {
					totalPrice = Float.parseFloat(total);
				}
				// For non-combo items the per-tab unit price from shopCarHandler is used, and
				// obj.price only has to be present. Combos use their own comboPrice.
				if (!obj.isCombo
						&& !TextUtils.isEmpty(obj.price) && !"null"
								.equals(obj.price)) {/* 非组合 */
					unitPrice = Float.parseFloat(shopCarHandler.getUnitPrice(isGlobal));
				} else if (obj.isCombo
						&& !TextUtils.isEmpty(obj.comboPrice) && !"null".equals(obj.comboPrice)) {/* 组合 */
					unitPrice = Float.parseFloat(obj.comboPrice);
				}
				
				if (!TextUtils.isEmpty(obj.quantity) && !"null".equals(obj.quantity)) {
					oldQuantity = Integer.parseInt(obj.quantity);
				}
			} catch (Exception e) {
				e.printStackTrace();
				unitPrice = 0;
				totalPrice = 0;
				totalCount = 0;
			}
			boolean valid = totalCount != 0 && totalPrice != 0 && unitPrice != 0 && oldQuantity != 0 && newQuantity != 0;

			if (!valid) {
				return;
			}

			String quantity = String.valueOf(totalCount + newQuantity - oldQuantity);// 新的商品数量
			cartStore.setId(quantity,isGlobal);
			// "#.##" drops trailing zeros and keeps at most two decimals: 240.0 becomes "240" and
			// 12.5 becomes "12.5".
			DecimalFormat df = new DecimalFormat("#.##");
			String price =df.format((newQuantity - oldQuantity) * unitPrice + totalPrice); 
			if (isGlobal) {
				cartStore.overseasTip = price;
			} else {
				cartStore.normalTip = price;
			}
			obj.quantity = String.valueOf(newQuantity);
			
			// indexOf relies on CartObj equality. A match is replaced in place; otherwise the item
			// is appended to the tab's list.
			if(cartStore.getItems(isGlobal).indexOf(obj) != -1){
			   cartStore.getItems(isGlobal).set(cartStore.getItems(isGlobal).indexOf(obj), obj);
			}else{
			   cartStore.getItems(isGlobal).add(obj);
			}
		}
		/**
		 * Starts the background cart refresh, then packs the summary, address, orders, item
		 * details, payments and share data into a bundle and starts the chosen pay center with
		 * code 1199. It finishes this screen right away. Only the normal pay center receives the
		 * invoice object and remark.
		 */
		final void goToPay(){
			loadCodCityConfig();
			AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "cart-confirmation");
			Intent intent =  new Intent();
			if(fromCart) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("cartSummary", cartSummary4);
				bundle.putSerializable("addressObj", addressObj);
				bundle.putSerializable("carList_submit", (Serializable)cartOrderList);
				bundle.putSerializable("itemDetailList_submit",(Serializable) itemDetailList);
				bundle.putSerializable("paymentGateWayInfoList", (Serializable) paymentList);
				bundle.putString("shareContent",shareContent);
				bundle.putString("shareImageUrl",shareImageUrl);
				bundle.putString("share_url", shareUrl);
				bundle.putString("share_url", shareUrl);
				
				bundle.putString("logisticMessage", submitHandler.getLogisticMessage());
				bundle.putBoolean("isPreSell", true);
				bundle.putString("confirm_id", getConfirmId());
				bundle.putString("notify_mobile", submitHandler.notifyMobile);
				intent.putExtras(bundle);
				intent.setClass(this, GlobalPayCenterActivity.class);
				startActivityForResult(intent, 1199);
				finish();
			} else {
				Bundle bundle = new Bundle();
				bundle.putSerializable("cartSummary", cartSummary4);
				bundle.putSerializable("addressObj", addressObj);
				bundle.putSerializable("invoiceObj", invoiceObj);
				bundle.putSerializable("carList_submit", (Serializable)cartOrderList);
				bundle.putSerializable("itemDetailList_submit",(Serializable) itemDetailList);
				bundle.putSerializable("paymentGateWayInfoList", (Serializable) paymentList);
				bundle.putString("shareContent",shareContent);
				bundle.putString("shareImageUrl",shareImageUrl);
				bundle.putString("share_url", shareUrl);
				bundle.putString("invoice_remark", invoiceRemark);
				bundle.putBoolean("isPreSell", true);
				bundle.putString("confirm_id", getConfirmId());
				bundle.putString("notify_mobile", submitHandler.notifyMobile);
				intent.putExtras(bundle);
				intent.setClass(this, PayCenterActivity.class);
				startActivityForResult(intent, 1199);
				finish();
			}
		}
		@Override
		public int getLayoutId() {
			return JumeiLayoutIds.dialog_productdetail_shopcar;
		}
		
		@Override
		protected void onDestroy() {
			destroyed = true;
			super.onDestroy();
		}

		@Override
		protected void onTabClicked(int tag) {
		}
		
		@Override
		public void onClick(DialogInterface dialog, int whichButton) {
		}
		
		/**
		 * Builds the choices "1".."limit". A non-combo item with a non-zero numeric buyLimit uses
		 * that value, e.g. "3" gives {"1","2","3"}. Combos, and non-combo buyLimits that are 0 or
		 * do not parse, use 10. A null item or a non-combo item without buyLimit gets only {"1"}.
		 */
		private String[] buildQuantityOptions(
				PresaleShowShopCarHandler.CartObj selectedCartObj) {

			int limit = 10;
			int parsedLimit = 0;
			if (selectedCartObj != null && !selectedCartObj.isCombo
					&& selectedCartObj.buyLimit != null && !"".equals(selectedCartObj.buyLimit)) {// 非组合
				try {
					parsedLimit = Integer.parseInt(selectedCartObj.buyLimit);
				} catch (Exception e) {
				}
				if (parsedLimit != 0) {
					limit = parsedLimit;
				}
			} else if (selectedCartObj == null || !selectedCartObj.isCombo) {
				limit = 1;
			}

			String[] options = new String[limit];

			for (int i = 1; i <= limit; i++) {
				options[i - 1] = "" + i;
			}

			return options;
		}
		/**
		 * Callers pass index 0, so "1" is preselected. QuantityPickListener2 gets the item and the
		 * choices so it can map the picked index back to a quantity.
		 */
		private void showQuantityDialog(String[] items,
				int selectedIndex,
				PresaleShowShopCarHandler.CartObj cartObj) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择数量");
			builder.setSingleChoiceItems(items,
					selectedIndex,
					new QuantityPickListener2(this, cartObj, items));
			builder.show();
		}
		
		/**
		 * Starts AddCartItemTask on a new thread rather than the executor, after showing the
		 * progress.
		 */
		public void addGiftToCart(PresaleShowShopCarHandler.GiftItems gift) {
			if (!NetworkUtils.isNetworkAvailable(this)) {
				NetworkUtils.showNetworkError(this);
			} else {
				showProgress("正在加载，请稍候...");
				new Thread(new AddCartItemTask(this,gift)).start();
			}
		}

		/**
		 * The progress is hidden for every result. Code 1199 (pay center) just finishes. Login
		 * code 1111 with result 1001 refreshes the cart in mode 1, but only once the user is
		 * really logged in.
		 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			hideProgress();
			if(requestCode==1199){
				finish();
			} else if ((requestCode == 1111) && (resultCode == 1001)) {
				if (isLoggedIn(this)) {
					StatTracker.trackEvent(appContext, "购物车", "登陆成功返回到购物车次数");
					refreshCart(cartStore.getItems(isGlobal), 1, "");
				}
			} else {
				switch (requestCode) {
				default:
					break;
				}
			}
		}
		
		@Override
		protected void onRestart() {
			super.onRestart();
	    	
			updateCartBadge();
		}
	
		/**
		 * Shows the progress, clears the PV and tab-switch flags and disables list touches. It
		 * then either sends the cached items in mode 0 or clears everything and reloads. Either
		 * way the load starts before super.onResume runs.
		 */
		@Override
		protected void onResume() {
			showProgress("正在加载，请稍候...");

			StatTracker.trackEvent(appContext, "购物车", "预售商品详情页购物车弹出PV");
		    StatTracker.sendEvent(appContext, "购物车", "预售商品详情页购物车弹出PV");
		    
			// 重置PV上报数据
			pvReported = false;
			// 重置切换tab状态
			tabSwitching = false;
			goodsListView.setTouchable(false);
			
			if (cartStore.getItems(isGlobal) != null && !cartStore.getItems(isGlobal).isEmpty()) {
				refreshCart(cartStore.getItems(isGlobal), 0, "");
			} else {
				showUpgradeDialog();
			}
			super.onResume();
			// Replaces the presale keyword set in initViews2; click stats after resume report this
			// value.
			searchKeyword = "shop_car";
			
			StatTracker.logDuration(
			        searchKeyword,
			        brandFilter,
			        categoryFilter,
			        functionFilter,
			        System.currentTimeMillis(),
			        priceFilter,
			        sortFilter);
			com.e.a.f.b(this);
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// 购物车Pv
			StatTracker.sendEvent(this, "购物车pv");
		}
		
		@Override
		protected void onPause() {
			super.onPause();
			com.e.a.f.a(this);
		}
		
		/**
		 * The cart is pushed to the server before the superclass stops, whenever the screen leaves
		 * the foreground.
		 */
		@Override
		protected void onStop() {
			saveCartToServer();
			super.onStop();
		}
		
		/**
		 * Without a network it only shows the error; otherwise PresaleCartRefreshTask runs on its
		 * own thread.
		 */
		private void saveCartToServer() {
			if (!NetworkUtils.isNetworkAvailable(this)) {
				NetworkUtils.showNetworkError(this);
			} else {
				Thread task = new Thread(new PresaleCartRefreshTask(this));
				task.start();
			}
		}
		/**
		 * Marks every expired item with quantity "0" and sends the expired list to the server so
		 * they are removed. The set through indexOf writes the same object back into place.
		 */
		final void clearExpiredItems() {
			if (expiredCartObjs.size() > 0) {
				int size = expiredCartObjs.size();
				for (int i = 0; i < size; i++) {
					PresaleShowShopCarHandler.CartObj cartObj = expiredCartObjs.get(i);
					cartObj.quantity = "0";
					expiredCartObjs.set(expiredCartObjs.indexOf(cartObj), cartObj);
				}
				StatTracker.trackEvent(appContext, "购物车", "清空过期商品");
				reloadExpiredCart(expiredCartObjs);
			}
		}

		/**
		 * 重新保存过期的购物车并生成新得价格清单
		 * @param updated : 需要更新得过期商品
		 */
		private void reloadExpiredCart(List<PresaleShowShopCarHandler.CartObj> updated) {
			// Runs PresaleUpdateConfirmTask on the executor for a non-empty list. Unlike the other
			// queueing methods, it does not check whether the executor is shut down first.
			if (!NetworkUtils.isNetworkAvailable(this)) {
				NetworkUtils.showNetworkError(this);
			} else {
				if (updated != null && !updated.isEmpty()) {
					showProgress("正在加载，请稍候...");
					Thread task = new Thread(new PresaleUpdateConfirmTask(this, updated));
					executor.execute(task);
				}
			}
		}
		/**
		 * Tabs are switchable only when both halves have items. A cart with items only in the
		 * global half reports the global PV once per resume. When both halves are empty, the tabs
		 * and prices are hidden on both strips.
		 */
		public void updateTabs() {
				tabLayout.setVisibility( View.VISIBLE);
				if (shopCarHandler.getCartList(false) == null
						|| shopCarHandler.getCartList(false).isEmpty()
						|| shopCarHandler.getCartList(true) == null
						|| shopCarHandler.getCartList(true).isEmpty()) {
					tabLayout.setSwitchable(false);
					hoverTabLayout.setSwitchable(false);
					// 海淘pv上报
					if ((shopCarHandler.getCartList(false) == null || shopCarHandler
							.getCartList(false).isEmpty())
							&& (shopCarHandler.getCartList(true) != null && !shopCarHandler
									.getCartList(true).isEmpty())) {
						if (pvReported == false) {
							StatTracker.trackEvent(this, "购物车", "海淘购物车pv");
							pvReported = true;
						}
					}

				} else {
					tabLayout.setSwitchable(true);
					hoverTabLayout.setSwitchable(true);
				}

				if ((shopCarHandler.getCartList(false) == null || shopCarHandler.getCartList(false)
						.isEmpty())
						&& (shopCarHandler.getCartList(true) == null || shopCarHandler.getCartList(true)
								.isEmpty())) {
					tabLayout.setTabsAndPriceShown(false);
					hoverTabLayout.setTabsAndPriceShown(false);
				}
			}
		

		/**
		 * Measures each row with measure(0, 0), which is unconstrained in both directions, and
		 * adds one divider height per row. For example, three 100px rows with a 1px divider give
		 * 303. Rows come from the list's own adapter; the parameter only gates the work and
		 * receives the height.
		 */
		private void setListViewHeight(PresaleShopCarAdapter adapter) {
			if (adapter != null) {
				int totalHeight = 0;
				for (int i = 0; i < goodsListView.getCount(); i++) {
					View listItem = goodsListView.getAdapter().getView(i, null, goodsListView);//计算子项View 的宽高
					listItem.measure(0, 0);  //统计所有子项的总高度
					totalHeight += listItem.getMeasuredHeight() + goodsListView.getDividerHeight(); //listView.getDividerHeight()获取子项间分隔符占用的高度
				}
				adapter.setListHeight(totalHeight);
				goodsListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight));
			}
		}

		/**
		 * In edit mode a tap only leaves edit mode. Otherwise it records checkout stats for the
		 * button used, leaves edit mode, and then either starts checkout or sends the user to
		 * login with code 1111, which onActivityResult handles.
		 */
		public void goConfirm(View view) {
			if(view!=null){
			// 编辑模式下点击时取消编辑模式，否则提交订单
			if(PresaleShopCarAdapter.sPreSellEditMode){
					backToText.setVisibility(View.GONE);
					PresaleShopCarAdapter.sPreSellEditMode = false;
					((PresaleShopCarAdapter) goodsListView.getAdapter()).notifyDataSetChanged();
			}else if(!PresaleShopCarAdapter.sPreSellEditMode){

				int me = view.getId();
				if(me==ViewIds.goods_listview_action){
					if(isGlobal){
						StatTracker.trackEvent(this, "去结算点击数", (isGlobal?"海外直邮":"")+"去结算点击总量", "去结算按钮的位置", "点击中间去结算按钮");

					}else{
					// These item-type flags are shared with renderCart and only ever set to true,
					// so earlier renders can already have set them.
					for (int i = 0; i < displayCartObjs.size(); i++) {
						PresaleShowShopCarHandler.CartObj obj = displayCartObjs.get(i);
						if (!obj.isCombo && obj.getChannel().contains("global")) {
							hasGlobalItems = true;
						}
						if (!obj.isCombo && obj.getChannel().contains("jumei")) {
							hasNormalItems = true;
						}
						if (obj.isCombo) {
							hasComboItems = true;
						}
					}
					StatTracker.trackEvent(this, "购物车", "预售商品点击支付PV");
				    StatTracker.sendEvent(this, "购物车", "预售商品点击支付PV");
				    StatTracker.logDuration(
				            "click_shopcar_pay_confirm",
				            searchKeyword,
				            System.currentTimeMillis(),
				            "",
				            priceFilter);
					if (hasGlobalItems) {
						StatTracker.trackEvent(this, "去结算点击数", "海外购去结算点击总量", "去结算按钮的位置", "点击中间去结算按钮");
					}
					if(hasNormalItems){
						StatTracker.trackEvent(this, "去结算点击数", "普通去结算点击总量", "去结算按钮的位置", "点击中间去结算按钮");
					}
					if (hasComboItems) {
						StatTracker.trackEvent(this, "购物车", "购物车种含有组合商品点击结算的事件");
						StatTracker.sendEvent(this, "购物车", "购物车种含有组合商品点击结算的事件");
					}
					}
					 StatTracker.sendEvent(this, "去结算");
				}else if(me==ViewIds.action){
					StatTracker.trackEvent(this, "购物车", "预售商品点击支付PV");
					StatTracker.sendEvent(this, "购物车", "预售商品点击支付PV");
					StatTracker.logDuration(
				            "click_shopcar_pay_confirm",
				            searchKeyword,
				            System.currentTimeMillis(),
				            "",
				            priceFilter);
					if(isGlobal){
						StatTracker.trackEvent(this, "去结算点击数", (isGlobal?"海外直邮":"")+"去结算点击总量", "去结算按钮的位置", "点击右上角去结算按钮");
					}else{
					for (int i = 0; i < displayCartObjs.size(); i++) {
						PresaleShowShopCarHandler.CartObj obj = displayCartObjs.get(i);
						if (!obj.isCombo &&obj.getChannel().contains("global")) {
							hasGlobalItems = true;
						}
						if (!obj.isCombo &&obj.getChannel().contains("jumei")) {
							hasNormalItems = true;
						}
					}
					if(hasGlobalItems){
					StatTracker.trackEvent(this, "去结算点击数",  "海外购去结算点击总量", "去结算按钮的位置", "点击右上角去结算按钮");
					}
					
					if(hasNormalItems){
					StatTracker.trackEvent(this, "去结算点击数",  "普通去结算点击总量", "去结算按钮的位置", "点击右上角去结算按钮");
					}
					}
					// 提交订单
					StatTracker.sendEvent(this, "去结算");
				}
				PresaleShopCarAdapter.sPreSellEditMode = false;
				((PresaleShopCarAdapter) goodsListView.getAdapter()).notifyDataSetChanged();
				// With cached items the cart is sent in mode 1 first; with no cached items it goes
				// straight to the expired-items check, which then submits.
				if (isLoggedIn(this)) {
					if (cartStore.getItems(isGlobal) != null && !cartStore.getItems(isGlobal).isEmpty()) {
						refreshCart(cartStore.getItems(isGlobal), 1, "");
					} else {
						showExpiredDialog(false);
					}
				} else {
					Intent intent = new Intent(this, LoginAndRegisterActivity.class);
					startActivityForResult(intent, 1111);
					StatTracker.trackEvent(appContext, "购物车", "购物车到登陆界面点击次数");
				}
			}
			}
		}

		/**
		 * Asks before deleting; DeleteProductClickListener performs the deletion and
		 * CancelDeleteClickListener2 handles cancel.
		 */
		final void confirmDelete() {
			showDialog(
					this,
					AppConfig.tipTitle,
					"您确定要删除？",
					"确定",
					new DeleteProductClickListener(this), "取消",
					new CancelDeleteClickListener2(this));
		}

		protected void refreshPage() {
		}

}
