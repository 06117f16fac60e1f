package com.jm.android.jumei.handler;

/**
 * 联系方式
 */
public class ConfigListHandler$Contact {
    public String phoneNumber;
    public String title;
    public String description;
    /**
     * Back-reference to the ConfigListHandler that created this contact.
     */
    final ConfigListHandler handler;

    public ConfigListHandler$Contact(ConfigListHandler handler) {
        this.handler = handler;
    }
}
