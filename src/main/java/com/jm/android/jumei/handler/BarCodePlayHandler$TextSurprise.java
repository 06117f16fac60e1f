package com.jm.android.jumei.handler;

import org.json.JSONObject;

/**
 * Plain text: on success it shows the "content" text in a code dialog; otherwise msg goes to
 * CodeResultActivity.
 */
public class BarCodePlayHandler$TextSurprise extends BarCodePlayHandler$Surprise {

    private String text = "";

    public BarCodePlayHandler$TextSurprise(BarCodePlayHandler handler, JSONObject obj) {
        super(handler, obj);
        // A missing "content" key leaves text as "".
        this.text = obj.optString("content");
    }

    @Override
    public BarCodePlayHandler$SurpriseCategory getCategory() {
        return BarCodePlayHandler$SurpriseCategory.TEXT;
    }

    @Override
    public void show2(final android.app.Activity act) {
        super.show2(act);
        if (status.equals("success")) {
            new com.jm.android.jumei.controls.JuMeiCodeDialog(act, text)
                    .show();
        } else {
            if (act instanceof com.jm.android.jumei.zxing.CodeResultActivity) {
                com.jm.android.jumei.zxing.CodeResultActivity callActivity = (com.jm.android.jumei.zxing.CodeResultActivity) act;
                callActivity.loadCategoryData(msg);
            }
        }
    }
}
