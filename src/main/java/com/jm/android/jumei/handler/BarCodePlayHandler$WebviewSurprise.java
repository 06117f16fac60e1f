package com.jm.android.jumei.handler;

import org.json.JSONObject;

/**
 * On success it opens "content" through SchemeRouter.openUrl; otherwise msg goes to
 * CodeResultActivity.
 */
public class BarCodePlayHandler$WebviewSurprise extends BarCodePlayHandler$Surprise {

    private String webContent = "";

    public BarCodePlayHandler$WebviewSurprise(BarCodePlayHandler handler, JSONObject obj) {
        super(handler, obj);
        // A missing "content" key leaves webContent as "".
        webContent = obj.optString("content");
    }

    @Override
    public BarCodePlayHandler$SurpriseCategory getCategory() {
        return BarCodePlayHandler$SurpriseCategory.WEBVIEW;
    }

    @Override
    public void show2(final android.app.Activity act) {
        super.show2(act);
        if (status.equals("success")) {
            com.jm.android.jumei.tools.SchemeRouter.openUrl(act, webContent);
        } else {
            if (act instanceof com.jm.android.jumei.zxing.CodeResultActivity) {
                com.jm.android.jumei.zxing.CodeResultActivity callActivity = (com.jm.android.jumei.zxing.CodeResultActivity) act;
                callActivity.loadCategoryData(msg);
            }
        }
    }

}
