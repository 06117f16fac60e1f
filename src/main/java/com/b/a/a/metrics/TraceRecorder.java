/*
 * Appends finished traces to one static list, locked on the list itself so threads may record
 * concurrently.
 */
package com.b.a.a.metrics;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the finished traces, the newest 100 at most.
 */
public class TraceRecorder {

    private static final int MAX_TRACES = 100;

    private static final List<TraceBase> finished = new ArrayList<TraceBase>();

    public static void record(TraceBase trace) {
        synchronized (finished) {
            if (finished.size() >= MAX_TRACES) {
                // At 100 traces, index 0, the oldest, is dropped first, so the 101st trace evicts
                // the first.
                finished.remove(0);
            }
            finished.add(trace);
        }
    }
}
