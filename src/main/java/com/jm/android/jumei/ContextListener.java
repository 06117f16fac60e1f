/*
 * Callback pair that is invoked with a Context on entry and on exit.
 */
package com.jm.android.jumei;

import android.content.Context;

public interface ContextListener {

    void onEnter(Context context);

    void onExit(Context context);
}
