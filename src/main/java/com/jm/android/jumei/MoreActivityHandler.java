/*
 * Handler that turns result codes posted by the background loaders into screen changes on
 * MoreActivity. The loaders write their parsed data into activity fields and their text into the
 * static JuMeiBaseActivity.enterSourceName before posting. This handler reads that shared state,
 * not the message payload. The magic-box codes show a message, toggle the magic layout or start
 * MagicActivity. Codes 223 and 222 fill the account header, and 223 also starts an order-count
 * load.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.account.UserInfo;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;

/**
 * 主消息处理类.
 */
class MoreActivityHandler extends Handler {
    final MoreActivity activity;

    MoreActivityHandler(MoreActivity moreActivity) {
        activity = moreActivity;
    }

    /**
     * Runs on the looper this handler was created on. Background loaders post result codes here,
     * and those loaders have already stored the text to show in JuMeiBaseActivity.enterSourceName.
     */
    @Override
    public void handleMessage(Message msg) {
        // Progress is hidden before the destroyed check, so it is cleared even when the rest of
        // the message is skipped.
        activity.hideProgress();

        if (activity.isDestroyed) {
            return;
        }

        switch (msg.what) {
        // A non-empty server message is shown in place of the layout change; only an empty or null
        // message reaches the visibility logic.
        case 555:
            // 打开魔盒成功
            if (JuMeiBaseActivity.enterSourceName != null
                    && !JuMeiBaseActivity.enterSourceName.equals("")) {
                activity.showMessage(JuMeiBaseActivity.enterSourceName);
            } else {
                // With enableUpdate off, the magic layout is hidden and the bottom line is left
                // untouched. With it on, showFlag "1" shows the layout, any other value hides it,
                // and the bottom line is made visible either way.
                if (AppConfig.enableUpdate) {
                    if (activity.moheHandler.showFlag.equals("1")) {
                        activity.magicLayout.setVisibility(View.VISIBLE);
                        activity.magicBottomLine.setVisibility(View.VISIBLE);
                    } else {
                        activity.magicLayout.setVisibility(View.GONE);
                        activity.magicBottomLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    activity.magicLayout.setVisibility(View.GONE);
                }

            }
            break;
        case 333:
            // 打开魔盒失败
            if (JuMeiBaseActivity.enterSourceName == null
                    || JuMeiBaseActivity.enterSourceName.equals("")) {
                // A null or empty message is replaced by a default failure text, so 333 never
                // shows blank text.
                JuMeiBaseActivity.enterSourceName = "获取数据失败！";
            }
            activity.showMessage(JuMeiBaseActivity.enterSourceName);
            break;
        // Shows the error text that MagicBoxOpenLoader built from NetworkRequest.getErrorMessage,
        // exactly as it was stored.
        case 444:
            // 打开魔盒失败
            activity.showMessage(JuMeiBaseActivity.enterSourceName);

            break;
        case 666:
            // 打开魔盒商品成功
            activity.getSharedPreferences("server_define", Context.MODE_PRIVATE);
            // MagicActivity is started with an empty extras Bundle; no list data travels in the
            // intent.
            Intent intent = new Intent(activity, MagicActivity.class);
            Bundle extras = new Bundle();
            intent.putExtras(extras);
            activity.startActivity(intent);
            break;
        case 777:

            // Shows the server message when there is one, otherwise the default failure text.
            if (JuMeiBaseActivity.enterSourceName != null
                    && !"".equals(JuMeiBaseActivity.enterSourceName)) {
                activity.showMessage(JuMeiBaseActivity.enterSourceName);
            } else {
                activity.showMessage("获取数据失败");
            }
            break;
        case 888:
            // Only a null or empty message leads to the default failure text; a non-empty message
            // is not shown for 888.
            if (JuMeiBaseActivity.enterSourceName != null
                    && !"".equals(JuMeiBaseActivity.enterSourceName)) {

            } else {
                activity.showMessage("获取数据失败");
            }
            break;
        // RecentOrderLoader posts 1101 when the recent-order response has items. Its 1102 and 1103
        // fall to default and change nothing.
        case 1101:
            activity.bindExpressInfo();
            break;
        case 206:
            activity.isTopActivityOther();
            break;
        // AccountInfoLoader posts 223 after account code "0"; this case reads the accountInfo and
        // mobileNumber fields it filled.
        case 223:
            // 读取账户信息成功
            if (activity.accountInfo != null) {

                // The uid is saved through UserInfo. The contact line, when that view exists, gets
                // the uid appended to ApiConfig.contactTertiary.
                activity.loggedInLayout.setVisibility(View.VISIBLE);
                activity.phoneCaptchaText.setText(activity.mobileNumber);
                UserInfo
                        .saveUid(activity.accountInfo.uid);
                if (activity.contactDescription != null) {
                    activity.contactDescription
                            .setText(ApiConfig.contactTertiary
                                    + ", 拨打前请记录您的 UID "
                                    + activity.accountInfo.uid);
                }
                // An empty group name leaves the member text unchanged. A non-empty name that
                // matches none of the four tiers shows the first tier name.
                if (!TextUtils.isEmpty(activity.accountInfo.privilegeGroupName)) {
                    if ("普通会员".equals(activity.accountInfo.privilegeGroupName)) {
                        activity.memberText.setText("普通会员");
                    } else if ("黄金会员".equals(activity.accountInfo.privilegeGroupName)) {
                        activity.memberText.setText("黄金会员");
                    } else if ("白金会员".equals(activity.accountInfo.privilegeGroupName)) {
                        activity.memberText.setText("白金会员");
                    } else if ("钻石会员".equals(activity.accountInfo.privilegeGroupName)) {
                        activity.memberText.setText("钻石会员");
                    } else {
                        activity.memberText.setText("普通会员");
                    }
                }
                // The avatar is loaded only for a non-empty URL, so a missing avatar keeps the
                // current image.
                if (activity.accountInfo.avatar != null
                        && activity.accountInfo.avatar.length() > 0) {
                    activity.loadImage(activity.accountInfo.avatar,
                            activity.avatarImage, false);

                }
                // Empty values leave the previous text in place. Counts get a unit suffix, for
                // example promocardCount "3" becomes "3张".
                if (!TextUtils.isEmpty(activity.accountInfo.balanceTotal)) {
                    activity.balanceValue.setText(activity.accountInfo.balanceTotal);
                }
                if (!TextUtils.isEmpty(activity.accountInfo.promocardCount)) {
                    activity.cashCouponValue
                            .setText(activity.accountInfo.promocardCount + "张");
                }
                if (!TextUtils.isEmpty(activity.accountInfo.redenvelopCount)) {
                    activity.redBagValue
                            .setText(activity.accountInfo.redenvelopCount + "个");
                }

                // msg.what is always 223 inside this case, so the order count loads on every 223
                // message.
                if (msg.what == 223) {
                    SpecialTimeSaleActivity.loadOrderCount(activity, activity.refreshHandler);
                }
            }

            break;
        // Runs the same header steps as 223 but never loads the order count.
        case 222:
            // 读取账户信息成功
            if (activity.accountInfo != null) {

                activity.loggedInLayout.setVisibility(View.VISIBLE);
                activity.phoneCaptchaText.setText(activity.mobileNumber);
                UserInfo
                        .saveUid(activity.accountInfo.uid);
                if (activity.contactDescription != null) {
                    activity.contactDescription
                            .setText(ApiConfig.contactTertiary
                                    + ", 拨打前请记录您的 UID "
                                    + activity.accountInfo.uid);
                }
                if (!TextUtils.isEmpty(activity.accountInfo.privilegeGroupName)) {
                    if ("普通会员".equals(activity.accountInfo.privilegeGroupName)) {
                        activity.memberText.setText("普通会员");
                    } else if ("黄金会员".equals(activity.accountInfo.privilegeGroupName)) {
                        activity.memberText.setText("黄金会员");
                    } else if ("白金会员".equals(activity.accountInfo.privilegeGroupName)) {
                        activity.memberText.setText("白金会员");
                    } else if ("钻石会员".equals(activity.accountInfo.privilegeGroupName)) {
                        activity.memberText.setText("钻石会员");
                    } else {
                        activity.memberText.setText("普通会员");
                    }
                }
                if (activity.accountInfo.avatar != null
                        && activity.accountInfo.avatar.length() > 0) {
                    activity.loadImage(activity.accountInfo.avatar,
                            activity.avatarImage, false);

                }
                if (!TextUtils.isEmpty(activity.accountInfo.balanceTotal)) {
                    activity.balanceValue.setText(activity.accountInfo.balanceTotal);
                }
                if (!TextUtils.isEmpty(activity.accountInfo.promocardCount)) {
                    activity.cashCouponValue
                            .setText(activity.accountInfo.promocardCount + "张");
                }
                if (!TextUtils.isEmpty(activity.accountInfo.redenvelopCount)) {
                    activity.redBagValue
                            .setText(activity.accountInfo.redenvelopCount + "个");
                }
            }
            break;
        default:
            break;
        }
    }

}
