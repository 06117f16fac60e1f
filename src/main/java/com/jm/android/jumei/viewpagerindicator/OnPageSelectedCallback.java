/*
 * Callback with one method that receives the selected page's index.
 */
package com.jm.android.jumei.viewpagerindicator;

public interface OnPageSelectedCallback {
    void onPageSelected(int i);
}
