package com.jm.android.jumei.handler;

/**
 * One name/value pair from the product's "properties" array.
 */
public class MallProductDetailsHandler$Properties {
    public String name, value;
}
