/*
 * Copies update-check fields from a response (need_update, timestamps, repo_url, md5, and a
 * fallback code and text) into public fields.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressUpdateHandler implements JsonCallback {
    public int parsed = 0;

    public String needUpdate = "";
    public String latestTs;
    public String clientTs = "";
    public String repoUrl = "";

    public String md5 = "";

    /**
     * These defaults survive only when the object is null, because optString yields "" for a
     * missing key and overwrites them.
     */
    public String unknownCode = "000";
    public String unknownText = "我不知道";

    public String addrMissedText;

    public AddressUpdateHandler() {
    }

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json != null) {

            needUpdate = json.optString("need_update");
            latestTs = json.optString("latest_ts");

            clientTs = json.optString("client_ts");
            unknownCode = json.optString("idontknowcode");
            unknownText = json.optString("idontknowtext");
            repoUrl = json.optString("repo_url");
            md5 = json.optString("md5");
            addrMissedText = json.optString("addr_missed_text");
            // Set last, so parsed == 1 marks that a non-null object was read.
            parsed = 1;
        }
    }

    @Override
    public void handleJsonArray(JSONArray json) {

    }
}
