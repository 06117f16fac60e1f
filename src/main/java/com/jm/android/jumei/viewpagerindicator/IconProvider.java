/*
 * Maps an int to an icon resource id through its single method.
 */
package com.jm.android.jumei.viewpagerindicator;

public interface IconProvider {
    int getIconResId(int i);
}
