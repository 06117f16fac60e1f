package com.jm.android.jumei.handler;

import org.json.JSONObject;

/**
 * Cash coupon: on success it opens the code dialog with flag true, amount, desc and expiry;
 * otherwise msg goes to CodeResultActivity.
 */
public class BarCodePlayHandler$PromoCardSurprise extends BarCodePlayHandler$Surprise {
    private String cardNo = "";
    private String desc = "";
    private String amount = "";
    private String minimalOrderAmount = "";
    private String expireTime = "";
    private String enableTime = "";
    private String issueTime = "";
    private String usedOrderId = "";
    private String usedTime = "";
    private String scopeId = "";

    public BarCodePlayHandler$PromoCardSurprise(BarCodePlayHandler handler, JSONObject obj) {
        super(handler, obj);
        // With a null obj every field stays ""; the base constructor also leaves status empty, so
        // show2 takes the failure branch.
        if (obj != null) {
            // This class reads "cardno", while RedEnvelopeSurprise reads "card_no".
            cardNo = obj.optString("cardno");
            desc = obj.optString("desc");
            amount = obj.optString("amount");
            minimalOrderAmount = obj.optString("minimal_order_amount");
            expireTime = obj.optString("expire_time");
            enableTime = obj.optString("enable_time");
            issueTime = obj.optString("issue_time");
            usedOrderId = obj.optString("used_order_id");
            usedTime = obj.optString("used_time");
            scopeId = obj.optString("scope_id");
        }
    }

    @Override
    public BarCodePlayHandler$SurpriseCategory getCategory() {
        return BarCodePlayHandler$SurpriseCategory.PROMO_CARD;
    }

    @Override
    public void show2(final android.app.Activity act) {
        super.show2(act);
        if (status.equals("success")) {
            new com.jm.android.jumei.controls.JuMeiCodeDialog(act, true, amount, desc, expireTime).show();
        } else {
            if (act instanceof com.jm.android.jumei.zxing.CodeResultActivity) {
                com.jm.android.jumei.zxing.CodeResultActivity callActivity = (com.jm.android.jumei.zxing.CodeResultActivity) act;
                callActivity.loadCategoryData(msg);
            }
        }
    }
}
