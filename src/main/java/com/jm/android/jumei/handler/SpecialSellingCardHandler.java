package com.jm.android.jumei.handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialSellingCardHandler implements JsonCallback {
    public String instance;
    public String getInstance() {
        return instance;
    }
    public void setInstance(SpecialSellingCardHandler instance) {
        this.instance = instance;
    }
}
