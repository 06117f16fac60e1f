/*
 * Handles a tap on a card's more control in SpecialTimeSaleActivity. The stored AdItem is passed
 * to handleJump with a card tag, and the click is then recorded as a StatTracker event and as a
 * timed entry keyed by the card id.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;

public class CardMoreClickListener implements android.view.View.OnClickListener {
    final SpecialTimeSaleActivity activity;
    protected AdItem card;

    protected String cardId = "";

    public CardMoreClickListener(SpecialTimeSaleActivity specialTimeSaleActivity, AdItem card, String cardId) {
        activity = specialTimeSaleActivity;
        this.card = card;
        this.cardId = cardId;
    }

    @Override
    public void onClick(View v) {
        activity.handleJump(card, StatTracker.buildTag("\u4eca\u65e5\u56e2\u8d2d", TrackType.CARD));
        StatTracker.trackEvent(activity.context, "\u4eca\u65e5\u56e2\u8d2d", "\u70b9\u51fb\u5361\u7247\u8fdb\u5165\u2018\u66f4\u591a\u2019\u6b21\u6570");
        // The timed entry uses the fixed page name home, while the banner and navigation listeners
        // pass the activity's search keyword.
        StatTracker.logDuration(
                "click_more",
                "home",
                System.currentTimeMillis(),
                "cardId=" + cardId,
                "");
    }
}
