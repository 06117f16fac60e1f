/*
 * Click handler for a card's "more" entry. It asks the activity to jump to the stored ad item with
 * a card-type tag. It then counts the click and logs a "click_more" duration tagged with the card
 * id.
 */
package com.jm.android.jumei.tools;

import android.view.View;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;

class MoreCardClickListener implements View.OnClickListener {
    private AdItem adItem;
    private JuMeiBaseActivity activity;
    private String cardId;

    public MoreCardClickListener(JuMeiBaseActivity activity, AdItem adItem, String cardId) {
        // The empty default is overwritten two lines later, so cardId ends up as the constructor
        // argument, null included.
        this.cardId = "";
        this.adItem = adItem;
        this.cardId = cardId;
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.handleJump(this.adItem, StatTracker.buildTag("今日团购", TrackType.CARD));
        StatTracker.trackEvent(this.activity, "今日团购", "点击卡片进入‘更多’次数");
        StatTracker.logDuration("click_more", "more_card", System.currentTimeMillis(), "cardId=" + this.cardId, "");
    }
}
