/*
 * Parses the newer wish-list response, which uses "code" and "result" in place of "result" and
 * "data". For each object in "result.item_list", the shared CommonProductParser appends a
 * DealDetail to entity.items4. Entries whose type contains "global" go through addGlobalProduct,
 * and the others go through addProduct.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.promotion.TimedItemList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.jm.android.jumei.pojo.DealDetail;
import java.util.ArrayList;
import java.util.List;

public class MyDesireListNewHandler implements JsonCallback {

    /**
     * Declared here, but handleJsonObject does not use it; items are collected in entity.items4.
     */
    private TimedItemList collector = new TimedItemList();
    private CommonProductParser productParser = new CommonProductParser();
    public String code, message, status;
    public String error;
    public int endWishId;
    public JSONObject result;
    public JSONArray itemList;
    public DesireEntity entity = new DesireEntity(this);

    @Override
    public void handleJsonArray(JSONArray ja) {
    }

    @Override
    public void handleJsonObject(JSONObject jObj) {

        if (jObj == null) {
            return;
        }

        code = jObj.optString("code");
        message = jObj.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        // status becomes "1" only for code "0"; any other code leaves status at its previous
        // value, null on a new handler.
        if (code != null && "0".equals(code)) {
            status = "1";
        }
        result = jObj.optJSONObject("result");
        if (result != null) {
            // end_wish_id defaults to 0 when it is missing or not numeric.
            endWishId = result.optInt("end_wish_id");
            itemList = result.optJSONArray("item_list");
            if (itemList != null && itemList.length() > 0) {
                JSONObject jsonObject;
                for (int i = 0; i < itemList.length(); i++) {
                    jsonObject = itemList.optJSONObject(i);
                    // Non-object entries are skipped.
                    if (jsonObject != null) {
                        // A JSONException from one entry is printed and the loop goes on with the
                        // next, so one malformed item does not drop the rest.
                        try {
                            String type = jsonObject.optString("type");
                            if (type != null) {
                                // Contains rather than equals, so any type mentioning "global"
                                // takes the global product path.
                                if (type.contains("global")) {
                                    productParser.addGlobalProduct(entity.items4, jsonObject, type, null);
                                } else {
                                    productParser.addProduct(entity.items4, jsonObject, type, null);
                                }
                            } else {
                                productParser.addProduct(entity.items4, jsonObject, "", null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
    }

    /**
     * Holds the parsed DealDetail items of one response, together with the handler that filled it;
     * items4 is only appended to.
     */
    public static class DesireEntity extends Entity {
        final MyDesireListNewHandler handler;
        public List<DealDetail> items4 = new ArrayList<DealDetail>();

        public DesireEntity(MyDesireListNewHandler handler) {
            this.handler = handler;
        }
    }
}
