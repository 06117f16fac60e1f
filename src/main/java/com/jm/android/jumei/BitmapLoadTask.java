/*
 * An ImageTask that fetches one bitmap from the activity's image cache by its CacheKey. When the
 * fetch succeeds, it records the front cover under key in the given preferences through the
 * activity's saveFrontCoverRecord.
 */
package com.jm.android.jumei;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.jm.android.jumei.tools.ImageTask;
import com.jm.android.core.image.JsonResultHandler;
import com.jm.android.cache.model.CacheKey;

class BitmapLoadTask
        extends ImageTask {

    BitmapLoadTask(SpecialTimeSaleActivity activity, String name, JsonResultHandler resultHandler, CacheKey entry, String key, SharedPreferences preferences) {
        super(name, resultHandler);
        bitmap = null;
        this.activity = activity;
        this.entry = entry;
        this.key = key;
        this.preferences = preferences;
    }

    @Override
    public void execute() {
        // A null result leaves bitmap null and skips saveFrontCoverRecord.
        bitmap = activity.imageCache.getWithContext(activity.context, entry, true);
        if (bitmap != null)
            activity.saveFrontCoverRecord(key, preferences);
    }

    final SpecialTimeSaleActivity activity;
    /**
     * Stays null until execute runs, and stays null after a failed fetch.
     */
    Bitmap bitmap;
    final CacheKey entry;
    final String key;
    final SharedPreferences preferences;
}
