package com.jm.android.jumei.handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProjectCheckLikeHanlder implements JsonCallback {
    public String liked;
    public String message;
    public String result;
    public String getResult() {
        return result;
    }
}
