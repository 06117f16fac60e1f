/*
 * Serializable holder of an icon URL, title, subtitle, action text and link URL, each null by
 * default.
 */
package com.jm.android.jumei.pojo;

import java.io.Serializable;

public class DisplayLabels implements Serializable {
    public String iconUrl;
    public String title;
    public String subtitle;
    public String actionText;
    public String linkUrl;
}
