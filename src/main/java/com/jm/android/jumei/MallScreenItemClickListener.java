/*
 * Handles a click in a brand screen grid by working out which brand in the full list it refers to.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

class MallScreenItemClickListener implements AdapterView.OnItemClickListener {
    final JuMeiMallActivity activity;

    MallScreenItemClickListener(final JuMeiMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view,
                            final int position, final long id) {
        // With 8 brands per screen, the index is the current screen times 8 plus the position;
        // screen 1, position 2 reads brand 10.
        final int i = activity.brandPager.getCurScreen();
        activity.brandList.get(i * 8 + position);
    }

}
