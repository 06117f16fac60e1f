package com.jm.android.jumei.handler;

import org.json.JSONObject;

/**
 * The signed Alipay request of a global order; the answer has the shape AlipaySignHandler reads.
 * A WAP payment (gateway "AlipayGlobalMobileWap") also gets the page to open, "pay_url", and the
 * gateway it belongs to, "gateway", in "data".
 */
public class GlobalAlipaySignHandler extends AlipaySignHandler {
    public String payUrl = "";
    public String gateway = "";

    @Override
    public void handleJsonObject(JSONObject json) {
        super.handleJsonObject(json);
        JSONObject data = json == null ? null : json.optJSONObject("data");
        if (code != 1 || data == null) {
            return;
        }
        payUrl = data.optString("pay_url");
        gateway = data.optString("gateway");
    }
}
