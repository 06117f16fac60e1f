package com.jm.android.jumei.handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class PraiseHandler implements JsonCallback {
    public String code;
    public String commentCount;
    public String goodRate;
    public String message;
    public String page;
    public String rating;
    public String reportCount;
    public List rows;
    public List splitratings;
    public String totalPage;
    public String totalPages;

    public static class Rows implements Serializable {
        public String contentAbstract;
        public String nickname;
        public String rating;
        public String reportId;
        public String title;
        public String valuable;
    }

    public static class Splitrating implements Serializable {
        public String name;
        public String score;
    }
}
