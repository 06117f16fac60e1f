package com.jm.android.jumei.handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchHandler implements JsonCallback {

    public static class RecommendProducts implements Serializable {
    }

    public static class Rows implements Serializable {
    }
}
