package com.jm.android.jumei.handler;

import org.json.JSONObject;

/**
 * Private sale: on success it shows a code dialog with the access code, activity name, start time
 * and early access time.
 */
public class BarCodePlayHandler$PrivateActivitySurprise extends BarCodePlayHandler$Surprise {

    private String activityId = "";
    private String activityName = "";
    private String startTime = "";
    private String endTime = "";
    private String activityPreUrl = "";
    private String activityUrl = "";
    private String accessCode = "";
    private String earlyAccessTime = "";

    public BarCodePlayHandler$PrivateActivitySurprise(BarCodePlayHandler handler, JSONObject obj) {
        // optString returns "" for missing keys, so absent fields stay empty strings.
        super(handler, obj);
        activityId = obj.optString("activity_id");
        activityName = obj.optString("activity_name");
        startTime = obj.optString("start_time");
        endTime = obj.optString("end_time");
        activityPreUrl = obj.optString("activity_pre_url");
        activityUrl = obj.optString("activity_url");
        // The access code comes from the "code" key.
        accessCode = obj.optString("code");
        earlyAccessTime = obj.optString("early_access_time");
    }

    @Override
    public BarCodePlayHandler$SurpriseCategory getCategory() {
        return BarCodePlayHandler$SurpriseCategory.PRIVATE_ACTIVITY;
    }

    @Override
    public void show2(final android.app.Activity act) {
        super.show2(act);
        // Any status other than "success" sends msg to CodeResultActivity; other activities show
        // nothing.
        if (status.equals("success")) {
            new com.jm.android.jumei.controls.JuMeiCodeDialog(act, accessCode, activityName,
                    startTime, earlyAccessTime).show();
        } else {
            if (act instanceof com.jm.android.jumei.zxing.CodeResultActivity) {
                com.jm.android.jumei.zxing.CodeResultActivity callActivity = (com.jm.android.jumei.zxing.CodeResultActivity) act;
                callActivity.loadCategoryData(msg);
            }
        }
    }
}
