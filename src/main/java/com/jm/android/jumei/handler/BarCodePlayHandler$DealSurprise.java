package com.jm.android.jumei.handler;

import com.jm.android.jumei.tools.ToastUtils;

import org.json.JSONObject;

/**
 * Special-price item: on success it toasts msg and opens the shopping cart; otherwise msg goes to
 * CodeResultActivity.
 */
public class BarCodePlayHandler$DealSurprise extends BarCodePlayHandler$Surprise {

    public BarCodePlayHandler$DealSurprise(BarCodePlayHandler handler, JSONObject obj) {
        super(handler, obj);
    }

    @Override
    public BarCodePlayHandler$SurpriseCategory getCategory() {
        return BarCodePlayHandler$SurpriseCategory.DEAL;
    }

    @Override
    public void show2(final android.app.Activity act) {
        // The base call logs and tracks the stat event first, whatever the status.
        super.show2(act);
        if (status.equals("success")) {
            ToastUtils.makeToast(act, msg, 0).show();
            act.startActivity(new android.content.Intent(act, com.jm.android.jumei.ShopCarActivity.class));
        } else {
            if (act instanceof com.jm.android.jumei.zxing.CodeResultActivity) {
                com.jm.android.jumei.zxing.CodeResultActivity callActivity = (com.jm.android.jumei.zxing.CodeResultActivity) act;
                callActivity.loadCategoryData(msg);
            }
        }
    }
}
