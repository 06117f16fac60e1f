package com.jm.android.jumei.tools;

import com.jm.android.cache.loader.InterceptCallback;
import com.jm.android.cache.model.LoadResult;
import com.jm.android.core.image.JmException;

/**
 * The screens' interceptor of request results: it holds none back, so every result reaches the
 * request's own listener.
 */
public class ImageInterceptor implements InterceptCallback {

    @Override
    public void onPrepare(LoadResult loadResult) {
    }

    @Override
    public boolean shouldDeliver(JmException jme) {
        return false;
    }

    @Override
    public boolean shouldCache(JmException jme) {
        return false;
    }
}
