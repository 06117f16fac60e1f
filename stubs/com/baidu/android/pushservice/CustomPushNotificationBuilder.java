// Stand-in for the Baidu push SDK (com.baidu.android.pushservice, not served): the layout and
// style of the notifications a push shows.
package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Keeps every value given but never reads one, unlike Baidu's SDK, which lays out push
 * notifications with them.
 */
public class CustomPushNotificationBuilder {

    private final int layoutId;

    private final int iconId;

    private final int titleId;

    private final int textId;

    private int notificationFlags;

    private int notificationDefaults;

    private int statusbarIcon;

    private int layoutDrawable;

    public CustomPushNotificationBuilder(Context context, int layoutId, int iconId, int titleId, int textId) {
        this.layoutId = layoutId;
        this.iconId = iconId;
        this.titleId = titleId;
        this.textId = textId;
    }

    public void setNotificationFlags(int flags) {
        notificationFlags = flags;
    }

    public void setNotificationDefaults(int defaults) {
        notificationDefaults = defaults;
    }

    public void setStatusbarIcon(int icon) {
        statusbarIcon = icon;
    }

    public void setLayoutDrawable(int drawable) {
        layoutDrawable = drawable;
    }
}
