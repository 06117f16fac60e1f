package com.jm.android.jumei.handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlipaySignHandler implements JsonCallback {
    public int code;
    public String error;
    public String message;
    public String orderInfo;
    public String payInfo;
    public String sign;
    public String signData;
    public String signInfo;
    public int result;
    public String getMessage() {
        return message;
    }
    public int getResult() {
        return result;
    }
}
