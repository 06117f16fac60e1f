/*
 * Declares, for each instance, two CommonModel caches, a map from string key to
 * ActiveGroupHandler.ItemEntity and several string ID lists, plus a static eagerly built instance
 * and a static load timestamp. Both JsonCallback methods have empty bodies, so passing a response
 * in leaves all of this state as initialized.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.carddata.CommonModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveGroupItemHandler implements JsonCallback {
	private final String logTag = "ActiveGroupItemHandler";

	public int mode = 1;
	/**
	 * Static, so one value starting at 0L is shared by every instance.
	 */
	public static long lastLoadTime = 0L;

	private static ActiveGroupItemHandler instance = new ActiveGroupItemHandler();

	private CommonModel shelfCache = new CommonModel();
	private CommonModel groupCache = new CommonModel();

	private Map<String, ActiveGroupHandler.ItemEntity> itemMap = new HashMap<String, ActiveGroupHandler.ItemEntity>();
	private List<String> itemIds = new ArrayList<String>();
	private List<String> groupIds = new ArrayList<String>();
	private List<String> categoryIds = new ArrayList<String>();
	private List<String> brandIds = new ArrayList<String>();
	private List<String> tagIds = new ArrayList<String>();
	private List<String> filterIds = new ArrayList<String>();
	private List<String> sortIds = new ArrayList<String>();
	private List<String> rankIds = new ArrayList<String>();

	@Override
	public void handleJsonArray(JSONArray jsonArray) {

	}

	@Override
	public void handleJsonObject(JSONObject jsonObject) {

	}

}
