/*
 * Turns message codes posted for ProductDetailsActivity into screen updates on the handler's
 * thread. Every message first hides the progress indicator. The rest runs only while the
 * activity's destroyed flag is false: it logs the code and switches on it. Most branches read
 * result fields that other code has already stored on the activity, such as productInfoHandler,
 * wishHandler, favouriteHandler, likeCheckHandler, combinationHandler, subscribeHandler,
 * searchHint and the static enterSourceName. Those must be filled before the matching code is
 * posted. Codes with no case, such as 16 or 18 to 20, reach default and change nothing.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jumei.handler.AddMyFavouriteHandler;
import com.jm.android.jumei.handler.CurrentTimeHandler;
import com.jm.android.jumei.tools.CombinationSkuDialogs;
import com.jm.android.jumei.tools.DebugLog;
import com.jm.android.jumei.tools.SoundManager;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.AppConfig;

class ProductDetailsHandler extends Handler {
    final ProductDetailsActivity activity;

    ProductDetailsHandler(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // hideProgress comes before the destroyed check, so a message arriving after destruction
        // still hides the indicator and then stops.
        this.activity.hideProgress();
        if (!this.activity.destroyed) {
            DebugLog.log("ProductDetailsActivity", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    // Code 1 may reveal the status divider, stamps the product's current time and
                    // then hides the empty view.
                    if (this.activity.statusDividerVisible) {
                        this.activity.findViewById(R.id.status_divider).setVisibility(View.VISIBLE);
                    }
                    // Server time is local epoch seconds plus the static serverTimeOffset. For
                    // example, 1000 local seconds with an offset of 25 gives 1025, stored as the
                    // string "1025".
                    long serverTime = System.currentTimeMillis() / 1000;
                    CurrentTimeHandler.getInstance();
                    serverTime += CurrentTimeHandler.serverTimeOffset;
                    this.activity.product.setCurrentTime("" + serverTime);
                    this.activity.hideEmptyView();
                    // updateStatusByType runs only after the details are shown, using the current
                    // requestType.
                    this.activity.updateStatusByType(this.activity.requestType);
                    return;
                case 2:
                    // Codes 2 and 3 both show the empty view with argument 0; only 2 also shows a
                    // fixed failure toast.
                    this.activity.showEmptyView(0);
                    ToastUtils.makeToast(this.activity.self, "小美提示:返回显示特卖列表请求失败", Toast.LENGTH_SHORT).show();
                    return;
                case 3:
                    this.activity.showEmptyView(0);
                    return;
                case 4:
                    this.activity.showEmptyView(0);
                    // Code 4 prefers productInfoHandler's message. When that handler is null or
                    // its message is empty, it picks one of two fixed toasts based on the
                    // subscription field.
                    if (this.activity.productInfoHandler == null || TextUtils.isEmpty(this.activity.productInfoHandler.getMessage())) {
                        // The three tests reduce to "subscription is not equal to the string
                        // subscription". A null, empty or other value gives the first fixed toast;
                        // exactly "subscription" gives the second.
                        if (this.activity.subscription == null || this.activity.subscription.equals("") || !this.activity.subscription.equals("subscription")) {
                            ToastUtils.makeToast(this.activity.self, "小美提示:暂时没有找到该商品详情.", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            ToastUtils.makeToast(this.activity.self, "小美提示:该商品已失效.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    ToastUtils.makeToast(this.activity.self, this.activity.productInfoHandler.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                case 5:
                    // Code 5 refreshes the price area when isWishedHandler reports wished.
                    // Otherwise it shows the static enterSourceName text, which must already have
                    // been set.
                    if (this.activity.isWishedHandler.wished) {
                        this.activity.refreshPriceUi();
                        return;
                    } else {
                        this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                        return;
                    }
                case 6:
                    this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    return;
                case 7:
                    // Code 7 refreshes prices and toasts the wish request's own message.
                    this.activity.refreshPriceUi();
                    ToastUtils.makeToast(this.activity.self, this.activity.wishHandler.message, Toast.LENGTH_SHORT).show();
                    return;
                case 8:
                    // Codes 8 and 9 mirror each other: they set favourited to true or false,
                    // toast, play sound 2 or 3, and record the same value under the product id in
                    // the static dealFavourites map, where a later put for that id overwrites the
                    // earlier one.
                    this.activity.favourited = true;
                    ToastUtils.makeToast(this.activity.self, this.activity.favouriteHandler.message, Toast.LENGTH_SHORT).show();
                    SoundManager.getInstance(this.activity.appContext).playSound(2);
                    AddMyFavouriteHandler addMyFavouriteHandler = this.activity.favouriteHandler;
                    AddMyFavouriteHandler.dealFavourites.put(this.activity.product.getProductId(), true);
                    return;
                case 9:
                    this.activity.favourited = false;
                    ToastUtils.makeToast(this.activity.self, "已从收藏列表移除", Toast.LENGTH_SHORT).show();
                    SoundManager.getInstance(this.activity.appContext).playSound(3);
                    addMyFavouriteHandler = this.activity.favouriteHandler;
                    AddMyFavouriteHandler.dealFavourites.put(this.activity.product.getProductId(), false);
                    return;
                case 10:
                    // Codes 10 and 11 hide the ad layout or hand off to showAdBanner.
                    this.activity.adLayout.setVisibility(View.GONE);
                    return;
                case 11:
                    this.activity.showAdBanner();
                    return;
                case 12:
                    // Code 12 swaps the SKU layout to the gray list background, zeroes all four
                    // paddings and clears skuHintShown.
                    this.activity.skuLayout.setBackgroundResource(R.drawable.jm_list_gray_bg);
                    this.activity.skuLayout.setPadding(0, 0, 0, 0);
                    this.activity.skuHintShown = false;
                    return;
                case 13:
                    // Codes 13 and 14 delegate to updatePremiumList and showRecommendList.
                    this.activity.updatePremiumList();
                    return;
                case 14:
                    this.activity.showRecommendList();
                    return;
                case 15:
                    // Code 15 acts only when likeCheckHandler and its result data exist. The liked
                    // flag is used unless the user is logged out, which forces false. Example:
                    // liked true while logged out gives favourited false and hides myFavouriteBkg.
                    if (!(this.activity.likeCheckHandler == null || this.activity.likeCheckHandler.getResult().getData() == null)) {
                        this.activity.favourited = this.activity.likeCheckHandler.liked;
                        if (!JuMeiBaseActivity.isLoggedIn(this.activity.self)) {
                            this.activity.favourited = false;
                        }
                        if (this.activity.favourited) {
                            this.activity.myFavouriteBkg.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            this.activity.myFavouriteBkg.setVisibility(View.GONE);
                            return;
                        }
                    }
                    return;
                case 17:
                    // Code 17 dereferences likeCheckHandler directly, so it must be set before 17
                    // is posted.
                    ToastUtils.makeToast(this.activity.self, this.activity.likeCheckHandler.message, Toast.LENGTH_SHORT).show();
                    return;
                case 21:
                    // Code 21 needs a combinationHandler. Status "1" flies the goods icon and
                    // opens a SKU chooser, any other status shows a fixed toast, and a null
                    // handler does nothing.
                    if (this.activity.combinationHandler != null) {
                        if ("1".equals(this.activity.combinationHandler.status)) {
                            this.activity.addFlyImage(this.activity.goodsIcon);
                            // The price-less showCombinationSku path is taken for non-combination
                            // products, or when jumeiPrice contains "-1" or is empty. For example,
                            // "-1" picks it, while "99" on a combination product is passed through
                            // formatPriceLegacy. contains runs before isEmpty, so jumeiPrice must
                            // be non-null when isCombination is true.
                            if (!this.activity.productInfoHandler.isCombination || this.activity.productInfoHandler.jumeiPrice.contains("-1") || TextUtils.isEmpty(this.activity.productInfoHandler.jumeiPrice)) {
                                CombinationSkuDialogs.showCombinationSku(this.activity.self, this.activity.combinationHandler, "详情页", this.activity.fromPage);
                                return;
                            } else {
                                CombinationSkuDialogs.showCombinationSkuDialog(this.activity.self, this.activity.combinationHandler, "详情页", "", this.activity.fromPage, JuMeiBaseActivity.formatPriceLegacy(this.activity.productInfoHandler.jumeiPrice));
                                return;
                            }
                        }
                        ToastUtils.makeToast(this.activity.self, "小美提示:该组合商品已抢光", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                case 22:
                    // Codes 22 and 25 toast searchHint; 23 and 26 show the same fixed toast as
                    // each other.
                    ToastUtils.makeToast(this.activity.self, this.activity.searchHint, Toast.LENGTH_SHORT).show();
                    return;
                case 23:
                    ToastUtils.makeToast(this.activity.self, "小美提示:请求商品库存失败", Toast.LENGTH_SHORT).show();
                    return;
                case 24:
                    if (this.activity.combinationHandler != null) {
                        if ("1".equals(this.activity.combinationHandler.status)) {
                            this.activity.addFlyImage(this.activity.goodsIcon);
                            // Code 24 repeats the code-21 test but always calls
                            // showCombinationSkuDialog with a "wish" argument, adding the
                            // formatted price only in the second branch.
                            if (!this.activity.productInfoHandler.isCombination || this.activity.productInfoHandler.jumeiPrice.contains("-1") || TextUtils.isEmpty(this.activity.productInfoHandler.jumeiPrice)) {
                                CombinationSkuDialogs.showCombinationSkuDialog(this.activity.self, this.activity.combinationHandler, "详情页", "wish", this.activity.fromPage);
                                return;
                            } else {
                                CombinationSkuDialogs.showCombinationSkuDialog(this.activity.self, this.activity.combinationHandler, "详情页", "wish", this.activity.fromPage, JuMeiBaseActivity.formatPriceLegacy(this.activity.productInfoHandler.jumeiPrice));
                                return;
                            }
                        }
                        ToastUtils.makeToast(this.activity.self, "小美提示:该组合商品已抢光", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                case 25:
                    ToastUtils.makeToast(this.activity.self, this.activity.searchHint, Toast.LENGTH_SHORT).show();
                    return;
                case 26:
                    ToastUtils.makeToast(this.activity.self, "小美提示:请求商品库存失败", Toast.LENGTH_SHORT).show();
                    return;
                case 27:
                    // Code 27 sends a "40000" subscribe code to LoginAndRegisterActivity with
                    // request code 2001. Any other code shows the subscribe message in a dialog
                    // whose tap goes to ProductDetailsSubSetDialogListener.
                    if (this.activity.subscribeHandler == null || this.activity.subscribeHandler.code == null || !this.activity.subscribeHandler.code.equals("40000")) {
                        this.activity.showDialog(this.activity.self, AppConfig.tipTitle, this.activity.subscribeHandler.message, "确定", new ProductDetailsSubSetDialogListener(this), null, null);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(this.activity.self, LoginAndRegisterActivity.class);
                    this.activity.startActivityForResult(intent, 2001);
                    return;
                case 28:
                    // Code 28 follows the same split for wishHandler, using request code 2000 for
                    // login and ProductDetailsLoginDialogListener for the dialog tap.
                    if (this.activity.wishHandler == null || this.activity.wishHandler.code == null || !this.activity.wishHandler.code.equals("40000")) {
                        this.activity.showDialog(this.activity.self, AppConfig.tipTitle, this.activity.wishHandler.message, "确定", new ProductDetailsLoginDialogListener(this), null, null);
                        return;
                    }
                    Intent intent2 = new Intent();
                    intent2.setClass(this.activity.self, LoginAndRegisterActivity.class);
                    this.activity.startActivityForResult(intent2, 2000);
                    return;
                case 29:
                    // Codes 29 and 30 make myFavouriteBkg visible before starting the add or
                    // remove animation, because a view that is gone is not drawn and its animation
                    // would not show.
                    this.activity.myFavouriteBkg.setVisibility(View.VISIBLE);
                    this.activity.myFavouriteBkg.startAnimation(this.activity.likeAddAnim);
                    return;
                case 30:
                    this.activity.myFavouriteBkg.setVisibility(View.VISIBLE);
                    this.activity.myFavouriteBkg.startAnimation(this.activity.likeRemoveAnim);
                    return;
                case 31:
                    // Code 31 toasts subscribeHandler.message.
                    ToastUtils.makeToast(this.activity.self, this.activity.subscribeHandler.message, Toast.LENGTH_SHORT).show();
                    return;
                default:
                    return;
            }
        }
    }
}
