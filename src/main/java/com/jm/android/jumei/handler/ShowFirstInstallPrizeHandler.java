package com.jm.android.jumei.handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowFirstInstallPrizeHandler implements JsonCallback {
    public String message;
    public String prizes;
    public String status;
    public String getMessage() {
        return message;
    }
    public String getPrizes() {
        return prizes;
    }
    public String getStatus() {
        return status;
    }
}
