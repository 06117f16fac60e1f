/*
 * Declares one public reset method that takes no arguments and has an empty body.
 */
package com.jm.android.jumei;

public class ShopCarPlaceholder {

    public void reset() {
    }
}
