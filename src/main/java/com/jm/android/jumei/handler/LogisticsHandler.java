/*
 * Parses a logistics tracking response into carrier details and a list of Logistics events, and
 * only a result of 1 is read. A non-empty "data" array is read directly as the event list. A
 * "data" object instead supplies carrier fields from logistic_info and events from shipping_info.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogisticsHandler implements JsonCallback {
    public int             result;
    public String          message;
    public String          error;
    public String          trackingNo;//运单号
    public String          companyName;//物流公司名称
    public String          phone;//客服电话
    public String          web;//官网
    /**
     * Replaced only when a non-empty event source is found; otherwise the list from an earlier
     * call, or null, remains.
     */
    public ArrayList<Logistics> logistics;
    private JSONArray dataArray;

    @Override
    public void handleJsonArray(JSONArray jsonArray) {

    }

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        result = jsonObject.optInt("result");
        message = jsonObject.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        error = jsonObject.optString("error");
        // With any other result nothing below runs, and all parsed fields keep their earlier
        // values.
        if (result == 1) {
            dataArray = jsonObject.optJSONArray("data");
            // "data" is read as an event list only when it is an array with at least one element.
            // Any other form goes to the object branch. There, an empty array gives a null
            // dataObj and nothing is set.
            if (null != dataArray && dataArray.length() > 0) {
                logistics = new ArrayList<Logistics>();
                // Every element must be an object. All entries are kept here, even those with a
                // blank datetime or event.
                for (int i = 0; i < dataArray.length(); i++) {
                    Logistics logistic = new Logistics();
                    logistic.datetime = dataArray.optJSONObject(i).optString("datetime");
                    logistic.event = dataArray.optJSONObject(i).optString("event");
                    logistic.name = dataArray.optJSONObject(i).optString("name");
                    logistics.add(logistic);
                }
            } else {
                JSONObject dataObj = jsonObject.optJSONObject("data");
                if (dataObj != null) {
                    // logistic_info must be present as an object whenever data is an object.
                    JSONObject logisticsInfo = dataObj.optJSONObject("logistic_info");
                    trackingNo = logisticsInfo.optString("logistic_track_no");
                    phone = logisticsInfo.optString("phone");
                    web = logisticsInfo.optString("web");
                    companyName = logisticsInfo.optString("name");
                    JSONArray logisticsArray = dataObj.optJSONArray("shipping_info");
                    if (null != logisticsArray && logisticsArray.length() > 0) {
                        logistics = new ArrayList<Logistics>();
                        for (int i = 0; i < logisticsArray.length(); i++) {
                            Logistics logistic = new Logistics();
                            logistic.datetime = logisticsArray.optJSONObject(i).optString("datetime");
                            logistic.event = logisticsArray.optJSONObject(i).optString("event");
                            logistic.name = logisticsArray.optJSONObject(i).optString("name");
                            // Events whose datetime or event is blank after trimming are dropped;
                            // for example, datetime " " with event "signed" is not added. If every
                            // entry is dropped, logistics is an empty list, not null.
                            if (!logistic.datetime.trim().equals("") && !logistic.event.trim().equals("")) {
                                logistics.add(logistic);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * One tracking event: its time, event text and name, copied from the keys of the same names.
     */
    public static class Logistics {
        public String datetime;
        public String event;
        public String name;
    }
}
