/*
 * Redraws the banner's page dots for the position carried by a MallBannerTask.
 */
package com.jm.android.jumei;

class MallBannerImageUpdater implements Runnable {
    final MallBannerTask task;

    MallBannerImageUpdater(final MallBannerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The empty check keeps the modulo from dividing by zero. The position wraps to the list
        // size: position 7 with 3 banners sets bannerPosition to 1 and highlights dot 1.
        if (task.listener.activity.bannerList2 != null
                && task.listener.activity.bannerList2.size() > 0) {
            task.listener.activity.bannerPosition = task.position
                    % task.listener.activity.bannerList2.size();
            task.listener.activity.pointImage.setImageBitmap(task.listener.activity
                    .createPointBitmap(task.listener.activity.bannerList2.size(), task.position
                            % task.listener.activity.bannerList2.size()));
        }
    }
}
