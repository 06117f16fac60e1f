/*
 * Acts as a network ActionCallback that reports a request's outcome through
 * StatTracker.trackEvent. It passes AppInfo's label as the event label, the code as text for the
 * key and the label string as the value. onAttach, onCode and onMessage store the context, code
 * and label, and onDone then reports those stored values. onResult reports the arguments it is
 * given instead.
 */
package com.jm.android.jumei.stats;

import android.content.Context;

import com.jm.android.net.ActionCallback;
import com.jm.android.net.AppInfo;

public class StatSender implements ActionCallback {

    /**
     * Defaults to 1 until onCode or the three-argument constructor sets it.
     */
    private int code = 1;

    private String label = "";

    private boolean sent = false;

    private Context context;

    public StatSender() {

    }

    public StatSender(final Context context, final int code, final String label) {
        this.context = context;
        this.code = code;
        this.label = label;
    }

    @Override
    public void onDone() {
        this.sent = true;
        // Reads the stored fields, so the context is still null here unless the constructor or
        // onAttach supplied one first.
        StatTracker.trackEvent(this.context, "", AppInfo.getLabel(this.context), this.code + "", this.label);
    }

    @Override
    public void onResult(final Context context, final String label, final int code) {
        this.sent = true;
        // Ignores the stored context, code and label, and reports only the arguments.
        StatTracker.trackEvent(context, "", AppInfo.getLabel(context), code + "", label);
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
    }

    @Override
    public void onMessage(String message) {
        this.label = message;
    }

    @Override
    public void onCode(int code) {
        this.code = code;
    }
}
