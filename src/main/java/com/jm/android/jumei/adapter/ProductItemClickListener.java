/*
 * Handles a tap on a deal's buy control in a DealAdapter row. It refuses repeat taps on the
 * guarded view types, makes the view's tagged DealDetail the current deal and starts the
 * fly-to-cart animation from the row's image. Red-envelope and promo-card deals then go through
 * login and red-envelope verification; other deals go through a presale login check and then
 * buyDeal.
 */
package com.jm.android.jumei.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.LoginAndRegisterActivity;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.views.UnableQuickClickLinearLayout;
import com.jm.android.jumei.views.UnableQuickClickRelativeLayout;
import com.jm.android.jumei.views.UnableQuickClickTextView;
import com.jm.android.net.AppConfig;

class ProductItemClickListener implements View.OnClickListener {
    final DealAdapter owner;

    @Override
    public void onClick(View v) {
        
        // Each of the three view types refuses the tap with a wait toast while its isQuickClick() returns
        // true.
        if (v instanceof UnableQuickClickRelativeLayout) {
            if (((UnableQuickClickRelativeLayout) v).isQuickClick()) {
                owner.activity.showErrorToast("正在提交，不要心急哟");
                return;
            }
        } else if (v instanceof UnableQuickClickLinearLayout) {
            if (((UnableQuickClickLinearLayout) v).isQuickClick()) {
                owner.activity.showErrorToast("正在提交，不要心急哟");
                return;
            }
        } else if (v instanceof UnableQuickClickTextView) {
            if (((UnableQuickClickTextView) v).isQuickClick()) {
                owner.activity.showErrorToast("正在提交，不要心急哟");
                return;
            }
        }
        
        // A null current deal or one with an empty dealKey stops here with a data-error toast,
        // before any animation starts.
        owner.setCurrentDeal((DealDetail) v.getTag());
        if ((owner.currentDeal == null) 
                || TextUtils.isEmpty(owner.currentDeal.dealKey)) {
            ToastUtils.makeToast(owner.activity, AppConfig.tipTitle
                    + "：抱歉，数据异常", Toast.LENGTH_SHORT).show();
            return;
        }
        // 添加抛物线动画的起点
        ImageView img = owner.imageViews.get(position);
        // The start point is the row image at the constructor's position. If its window location
        // reads (0, 0), the origin is taken from the tapped view instead, shifted left 100 and up
        // 200: a view at (300, 900) gives (200, 700).
        int[] loc = new int[2];
        img.getLocationInWindow(loc);
        if (loc[0] == 0 && loc[1] == 0) {
            int[] v_loc = new int[2];
            v.getLocationInWindow(v_loc);
            owner.activity.setFlyOrigin(v_loc[0] - 100, v_loc[1] - 200);
        }
        // The image joins the fly animation whichever origin was used.
        owner.activity.addFlyImage(img);
        String chanel = owner.currentDeal.productType;
        // Red envelopes and promo cards need a logged-in user; a guest gets a toast and the login
        // screen with request code 2016.
        if ("promo_cards".equals(chanel)
                || "red_envelope".equals(chanel)) {
            // 红包需要先登录
            if (JuMeiBaseActivity.isLoggedIn(owner.activity)) // 登录了
                owner.startRedEnvelopeVerify();
            else {// 未登录
                Toast.makeText(owner.activity,
                    "购买红包必须登录", Toast.LENGTH_SHORT).show();
                Intent message_intent = new Intent(owner.activity,
                    LoginAndRegisterActivity.class);
                owner.activity.startActivityForResult(message_intent,
                    2016);
            }
        } else if (!owner.activity.checkPresaleLogin(owner.currentDeal))
            return;
        else {
            // Other deals reach this point only when checkPresaleLogin returned true; the deal's
            // status string is handed to buyDeal.
            String itemStatus = owner.currentDeal.status;
            owner.buyDeal(itemStatus);
        }
    }
  /**
   * Index into the adapter's imageViews for the row this listener was created for.
   */
  private int  position ;
  public  ProductItemClickListener(DealAdapter adapter,int viewPosition){
      this.owner = adapter;
      this.position = 0 ;
      this.position = viewPosition ;
  }
}
