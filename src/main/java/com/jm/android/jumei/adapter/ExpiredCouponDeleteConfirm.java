/*
 * After confirmation, records the coupon number in a numbered list kept in the parent adapter's
 * preferences. That list is stored as the key unshow_red_count plus the keys unshow_red_1 up to
 * unshow_red_N. The code then refilters the adapter, refreshes the fragment and shows a toast.
 */
package com.jm.android.jumei.adapter;

import com.jm.android.jumei.PromoCardActivity;
import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

class ExpiredCouponDeleteConfirm implements JuMeiDialog.OnClickListener {
    final ExpiredCouponClickListener owner;
    
    ExpiredCouponDeleteConfirm(final ExpiredCouponClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        StatTracker.trackEvent(owner.parent.context, "现金券/红包查看", "删除过期红包");
        // shown is the next free slot. With a stored count of 2, shown is 3 and the loop checks
        // keys 1 and 2. A coupon number already listed returns early, with no write, no refresh
        // and no toast.
        int shown = owner.parent.prefs.getInt("unshow_red_count", 0) + 1;
        for (int j = 0; j < shown - 1; j++) {
            String s = owner.parent.prefs.getString("unshow_red_" + (j + 1), "");
            if (owner.coupon.getCouponNo().equals(s)) {
                return;
            }
        }
        // The new count is committed before the new entry, and each is committed separately.
        owner.parent.prefs.edit().putInt("unshow_red_count", shown).commit();
        owner.parent.prefs.edit().putString("unshow_red_" + shown, owner.coupon.getCouponNo()).commit();
        owner.parent.filterAndSort("cancel");
        owner.parent.fragment.refreshAdapter();
        ((PromoCardActivity) owner.parent.context).showErrorToast("已删除过期红包的本地记录");
    }

}
