package com.b.a.a.uitrace;

/**
 * A listener for ui trace completion events
 */
public interface TraceListener {


    /**
     * Called while a trace is finishing, before its end() is invoked.
     */
    void onTraceCompleted(ActivityTrace activityTrace);
}
