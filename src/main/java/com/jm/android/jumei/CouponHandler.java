/*
 * Main-thread handler for CashCouponActivity's network results. Worker runnables and threads set
 * fields on the activity and post a message code; this handler picks the matching render or error
 * step. The progress indicator is hidden first, and the rest of the message is dropped while
 * isLoading is set. After the switch, the empty-state text is refreshed for the current useType:
 * cash coupons, red envelopes or magic-box coupons.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jm.android.jumei.handler.RedEnvelopeHandler;
import com.jm.android.jumei.handler.UseAndCancelRedEnvelopeServerDataHandler;
import com.jm.android.net.LogManager;

class CouponHandler extends Handler {
    final CashCouponActivity activity;

    CouponHandler(CashCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideProgress();

        // Returning here also skips the empty-state checks below, even though the progress
        // indicator has already been hidden.
        if (activity.isLoading) {
            return;
        }

        switch (msg.what) {
            // 222 and 555 carry list or use results; selectedPosition picks which: 0 shows a list,
            // 1 the use result.
            case 222:
                if (activity.selectedPosition == 0) {
                    activity.handleCashCouponList();
                } else if (activity.selectedPosition == 1) {
                    activity.handleUseCashResult();
                }
                break;
            // 333 logs the failure and falls back to a generic failure text when currentType is
            // null or empty. 444 shows currentType exactly as the sending worker set it from
            // getErrorMessage.
            case 333:
                LogManager.getInstance().logTrace("CashCouponActivity", "返回现金券请求列表请求失败");
                if (activity.currentType == null || "".equals(activity.currentType)) {
                    activity.currentType = "请求数据失败";
                }
                activity.showMessage(activity.currentType);
                break;
            case 444:
                activity.showMessage(activity.currentType);
                break;
            case 555:
                if (activity.selectedPosition == 0) {
                    activity.handleMagicCashCouponList();
                } else if (activity.selectedPosition == 1) {
                    activity.handleUseCashResult();
                }
                break;
            // Codes 2 and 3 carry the parsed server handler in msg.obj. Each cast must match what
            // RedEnvelopeListThread and UseRedEnvelopeThread put there.
            case 2:
                activity.hideProgress();
                RedEnvelopeHandler envelopeHandler = (RedEnvelopeHandler) msg.obj;
                activity.handleRedEnvelopeList(envelopeHandler);
                break;
            case 3:
                activity.hideProgress();
                UseAndCancelRedEnvelopeServerDataHandler useHandler =
                        (UseAndCancelRedEnvelopeServerDataHandler) msg.obj;
                activity.showUseRedEnvelopeResult(useHandler);
                break;
        }

        // The else branch runs whenever the cash condition fails, so for the envelope or magic-box
        // use types emptyText2 is first hidden here. The checks below may then show it again, so
        // their order after this block matters.
        if (activity.timeLayout.getVisibility() == View.GONE && activity.useType.equals("useCash")) {
            activity.emptyText2.setVisibility(View.VISIBLE);
            activity.emptyText2.setText("没有允许使用的现金券");
        } else {
            activity.cashTips.setVisibility(View.VISIBLE);
            activity.emptyText2.setVisibility(View.GONE);
        }

        if (activity.envelopeListLayout.getVisibility() == View.GONE && activity.useType.equals("useEnvelope")) {
            activity.emptyText2.setVisibility(View.VISIBLE);
            activity.emptyText2.setText("当前没有红包");
        }

        if (activity.magicTimeLayout.getVisibility() == View.GONE && activity.useType.equals("useMagicCash")) {
            activity.emptyText2.setVisibility(View.VISIBLE);
            activity.emptyText2.setText("当前没有魔盒现金券");
        }
    }
}
