/*
 * On a click while not searching, sets searching, shows the history and swaps the search button
 * for the cancel button. Further clicks do nothing while searching stays set.
 */
package com.jm.android.jumei;

import android.view.View;

class SearchExpandClickListener implements View.OnClickListener {
    final ResultAllSearchActivity activity;

    SearchExpandClickListener(ResultAllSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.searching) {
            activity.searching = true;
            activity.historyLayout.setVisibility(View.VISIBLE);
            activity.searchButton.setVisibility(View.GONE);
            activity.cancelButton.setVisibility(View.VISIBLE);
        }
    }
}
