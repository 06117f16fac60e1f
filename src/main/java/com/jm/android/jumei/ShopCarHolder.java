/*
 * Handler that turns the codes posted by the cart's background tasks into UI actions on
 * ShopCarActivity. Workers store their results, and the server text in
 * JuMeiBaseActivity.enterSourceName, before posting; each case here reads them back. Depending on
 * the code, a case binds data, shows a toast or dialog, refreshes ads, reloads the cart, or drives
 * the gift-combination dialog. Messages that arrive after the activity is destroyed are dropped,
 * and codes that end a checkout attempt reset jumpInProgress.
 */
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
    
    /**
     * Activity whose fields every case reads and updates; cases run on the looper of the thread
     * that constructed this handler.
     */
    final ShopCarActivity shopCarActivity;
    
    ShopCarHolder(ShopCarActivity activity) {
        shopCarActivity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Checked first, so no case touches the views of a destroyed activity.
        if (shopCarActivity.destroyed) {
            return;
        }
        switch (msg.what) {
            case 0x01: // SUCCESS
                shopCarActivity.bindCartData(shopCarActivity.globalMode);
                break;
                
            case 0x02: // FAILED
                shopCarActivity.hideProgress();
                // Restores list touch so the user can act again after the failed request.
                shopCarActivity.listView.setTouchable(true);
                shopCarActivity.showErrorToast(JuMeiBaseActivity.enterSourceName);
                shopCarActivity.jumpInProgress = false;
                break;
                
            case 0x04:
                // An empty message becomes the default added text. The login-needed message
                // instead shows a dialog and breaks out, with no refresh or toast.
                if (null == JuMeiBaseActivity.enterSourceName || "".equals(JuMeiBaseActivity.enterSourceName)){
                    JuMeiBaseActivity.enterSourceName = "商品已成功添加到购物车";
                }else if(JuMeiBaseActivity.enterSourceName.equals("请登录后再添加换购产品。")){
                    shopCarActivity.showDialog(shopCarActivity, AppConfig.tipTitle, JuMeiBaseActivity.enterSourceName,
                            "确定", new LoginClickListener(this), null,null);
                    break;
                }
                // A missing or empty item list on the current tab triggers a full reload;
                // otherwise the current items are refreshed through callUpdateCartItems.
                if (null == shopCarActivity.cartGroupData.getItems(shopCarActivity.globalMode) || shopCarActivity.cartGroupData
                        .getItems(shopCarActivity.globalMode).isEmpty()) {
                    shopCarActivity.reloadCart();
                } else {
                    ShopCarActivity.callUpdateCartItems(shopCarActivity, shopCarActivity.cartGroupData.getItems(shopCarActivity.globalMode), 0, "");
                }
                shopCarActivity.showErrorToast(JuMeiBaseActivity.enterSourceName);
                // The shared CartCounter is updated only after a successful add.
                CartCounter.getInstance(shopCarActivity.appContext).update(1);
                break;
            case 0x05:
                // Falls back to a default failure text when the server sent none.
                if (null == JuMeiBaseActivity.enterSourceName || "".equals(JuMeiBaseActivity.enterSourceName)) {
                    JuMeiBaseActivity.enterSourceName = "添加失败";
                }
                shopCarActivity.showErrorToast(JuMeiBaseActivity.enterSourceName);
                break;
            case 0x06: // 请求数据失败展示
                shopCarActivity.hideProgress();
                shopCarActivity.listView.setTouchable(true);
                if (null == JuMeiBaseActivity.enterSourceName || "".equals(JuMeiBaseActivity.enterSourceName)) {
                    JuMeiBaseActivity.enterSourceName = "数据获取失败！";
                }
                shopCarActivity.showDialog(shopCarActivity, AppConfig.tipTitle, JuMeiBaseActivity.enterSourceName,
                        "确定", new ShopCarCallbackClickListener(this), null, null);
                shopCarActivity.jumpInProgress = false;
                break;
            case 0x07:
                shopCarActivity.hideProgress();
                shopCarActivity.showErrorToast(JuMeiBaseActivity.enterSourceName);
                break;
            // Codes 8 and 9 share the checkout path; 9 additionally records a stat event.
            case 0x08: // 确认结算
            case 0x09:
                shopCarActivity.hideProgress();
                // Payment gateways are copied before either branch, so both the notice dialog and
                // direct checkout see them.
                shopCarActivity.paymentGateways = shopCarActivity.submitHandler.paymentGateways;
                
                if (0x09 == msg.what) {
                    StatTracker.trackEvent(shopCarActivity.appContext, "购物车", shopCarActivity.globalMode?"海淘登陆成功后从购物车到结算中心的次数" : "登陆成功后从购物车到结算中心的次数");
                }
                
                // A server notice is shown in a dialog with CheckoutNoticeClickListener; with no
                // notice, prepareSubmitAndOpen runs at once.
                if (!"".equals(JuMeiBaseActivity.enterSourceName) && null != JuMeiBaseActivity.enterSourceName) {
                    shopCarActivity.showDialog(shopCarActivity, AppConfig.tipTitle, JuMeiBaseActivity.enterSourceName, "确定",
                            new CheckoutNoticeClickListener(this), null, null);
                } else {
                    shopCarActivity.prepareSubmitAndOpen();
                }
                break;
                
            case 11: // 广告成功
                shopCarActivity.refreshAds();
                break;
            case 12: // 广告失败
            case 13: // 广告异常
                shopCarActivity.adLayout.setVisibility(View.GONE);
                break;
            case 14: // 提交成功
            {
                Log.i("wgl", "SUCCESS_SUBMIT-clear");
                // Clears and rebinds the cart, then calls callCheckCartBeforeSubmit with true.
                shopCarActivity.clearCartData();
                shopCarActivity.updateTabVisibility();
                shopCarActivity.bindCartData(shopCarActivity.globalMode);
                ShopCarActivity.callCheckCartBeforeSubmit(shopCarActivity, true);
                break;
            }
            case 16:
                shopCarActivity.openAuthorizePage();
                break;
            case 19: // 快速更新成功
            {
                Log.i("wgl", "SUCCESS_UPDATE-clear");
                // The cart is cleared first, and every derived field is reloaded from cartHandler
                // before binding.
                shopCarActivity.clearCartData();
                shopCarActivity.cartGroupData.normalSummary = shopCarActivity.cartHandler.getSummary(false);
                shopCarActivity.cartGroupData.presellSummary = shopCarActivity.cartHandler.getSummary(true);
                // Both tabs get their item-count titles; for example, 3 normal items and 2
                // overseas items give the titles "3" and "2".
                shopCarActivity.cartGroupData.setTitle(String.valueOf(shopCarActivity.cartHandler.getItemCount(shopCarActivity.globalMode)), shopCarActivity.globalMode);
                shopCarActivity.cartGroupData.setTitle(String.valueOf(shopCarActivity.cartHandler.getItemCount(!shopCarActivity.globalMode)), !shopCarActivity.globalMode);
                shopCarActivity.topBannerText = shopCarActivity.cartHandler.getTopBannerText(shopCarActivity.globalMode);
                shopCarActivity.postageTip = shopCarActivity.cartHandler.getPostageTip(shopCarActivity.globalMode);
                List<ShowShopCarHandler.CartObj> cartItems = new ArrayList<ShowShopCarHandler.CartObj>();
                cartItems = shopCarActivity.cartHandler.getCartItems(shopCarActivity.globalMode);
                // If the current tab is empty but the other tab has items, globalMode flips so the
                // user lands on the non-empty tab. serverTime and binding then use the chosen tab.
                if(cartItems == null || cartItems.isEmpty()) {
                    cartItems = shopCarActivity.cartHandler.getCartItems(!shopCarActivity.globalMode);
                    if(cartItems != null && !cartItems.isEmpty()) {
                        shopCarActivity.globalMode = !shopCarActivity.globalMode;
                    }
                }
                shopCarActivity.serverTime = shopCarActivity.cartHandler.getServerTime(shopCarActivity.globalMode);
                
                shopCarActivity.bindCartData(shopCarActivity.globalMode);
                break;
            }
            case 1407251233:
                // Result of expired-item deletion: success shows a fixed toast and failure shows
                // the server text, and both reload the cart.
                shopCarActivity.hideProgress();
                shopCarActivity.showErrorToast("已过期商品删除成功");
                shopCarActivity.reloadCart();
                break;
            case 1407251234:
                shopCarActivity.hideProgress();
                shopCarActivity.showErrorToast(JuMeiBaseActivity.enterSourceName);
                shopCarActivity.reloadCart();
                break;
                
            case 20:
                ShopCarDialog.hideLoading();
                shopCarActivity.hideProgress();
                // The combination dialog opens only when there are dialog objects and it is not
                // already showing. Its dismiss listener is attached each time it opens.
                if (null != shopCarActivity.dialogObjects && shopCarActivity.dialogObjects.size() > 0) {
                    if (ShopCarDialog.dialog == null || !ShopCarDialog.dialog.isShowing()) {
                        shopCarActivity.cartAdapter = ShopCarDialog.showShopCarDialog(shopCarActivity,
                                shopCarActivity.dialogObjects, true, shopCarActivity.confirmTip);
                        ShopCarDialog.dialog.setOnDismissListener(new ShopCarDismissListener(this));
                    }
                }
                break;
            case 23:
                ShopCarDialog.hideLoading();
                // Marks the pending object selected, refreshes the list, and enables the combine
                // button only when every dialog object is selected.
                if(null != shopCarActivity.pendingObj && null != shopCarActivity.cartAdapter) {
                    shopCarActivity.pendingObj.selected = true;
                    shopCarActivity.cartAdapter.notifyDataSetChanged();
                }
                if (null != shopCarActivity.cartAdapter) {
                    shopCarActivity.cartAdapter.notifyDataSetChanged();
                }
                if (null != ShopCarDialog.dialog) {
                    if (ShopCarDialog.allSelected(shopCarActivity.dialogObjects)) {
                        ShopCarDialog.enableCombineButton(shopCarActivity);
                    } else {
                        ShopCarDialog.disableCombineButton(shopCarActivity);
                    }
                }
                
                break;
            case 21:
            case 22:
                ShopCarDialog.hideLoading();
                shopCarActivity.hideProgress();
                // pendingKey is used as the toast text when it is set; otherwise a default message
                // is shown.
                if (!TextUtils.isEmpty(shopCarActivity.pendingKey)) {
                    shopCarActivity.showErrorToast(shopCarActivity.pendingKey);
                } else {
                    shopCarActivity.showErrorToast("获取数据失败");
                }
                break;
                
            case 222:
                shopCarActivity.hideProgress();
                if(shopCarActivity.skuInfoHandler != null) {
                    // Status "1" with exactly one SKU loads the gift directly, and more than one
                    // opens the SKU picker. An empty list does neither; any other status shows the
                    // sold-out toast.
                    if("1".equals(shopCarActivity.skuInfoHandler.status)) {
                        if(shopCarActivity.skuInfoHandler.skuList != null && shopCarActivity.skuInfoHandler.skuList.size() >= 0) {
                            if(shopCarActivity.skuInfoHandler.skuList.size() == 1) {
                                shopCarActivity.loadGiftItem(shopCarActivity.selectedGift);
                            } else if(shopCarActivity.skuInfoHandler.skuList.size() >= 1) {
                                shopCarActivity.showSkuDialog();
                            }
                        }
                    } else {
                        shopCarActivity.showErrorToast("此商品已抢光");
                    }
                }
                break;
            case 1404091130:
                // Shows the price-change notice with RetryCartClickListener on its button, and
                // resets jumpInProgress so checkout can be retried.
                shopCarActivity.showMessageWithListener(shopCarActivity, "亲，您所购买的部分商品价格有变动，点击确认后自动刷新", "确定", new RetryCartClickListener(this));
                shopCarActivity.jumpInProgress = false;
                break;
                
            default:
                break;
        }
        
    }
}
