/*
 * Runs on the adapter's handler and turns the numbered messages posted by the load listeners,
 * LotteryStageRunnable and NotifyThread into UI actions. Message 3 rebuilds the product from
 * loaded SKU info and, by item status and trade type, adds to cart, opens SKU selection, checks a
 * lottery or asks for login. Messages 21 and 24 show combination-SKU dialogs, 25 acts on the
 * lottery stage, 4 and 6 report through the add-wish handler, and 26 refreshes sale rules. Each
 * case reads state the sender stored on the adapter before posting.
 */
package com.jm.android.jumei.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.LoginAndRegisterActivity;
import com.jm.android.jumei.LotteryActivity;
import com.jm.android.jumei.handler.AddressListHandler;
import com.jm.android.jumei.pojo.ChannelType;
import com.jm.android.jumei.pojo.ContactInfo;
import com.jm.android.jumei.pojo.ProductInfo;
import com.jm.android.jumei.tools.ItemStatus;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.tools.CombinationSkuDialogs;
import com.jm.android.jumei.carddata.AddressModel;
import com.jm.android.net.AppConfig;
import com.jm.android.net.LogManager;

class PurchaseMessageHandler extends Handler {
    final DealAdapter owner;

    PurchaseMessageHandler(final DealAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages that arrive after the activity is gone are dropped.
        if (owner.activity == null)  return;
        // Progress is hidden for every message that gets this far, whatever its code.
        owner.activity.hideProgress();
        switch (msg.what) {
        case 3: // SKU info loaded
            owner.activity.hideProgress();
            if (owner.skuInfoHandler != null) {
                // Each message 3 replaces the product with a new one built from the SKU info, with
                // the adapter's dealTag as seller id.
                owner.product = new ProductInfo();
                owner.product.setItemId(owner.skuInfoHandler.itemId);
                owner.product.setType(owner.skuInfoHandler.type);
                owner.product.setSellerId(owner.dealTag);
                String tradeType = owner.product.getProductType();
                if (owner.currentDeal != null)
                    owner.product.setShareInfo(owner.currentDeal.getShareInfo());
                // Dispatch needs a non-empty trade type and a current deal; otherwise only the
                // product is rebuilt.
                if (tradeType != null && !"".equals(tradeType) && owner.currentDeal != null) {
                    // The deal's status picks the branch: ONSELL buys, WISH opens wish selection,
                    // EXPIRED shows a toast, and any other status does nothing.
                    switch (ItemStatus.fromValue(owner.currentDeal.status)) {
                    case ONSELL:
                        if ("red_envelope".equals(tradeType)) {
                            // A red envelope goes straight to the cart only when the SKU info
                            // marks it sellable with "1"; otherwise a sold-out notice shows.
                            if ("1".equals(owner.skuInfoHandler.isSellable))
                                owner.doAddToCart();
                            else
                                owner.activity.showTitledMessage(owner.activity,
                                    AppConfig.tipTitle, "该商品已抢光");
                        } else if (ChannelType.JUMEI_DEAL.getValue().equals(tradeType) 
                                || ChannelType.JUMEI_MALL.getValue().equals(tradeType)
                                || ChannelType.GLOBAL_DEAL.getValue().equals(tradeType)
                                || ChannelType.GLOBAL_MALL.getValue().equals(tradeType)) {
                            // For the four deal and mall channels the sale status is refreshed
                            // first; status 0 shows its text instead of opening selection.
                            owner.updateSaleStatus();
                            if (owner.saleStatus == 0)
                                owner.activity.showMessage(owner.saleStatusText);
                            else
                                owner.handleSkuSelect(0);
                        } else if ("promo_cards".equals(tradeType)) {
                            owner.handleSkuSelect(0);
                        } else if ("lottery_custom".equals(tradeType)) {
                            // A lottery item needs a logged-in user and a sellable SKU before
                            // checkLottery runs with the item id. A guest gets a dialog whose
                            // button opens login.
                            if (JuMeiBaseActivity.isLoggedIn(owner.activity)) {
                                if ("1".equals(owner.skuInfoHandler.isSellable))
                                    owner.checkLottery(owner.skuInfoHandler.itemId);
                                else
                                    owner.activity.showTitledMessage(owner.activity,
                                            AppConfig.tipTitle, "该商品已抢光");
                            } else {
                                owner.activity.showDialog(owner.activity, AppConfig.tipTitle,
                                    "您还没有登录，请登录", "确定",
                                    new LoginRedirectClickListener(this), null, null);
                            }
                        } else if ("media".equals(tradeType)) {
                            owner.handleSkuSelect(0);
                        } else if ("second_kill".equals(tradeType)) {
                            owner.handleSkuSelect(0);
                        } else if ("luxury".equals(tradeType)) {
                            owner.handleSkuSelect(0);
                        } else {
                            // Promo cards, media, second kill, luxury and any unlisted trade type
                            // all open selection with argument 0, like the mall channels; WISH
                            // uses 1.
                            owner.handleSkuSelect(0);
                        }
                        break;
                    case WISH:
                        owner.handleSkuSelect(1);
                        break;
                    case EXPIRED:
                        ToastUtils.makeToast(owner.activity,
                                AppConfig.tipTitle + "：心愿单已过期", 0).show();
                        break;
                    default:
                        break;
                    }
                }
            }
            break;
        case 4:
            owner.activity.hideProgress();
            // A wish result flushes the pending fly images and shows the add-wish handler's
            // message as a toast.
            owner.activity.flushFlyImages();
            ToastUtils.makeToast(owner.activity, owner.addWishHandler.message, 0).show();
            break;
        case 5: // load error
            // Load errors only hide the progress; the text left in sourceTag is not shown here.
            owner.activity.hideProgress();
            break;
        case 6: // server error
            owner.activity.hideProgress();
            // The error dialog appears unless the add-wish handler holds code "40000", in which
            // case login opens with request code 2. With no add-wish handler the dialog has no
            // message text. The dialog's button goes to SubSetRedirectClickListener.
            if ((owner.addWishHandler == null) || 
                ((owner.addWishHandler.code == null) || !owner.addWishHandler.code.equals("40000")))
                owner.activity.showDialog(owner.activity, AppConfig.tipTitle,
                    owner.addWishHandler == null ? null : owner.addWishHandler.message, "确定", 
                    new SubSetRedirectClickListener(this), null, null);
            else {
                Intent intent = new Intent();
                intent.setClass(owner.activity,
                        LoginAndRegisterActivity.class);
                owner.activity.startActivityForResult(intent, 2);
            }
            break;
        case 21: // combination SKU loaded
            owner.activity.hideProgress();
            if (owner.combinationSkuHandler != null) {
                // Messages 21 and 24 both need the info stored by CombinationLoadListener. "1" in
                // isSellable opens the dialog; anything else shows a sold-out toast.
                if ("1".equals(owner.combinationSkuHandler.isSellable)) {
                    CombinationSkuDialogs.showCombinationSku(owner.activity,
                            owner.combinationSkuHandler, "活动列表", null);
                } else {
                    ToastUtils.makeToast(owner.activity, AppConfig.tipTitle + ":该组合商品已抢光", 0).show();
                }
            }
            break;
        case 24: // combination SKU loaded for a wish
            owner.activity.hideProgress();
            if (owner.combinationSkuHandler != null) {
                if ("1".equals(owner.combinationSkuHandler.isSellable)) {
                    // The wish variant passes "wish" to a different dialog method.
                    CombinationSkuDialogs.showCombinationSkuDialog(owner.activity,
                            owner.combinationSkuHandler, "活动列表", "wish", null);
                } else {
                    ToastUtils.makeToast(owner.activity, AppConfig.tipTitle + ":该组合商品已抢光", 0).show();
                }
            }
            break;
        case 25: // lottery stage loaded
            // The meta's title carries the success flag and its link carries the error text.
            String success = owner.lotteryHandler.getAddressModel().getMeta().getTitle();//判断是否成功 1成功
            String errormsg = owner.lotteryHandler.getAddressModel().getMeta().getLink();
            // Three outcomes: an empty link with title "1" is success, a non-empty link is shown
            // as the error, and anything else gets a network-failure message.
            if (TextUtils.isEmpty(errormsg) && success.equals("1")) {
                LogManager.getInstance().logTrace("JuMeiBuyLogicAdapter", "查看抽奖请求成功");
                AddressModel model = owner.lotteryHandler.getAddressModel();
                if (model != null) {
                    ContactInfo contactinfo = model.getAddress();
                    AddressListHandler.Adds add = model.getAdds();
                    if (contactinfo != null) {
                        // On success the contact fields carry lottery data: name is the
                        // verification flag, phone the verify status, and address the text to
                        // show.
                        String need_verify = contactinfo.getName();
                        String verify_status = contactinfo.getPhone();
                        String state = contactinfo.getAddress();
                        // Only flag "1" with status "ever_validated" or "need_validation" opens
                        // LotteryActivity; any other combination shows the address text as a
                        // notice.
                        if ("1".equals(need_verify) && ("ever_validated".equals(verify_status)||"need_validation".equals(verify_status))){
                            LogManager.getInstance().logError("JuMeiBuyLogicAdapter", "跳转参加抽奖");
                            Intent intent = new Intent(owner.activity, LotteryActivity.class);
                            intent.putExtra("info", true);
                            intent.putExtra("lotteryInfo", contactinfo);
                            intent.putExtra("addressInfo", add);
                            // The hash id passed on is the item id from the SKU info loaded by
                            // message 3.
                            intent.putExtra("hashid", owner.skuInfoHandler.itemId);
                            owner.activity.startActivity(intent);
                        }else {
                            owner.activity.showTitledMessage(owner.activity, AppConfig.tipTitle, state);
                        }
                    }
                }
            } else if(!TextUtils.isEmpty(errormsg)){
                owner.activity.showTitledMessage(owner.activity, AppConfig.tipTitle, errormsg);
            }else {
                owner.activity.showMessageInContext(owner.activity,  "请求数据失败.您的网络不给力呀，请稍后刷新！");
            }
            // falls through to the message toast below
        case 7: // item not found
            // A non-empty "key_message" string in the message's bundle replaces the default
            // not-found toast. Both paths return instead of breaking.
            owner.activity.hideProgress();
            Bundle ondata = msg.getData();
            if (ondata != null) {
                String err_msg = ondata.getString("key_message");
                if (err_msg != null && !"".equals(err_msg)) {
                    ToastUtils.makeToast(owner.activity, err_msg, 0).show();
                    return;
                }
            }
            ToastUtils.makeToast(owner.activity, "抱歉，没有找到该商品", 0).show();
            return;
        case 26: // refresh sale rule holders
            // Posted by NotifyThread.
            owner.saleRuleManager.notifyHolders();
            break;
        default:
            break;
        }
    }
}
