/*
 * Handles a tap on a card in MoreCardPageActivity when the card's link is an app-scheme link. It
 * cuts the page or action path out of the link and parses the query into key/value pairs. When the
 * path is "card/index", it opens a new MoreCardPageActivity with the "pageflag" value. In every
 * app-scheme case it then calls handleJump and logs the click.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.net.LogManager;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdNavigator;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;

import java.util.HashMap;

class MoreCardClickListener implements View.OnClickListener
{
    private String cardId;
    private AdItem card;
    final MoreCardPageActivity activity;
    public MoreCardClickListener(MoreCardPageActivity activity, AdItem card, String cardId) {
        this.activity = activity;
        this.cardId = "";
        this.card = card;
        this.cardId = cardId;
    }

    public void onClick(View view)
    {
        // Links that are empty or not app-scheme do nothing at all, not even logging.
        if ((!TextUtils.isEmpty(this.card.link)) && (AdNavigator.isAppScheme(this.card.link)))
        {
            String path = "";
            int queryStart = this.card.link.indexOf("?");
            if (queryStart == -1)
            {
                // The path runs from just after "//page/" or "//action/" up to the "?" or the end
                // of the link. If both markers match, the action check runs second and wins. For a
                // link ending in //page/card/index?pageflag=2, the path is "card/index".
                if (AdNavigator.hasAppLink(this.card.link, "page"))
                    path = this.card.link.substring("//page/".length() + this.card.link.indexOf("//page/"));
                if (AdNavigator.hasAppLink(this.card.link, "action"))
                    path = this.card.link.substring("//action/".length() + this.card.link.indexOf("//action/"));
            }
            else
            {
                if (AdNavigator.hasAppLink(this.card.link, "page"))
                    path = this.card.link.substring("//page/".length() + this.card.link.indexOf("//page/"), queryStart);
                if (AdNavigator.hasAppLink(this.card.link, "action"))
                    path = this.card.link.substring("//action/".length() + this.card.link.indexOf("//action/"), queryStart);
            }
            HashMap params = new HashMap();
            try
            {
                // Without "?", queryStart is -1, so substring(0) parses the whole URL as query text.
                String[] pairs = this.card.link.substring(queryStart + "?".length()).split("&");
                if (pairs != null)
                {
                    int pairCount = pairs.length;
                    for (int k = 0; k < pairCount; k++)
                    {
                        String pair = pairs[k];
                        if (!TextUtils.isEmpty(pair))
                        {
                            // Pairs without "=" or starting with "=" are dropped, so "a=1&=2&b&c="
                            // gives a→"1" and c→"". A repeated key keeps its last value.
                            int equalsIndex = pair.indexOf("=");
                            if ((equalsIndex != -1) && (equalsIndex != 0))
                            {
                                String key = pair.substring(0, equalsIndex);
                                String value = pair.substring(equalsIndex + "=".length());
                                if (!TextUtils.isEmpty(key))
                                    params.put(key, value);
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // A parse failure is logged and keeps the pairs collected so far, and the steps
                // below still run.
                LogManager.getInstance().logError("MoreCardPageActivity2", " parseUrlToSchemeEntity() e = " + e.getMessage());
            }
            if (path.equals("card/index"))
            {

                // pageFlag is null when the query has no pageflag key, and the extra is then null.
                String pageFlag = (String)params.get("pageflag");
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(this.activity.context, MoreCardPageActivity.class);
                intent.putExtra("pageValue", pageFlag);
                this.activity.context.startActivity(intent);
            }
            // This also runs after the card/index start above, so such a link both opens the page
            // here and is passed to handleJump.
            this.activity.handleJump(this.card, StatTracker.buildTag("今日团购", TrackType.CARD));
            StatTracker.trackEvent(this.activity.context, "今日团购", "点击卡片进入‘更多’次数");
            // The duration log uses the card id given at construction.
            StatTracker.logDuration("click_more", "more_card", System.currentTimeMillis(), "cardId=" + this.cardId, "");
        }
    }
}
