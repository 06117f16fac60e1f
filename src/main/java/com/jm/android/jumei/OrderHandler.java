/*
 * Main-thread handler for the order list screen, turning message codes posted by the order,
 * payment and cancel tasks into UI changes. Every message first ends the pull-to-refresh
 * animation, and nothing further runs once the activity reports itself destroyed. Error texts
 * arrive through the static JuMeiBaseActivity.enterSourceName, which the senders set before
 * posting.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jm.android.jumei.tools.SoundManager;

class OrderHandler extends Handler {

    final MyOrderActivity activity;

    OrderHandler(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.pullDownView.notifyRefreshComplete();// 通知停止刷新
        // The destroyed check keeps the switch from starting activities or showing messages on a
        // torn-down screen.
        if (activity.destroyed) {
            return;
        }
        switch (msg.what) {
            /*************** 网络请求的处理 ***********************/
            case 12:
                activity.hideProgress();
                // Case 12 follows a successful cart/pay.json call in OrderPayTask, which has
                // already copied the returned order id into activity.orderId.
                SoundManager.getInstance(activity.appContext)
                        .playSound(5);
                Intent intent = new Intent(activity,
                        WeixinClientPayActivity.class);
                // The id is passed with a "pr" prefix, e.g. order 123 becomes "pr123".
                intent.putExtra("order_id", "pr" + activity.orderId);
                activity.startActivity(intent);
                // The result 8000 is set before finish so the calling screen receives it.
                activity.setResult(8000);
                activity.finish();
                break;

            case 13:
                activity.hideProgress();
                // When no message is available the fallback text is only stored in
                // enterSourceName, not shown.
                if (JuMeiBaseActivity.enterSourceName != null
                        && !"".equals(activity.enterSourceName)) {
                    activity.showMessage(JuMeiBaseActivity.enterSourceName);
                } else {
                    JuMeiBaseActivity.enterSourceName = "获取交易号失败！";
                }
                break;

            case 222:// 请求数据成功并本地刷新
                activity.hideProgress();
                activity.refreshList();// 呈现
                break;

            case 7:
            case 8:
                activity.hideAdHeader(false);
                break;
            case 6:
                activity.refreshAd();
                break;
            case 333:// 获取数据失败
                activity.hideProgress();
                if (JuMeiBaseActivity.enterSourceName != null
                        && !"".equals(JuMeiBaseActivity.enterSourceName)) {
                    activity.showMessage(JuMeiBaseActivity.enterSourceName);
                } else {
                    activity.showMessage("获取数据失败");
                }
                // The list or the empty view is chosen by the orders already loaded, so a failed
                // refresh keeps earlier orders visible.
                if (activity.orderItems.size() > 0) {
                    activity.pullDownView.setVisibility(View.VISIBLE);
                    activity.hideEmptyView();
                } else {
                    activity.pullDownView.setVisibility(View.GONE);
                    activity.showEmptyMessage();
                }
                break;

            case 444:// 请求失败
                activity.hideProgress();// 关掉进度提示
                activity.showMessage(JuMeiBaseActivity.enterSourceName);
                break;

            case 666:
                activity.hideProgress();
                if (JuMeiBaseActivity.enterSourceName != null
                        && !"".equals(JuMeiBaseActivity.enterSourceName)) {
                    activity.showMessage(JuMeiBaseActivity.enterSourceName);
                } else {
                    activity.showMessage("获取数据失败");
                }
                break;

            case 111:// 处理取消订单成功的操作
                activity.hideProgress();
                // refreshOrders(false) is the same reload a pull-down gesture triggers through
                // OrderRefreshListener.
                activity.refreshOrders(false);
                break;
            /*************** 支付方式获取成功的处理 ***********************/
            case 888:// 获取到网关信息
                activity.hideProgress();
                activity.paymentGatewayList = activity.payShowHandler.paymentGateways;
                // msg.obj must be a Boolean here; it is unboxed into fromList, so a null object
                // would throw.
                boolean fromList = (Boolean) msg.obj;
                MyOrderActivity.startRepayActivity(activity, fromList);
                break;


            /************** 未支付订单提示 ****************/
            case 206:
                activity.updateOrderBadge();
                // The unpaid marker reads KEY_HAS_UNPAID_ORDER from the "app" preferences after
                // updateOrderBadge; a missing key counts as 0 and hides the view.
                int aliPayCount = activity.getSharedPreferences("app", 0).getInt(
                        "KEY_HAS_UNPAID_ORDER", 0);
                if (aliPayCount > 0) {
                    activity.unpaidNumberView
                            .setVisibility(View.VISIBLE);
                } else {
                    activity.unpaidNumberView.setVisibility(View.GONE);
                }
                break;
        }
    }
}
