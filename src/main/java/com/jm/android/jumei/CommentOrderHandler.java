/*
 * Drives comment submission on the UI thread, one order item at a time. Each 222 reply from
 * CommentOrderRunnable copies the entry at orderIndex in orderList into the activity's order
 * fields, advances the index and submits the next comment. When the list is used up or the entry
 * is null, it shows the thanks message. Replies 333 and 444 show referenceCode, with a fallback
 * text when a 333 comes with none.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jumei.handler.OrderListHandler.OrderId;

class CommentOrderHandler extends Handler {
    final CommentOrderActivity activity;

    CommentOrderHandler(CommentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Progress is hidden before the destroyed check, so it is dismissed even when the message
        // is then ignored.
        activity.hideProgress();
        if (!this.activity.destroyed) {
            switch (msg.what) {
                case 222:// 成功
                    if (activity.orderList != null
                            && activity.orderList.size() != 0 && activity.orderIndex < activity.orderList.size()) {
                        OrderId id = (OrderId) activity.orderList.get(activity.orderIndex);
                        if (id != null) {
                            activity.orderId = id.orderId;
                            activity.hashId = id.hashId;
                            activity.productId = id.productId;
                            activity.shortName = id.shortName;
                            // The index moves on before submitting, so the next 222 picks the
                            // following entry.
                            ++activity.orderIndex;
                            activity.submitComment(activity.orderId, activity.hashId, activity.productId, activity.shortName);
                        } else {
                            activity.showFlaggedMessageInContext(activity, "感谢您的评价", true);
                        }
                    } else {
                        activity.showFlaggedMessageInContext(activity, "感谢您的评价", true);
                    }
                    break;
                case 333:// 失败
                    if (activity.referenceCode == null
                            || "".equals(activity.referenceCode)) {
                        activity.showMessage("获取数据失败");
                    } else {
                        activity.showMessage(activity.referenceCode);
                    }
                    break;
                case 444:// 错误
                    // For 444, referenceCode holds the error text set by the runnable's failure
                    // branch.
                    activity.showMessage(activity.referenceCode);
                    break;
            }
        }
    }
}
