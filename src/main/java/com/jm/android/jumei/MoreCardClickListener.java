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

/**
 * Handles a card click only when the target is an app-scheme URL; any other or empty target makes
 * the click do nothing.
 */
class MoreCardClickListener implements View.OnClickListener
{
    private String cardId;
    private AdItem card;
    final MoreCardPageActivity activity;
    public MoreCardClickListener(MoreCardPageActivity paramMoreCardPageActivity, AdItem paramAdItem, String paramString) {
        this.activity = paramMoreCardPageActivity;
        this.cardId = "";
        this.card = paramAdItem;
        this.cardId = paramString;
    }

    public void onClick(View paramView)
    {
        if ((!TextUtils.isEmpty(this.card.link)) && (AdNavigator.isAppScheme(this.card.link)))
        {
            String str = "";
            // The path is the text after "//page/" or "//action/", up to "?" or the end. For
            // example, "...//page/card/index?pageflag=2" gives path "card/index" and params
            // {pageflag=2}.
            int i = this.card.link.indexOf("?");
            if (i == -1)
            {
                if (AdNavigator.hasAppLink(this.card.link, "page"))
                    str = this.card.link.substring("//page/".length() + this.card.link.indexOf("//page/"));
                // If both markers match, the "action" path wins because it is assigned last.
                if (AdNavigator.hasAppLink(this.card.link, "action"))
                    str = this.card.link.substring("//action/".length() + this.card.link.indexOf("//action/"));
            }
            else
            {
                if (AdNavigator.hasAppLink(this.card.link, "page"))
                    str = this.card.link.substring("//page/".length() + this.card.link.indexOf("//page/"), i);
                if (AdNavigator.hasAppLink(this.card.link, "action"))
                    str = this.card.link.substring("//action/".length() + this.card.link.indexOf("//action/"), i);
            }
            HashMap localHashMap = new HashMap();
            try
            {
                // Without "?", i is -1, so substring(0) parses the whole URL as query text.
                String[] arrayOfString = this.card.link.substring(i + "?".length()).split("&");
                if (arrayOfString != null)
                {
                    int j = arrayOfString.length;
                    for (int k = 0; k < j; k++)
                    {
                        String str2 = arrayOfString[k];
                        if (!TextUtils.isEmpty(str2))
                        {
                            // Each pair splits on the first "=" only, so "a=b=c" gives key "a" and
                            // value "b=c". Pairs with no "=" or an empty key are dropped, but
                            // empty values are kept.
                            int m = str2.indexOf("=");
                            if ((m != -1) && (m != 0))
                            {
                                String str3 = str2.substring(0, m);
                                String str4 = str2.substring(m + "=".length());
                                if (!TextUtils.isEmpty(str3))
                                    localHashMap.put(str3, str4);
                            }
                        }
                    }
                }
            }
            catch (Exception localException)
            {
                // On a parse failure the error is logged and the click goes on with the pairs
                // parsed so far.
                LogManager.getInstance().logError("MoreCardPageActivity2", " parseUrlToSchemeEntity() e = " + localException.getMessage());
            }
            // For card/index, a new MoreCardPageActivity opens with pageflag, which is null if the
            // param is absent. handleJump below still runs as well.
            if (str.equals("card/index"))
            {

                String reValue = (String)localHashMap.get("pageflag");
                Intent localIntent = new Intent();
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent.setClass(this.activity.context, MoreCardPageActivity.class);
                localIntent.putExtra("pageValue", reValue);
                this.activity.context.startActivity(localIntent);
            }
            // Jump and tracking run for every app-scheme click, not only for card/index.
            this.activity.handleJump(this.card, StatTracker.buildTag("今日团购", TrackType.CARD));
            StatTracker.trackEvent(this.activity.context, "今日团购", "点击卡片进入‘更多’次数");
            StatTracker.logDuration("click_more", "more_card", System.currentTimeMillis(), "cardId=" + this.cardId, "");
        }
    }
}
