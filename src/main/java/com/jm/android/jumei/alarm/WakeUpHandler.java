/*
 * Main-thread handler of the god alarm page that turns messages from the background tasks into UI
 * updates, hiding the progress indicator first for every message. Codes 0, 1 and 2 come from the
 * ad request: 0 shows or hides the bottom ad area depending on the returned ads, while 1 and 2
 * hide it. Code 7 sets the god icon bitmap, 8 reloads avatars and 10 starts downloading images for
 * the fetched god list; other codes only hide progress.
 */
package com.jm.android.jumei.alarm;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdListResponse;

import java.util.ArrayList;

/**
 * <p/>
 * 描述:男神闹钟页面的消息处理
 * <p/>
 */
class WakeUpHandler extends Handler{

    final GodWakeYouUpActivity activity;

    WakeUpHandler(GodWakeYouUpActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.hideProgress();
        switch (msg.what) {
            case 0:
                AdListResponse adListResponse = (AdListResponse) msg.obj;
                // A null response leaves the ad area's visibility unchanged.
                if (adListResponse != null) {
                    ArrayList<AdItem> lstAds = adListResponse.getAds();
                    if (lstAds != null && !lstAds.isEmpty()) {

                        activity.findViewById(ViewIds.bottom_ad_layout).setVisibility(View.VISIBLE);
                        activity.adsLayout.showAds(lstAds, "clock_page_under_ad");
                    } else {
                        activity.findViewById(ViewIds.bottom_ad_layout).setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                // A null or empty entry source name is replaced with a failure label; an existing
                // name is kept.
                if (null == GodWakeYouUpActivity.enterSourceName || "".equals(GodWakeYouUpActivity.enterSourceName)) {
                    GodWakeYouUpActivity.enterSourceName = "请求数据失败";
                }
                activity.findViewById(ViewIds.bottom_ad_layout).setVisibility(View.GONE);
                break;
            case 2:
                activity.findViewById(ViewIds.bottom_ad_layout).setVisibility(View.GONE);
                break;
            case 7:
                Bitmap bitmap = (Bitmap) msg.obj;
                activity.godIcon.setImageBitmap(bitmap);
                break;
            case 8:
                activity.hideProgress();
                activity.loadAvatars();
                break;
            case 10:
                ArrayList items = (ArrayList) msg.obj;
                activity.downloadGodImages(items);
                break;
            default:
                break;
        }
    }
}
