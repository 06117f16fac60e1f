/*
 * Callback contract for setting up logging with an Android Context.
 */
package com.jm.android.net;

import android.content.Context;

public interface LogInitializer {
    public void init(Context ctx);
}
