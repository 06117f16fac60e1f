/*
 * Applies the outcome of LogisticsLoadTask to FlowActivity on the UI thread. Code 222 means the
 * request and the server result both succeeded, 333 means the server gave a non-success result,
 * and 444 means the request itself failed. The task stores the text to show in loadMessage before
 * it sends the code.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jumei.tools.ToastUtils;

class FlowActivityHandler extends Handler {
    final FlowActivity activity;

    FlowActivityHandler(FlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Progress is hidden before the destroyed check, so it is cleared even when the view
        // updates are skipped.
        activity.hideProgress();
        if (activity.destroyed)
            return;
        switch (msg.what) {
            case 222:
                activity.detailScroll.setVisibility(View.VISIBLE);
                activity.hideEmptyView();
                activity.showLogistics();
                // When the profile name still shows the placeholder 暂无 after a successful load,
                // the user also gets a no-logistics toast.
                if ("暂无".equals(activity.profileName.getText().toString())) {
                    ToastUtils.makeToast(activity, "您还没有物流信息", Toast.LENGTH_SHORT).show();
                }
                break;
            case 333:
                activity.showEmptyView(View.VISIBLE);
                activity.detailScroll.setVisibility(View.GONE);
                activity.emptyText.setText("您还没有物流信息");
                // A null or empty server text falls back to a generic failure message, while case
                // 444 has no such fallback.
                if (activity.loadMessage != null && !"".equals(activity.loadMessage)) {
                    activity.showMessage(activity.loadMessage);
                } else{
                    activity.showMessage("获取数据失败");
                }
                break;
            case 444:
                activity.showEmptyView(View.VISIBLE);
                activity.detailScroll.setVisibility(View.GONE);
                activity.emptyText.setText("您还没有物流信息");
                activity.showMessage(activity.loadMessage);
                break;
        }
    }
}
