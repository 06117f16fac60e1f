/*
 * Updates the brand pager's dot indicator when the page changes.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.MallScrollLayout.PageListener;

class MallPageListener implements PageListener {
    final JuMeiMallActivity activity;

    MallPageListener(final JuMeiMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void page(final int page) {
        // The page count is the brand count divided by 8, rounded up: 17 brands give 3 pages, 16
        // give 2.
        activity.updatePointIndicator(page,
                activity.brandList.size() % 8 == 0 ? activity.brandList.size() / 8
                        : activity.brandList.size() / 8 + 1);
    }
}
