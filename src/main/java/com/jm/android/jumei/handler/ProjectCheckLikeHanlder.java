package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.carddata.SingleDataModel;
import com.jm.android.jumei.pojo.TitledText;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Checks whether the buyer likes a product (v1/like/check), like BrandCheckLikeHanlder does for a
 * brand. "code" "0" with a "result" object is an answer: "result"."is_fav" tells whether the
 * product is liked and "fav_number" how many like it. The result data is set only then.
 */
public class ProjectCheckLikeHanlder implements JsonCallback {
    public String code = "";
    public String message = "";
    public boolean liked;
    private SingleDataModel result = new SingleDataModel();

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        code = json.optString("code");
        message = json.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        result.getMeta().setTitle(code);
        result.getMeta().setLink(message);
        JSONObject data = json.optJSONObject("result");
        if (data != null) {
            liked = data.optBoolean("is_fav");
            TitledText text = new TitledText();
            text.setTitle(data.optString("product_id"));
            text.setSubtitle(data.optString("fav_number"));
            result.setData(text);
        }
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }

    public SingleDataModel getResult() {
        return result;
    }
}
