/*
 * Maps a cash coupon reply onto a SingleDataModel, which the caller reads through getCouponHolder.
 * The top-level result, error and message go into the model's TextMeta as title, subtitle and
 * link. A TitledText built from the data object's status, effect method and msg is stored only
 * when result is 1.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.carddata.SingleDataModel;
import com.jm.android.jumei.carddata.TextMeta;
import com.jm.android.jumei.pojo.TitledText;

import org.json.JSONArray;
import org.json.JSONObject;

public class UseCashCouponHandler implements JsonCallback{
    
    private SingleDataModel couponHolder = new SingleDataModel();

    @Override
    public void handleJsonArray(JSONArray jsonarray) {
    }

    @Override
    public void handleJsonObject(JSONObject jsonobject) {
        if(jsonobject != null){
            TextMeta meta = couponHolder.getMeta();
            int result = jsonobject.optInt("result");
            // The result is stored as text, so a reply with result 1 gives the title "1" and a
            // missing result gives "0".
            meta.setTitle("" + result);
            meta.setSubtitle(jsonobject.optString("error"));
            String message = jsonobject.optString("message");
            if("null".equals(message)){
                message = "";
            }
            
            meta.setLink(message);
            
            // On any other result, or when there is no data object, setData is not called.
            if(result == 1){
                JSONObject data = jsonobject.optJSONObject("data");
                if(data != null){
                    TitledText obj = new TitledText();
                    obj.setTitle(data.optString("status"));
                    obj.setSubtitle(data.optString("effect_method"));
                    obj.setDescription(data.optString("msg"));
                    couponHolder.setData(obj);
                }
            }
        }
    }

    public SingleDataModel getCouponHolder() {
        return couponHolder;
    }

}
