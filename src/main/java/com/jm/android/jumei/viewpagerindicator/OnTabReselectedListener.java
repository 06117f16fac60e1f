/*
 * Callback receiving the index of a tab tapped while it was already selected; TabClickListener
 * invokes it.
 */
package com.jm.android.jumei.viewpagerindicator;

public interface OnTabReselectedListener {
    void onTabReselected(int i);
}
