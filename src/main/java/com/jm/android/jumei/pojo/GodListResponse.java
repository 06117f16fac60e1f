/*
 * Parses the god list response: after super.handleJsonObject runs, the data array is read and each
 * element becomes a GodVoice appended to godList in array order. Missing string keys come back
 * from optString as empty strings, and an absent or empty array leaves godList empty.
 */
package com.jm.android.jumei.pojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GodListResponse extends BaseResponse2 {
    public ArrayList<GodVoice> godList = new ArrayList<GodVoice>();

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        super.handleJsonObject(jsonObject);
        data = jsonObject.optJSONArray("data");
        if (data != null && data instanceof JSONArray && ((JSONArray)data).length() > 0) {
            JSONArray array = (JSONArray) data;
            for (int i = 0; i < array.length(); i++) {
                GodVoice god = new GodVoice();
                JSONObject subObj = array.optJSONObject(i);
                god.godId = subObj.optString("id");
                god.label = subObj.optString("label");
                god.godName = subObj.optString("name");
                god.url = subObj.optString("url");
                god.status = subObj.optString("status");
                god.version = subObj.optString("version");
                god.boost= subObj.optString("boost");
                god.rank= subObj.optString("rank");
                god.godImage = subObj.optString("god_image");
                god.godRoundImage = subObj.optString("god_round_image");
                // A position that fails to parse, a missing key included (optString gives ""
                // there), leaves position at its default 0 and skips the shift; e.g. "0" becomes
                // Integer.MAX_VALUE and "-3" becomes Integer.MAX_VALUE - 3.
                String pos = subObj.optString("position");
                try {
                    god.position = Integer.parseInt(pos);
                    if (god.position <= 0) {
                        god.position += Integer.MAX_VALUE; // make moved to tail of list
                    }
                } catch (Exception ex) {
                }
                godList.add(god);
            }
        }
    }
}
