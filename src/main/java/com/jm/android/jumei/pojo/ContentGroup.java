/*
 * Groups three lists: HeaderItem entries in items, FooterItem entries in groups, BodyItem entries
 * in entries. Each stays null until set, and the setters store the caller's list itself.
 */
package com.jm.android.jumei.pojo;

import java.util.List;

public class ContentGroup {
    private List<HeaderItem> items = null;
    private List<FooterItem> groups = null;
    private List<BodyItem> entries = null;

    public void setItems(List<HeaderItem> items) { this.items = items; }

    public void setGroups(List<FooterItem> groups) { this.groups = groups; }

    public void setEntries(List<BodyItem> entries) { this.entries = entries; }
}
