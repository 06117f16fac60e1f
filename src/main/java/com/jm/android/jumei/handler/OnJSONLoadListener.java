/*
 * Receives the outcome of a JSON load: the filled JsonCallback on success, or a message on failure
 * or error.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

public interface OnJSONLoadListener {

    public abstract void onJSONLoaded(JsonCallback jsonCallback);

    public abstract void onLoadFailed(String message);

    public abstract void onLoadError(String message);

}
