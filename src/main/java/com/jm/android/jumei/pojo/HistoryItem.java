package com.jm.android.jumei.pojo;

import java.io.Serializable;

/**
 * A product seen earlier, as listed in the browsing history.
 */
public class HistoryItem implements Serializable {
    public String productId = "";
    public String hashId = "";
    public String name = "";
    public String imageUrl = "";
    public String price = "";
    public String discount = "";
}
