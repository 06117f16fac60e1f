/*
 * Callback that receives the updated item, typed as this same interface.
 */
package com.jm.android.jumei.widget;

public interface ItemUpdateListener {
    void onItemUpdated(ItemUpdateListener item);
}
