package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiScrollView;

class MallScrollListener implements JuMeiScrollView.ScrollViewListener {
    final JuMeiMallActivity activity;

    MallScrollListener(final JuMeiMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(final int x, final int y,
                                final int oldX, final int oldY) {
        // metroLayout may not exist yet. onItemUpdated runs on every scroll step, so this is a hot
        // path.
        if (activity.metroLayout != null)
            activity.metroLayout.onItemUpdated(null);
    }
}
