/*
 * Plain holder for one list row's icon URL, title and subtitle, tied to its owning activity.
 */
package com.jm.android.jumei;

public class EffectItem {
    public String iconUrl;
    public String subtitle;
    public String title;
    final MallEffectDetailActivity activity;

    public EffectItem(final MallEffectDetailActivity activity) {
        this.activity = activity;
    }
}
