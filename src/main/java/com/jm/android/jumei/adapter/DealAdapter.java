/*
 * Base for deal list adapters that turns a buy or wish-list request into SKU loading, SKU choice
 * and a cart or wish-list call on the hosting JuMeiBaseActivity. buyDeal checks the current deal
 * and login, then starts an asynchronous SKU load through ProductSkuLoader with a listener that
 * receives this adapter. handleSkuSelect later reads product and skuInfoHandler and splits the
 * SKUs into all and available lists. It then either adds directly or opens a grid or single-choice
 * dialog whose listeners also receive this adapter. currentDeal, product, skuItems, availableSkus
 * and selectedIndex are the state these steps share, so setCurrentDeal should run before buying.
 * updateSaleStatus derives saleStatus and its text from the deal's begin and end times against
 * server time.
 */
package com.jm.android.jumei.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumei.ColorRes;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.ProductTagView;
import com.jm.android.jumei.RedEnvelopeSMSVerifyActivity;
import com.jm.android.jumei.ShopCarActivity;
import com.jm.android.jumei.StyleIds;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.buy.JuMeiBuyListBaseActivity;
import com.jm.android.jumei.callback.PojoCallback;
import com.jm.android.jumei.controls.SaleRuleManager;
import com.jm.android.jumei.handler.AddWishDealHandler;
import com.jm.android.jumei.handler.CheckLotteryHandler;
import com.jm.android.jumei.handler.CombinationSkuInfoHandler;
import com.jm.android.jumei.handler.IsWishedHandler;
import com.jm.android.jumei.handler.ProductSkuLoader;
import com.jm.android.jumei.handler.SkuInfoHandler;
import com.jm.android.jumei.handler.SpecialSellingDealHandler;
import com.jm.android.jumei.pojo.BaseDeal;
import com.jm.android.jumei.pojo.ChannelType;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.MenuItem2;
import com.jm.android.jumei.pojo.ProductInfo;
import com.jm.android.jumei.pojo.PromotionInfo;
import com.jm.android.jumei.stats.CartItemRequest;
import com.jm.android.jumei.tools.ActivityManagerTool;
import com.jm.android.jumei.tools.LoginGuard;
import com.jm.android.jumei.tools.NumberParser;
import com.jm.android.jumei.tools.TimeFormatter;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.AppConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.NetworkUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DealAdapter extends PagedImageAdapter {
	
	/*弹出框里面的内容*/
	private List<PromotionInfo> skuList;
	/**
	 * Set by both SKU loaders to SpecialSellingDealHandler.referenceTime, or to the stored server
	 * time in seconds when that is 0.
	 */
	private String userId;
	/*弹出框里面的内容*/
	List<PromotionInfo> skuItems;
	CombinationSkuInfoHandler combinationSkuHandler;
	
	/**
	 * Static, so shared by every instance; the single-SKU cart path reloads a ShopCarActivity in
	 * front when this is true, then resets it to false.
	 */
	public static boolean shouldRefreshCart=false;
	/**
	 * Static and set through setCallback; only the single-SKU wish-list path calls it, with a
	 * level-1 MenuItem2.
	 */
	public static PojoCallback callback = null;
	
	/*弹出框*/
	ProductInfo product;
	protected LayoutInflater inflater;
	
	SkuInfoHandler skuInfoHandler;
	
	CheckLotteryHandler lotteryHandler; // 抽奖处理

	protected List<DealDetail> items = new ArrayList<DealDetail>();
	protected final HashMap<Integer, ImageView> imageViews = new HashMap<Integer, ImageView>();

	protected String sourceTag = "";
	protected String pageTag = "";
	protected String channel = ""; // 添加channel信息
	protected IsWishedHandler wishedHandler = new IsWishedHandler();
	AddWishDealHandler addWishHandler = new AddWishDealHandler();
	/**
	 * Starts as an empty BaseDeal; setCurrentDeal replaces it and stamps lastUpdateTime.
	 */
	protected BaseDeal currentDeal = new BaseDeal();
	protected long lastUpdateTime = 0L;

	List<PromotionInfo> availableSkus = new ArrayList<PromotionInfo>();

	protected JuMeiBaseActivity activity;

	protected int saleStatus = -1;// saleStatus : -1为可售卖;0为未到售卖时间;1为售卖结束
	protected String saleStatusText = "";

	protected boolean refreshing = false;

	/**
	 * Position chosen in the SKU dialog; handleSkuSelect resets it to 0 to match the dialog's
	 * preselected first entry.
	 */
	protected int selectedIndex = 0;

	SaleRuleManager saleRuleManager;

	/**
	 * Maps a product item id to a status value, written on each cart add (sharedParams.statusValue
	 * on the single-SKU path, currentDeal.statusValue in doAddToCart).
	 */
	protected Map<String, String> params = new HashMap<String, String>();

	protected Handler handler = new PurchaseMessageHandler(this);

	/**
	 * Copied from the deal by loadSkuInfo only; loadSkuInfoForAction leaves it unchanged.
	 */
	String dealTag = "";

	public DealAdapter(JuMeiBaseActivity activity) {
		this(activity, null);
	}

	public DealAdapter(JuMeiBaseActivity context, List<DealDetail> items) {
		super();
		if(context == null) {
			throw new IllegalArgumentException("参数不正确，缺少JuMeiBaseActivity");
		}
		this.activity = context;
		if(context instanceof JuMeiBuyListBaseActivity) {
			JuMeiBuyListBaseActivity noticeActivity = (JuMeiBuyListBaseActivity) context;
			if (noticeActivity != null) {
				noticeActivity.addPendingItem(this);
			}
		}
		this.saleRuleManager = new SaleRuleManager(this.activity);
		// The argument replaces the field's empty list, so the one-argument constructor leaves
		// items null.
		this.items = items;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView,
			android.view.ViewGroup parent) {
		return null;
	}

	/**
	 * Stops with a toast when the deal or its hashId is null, and with a network error when
	 * offline, both before the loading indicator is shown.
	 */
	protected void loadSkuInfo(BaseDeal deal) {
		if (deal == null || deal.hashId == null) {
			ToastUtils.makeToast(activity, "小助手提示：抱歉，数据异常", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!NetworkUtils.isNetworkAvailable(activity)) {
			NetworkUtils.showNetworkError(activity, false);
			return;
		}
		
		if(SpecialSellingDealHandler.referenceTime == 0){
			userId = String.valueOf(AppPreferences.getInstance(activity)
					.getServerTimeSeconds());			
		}else{
			userId = String.valueOf(SpecialSellingDealHandler.referenceTime);
		}
		
		activity.showLoadingData();
		dealTag = deal.dealTag;
		// The result arrives later through SkuLoadListener; the channel comes from
		// ChannelType.fromValue(deal.productType).
		ProductSkuLoader.loadSkuInfo("", activity, new SkuLoadListener(this), deal.hashId, ChannelType.fromValue(deal.productType));
	}
	
	
	
	/**
	 * 加载商品sku信息
	 * */
	protected void loadSkuInfoForAction(BaseDeal deal, String action) {
		if (deal == null || deal.hashId == null) {
			ToastUtils.makeToast(activity, AppConfig.tipTitle + "：抱歉，数据异常", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			NetworkUtils.showNetworkError(activity, false);
			return;
		}

		if(SpecialSellingDealHandler.referenceTime == 0){
			userId = String.valueOf(AppPreferences.getInstance(activity).getServerTimeSeconds());
			
		}else{
			userId = String.valueOf(SpecialSellingDealHandler.referenceTime);
		}
		
		activity.showLoadingData();	
		// Unlike loadSkuInfo, this loads combination SKU info by productId, productType and
		// purchase type, and carries action through to CombinationLoadListener.
		ProductSkuLoader.loadCombinationSkuInfo(activity, new CombinationLoadListener(this, action), deal.productId,deal.productType,deal.getPurchaseType());

	}
	

	/**
	 * Same as buyDeal with an empty action.
	 */
	public void buy() {
		buyDeal("");
	}

	/**
	 * Checks run in order: deal present, presale login, then general login; any failure stops
	 * before a load starts.
	 */
	public void buyDeal(String action) {
		if(currentDeal == null) {
			activity.showErrorToast("产品信息错误");
			return;
		}
		if (!activity.checkPresaleLogin(currentDeal))
	        return;
		if (!LoginGuard.checkLogin(activity, currentDeal))
			return;
		// Example: presaleFlag "1" with action "x" calls loadSkuInfoForAction(currentDeal, "x");
		// any other flag, null included, calls loadSkuInfo and action is dropped.
		if("1".equals(currentDeal.presaleFlag)) {
			loadSkuInfoForAction(currentDeal, action);
		} else {
			loadSkuInfo(currentDeal);
		}
	}

	/**
	 * 启动验证短信获取页面
	 */
	public void startRedEnvelopeVerify() {
		if (currentDeal == null) {
			ToastUtils.makeToast(activity, AppConfig.tipTitle  + "：抱歉，数据异常", Toast.LENGTH_SHORT).show();
			return;
		}
		// The result comes back to the activity's onActivityResult with request code 2017.
		Intent intent = new Intent(activity, RedEnvelopeSMSVerifyActivity.class);
		intent.putExtra("hash_id", currentDeal.hashId);
		activity.startActivityForResult(intent, 2017);
	}
	
	/**
	 * Static, so the callback applies to every instance.
	 */
	public static void setCallback(PojoCallback callBack) {
		DealAdapter.callback = callBack;
	}

	/**
	 * selectType = 0，为添加购物车事件，1为添加心愿单事件
	 **/
	protected void handleSkuSelect(int selectType) {
		
		// selectType 0 means cart and 1 means wish list; any other value rebuilds the lists and
		// then does nothing more.
		if (product==null) {
			ToastUtils.makeToast(activity, "暂时无法获取商品信息，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (skuInfoHandler==null) {
			ToastUtils.makeToast(activity, "暂时无法获取商品库存信息，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Rebuilt on each call from skuInfoHandler.skuList, copying only title, subtitle, image
		// URL and original price; a null source list leaves it empty.
		skuList = new ArrayList<PromotionInfo>();
		if(skuInfoHandler.skuList != null){
			for (int i = 0; i < skuInfoHandler.skuList.size(); i++) {
				PromotionInfo info = new PromotionInfo();
				info.setTitle(skuInfoHandler.skuList.get(i).title);
				info.setSubtitle(skuInfoHandler.skuList.get(i).subtitle);
				info.setImageUrl(skuInfoHandler.skuList.get(i).imageUrl);
				
				info.setOriginalPrice(skuInfoHandler.skuList.get(i).originalPrice);
				
				skuList.add(info);
			}
		}
		
		// skuItems keeps every SKU. availableSkus keeps only those whose image URL is non-null and
		// not "0". An empty list leaves both empty.
		skuItems = new ArrayList<PromotionInfo>();
		availableSkus = new ArrayList<PromotionInfo>();
		if(skuList != null && skuList.size() != 0){
			
			for (int i = 0; i < skuList.size(); i++) {
				PromotionInfo info = skuList.get(i);
				skuItems.add(info);
				if (!(info.getImageUrl() == null||"0".equals(info.getImageUrl()))) {
					availableSkus.add(info);
				}
			}
		}

		// Reset before any dialog so a previous choice does not carry over.
		selectedIndex = 0;
		      	
         if (selectType==0) {                  // 0为添加购物车事件
        	 
        	// "0" means sold out; the dialog is shown only while the activity is alive, and the
        	// method returns before the SKU lists are checked.
        	if ("0" .equals(skuInfoHandler.isSellable)) {           // 被抢
      			if (activity != null && !activity.isFinishing()) {
      				activity.showDialog(activity, AppConfig.tipTitle, "此商品已抢光", "确定", null, null, null);
      			}
				return;
			 }else if ( availableSkus != null) { //弹出选择商品对话框
				
				// Example: one SKU with a usable image URL goes straight to the cart with quantity
				// 1 and that SKU's title, with no dialog; two SKUs with only one usable fall
				// through to the chooser.
				if(availableSkus.size() == 1 && skuItems.size() == 1){
					
						params.put(product.getItemId(), JuMeiBaseActivity.sharedParams.statusValue);
						product.setSku(availableSkus.get(0).getTitle());
						CartItemRequest cartItem = new CartItemRequest();
						cartItem.keyword = activity.searchKeyword;
						product.setShareInfo(cartItem);
						activity.addBeToCart(product, 1);
						// 需要刷新购物车页面
						if (shouldRefreshCart) {
						 Activity _activity = ActivityManagerTool.getInstance().currentActivity();
						if (_activity instanceof ShopCarActivity) {
						   ((ShopCarActivity) _activity).reloadCart();
						}
						shouldRefreshCart = false;
						}
						
				 } else if(availableSkus.size() < 1) {
					 // No SKU has a usable image URL, so the item is reported as sold out.
					 activity.showDialog(activity, AppConfig.tipTitle, "此商品已抢光", "确定", null, null, null);
				 } else {
					 // The list dialog shows only the available SKUs' subtitles, while the grid
					 // dialog receives skuItems and lets SkuAdapter disable the unavailable ones;
					 // sharedParams.showSkuGrid picks which.
					 String[] values = new String[availableSkus.size()];
					 for(int i=0; i<availableSkus.size(); i++) {
						 values[i] = availableSkus.get(i).getSubtitle();
					 }
     					
					 if (JuMeiBaseActivity.sharedParams.showSkuGrid) {
						 showSkuDialog(0);
					 } else {
						showSkuChoiceDialog(values, 0);
					 }
				 }
			 }
			
		  }else if (selectType==1) {           // 1为添加心愿单事件
			
			// The wish-list path uses every SKU regardless of image URL; an empty list returns
			// silently.
			if (skuItems==null||skuItems.size()==0) {
				return;
			}
			
			if (skuItems.size()==1) {//只有一个商品
					// A null item id becomes "", and the SKU title and id go both to the callback
					// and to addWishByIds(title, id, 1).
					String productId = product.getItemId();
					
					if(productId == null) {
						productId = "";
					}
					String dealTitle = skuItems.get(0).getTitle();
					
					MenuItem2 menuItem = new MenuItem2();
					menuItem.label = dealTitle;
					menuItem.link = productId;
					menuItem.level = 1;

					if (callback != null) {
						callback.onItemSelected(menuItem);
					}

					activity.addWishByIds(dealTitle, productId, 1);
					
			 } else {
				 // Two or more SKUs always open a chooser, with flag 1.
				 String[] values = new String[skuItems.size()];
				
                 for(int i=0; i<skuItems.size(); i++) {
					values[i] = skuItems.get(i).getSubtitle();
				}
                
				 if (JuMeiBaseActivity.sharedParams.showSkuGrid) {
					 showSkuDialog(1);
				 } else {
					 showSkuChoiceDialog(values, 1);
				 }
				 
		    }
		}
		
	}

	/**
	 * Compares begin and end times, stored as second strings, with the stored server time; a value
	 * that fails to parse stays 0. Example: begin 1000 and end 2000 with current 900 give status 0
	 * and a text built from 100000 ms remaining; current 1500 gives -1; current 2500 gives 1 and
	 * the expired text. An empty beginTime returns with nothing changed.
	 */
	public void updateSaleStatus() {
		long beginSeconds = 0;
		long endSeconds = 0;
		long currentSeconds = 0;
		if(TextUtils.isEmpty(String.valueOf(AppPreferences
				.getInstance(activity).getServerTimeSeconds()))
				|| TextUtils.isEmpty(currentDeal.beginTime)) {
			return;
		}

		try {
			beginSeconds = Integer.parseInt(currentDeal.beginTime);
			currentSeconds = Integer
					.parseInt(String.valueOf(AppPreferences.getInstance(
							activity).getServerTimeSeconds()));
		} catch (Exception e) {

		}
		// First pass sets only the status, so a deal without an end time still gets 0 or -1.
		if(beginSeconds > currentSeconds) {
			this.saleStatus = 0;
		} else {
			this.saleStatus = -1;
		}

		// Without an end time the method stops here and saleStatusText is left as it was.
		if(currentDeal.endTime == null || "".equals(currentDeal.endTime)) {
			return;
		}
		try {
			endSeconds = Integer.parseInt(currentDeal.endTime);
		} catch (Exception e) {

		}
		// A result of -1 does not touch saleStatusText.
		if(beginSeconds > currentSeconds) {
			this.saleStatus = 0;
			this.saleStatusText = "该宝贝"
					+ TimeFormatter.formatRemainingTime(activity, (beginSeconds - currentSeconds) * 1000,ColorRes.jumeired)
					+ "后开始抢购，请耐心等待额~";
		} else if(currentSeconds < endSeconds){
			this.saleStatus = -1;
		} else {
			this.saleStatus = 1;
			this.saleStatusText = "该宝贝售卖时间已过";
		}
	}

	/**
	 * codeFlag doubles as SkuAdapter's viewType: 1 makes every cell clickable with the coming-soon
	 * price text, while 0 disables cells without a usable image URL. The title is
	 * product.getSellerId().
	 */
	private void showSkuDialog(int codeFlag) {
		Dialog dialog = new Dialog(activity, StyleIds.jumei_dialog);
		dialog.setContentView(JumeiLayoutIds.goods_moresku_dialog);
		TextView TitleTxtView = (TextView) dialog.findViewById(ViewIds.dialog_sku_title);
		ImageView closeImageView = (ImageView) dialog.findViewById(ViewIds.dialog_sku_close);
		
		closeImageView.setOnClickListener(new DialogDismissClickListener(this, dialog));
		SkuAdapter adapter = new SkuAdapter(activity, skuItems, codeFlag);
		GridView gridView = (GridView) dialog.findViewById(ViewIds.dialog_gridview);
		adapter.setClickListener(new DialogActionClickListener(this, dialog, codeFlag));
		gridView.setAdapter(adapter);
		TitleTxtView.setText(product.getSellerId());
		dialog.show();
	}	
	
	

	/**
	 * The first entry is preselected; the selection and confirm listeners receive this adapter,
	 * and the confirm listener also receives codeFlag.
	 */
	private void showSkuChoiceDialog(String[] values, int codeFlag) {
		new AlertDialog.Builder(activity)
				.setTitle("选择种类")
				.setSingleChoiceItems(values, 0, new ItemSelectionListener(this))
				.setPositiveButton("完成", new PurchaseConfirmListener(this, codeFlag))
						.setNegativeButton("取消", new DialogDismissListener(this)).show();
	}

	/**
	 * Null becomes ""; a value containing a dot is parsed and reformatted to one decimal, so
	 * "12.50" gives "12.5", while "99" is returned unchanged.
	 */
	public final String formatPrice(String price) {
		if (price != null) {
			if (price.contains(".")) {
				double p = NumberParser.parseDouble(price);
				price = new DecimalFormat("0.0").format(p);
			}
		} else {
			price = "";
		}
		return price;
	}

	/**
	 * Returns the adapter's own list, which is null when the one-argument constructor was used.
	 */
	public List<DealDetail> getItems() {
		return this.items;
	}

	
	/**
	 * Adds the loaded product to the cart with quantity 1, an empty SKU and the current
	 * search keyword. It does nothing while product is null.
	 */
	void doAddToCart() {
		if (product != null) {
			// Records currentDeal.statusValue for the item id before the add.
			params.put(product.getItemId(), currentDeal.statusValue);
			product.setSku("");
			CartItemRequest cartItem = new CartItemRequest();
			cartItem.keyword = activity.searchKeyword;
			product.setShareInfo(cartItem);
			activity.addBeToCart(product, 1);
		}

	}

	
	/**
	 * A null hash or no network stops before anything is shown.
	 */
	void checkLottery(String hashId) {
		
		if (hashId == null ) {
			return;
		}
		
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			NetworkUtils.showNetworkError(activity, false);
			return;
		}
		
		// Each call replaces the previous lottery handler.
		lotteryHandler = new CheckLotteryHandler();
		activity.showProgress("正在加载，请稍侯...");

		// The check runs off the UI thread on a new thread per call, with this adapter and the
		// hash id.
		new Thread(new LotteryStageRunnable(this, hashId)).start();
	}
	

	/**
	 * Stamps the change time in milliseconds, which getLastUpdateTime returns (0 until the first
	 * call).
	 */
	void setCurrentDeal(DealDetail currentDeal) {
		this.currentDeal = currentDeal;
		this.lastUpdateTime = System.currentTimeMillis();
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}


	/**
	 * Each call starts a new NotifyThread holding this adapter.
	 */
	public void loadInitialData() {
		new NotifyThread(this).start();
	}

	/**
	 * Creates the SaleRuleManager again if it is null, then registers the holder with it.
	 */
	protected void addSaleRuleHolder(ProductTagView holder) {
		if (this.saleRuleManager == null) {
			this.saleRuleManager = new SaleRuleManager(activity);
		}
		this.saleRuleManager.addHolder(holder);
	}
	
}
