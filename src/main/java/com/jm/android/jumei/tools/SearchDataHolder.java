package com.jm.android.jumei.tools;

import com.jm.android.jumei.handler.FilterHandler;

/**
 * The last search answer that had filters, kept for the filter screens.
 */
public class SearchDataHolder {

    public static FilterHandler searchData = null;
}
