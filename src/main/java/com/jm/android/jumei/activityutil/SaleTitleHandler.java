/*
 * Observer that hides three header buttons when notified of exit from a sale activity. It also
 * replaces the title with the app name at a fixed size with no background. The entry callback
 * leaves the screen unchanged.
 */
package com.jm.android.jumei.activityutil;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jumei.ContextListener;
import com.jm.android.jumei.SpecialTimeSaleActivity;
import com.jm.android.jumei.StringIds;
import com.jm.android.jumei.ViewIds;

final class SaleTitleHandler implements ContextListener  {

    @Override
    public void onEnter(Context context){

    }

    @Override
    public void onExit(Context context){
        // The instanceof check also rejects null, so any other kind of context is ignored.
        if (context instanceof SpecialTimeSaleActivity){
            View sortBtn = ((SpecialTimeSaleActivity) context).findViewById(ViewIds.sort_btn);
            View searchBtn = ((SpecialTimeSaleActivity) context).findViewById(ViewIds.search_btn);
            View magicBoxBtn = ((SpecialTimeSaleActivity) context).findViewById(ViewIds.magicbox_btn);
            TextView titleView = (TextView) ((SpecialTimeSaleActivity) context).findViewById(ViewIds.jm_home_title_tv);
            // Each view is null-checked because findViewById returns null when the id is absent
            // from the current layout.
            if (sortBtn != null) {
                sortBtn.setVisibility(View.GONE);
            }
            if (searchBtn != null) {
                searchBtn.setVisibility(View.GONE);
            }
            if (magicBoxBtn != null) {
                magicBoxBtn.setVisibility(View.GONE);
            }
            if (titleView != null) {
                titleView.setText(StringIds.app_name);
                titleView.setBackgroundDrawable(null);
                // The one-argument setTextSize reads 20 as scaled pixels.
                titleView.setTextSize(20);
            }
        }
    }

}
