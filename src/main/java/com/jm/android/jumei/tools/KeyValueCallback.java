/*
 * Callback that takes one key and its value, both as strings.
 */
package com.jm.android.jumei.tools;

public interface KeyValueCallback {
    void onKeyValue(String key, String value);
}
