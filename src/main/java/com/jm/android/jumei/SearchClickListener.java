/*
 * On tap, opens ResultAllSearchActivity from SpecialTimeSaleActivity, passing the content given at
 * construction as the card_content extra.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final SpecialTimeSaleActivity activity;
    final String content;

    SearchClickListener(SpecialTimeSaleActivity specialTimeSaleActivity, String content) {
        activity = specialTimeSaleActivity;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, ResultAllSearchActivity.class);
        intent.putExtra("card_content", content);
        activity.startActivity(intent);
    }
}
