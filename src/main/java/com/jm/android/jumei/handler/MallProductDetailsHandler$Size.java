package com.jm.android.jumei.handler;

/**
 * One "size" entry. hasStock keeps the raw text of has_stock.
 */
public class MallProductDetailsHandler$Size {
    public String sku, name, hasStock;
}
