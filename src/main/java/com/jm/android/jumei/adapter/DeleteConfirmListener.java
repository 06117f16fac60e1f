/*
 * Runs when the user confirms deleting an expired card's local record. It logs a stats event, then
 * adds the card number to a numbered list of hidden cards in the adapter's preferences unless it
 * is already there. It then re-filters the adapter's cards and asks the fragment to refresh.
 */
package com.jm.android.jumei.adapter;

import com.jm.android.jumei.PromoCardActivity;
import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

class DeleteConfirmListener implements JuMeiDialog.OnClickListener {
    final ExpiredCardClickListener owner;

    DeleteConfirmListener(ExpiredCardClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        StatTracker.trackEvent(owner.adapter.activity,
                "现金券/红包查看",
                "删除过期现金券");
        // Hidden cards are stored as a count under unshow_promo_count and numbers under
        // unshow_promo_1 to unshow_promo_N. After the increment, framingCount is the slot for the
        // new entry, so a stored count of 2 gives slot 3.
        int framingCount = owner.adapter.prefs.getInt("unshow_promo_count", 0);
        framingCount++;
        String cardNo;
        // Only the existing slots 1 to N are scanned. A card that is already hidden returns early,
        // with no write, no refresh and no toast.
        for (int index = 0; index < (framingCount - 1); index++) {
            String cardIndexKey = "unshow_promo_" + (index + 1);
            cardNo = owner.adapter.prefs.getString(cardIndexKey, "");
            if (owner.card.cardNo.equals(cardNo)) {
                return;
            }
        }
        owner.adapter.prefs.edit().putInt("unshow_promo_count", framingCount).commit();
        owner.adapter.prefs.edit().putString("unshow_promo_" + framingCount, owner.card.cardNo).commit();
        // filterAndSort removes every expired card whose number is in the list, so the new entry
        // takes effect before the fragment redraws.
        owner.adapter.filterAndSort("expired");
        owner.adapter.callback.refreshAdapter();
        ((PromoCardActivity) owner.adapter.activity).showErrorToast("已删除过期现金券的本地记录");
    }
}
