package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jm.android.jumei.handler.ShowShopCarHandler;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.CartCounter;
import com.jm.android.jumei.views.ShopCarDialog;
import com.jm.android.net.AppConfig;

import java.util.ArrayList;
import java.util.List;

class ShopCarHolder extends Handler{
    
    final ShopCarActivity shopCarActivity;
    
    ShopCarHolder(ShopCarActivity activity) {
        shopCarActivity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after destroy are dropped, since every case touches the activity's
        // views.
        if (shopCarActivity.isDestroyed) {
            return;
        }
        switch (msg.what) {
            case 0x01: // SUCCESS
                shopCarActivity.refreshCartView(shopCarActivity.overseas);
                break;
                
            case 0x02: // FAILED
                // Failure: hide loading, allow touches again, show the stored message and allow
                // new requests.
                shopCarActivity.hideLoading();
                shopCarActivity.loadingWindow.setTouchable(true);
                shopCarActivity.showToast(JuMeiBaseActivity.enterSourceName);
                shopCarActivity.requesting = false;
                break;
                
            case 0x04:
                // An empty message means success with a default text. The login-required text
                // shows a dialog instead, and its break leaves the switch, so reload, toast and
                // counter update are skipped.
                if (null == JuMeiBaseActivity.enterSourceName || "".equals(JuMeiBaseActivity.enterSourceName)){
                    JuMeiBaseActivity.enterSourceName = "商品已成功添加到购物车";
                }else if(JuMeiBaseActivity.enterSourceName.equals("请登录后再添加换购产品。")){
                    shopCarActivity.showDialog(shopCarActivity, AppConfig.tipTitle, JuMeiBaseActivity.enterSourceName,
                            "确定", new LoginClickListener(this), null,null);
                    break;
                }
                // With no items on the current tab the whole cart is reloaded; otherwise a quick
                // update in mode 0 runs.
                if (null == shopCarActivity.cartPanel.getItems(shopCarActivity.overseas) || shopCarActivity.cartPanel
                        .getItems(shopCarActivity.overseas).isEmpty()) {
                    shopCarActivity.reloadCart();
                } else {
                    shopCarActivity.quickUpdate(shopCarActivity.cartPanel.getItems(shopCarActivity.overseas), 0, "");
                }
                shopCarActivity.showToast(JuMeiBaseActivity.enterSourceName);
                // The cart counter is raised by one for each successful add.
                CartCounter.getInstance(shopCarActivity.context).update(1);
                break;
            case 0x05:
                if (null == JuMeiBaseActivity.enterSourceName || "".equals(JuMeiBaseActivity.enterSourceName)) {
                    JuMeiBaseActivity.enterSourceName = "添加失败";
                }
                shopCarActivity.showToast(JuMeiBaseActivity.enterSourceName);
                break;
            case 0x06: // 请求数据失败展示
                shopCarActivity.hideLoading();
                shopCarActivity.loadingWindow.setTouchable(true);
                // Falls back to a default text so the dialog is never empty.
                if (null == JuMeiBaseActivity.enterSourceName || "".equals(JuMeiBaseActivity.enterSourceName)) {
                    JuMeiBaseActivity.enterSourceName = "数据获取失败！";
                }
                shopCarActivity.showDialog(shopCarActivity, AppConfig.tipTitle, JuMeiBaseActivity.enterSourceName,
                        "确定", new ShopCarCallbackClickListener(this), null, null);
                shopCarActivity.requesting = false;
                break;
            case 0x07:
                shopCarActivity.hideLoading();
                shopCarActivity.showToast(JuMeiBaseActivity.enterSourceName);
                break;
            case 0x08: // 确认结算
            case 0x09:
                shopCarActivity.hideLoading();
                // 8 and 9 share the checkout path; 9 also logs the after-login statistic.
                shopCarActivity.pendingAmount = shopCarActivity.confirmHandler.amount;
                
                if (0x09 == msg.what) {
                    StatTracker.trackLabelEvent(shopCarActivity.context, "购物车", shopCarActivity.overseas?"海淘登陆成功后从购物车到结算中心的次数" : "登陆成功后从购物车到结算中心的次数");
                }
                
                // A non-empty notice shows a dialog first, and checkout waits on its button;
                // otherwise checkout starts at once.
                if (!"".equals(JuMeiBaseActivity.enterSourceName) && null != JuMeiBaseActivity.enterSourceName) {
                    shopCarActivity.showDialog(shopCarActivity, AppConfig.tipTitle, JuMeiBaseActivity.enterSourceName, "确定",
                            new CheckoutNoticeClickListener(this), null, null);
                } else {
                    shopCarActivity.goToCheckout();
                }
                break;
                
            case 11: // 广告成功
                shopCarActivity.showAdBanner();
                break;
            case 12: // 广告失败
            case 13: // 广告异常
                // Ad failure and ad error both just hide the banner.
                shopCarActivity.adLayout.setVisibility(View.GONE);
                break;
            case 14: // 提交成功
            {
                Log.i("wgl", "SUCCESS_SUBMIT-clear");
                shopCarActivity.resetState();
                shopCarActivity.refreshSummary();
                shopCarActivity.refreshCartView(shopCarActivity.overseas);
                shopCarActivity.refreshAfterSubmit(true);
                break;
            }
            case 16:
                shopCarActivity.showUpdateHint();
                break;
            case 19: // 快速更新成功
            {
                Log.i("wgl", "SUCCESS_UPDATE-clear");
                shopCarActivity.resetState();
                shopCarActivity.cartPanel.headerTitle = shopCarActivity.updateResult.getHeaderText(false);
                shopCarActivity.cartPanel.overseasHeader = shopCarActivity.updateResult.getHeaderText(true);
                // Both tab titles are refreshed, the current one and the other one.
                shopCarActivity.cartPanel.setTitle(String.valueOf(shopCarActivity.updateResult.getCount(shopCarActivity.overseas)), shopCarActivity.overseas);
                shopCarActivity.cartPanel.setTitle(String.valueOf(shopCarActivity.updateResult.getCount(!shopCarActivity.overseas)), !shopCarActivity.overseas);
                shopCarActivity.summaryTotal = shopCarActivity.updateResult.getTotal(shopCarActivity.overseas);
                shopCarActivity.summaryCount = shopCarActivity.updateResult.getSaved(shopCarActivity.overseas);
                List<ShowShopCarHandler.CartObj> cartItems = new ArrayList<ShowShopCarHandler.CartObj>();
                cartItems = shopCarActivity.updateResult.getCartItems(shopCarActivity.overseas);
                // If the current tab is empty but the other has items, the view switches tabs.
                // Footer and view below follow the new tab, while the totals above were read for
                // the old one.
                if(cartItems == null || cartItems.isEmpty()) {
                    cartItems = shopCarActivity.updateResult.getCartItems(!shopCarActivity.overseas);
                    if(cartItems != null && !cartItems.isEmpty()) {
                        shopCarActivity.overseas = !shopCarActivity.overseas;
                    }
                }
                shopCarActivity.footerInfo = shopCarActivity.updateResult.getFooter(shopCarActivity.overseas);
                
                shopCarActivity.refreshCartView(shopCarActivity.overseas);
                break;
            }
            case 1407251233:
                shopCarActivity.hideLoading();
                shopCarActivity.showToast("已过期商品删除成功");
                shopCarActivity.reloadCart();
                break;
            case 1407251234:
                shopCarActivity.hideLoading();
                shopCarActivity.showToast(JuMeiBaseActivity.enterSourceName);
                shopCarActivity.reloadCart();
                break;
                
            case 20:
                ShopCarDialog.hideLoading();
                shopCarActivity.hideLoading();
                // Opens the dialog only when items exist and none is showing, so repeated 20
                // messages do not stack dialogs.
                if (null != shopCarActivity.shopItems && shopCarActivity.shopItems.size() > 0) {
                    if (ShopCarDialog.dialog == null || !ShopCarDialog.dialog.isShowing()) {
                        shopCarActivity.dialogListAdapter = ShopCarDialog.showShopCarDialog(shopCarActivity,
                                shopCarActivity.shopItems, true, shopCarActivity.dialogAnchor);
                        ShopCarDialog.dialog.setOnDismissListener(new ShopCarDismissListener(this));
                    }
                }
                break;
            case 23:
                ShopCarDialog.hideLoading();
                // Marks the current dialog entry selected; the combine button below is enabled
                // only when every item is selected.
                if(null != shopCarActivity.dialogData && null != shopCarActivity.dialogListAdapter) {
                    shopCarActivity.dialogData.selected = true;
                    shopCarActivity.dialogListAdapter.notifyDataSetChanged();
                }
                shopCarActivity.dialogListAdapter.notifyDataSetChanged();
                if (null != ShopCarDialog.dialog) {
                    if (ShopCarDialog.allSelected(shopCarActivity.shopItems)) {
                        ShopCarDialog.enableCombineButton(shopCarActivity);
                    } else {
                        ShopCarDialog.disableCombineButton(shopCarActivity);
                    }
                }
                
                break;
            case 21:
            case 22:
                ShopCarDialog.hideLoading();
                shopCarActivity.hideLoading();
                // Falls back to a generic text when errorMessage is empty.
                if (!TextUtils.isEmpty(shopCarActivity.errorMessage)) {
                    shopCarActivity.showErrorMessage(shopCarActivity.errorMessage);
                } else {
                    shopCarActivity.showErrorMessage("获取数据失败");
                }
                break;
                
            case 222:
                shopCarActivity.hideLoading();
                if(shopCarActivity.stockResult != null) {
                    // Status "1" means in stock: one item shows its options directly and more show
                    // a chooser; any other status reports it sold out.
                    if("1".equals(shopCarActivity.stockResult.status)) {
                        if(shopCarActivity.stockResult.items != null && shopCarActivity.stockResult.items.size() >= 0) {
                            if(shopCarActivity.stockResult.items.size() == 1) {
                                shopCarActivity.showOptions(shopCarActivity.singleOptions);
                            } else if(shopCarActivity.stockResult.items.size() >= 1) {
                                shopCarActivity.showMultiOption();
                            }
                        }
                    } else {
                        shopCarActivity.showToast("此商品已抢光");
                    }
                }
                break;
            case 1404091130:
                // Price change: confirming runs the retry listener, and requesting is cleared so a
                // new submit can start.
                shopCarActivity.showMessageWithListener(shopCarActivity.context, "亲，您所购买的部分商品价格有变动，点击确认后自动刷新", "确定", new RetryCartClickListener(this));
                shopCarActivity.requesting = false;
                break;
                
            default:
                break;
        }
        
    }
}
