package com.jm.android.jumei.pojo;

import java.io.Serializable;

/**
 * A promotion tag on a cart row: its code, type, the name shown and the page it links to.
 */
public class TagItem implements Serializable {
    public String code = "";
    public String promoType = "";
    public String showName = "";
    public String url = "";
}
