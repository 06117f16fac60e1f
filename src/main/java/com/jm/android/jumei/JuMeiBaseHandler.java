/*
 * Dispatches results to the UI thread for the shared base activity. Background work posts message
 * codes here, and each case reads activity fields the sender has prepared, then updates the cart,
 * shows text, opens screens or runs animations. Every message first hides the progress view. Cases
 * 1, 5 and 6 also switch off both ApiConfig staging flags. Cases 1, 5, 6 and 11 read their text
 * from the static enterSourceName rather than from the message.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.jm.android.cache.model.CacheKey;
import com.jm.android.jumei.handler.FlagShipServerDataHandler;
import com.jm.android.jumei.pojo.ImageTarget;
import com.jm.android.jumei.pojo.ImgUrlInfo;
import com.jm.android.jumei.pojo.PurchaseType;
import com.jm.android.jumei.pojo.SelectionState;
import com.jm.android.jumei.tools.SoundManager;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.LogManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

class JuMeiBaseHandler extends Handler {
   final JuMeiBaseActivity activity;

   JuMeiBaseHandler(JuMeiBaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      activity.hideProgress();
      switch(message.what) {
      case 1:
         // Code 1 drops the request queue. Then, on page 0 with non-empty text, it only shows that
         // text as a toast; otherwise it runs the cart follow-up below.
         ApiConfig.useStagingN = false;
         ApiConfig.useStagingO = false;
         // The pending-request queue is reset and the reference dropped.
         if(activity.requestQueue != null) {
            activity.requestQueue.reset();
            activity.requestQueue = null;
         }

         if(activity.pageIndex == 0 && !TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName)) {
            ToastUtils.makeToast(activity, JuMeiBaseActivity.enterSourceName, Toast.LENGTH_SHORT).show();
         } else {
            // This path clears the first-buy flag and refreshes the cart badge for pageIndex
            // before choosing a follow-up.
            LogManager.getInstance().logTrace("JuMeiBaseActivity", "cxtest:store not first");
            (AppPreferences.getInstance(activity.appContext)).clearFirstBuy();
            activity.updateCartCount(activity.pageIndex);
            // An active addToCartHandler takes priority and opens the pre-sell cart with its
            // confirmId; pending fly images are then neither animated nor cleared.
            if(activity.addToCartHandler.active) {
               Intent intent = new Intent(activity, ShopCarPreSellActivity.class);
               intent.putExtra("confirm_id", activity.addToCartHandler.confirmId);
               activity.startActivity(intent);
            } else if(activity.flyImages != null && activity.flyImages.size() != 0) {
               // The index counts every image, animated or not, so it stays aligned with
               // flyPositions. flyPositions is used only when it has one entry per image;
               // otherwise null is passed.
               int index = -1;

               for(Iterator iterator = activity.flyImages.iterator(); iterator.hasNext();) {
                  ImageView view = (ImageView)iterator.next();
                  ++index;
                  // An image is skipped only when its tag is a SelectionState that is checked and
                  // not visible; every other image, untagged ones included, is animated. With
                  // three images and three positions, the second image gets flyPositions.get(1).
                  if(view.getTag() == null || !(view.getTag() instanceof SelectionState) || ((SelectionState)view.getTag()).visible || !((SelectionState)view.getTag()).checked) {
                     activity.startFlyAnimation(view, false, activity.flyPositions.size() != activity.flyImages.size() ? null : (Integer[])activity.flyPositions.get(index));
                  }
               }

               // Both lists are cleared together, so later messages start with matching sizes.
               activity.flyImages.clear();
               activity.flyPositions.clear();
            }

            SoundManager.getInstance(activity.appContext).playSound(1);
         }
         break;
      case 2: {
         // A missing bundle passes empty strings, but a bundle without these keys passes null from
         // getString.
         Bundle data = message.getData();
         String label = "";
         String eventLabel = "";
         if(data != null) {
            label = data.getString("label");
            eventLabel = data.getString("elabel");
         }

         activity.noopTrack(label, eventLabel);
         break;
      }
      case 3: {
         // obj must be a FlagShipServerDataHandler, or the cast throws.
         FlagShipServerDataHandler dataHandler = (FlagShipServerDataHandler)message.obj;
         activity.handleFlagShip(dataHandler);
         break;
      }
      case 4:
         activity.showErrorToast("请求数据失败，请稍后重试");
         break;
      case 5:
         ApiConfig.useStagingN = false;
         ApiConfig.useStagingO = false;
         // Code 40000 opens login for a result with request code 2000. Any other code shows
         // enterSourceName in a dialog handled by LoginRedirectDialogListener. appContext must be
         // an Activity for the cast.
         if(activity.addWishHandler != null && activity.addWishHandler.code != null && activity.addWishHandler.code.equals("40000")) {
            Intent intent = new Intent();
            intent.setClass(activity.appContext, LoginAndRegisterActivity.class);
            ((Activity)activity.appContext).startActivityForResult(intent, 2000);
         } else {
            activity.showDialog(activity.appContext, AppConfig.tipTitle, JuMeiBaseActivity.enterSourceName, "确定", new LoginRedirectDialogListener(this), null, null);
         }
         break;
      case 6:
         ApiConfig.useStagingN = false;
         ApiConfig.useStagingO = false;
         // The fallback text stays in the static field, so later messages see it too.
         if(JuMeiBaseActivity.enterSourceName == null || "".equals(JuMeiBaseActivity.enterSourceName)) {
            JuMeiBaseActivity.enterSourceName = "请求数据失败";
         }

         activity.showMessage(JuMeiBaseActivity.enterSourceName);
         break;
      case 7: {
         // obj must be an ImgUrlInfo; its url and title become extras of the web page screen.
         ImgUrlInfo info = (ImgUrlInfo)message.obj;
         Intent intent = new Intent(activity.appContext, ImgURLActivity.class);
         intent.putExtra(ImgURLActivity.EXTRA_URL, info.getUrl());
         intent.putExtra(ImgURLActivity.EXTRA_PAGE_TITLE, info.getTitle());
         activity.startActivity(intent);
         break;
      }
      case 39: {
         // Collect the item details of all cart orders for the pay center
         if(activity.cartOrders != null && activity.cartOrders.size() > 0) {
            activity.itemDetailList = new ArrayList<>();

            for(int i = 0; i < activity.cartOrders.size(); ++i) {
               if(activity.cartOrders.get(i).items != null && activity.cartOrders.get(i).items.size() > 0) {
                  for(int j = 0; j < activity.cartOrders.get(i).items.size(); ++j) {
                     activity.itemDetailList.add(activity.cartOrders.get(i).items.get(j));
                  }
               }
            }
         }

         Bundle bundle = new Bundle();
         bundle.putSerializable("cartSummary", activity.cartSummary);
         bundle.putSerializable("addressObj", activity.addressObj);
         bundle.putSerializable("invoiceObj", activity.invoiceObj);
         // The casts to Serializable require the runtime list types to be serializable.
         bundle.putSerializable("carList_submit", (Serializable)activity.cartOrders);
         bundle.putSerializable("itemDetailList_submit", activity.itemDetailList);
         bundle.putSerializable("paymentGateWayInfoList", (Serializable)activity.paymentGatewayInfoList);
         bundle.putString("shareContent", activity.shareContent);
         bundle.putString("shareImageUrl", activity.shareImageUrl);
         bundle.putString("share_url", activity.shareUrl);
         bundle.putString("invoice_remark", activity.invoiceRemark);
         bundle.putString("items", activity.items);
         bundle.putString("product_in_cart", activity.productInCart);
         bundle.putString("setting_account_forms", PurchaseType.DIRECTPAY.toString());
         bundle.putBoolean("is_direct_pay", true);
         Intent intent = new Intent();
         intent.putExtras(bundle);
         intent.setClass(activity, PayCenterActivity.class);
         activity.startActivityForResult(intent, 1199);
         break;
      }
      case 10:
         // addWishHandler must be set before code 10 is sent, because its message is read without
         // a null check.
         activity.flushFlyImages();
         ToastUtils.makeToast(activity.appContext, activity.addWishHandler.message, Toast.LENGTH_SHORT).show();
         break;
      case 11:
         // With empty text, this branch only stores a default, and nothing is shown for this
         // message. Otherwise code 40000 goes to login as in code 5, and other codes show a
         // dialog.
         if(TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName)) {
            JuMeiBaseActivity.enterSourceName = "加入心愿单失败，请稍后重试";
         } else if(activity.addWishHandler != null && activity.addWishHandler.code != null && activity.addWishHandler.code.equals("40000")) {
            Intent intent = new Intent();
            intent.setClass(activity.appContext, LoginAndRegisterActivity.class);
            ((Activity)activity.appContext).startActivityForResult(intent, 2000);
         } else {
            activity.showDialog(activity.appContext, AppConfig.tipTitle, JuMeiBaseActivity.enterSourceName, "确定", new AddToWishlistDialogListener(this), null, null);
         }
         break;
      case 40:
         activity.openImageViewer();
         break;
      case 223: {
         // obj must be a boxed Integer; a null obj throws when unboxed.
         int count = (Integer)message.obj;
         activity.updateCartCount(count);
         break;
      }
      case 777: {
         AnimationHolder holder = (AnimationHolder)message.obj;
         holder.imageView.startAnimation(holder.animationSet);
         break;
      }
      case 888:
         // A forceUpdate of "1", in any letter case, shows the mandatory dialog; any other value,
         // null included, shows the reminder. onBaseHook runs first in both branches.
         if(JuMeiBaseActivity.upgradeHandler.forceUpdate != null && "1".equalsIgnoreCase(JuMeiBaseActivity.upgradeHandler.forceUpdate)) {
            activity.onBaseHook();
            activity.showUpgradeDialog();
         } else {
            activity.onBaseHook();
            activity.showRemindUpgradeDialog();
         }
         break;
      case 999:
         // A downloaded image is only applied if its view still shows the same URL
         if(message.obj != null) {
            // The key must map to an ImageTarget in tagImages, and that target must still be a key
            // of imageTags.
            CacheKey key = (CacheKey)message.obj;
            if(activity.tagImages != null && activity.tagImages.containsKey(key)) {
               ImageTarget item = activity.tagImages.get(key);
               if(item != null && activity.imageTags != null && activity.imageTags.containsKey(item)) {
                  String tag = null;
                  if(item.imageView.getTag() != null) {
                     tag = item.imageView.getTag().toString();
                  }

                  if(tag != null && key.getUrl().equals(tag)) {
                     // The fade starts before the image is set.
                     if(item.fadeIn) {
                        item.imageView.startAnimation(AnimationUtils.loadAnimation(activity.appContext, AnimRes.anim_fade_in));
                     }

                     // The loader is chosen in this order: inflate when useInflate is set, the
                     // alternative loader when placeholderAsBackground is on, and the standard
                     // loader otherwise.
                     if(item.useInflate) {
                        activity.inflateImageFromItem(key.getUrl(), item);
                     } else if(activity.placeholderAsBackground) {
                        activity.loadImageFromItemAlt(key.getUrl(), item);
                     } else {
                        activity.loadImageFromItem(key.getUrl(), item);
                     }
                  }
               }
            }
         }
         break;
      default:
         break;
      }

   }
}
