package com.jm.android.jumei.handler;

import org.json.JSONObject;

/**
 * Red envelope: the same dialog as PromoCardSurprise, but with flag false and effect_params in
 * place of amount.
 */
public class BarCodePlayHandler$RedEnvelopeSurprise extends BarCodePlayHandler$Surprise {

    private String cardNo = "";
    private String desc = "";
    private String minimalOrderAmount = "";
    private String effectParams = "";
    private String issueTime = "";
    private String usedTime = "";
    private String usedOrderId = "";
    private String enableTime = "";
    private String expireTime = "";
    private String scopeId = "";
    private String buyPrice = "";

    public BarCodePlayHandler$RedEnvelopeSurprise(BarCodePlayHandler handler, JSONObject obj) {
        super(handler, obj);
        // A null obj keeps every field "", and the empty status sends show2 to the failure branch.
        if (obj != null) {
            cardNo = obj.optString("card_no");
            desc = obj.optString("desc");
            minimalOrderAmount = obj
                    .optString("minimal_order_amount");
            effectParams = obj.optString("effect_params");
            issueTime = obj.optString("issue_time");
            usedTime = obj.optString("used_time");
            usedOrderId = obj.optString("used_order_id");
            enableTime = obj.optString("enable_time");
            expireTime = obj.optString("expire_time");
            scopeId = obj.optString("scope_id");
            buyPrice = obj.optString("buy_price");
        }
    }

    @Override
    public BarCodePlayHandler$SurpriseCategory getCategory() {
        return BarCodePlayHandler$SurpriseCategory.RED_ENVELOPE;
    }

    @Override
    public void show2(final android.app.Activity act) {
        super.show2(act);
        if (status.equals("success")) {
            // Only effectParams, desc and expireTime reach the dialog.
            new com.jm.android.jumei.controls.JuMeiCodeDialog(act, false, effectParams, desc, expireTime).show();
        } else {
            if (act instanceof com.jm.android.jumei.zxing.CodeResultActivity) {
                com.jm.android.jumei.zxing.CodeResultActivity callActivity = (com.jm.android.jumei.zxing.CodeResultActivity) act;
                callActivity.loadCategoryData(msg);
            }
        }
    }
}
