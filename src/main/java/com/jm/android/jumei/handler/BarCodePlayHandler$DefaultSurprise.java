package com.jm.android.jumei.handler;

import org.json.JSONObject;

/**
 * Surprise category: show2 only logs and tracks, with no dialog or navigation of its own.
 */
public class BarCodePlayHandler$DefaultSurprise extends BarCodePlayHandler$Surprise {

    public BarCodePlayHandler$DefaultSurprise(BarCodePlayHandler handler, JSONObject obj) {
        super(handler, obj);
    }

    @Override
    public BarCodePlayHandler$SurpriseCategory getCategory() {
        return BarCodePlayHandler$SurpriseCategory.SURPRISE;
    }

    @Override
    public void show2(final android.app.Activity act) {
        super.show2(act);
    }
}
