/*
 * Request hook that adds __preview_ts to each request's parameter map, holding the chosen
 * Calendar's time as Date.toString text rather than a number.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.core.image.RequestHandler;

import java.util.Calendar;
import java.util.Map;

class PreviewTimestampHook implements RequestHandler {
    final PreviewDateListener owner;
    final Calendar calendar;

    PreviewTimestampHook(PreviewDateListener previewDateListener, Calendar calendar) {
        this.owner = previewDateListener;
        this.calendar = calendar;
    }

    @Override
    public void handleRequest(Context context, String host, String path, Map<String, String> params, StringBuffer buffer) {
        // A request with no parameter map is left unchanged; host, path and buffer are not used.
        if (params != null) {
            params.put("__preview_ts", String.valueOf(calendar.getTime()));
        }
    }
}
