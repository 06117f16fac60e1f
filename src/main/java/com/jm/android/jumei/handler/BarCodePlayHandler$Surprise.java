package com.jm.android.jumei.handler;

import com.jm.android.net.LogManager;
import com.jm.android.jumei.stats.StatEvent;
import com.jm.android.jumei.stats.StatTracker;

import org.json.JSONObject;

/**
 * Base for each category. It holds msg, status and category from the data object, and it logs and
 * tracks every display.
 */
public abstract class BarCodePlayHandler$Surprise {

    final BarCodePlayHandler handler;

    public String category;

    public String msg;
    public String status;

    public BarCodePlayHandler$Surprise(BarCodePlayHandler handler, JSONObject obj) {
        this.handler = handler;
        // These default to "", so status.equals in subclasses never meets null, even for a null
        // obj.
        msg = "";
        status = "";
        category = "";
        if (obj != null) {
            msg = obj.optString("msg");
            status = obj.optString("status");
            category = obj.optString("category");
        }
    }

    public abstract BarCodePlayHandler$SurpriseCategory getCategory();

    public void show2(final android.app.Activity act) {
        LogManager.getInstance().logTrace("BarCodePlayHandler",
                "onSurprise:" + getCategory().getLabel());
        StatEvent event = new StatEvent();
        event.eventId = "二维码";
        event.label = "识别到星辰二维码";
        event.addParam("二维码获取方式", handler.scanType);
        // Only "success" records the category label as the result; any other status records the
        // not-won text.
        if (status.equals("success")) {
            event.addParam("中奖结果", getCategory() == null ? "获取数据失败"
                    : getCategory()
                    .getLabel());
        } else {
            event.addParam("中奖结果", "未中奖");
        }
        StatTracker.trackStatEvent(act, event);
    }

}
