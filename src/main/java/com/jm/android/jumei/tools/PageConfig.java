package com.jm.android.jumei.tools;

/**
 * The number of cards a page row holds; 0 until a page sets it, which keeps images unscaled.
 */
public class PageConfig {

    public static int pageSize = 0;
}
