package com.jm.android.jumei;

import android.view.View;

class SearchEffectShowClickListener
    implements android.view.View.OnClickListener
{
    SearchEffectShowClickListener(SearchViewActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Shows the effect grid's progress bar, then delegates to reloadInitData.
     */
    public void onClick(View view)
    {
        activity.gridProgress.setVisibility(View.VISIBLE);
        activity.reloadInitData();
    }

    final SearchViewActivity activity;
}
