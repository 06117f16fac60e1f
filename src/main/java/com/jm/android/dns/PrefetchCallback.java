/*
 * Feeds lookup-server JSON objects into DnsResolver, using the stored server date as read time and
 * persisting the table; parse errors and array responses are ignored.
 */
package com.jm.android.dns;

import com.jm.android.net.AppPreferences;
import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PrefetchCallback implements JsonCallback {

    final PrefetchTask task;
    PrefetchCallback(PrefetchTask task) { this.task = task; }
    
    @Override
    public void handleJsonObject(JSONObject response) {
        try {        	
        	DnsResolver.loadFromJson(task.context, response, AppPreferences.getInstance(task.context).getServerDate(), true);
        } catch (JSONException e) {
        }
    }

    @Override
    public void handleJsonArray(JSONArray response) {
    }
}
