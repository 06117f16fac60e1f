package com.jm.android.jumei.handler;

/**
 * 热门标签
 */
public class ConfigListHandler$HotLabel {
    /**
     * Both fields stay null when the array element was not a JSON object.
     */
    public String id;
    public String name;
}
