package com.jm.android.net.model;

/**
 * An item of a data list answered by the server.
 */
public class DataItem {
}
