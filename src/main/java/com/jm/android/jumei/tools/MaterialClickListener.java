/*
 * Handles a click on one metro ad image. It stamps the ad at the stored index with the activity's
 * search keyword and the source "material", then passes it to the activity's handleJump with a
 * stat tag. It then logs the click with a materialId parameter and counts a tracking event.
 */
package com.jm.android.jumei.tools;

import android.view.View;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;

import java.util.List;

final class MaterialClickListener implements View.OnClickListener{
    
    final List items; 
    final int position;
    final JuMeiBaseActivity activity;
    
    MaterialClickListener(List items, int position, JuMeiBaseActivity activity) {
        this.items = items;
        this.position = position;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((AdItem)items.get(position)).searchKeyword = activity.searchKeyword;
       ((AdItem)items.get(position)).source = "material";
       // The two fields are set first so that the ad handed to handleJump already carries them.
       activity.handleJump( (AdItem)items.get(position) ,StatTracker.buildTag("今日团购",TrackType.METRO));
        final StringBuilder param = new StringBuilder();
        param.append("materialId=")
                .append(((AdItem)items.get(position)).id);

        StatTracker.logDuration("click_material", activity.searchKeyword, System.currentTimeMillis(), param.toString(), "");

        StatTracker.trackEvent(activity, "今日团购","metro卡片内素材总点击次数");
    }
}
