/*
 * Serializable summary of a shareable item, built either from a ShareInfo or from an explicit url,
 * icon, prefix and source. subtitle starts as "", and priority and level start at -1, unless a
 * ShareInfo supplies values.
 */
package com.jm.android.jumei.pojo;

import android.text.TextUtils;

import com.jm.android.jumei.share.ShareInfo;
import com.jm.android.jumei.stats.StatEvent;

import java.io.Serializable;

public class ItemSummary implements Serializable {
    public String name, subtitle = "";
    public String url, source, prefix, icon;
    public StatEvent detail;
    public int priority = -1;
    public int level = -1;

    public ItemSummary(ShareInfo s, String source) {
        // A null ShareInfo leaves every field at its default, including source, even though a
        // source was passed.
        if (s != null) {
            prefix = s.suffix;
            url = s.content;
            // The suffix is appended only when it is non-empty and not already in the url. For
            // example, content "a?b" with suffix "&x=1" gives "a?b&x=1", while content "a?b&x=1"
            // stays unchanged.
            if (url != null && !TextUtils.isEmpty(prefix) && !url.contains(prefix)) {
                url = url + prefix;
            }
            icon = s.url;
            priority = s.sourceId;
            level = s.itemId;
            name = s.subject;
            subtitle = s.extra2;
            this.source = source;
            detail = s.getStatInfo();
        }
    }

    /**
     * Stores the four values as given. name and detail stay null, subtitle stays "", and priority
     * and level stay -1.
     */
    public ItemSummary(String url, String icon, String prefix, String source) {
        this.url = url;
        this.icon = icon;
        this.prefix = prefix;
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }
}
