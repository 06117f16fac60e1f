package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;

    /**
     * Opens the material at a fixed index in activity.adItems. The index is captured at
     * construction, so the list must still hold it when tapped.
     */
    class MaterialClickListener
        implements View.OnClickListener {

        final SpecialTimeSaleActivity activity;
        final int index;

          MaterialClickListener(SpecialTimeSaleActivity activity, int index) {
            this.activity = activity;
            this.index = index;
        }

        @Override
        public void onClick(View view){
        	// The source is cleared and the item retagged before handleJump so the jump is
        	// recorded as coming from this material.
        	activity.enterSource = "";
        	activity.adItems.get(this.index).sourcePage = activity.searchKeyword;
        	activity.adItems.get(this.index).sourceType = "material";
            activity.handleJump(activity.adItems.get(this.index),StatTracker.buildTag("今日团购",TrackType.METRO));
            StatTracker.logDuration("click_material",activity.searchKeyword,System.currentTimeMillis(),"materialId=" + activity.adItems.get(this.index).id,"");
        }
    }
