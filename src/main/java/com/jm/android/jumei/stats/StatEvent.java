/*
 * Holds one custom statistics event, with an id, a label, a key, a value and a map of extra
 * parameters, for StatTracker.trackStatEvent to merge and send.
 */
package com.jm.android.jumei.stats;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StatEvent implements Serializable {

    private Map<String, String> params = new HashMap<>();
    public String eventId = "";
    public String label = "";
    public String key = "";
    public String value = "";
    /**
     * Drops a pair silently when either the key or the value is null or empty.
     */
    public void addParam(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
            params.put(key, value);
    }

    public Map<String, String> getParams() {
        return this.params;
    }
}
