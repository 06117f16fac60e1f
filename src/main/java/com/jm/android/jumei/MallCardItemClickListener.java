/*
 * Opens card details when an item in the pull-down list is clicked. It passes the activity's
 * products, the clicked item id, the page type and searchKeyword to SaleCardHelper.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.controls.PullDownView.OnItemClickListener;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.SaleCardHelper;

class MallCardItemClickListener implements OnItemClickListener {
    final JuMeiMallNewActivity activity;

    MallCardItemClickListener(final JuMeiMallNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view,
                            final int position, final long id) {
        // Cards open only when pageNo is 1 and products holds items; otherwise the click does
        // nothing.
        if ((this.activity.pageNo == 1) && (this.activity.products != null)
                && (this.activity.products.size() != 0)) {
            // The click is logged with lastPageId as the card id, not the clicked item id, and the
            // log is written before the details open.
            StatTracker.logDuration("click_card", "mall", System.currentTimeMillis(), "cardId="
                            + this.activity.lastPageId, "");
            SaleCardHelper.openCardDetails(this.activity, this.activity.products, id,
                    this.activity.pageType, this.activity.searchKeyword);
        }
    }
}
