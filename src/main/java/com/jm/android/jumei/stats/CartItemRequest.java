package com.jm.android.jumei.stats;

import java.io.Serializable;

/**
 * Where an add to the cart (or a share) came from, for the statistics: the page, the search
 * words, the source and the time the action started.
 */
public class CartItemRequest implements Serializable {

    public String pageName = "";
    public String keyword = "";
    public String searchKeyword = "";
    public String source = "";
    public String sourcePage = "";
    public String type = "";
    public String startTime = "";
    public String key = "";
    public String value = "";
}
