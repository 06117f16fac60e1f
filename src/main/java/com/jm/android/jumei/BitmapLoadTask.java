package com.jm.android.jumei;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.jm.android.jumei.tools.ImageTask;
import com.jm.android.core.image.JsonResultHandler;
import com.jm.android.cache.model.CacheKey;

/**
 * Loads one cached bitmap. The activity is notified with key and preferences only when a bitmap
 * came back.
 */
class BitmapLoadTask
        extends ImageTask {

    BitmapLoadTask(SpecialTimeSaleActivity specialtimesaleactivity, String s, JsonResultHandler jsonresulthandler, CacheKey cachekey, String s1, SharedPreferences sharedpreferences) {
        super(s, jsonresulthandler);
        bitmap = null;
        activity = specialtimesaleactivity;
        entry = cachekey;
        key = s1;
        preferences = sharedpreferences;
    }

    @Override
    public void execute() {
        // A null result leaves bitmap null and skips saveFrontCoverRecord.
        bitmap = activity.imageCache.getWithContext(activity.context, entry, true);
        if (bitmap != null)
            activity.saveFrontCoverRecord(key, preferences);
    }

    final SpecialTimeSaleActivity activity;
    Bitmap bitmap;
    final CacheKey entry;
    final String key;
    final SharedPreferences preferences;
}
