/*
 * Reads the app's start-up answer into public lists of brand letter groups, hot brand names, a
 * category tree, effects, forced refresh times and user-centre ads, and sets the static
 * recommendation flag. handleJsonObject fills each list in turn from "data", and parseCategories
 * recurses to build the category tree at most three levels deep. Each list is replaced by a fresh
 * one on a successful answer, so a reader holding an old list keeps the old contents. The static
 * flag is shared by every instance and holds the value of the last successful answer.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.BaseItem;
import com.jm.android.jumei.pojo.CategoryGroup;
import com.jm.android.jumei.pojo.NamedItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the start-up data of the app (api/v1/common/init). "result" 1 is success; "data" holds
 * "brands" (letter groups {"title", "items": [{"code", "name"}]}), "hot_brands" (names),
 * "categories" ({"id", "name", "label", "description", "sub_categories"}, whose entries
 * may have "sub_sub_categories"), "effects" ({"id", "name", "label"}), "force_refresh_times"
 * (seconds at which cached pages must be reloaded), "recommend_enabled" ("1" shows the
 * recommendations) and "user_center_items" (the ads of the user centre, as AdItem.fromJson reads
 * them).
 */
public class PullDownBgHandler implements JsonCallback {
    /** Whether the recommendations are shown, from the last parsed answer. */
    public static boolean recommandEnabled;
    public int result;
    public String message = "";
    public ArrayList<CategoryGroup> brands = new ArrayList<CategoryGroup>();
    public ArrayList<String> hotBrandList = new ArrayList<String>();
    public List<Category> categories = new ArrayList<Category>();
    public List<Effect> effects = new ArrayList<Effect>();
    public List<Long> forceRefreshTimes = new ArrayList<Long>();
    public List<AdItem> userCenterItems = new ArrayList<AdItem>();

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        result = json.optInt("result");
        message = json.optString("message");
        JSONObject data = json.optJSONObject("data");
        // On failure or missing data nothing below runs, so every list and recommandEnabled keep
        // the values of the previous good answer.
        if (result != 1 || data == null) {
            return;
        }
        brands = new ArrayList<CategoryGroup>();
        JSONArray groups = data.optJSONArray("brands");
        if (groups != null) {
            for (int i = 0; i < groups.length(); i++) {
                JSONObject g = groups.optJSONObject(i);
                // A non-object entry is skipped and adds no group.
                if (g == null) {
                    continue;
                }
                CategoryGroup group = new CategoryGroup();
                group.setTitle(g.optString("title"));
                // Each group gets its own list, so a group whose "items" is absent or empty is
                // still added, with an empty item list.
                ArrayList<NamedItem> names = new ArrayList<NamedItem>();
                JSONArray items = g.optJSONArray("items");
                if (items != null) {
                    for (int j = 0; j < items.length(); j++) {
                        JSONObject b = items.optJSONObject(j);
                        if (b != null) {
                            NamedItem item = new NamedItem();
                            item.setCode(b.optString("code"));
                            item.setName2(b.optString("name"));
                            names.add(item);
                        }
                    }
                }
                group.setItems(names);
                brands.add(group);
            }
        }
        hotBrandList = new ArrayList<String>();
        JSONArray hot = data.optJSONArray("hot_brands");
        if (hot != null) {
            for (int i = 0; i < hot.length(); i++) {
                // optString gives the text form of a non-string entry, so a number in hot_brands
                // still becomes a string rather than being dropped.
                hotBrandList.add(hot.optString(i));
            }
        }
        categories = parseCategories(data.optJSONArray("categories"), "sub_categories");
        effects = new ArrayList<Effect>();
        JSONArray effectRows = data.optJSONArray("effects");
        if (effectRows != null) {
            for (int i = 0; i < effectRows.length(); i++) {
                JSONObject o = effectRows.optJSONObject(i);
                if (o != null) {
                    Effect effect = new Effect();
                    effect.id = o.optString("id");
                    effect.name = o.optString("name");
                    effect.label = o.optString("label");
                    effects.add(effect);
                }
            }
        }
        forceRefreshTimes = new ArrayList<Long>();
        JSONArray times = data.optJSONArray("force_refresh_times");
        if (times != null) {
            for (int i = 0; i < times.length(); i++) {
                // optLong yields 0 for an entry that is neither a number nor a numeric string, so
                // a bad entry adds 0 instead of being skipped.
                forceRefreshTimes.add(times.optLong(i));
            }
        }
        // Only the text "1" turns the flag on (a JSON number 1 also reads as "1"); a missing key
        // turns it off, since this line runs on every good answer.
        recommandEnabled = "1".equals(data.optString("recommend_enabled"));
        userCenterItems = new ArrayList<AdItem>();
        JSONArray ads = data.optJSONArray("user_center_items");
        if (ads != null) {
            for (int i = 0; i < ads.length(); i++) {
                JSONObject o = ads.optJSONObject(i);
                if (o != null) {
                    userCenterItems.add(AdItem.fromJson(o));
                }
            }
        }
    }

    /**
     * Builds one level of categories and recurses for the children named by childKey:
     * "sub_categories" at the top, then "sub_sub_categories", then null, which stops. Example: top
     * category T with sub_categories [A], A with sub_sub_categories [B]; B is read with childKey
     * null, so any array under B is ignored. A null array yields an empty list.
     */
    private static List<Category> parseCategories(JSONArray array, String childKey) {
        List<Category> list = new ArrayList<Category>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            Category c = new Category();
            c.id = o.optString("id");
            // The app reads a category's code from name and its shown name from url.
            c.name = o.optString("id");
            c.label = o.optString("label");
            c.url = o.optString("name");
            c.description = o.optString("description");
            // With a null key the category keeps its empty initial subCategories list.
            if (childKey != null) {
                JSONArray children = o.optJSONArray(childKey);
                c.subCategories = parseCategories(children, "sub_categories".equals(childKey) ? "sub_sub_categories" : null);
            }
            list.add(c);
        }
        return list;
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }

    /**
     * A product category with its sub categories.
     */
    public static class Category extends BaseItem {
        public String url = "";
        /**
         * Starts empty and is only ever replaced by a list that parseCategories built, so it is
         * not null.
         */
        public List<Category> subCategories = new ArrayList<Category>();
    }

    /**
     * A product effect that the list can be filtered by.
     */
    public static class Effect extends BaseItem {
    }
}
