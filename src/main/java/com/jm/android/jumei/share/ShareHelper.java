/*
 * Static helpers for sharing. They hold a lazily created WeChat API object, launch WXEntryActivity
 * with share data, and open ShareDialog at the bottom of the screen.
 */
package com.jm.android.jumei.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.jm.android.jumei.wxapi.WXEntryActivity;
import com.jm.android.net.AppConfig;
import com.jm.android.net.LogManager;

import java.util.ArrayList;

public class ShareHelper {

    private static com.tencent.mm.sdk.openapi.IWXAPI wxApi = null;


    /**
     * Synchronized, so the api is created and registered with AppConfig.wxAppId only once. Later
     * calls return that api whatever context they pass.
     */
    public synchronized static com.tencent.mm.sdk.openapi.IWXAPI getWxApi(Context context) {
        if (wxApi == null) {
            wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(context, AppConfig.wxAppId, true);
            wxApi.registerApp(AppConfig.wxAppId);
        }
        return wxApi;
    }

    public static void startWxEntry(Context context, ShareInfo2 shareInfo) {
        if (context == null || shareInfo == null) {
            LogManager.getInstance().logWarn("ShareAgent", "context or shareInfo is null!");
            return;
        }

        Intent intent = new Intent(context, WXEntryActivity.class);
        Bundle bundle = new Bundle();
        // The share data travels as a Serializable extra under "wx_share_info".
        bundle.putSerializable("wx_share_info", shareInfo);
        intent.putExtras(bundle);
        // The new-task flag is added for any index other than -1.
        if (shareInfo.index != -1) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    // 弹出分享选择面板
    public static void showShareDialog(Context context, ArrayList<ShareInfo> shareInfo) {
        ShareDialog dialog = new ShareDialog(context, shareInfo);
        // A width and height of -1 equal ViewGroup.LayoutParams.MATCH_PARENT. The popup is created
        // before showAtBottom displays it.
        dialog.createPopup(-1, -1, true);
        dialog.showAtBottom(Gravity.BOTTOM, 0, 0);
    }

    /**
     * @Description 弹出分享选择面板
     */
    public static void showShareDialog(Context context, ShareInfo shareInfo) {
        ShareDialog dialog = new ShareDialog(context, shareInfo);
        dialog.createPopup(-1, -1, true);
        dialog.showAtBottom(Gravity.BOTTOM, 0, 0);
    }
}
