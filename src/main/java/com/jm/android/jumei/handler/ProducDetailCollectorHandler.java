/*
 * Implements both JSON callbacks with empty bodies, so any response given to this handler is
 * ignored.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProducDetailCollectorHandler implements JsonCallback {

	@Override
	public void handleJsonArray(JSONArray data) {

	}

	@Override
	public void handleJsonObject(JSONObject json) {

	}

}
