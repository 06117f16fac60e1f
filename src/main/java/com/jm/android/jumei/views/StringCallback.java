/*
 * Single-method callback that hands one string to its implementer.
 */
package com.jm.android.jumei.views;

public interface StringCallback {

    void accept(String text);

}
