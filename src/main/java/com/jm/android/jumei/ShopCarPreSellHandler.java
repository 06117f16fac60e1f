/*
 * Receives numbered messages on an Android Handler and turns each into work on the pre-sell cart
 * activity: rendering the cart, showing toasts and dialogs, reloading data or opening payment.
 * Toast and dialog text comes from the static JuMeiBaseActivity.enterSourceName, and several cases
 * put in a default text when it is null or empty. Failure cases hide progress, re-enable touch on
 * the goods list and clear tabSwitching so the user can act again. Dialog buttons are wired to
 * small listener classes that call back into the same activity through this handler.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jm.android.jumei.handler.PresaleShowShopCarHandler;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.SoundManager;
import com.jm.android.net.AppConfig;

import java.util.ArrayList;
import java.util.List;

class ShopCarPreSellHandler extends Handler {

    ShopCarPreSellHandler(ShopCarPreSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the activity's destroyed flag is set, every message is ignored, so no view is
        // touched after teardown.
        if (!this.activity.destroyed) {
            int what = msg.what;

            switch (what) {
                // Message 1 redraws the cart for the current tab.
                case 1:
                    this.activity.renderCart(this.activity.isGlobal);
                    break;
                // Message 2 ends a failed load: progress is hidden, the list accepts touch again,
                // the stored text is shown as a toast and tabSwitching is cleared.
                case 2:
                    this.activity.hideProgress();
                    this.activity.goodsListView.setTouchable(true);
                    this.activity.showErrorToast(JuMeiBaseActivity.enterSourceName);
                    this.activity.tabSwitching = false;
                    break;
                // Message 4 first replaces an empty text with a default; one specific text opens a
                // dialog whose button leads to login. Otherwise showUpgradeDialog is called when
                // the current tab's list is null or empty, or the cart is refreshed, and a toast
                // and sound follow.
                case 4:
                    if ((JuMeiBaseActivity.enterSourceName == null) || ("".equals(JuMeiBaseActivity.enterSourceName))) {
                        JuMeiBaseActivity.enterSourceName = "商品已成功添加到购物车";
                    }
                    // enterSourceName can't be null here because the check above has already put
                    // in a default.
                    if (JuMeiBaseActivity.enterSourceName.equals("请登录后再添加换购产品。")) {
                        this.activity.showDialog( this.activity ,  AppConfig.tipTitle, JuMeiBaseActivity.enterSourceName, "确定", new LoginRedirectListener(this), null ,
                                null );
                    } else {
                        if ((this.activity.cartStore.getItems(this.activity.isGlobal) == null) || (this.activity.cartStore.getItems(this.activity.isGlobal).isEmpty())) {
                            this.activity.showUpgradeDialog();
                        } else {
                            this.activity.refreshCart(this.activity.cartStore.getItems(this.activity.isGlobal), 0, "");
                        }
                        this.activity.showErrorToast(JuMeiBaseActivity.enterSourceName);
                        SoundManager.getInstance(this.activity.appContext).playSound(1);
                    }
                    break;
                // Message 5 shows the stored text as a toast, or a default text when none is set.
                case 5:
                    if ((JuMeiBaseActivity.enterSourceName == null) || ("".equals(JuMeiBaseActivity.enterSourceName))) {
                        JuMeiBaseActivity.enterSourceName = "添加失败";
                    }
                    this.activity.showErrorToast(JuMeiBaseActivity.enterSourceName);
                    break;
                // Message 6 reports a failed fetch in a dialog whose button, through
                // ShopCarRefreshDialogListener, shows progress and calls showUpgradeDialog.
                case 6:
                    this.activity.hideProgress();
                    this.activity.goodsListView.setTouchable(true);
                    if ((JuMeiBaseActivity.enterSourceName == null) || ("".equals(JuMeiBaseActivity.enterSourceName))) {
                        JuMeiBaseActivity.enterSourceName = "数据获取失败！";
                    }
                    this.activity.showDialog( this.activity ,  AppConfig.tipTitle, JuMeiBaseActivity.enterSourceName, "确定", new ShopCarRefreshDialogListener(this), null, null);
                    this.activity.tabSwitching = false;
                    break;
                // Message 7 only hides progress and shows the stored text.
                case 7:
                    this.activity.hideProgress();
                    this.activity.showErrorToast(JuMeiBaseActivity.enterSourceName);
                    break;
                // Message 222 acts on the sku lookup: with status "1", exactly one sku loads the
                // gift sku directly and more than one opens a choice dialog; any other status
                // shows a fixed toast. A null handler, null list or empty list does nothing beyond
                // hiding progress.
                case 222:
                    this.activity.hideProgress();
                    if (this.activity.skuInfoHandler != null) {
                        if ("1".equals(this.activity.skuInfoHandler.status)) {
                            if (this.activity.skuInfoHandler.skuList != null) {
                                if (this.activity.skuInfoHandler.skuList.size() >= 0) {
                                    if (this.activity.skuInfoHandler.skuList.size() == 1) {
                                        this.activity.loadGiftSku(this.activity.selectedGift);
                                    } else if (this.activity.skuInfoHandler.skuList.size() >= 1) {
                                        this.activity.showMoreSkuDialog();
                                    }
                                }
                            }
                        } else {
                            this.activity.showErrorToast("此商品已抢光");
                        }
                    }
                    break;
                // Messages 8 and 9 both copy payment gateways from submitHandler, and only 9
                // records an event. With no stored text the activity goes straight to payment;
                // otherwise the text is shown first and its button calls goToPay through
                // ShopCarReloadListener.
                case 8:
                case 9:
                    this.activity.hideProgress();
                    this.activity.paymentList = this.activity.submitHandler.paymentGateways;
                    if (what == 9) {
                        StatTracker.trackEvent(this.activity.appContext, "购物车", this.activity.isGlobal ? "海淘登陆成功后从购物车到结算中心的次数" : "登陆成功后从购物车到结算中心的次数");
                    }
                    if (("".equals(JuMeiBaseActivity.enterSourceName)) || (JuMeiBaseActivity.enterSourceName == null)) {
                        this.activity.goToPay();
                    } else {
                        this.activity.showDialog( this.activity ,  AppConfig.tipTitle, JuMeiBaseActivity.enterSourceName, "确定", new ShopCarReloadListener(this), null, null);
                    }
                    break;
                // Message 11 starts loading ads, while 12 and 13 hide the ad container.
                case 11:
                    this.activity.loadAds();
                    break;
                case 12:
                case 13:
                    this.activity.adLayoutContainer.setVisibility(View.GONE);
                    break;
                // Message 14 copies summaries and counts from shopCarHandler as message 19 does,
                // but skips the empty-tab switch, then renders and calls showExpiredDialog(true).
                case 14:
                    this.activity.showRemindUpgradeDialog();
                    this.activity.showLoadingData();
                    this.activity.cartStore.normalTip = this.activity.shopCarHandler.getSummary(false);
                    this.activity.cartStore.overseasTip = this.activity.shopCarHandler.getSummary(true);
                    // Each tab gets its own count as text, current tab first. For example, with
                    // isGlobal true and 2 global items, the global id becomes "2".
                    this.activity.cartStore.setId(String.valueOf(this.activity.shopCarHandler.getItemCount(this.activity.isGlobal)), this.activity.isGlobal);
                    this.activity.cartStore.setId(String.valueOf(this.activity.shopCarHandler.getItemCount(!this.activity.isGlobal)), !this.activity.isGlobal);
                    this.activity.renderCart(this.activity.isGlobal);
                    this.activity.showExpiredDialog(true);
                    break;
                // Message 16 opens the image viewer.
                case 16:
                    this.activity.openImageViewer();
                    break;
                // Message 17 matches message 6, except that its dialog button finishes the
                // activity through ShopCarExitDialogListener.
                case 17:
                    this.activity.hideProgress();
                    this.activity.goodsListView.setTouchable(true);
                    if ((JuMeiBaseActivity.enterSourceName == null) || ("".equals(JuMeiBaseActivity.enterSourceName))) {
                        JuMeiBaseActivity.enterSourceName = "数据获取失败！";
                    }
                    this.activity.showDialog( this.activity ,  AppConfig.tipTitle, JuMeiBaseActivity.enterSourceName, "确定", new ShopCarExitDialogListener(this), null, null);
                    this.activity.tabSwitching = false;
                    break;
                // Message 19 takes a fresh cart result: summaries, counts and shipping text are
                // copied from shopCarHandler before the tab choice below.
                case 19:
                    this.activity.showRemindUpgradeDialog();
                    this.activity.cartStore.normalTip = this.activity.shopCarHandler.getSummary(false);
                    this.activity.cartStore.overseasTip = this.activity.shopCarHandler.getSummary(true);
                    this.activity.cartStore.setId(String.valueOf(this.activity.shopCarHandler.getItemCount(this.activity.isGlobal)), this.activity.isGlobal);
                    this.activity.cartStore.setId(String.valueOf(this.activity.shopCarHandler.getItemCount(!this.activity.isGlobal)), !this.activity.isGlobal);
                    this.activity.shippingText = this.activity.shopCarHandler.getShippingText(this.activity.isGlobal);

                    List<PresaleShowShopCarHandler.CartObj> items = new ArrayList<PresaleShowShopCarHandler.CartObj>();
                    if (this.activity.shopCarHandler.getCartList(this.activity.isGlobal) != null) {
                        items = this.activity.shopCarHandler.getCartList(this.activity.isGlobal);
                    }
                    // Switch to the other tab when the current one has no items
                    if ((items == null) || (((List)items).isEmpty())) {
                        if (this.activity.shopCarHandler.getCartList(!this.activity.isGlobal) != null) {
                            items = this.activity.shopCarHandler.getCartList(!this.activity.isGlobal);
                        }
                        if ((items != null) && (!((List)items).isEmpty())) {
                            // For example, with isGlobal true, an empty global list and 3 normal
                            // items, isGlobal becomes false and the normal tab renders; if both
                            // lists are empty the tab stays.
                            this.activity.isGlobal = !this.activity.isGlobal;
                        }

                    }
                    // Submit parameters are read after the possible switch, so they belong to the
                    // tab that is rendered.
                    this.activity.submitParams = this.activity.shopCarHandler.getSubmitParams(this.activity.isGlobal);
                    this.activity.renderCart(this.activity.isGlobal);
                    break;
                // This code and the next both hide progress and call showUpgradeDialog; this one
                // shows a fixed toast, the next shows the stored text.
                case 1407251233:
                    this.activity.hideProgress();
                    this.activity.showErrorToast("已过期商品删除成功");
                    this.activity.showUpgradeDialog();
                    break;
                case 1407251234:
                    this.activity.hideProgress();
                    this.activity.showErrorToast(JuMeiBaseActivity.enterSourceName);
                    this.activity.showUpgradeDialog();
                    break;
                // This code shows a message whose button, through ShopCarRetryAddListener,
                // refreshes the cart, or calls showExpiredDialog(false) when the tab's list is
                // empty; tabSwitching is cleared.
                case 1404091130:
                    this.activity.showMessageWithListener(this.activity.appContext, "亲，您所购买的部分商品价格有变动，点击确认后自动刷新", "确定",
                            new ShopCarRetryAddListener(this));
                    this.activity.tabSwitching = false;
                    break;
            }
        }
    }

    /**
     * The activity this handler drives; the dialog listener classes reach it through this field.
     */
    final ShopCarPreSellActivity activity;
}
