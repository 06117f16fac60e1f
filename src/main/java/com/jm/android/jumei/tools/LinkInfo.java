/*
 * Carries a link's parsed parts: page type, parameters, path, query and display fields, and it is
 * Serializable. setPageType resolves a path to a PageType and uses NONE when nothing matches.
 * setParams swaps in a new parameter map.
 */
package com.jm.android.jumei.tools;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

public class LinkInfo implements Serializable {
    public PageType pageType;
    public String platform;
    HashMap<String, String> params = new HashMap<>();
    public boolean enabled = false;
    public String path = "";
    public String query = "";
    public int typeId = -1;
    /** How the page is started (an Intent flag), -1 for the default. */
    public int launchType = -1;
    public String enterSource = "";
    public String url = "";
    public String title = "";
    public String code = "";

    public void setPageType(String path) {
        if (TextUtils.isEmpty(path)) {
            path = "";
        }
        // An empty or null path becomes "", which matches no constant, so the result ends as NONE.
        this.pageType = PageType.fromPath(path) == null ? PageType.NONE : PageType.fromPath(path);
    }

    public HashMap<String, String> getParams() {
        return this.params;
    }

    public void setParams(HashMap<String, String> params) {
        // A null map is stored as it is, and platform keeps its old value.
        this.params = params;
        if (params != null) {
            this.platform = params.get("platform");
        }
    }
}
