package com.b.a.a.metrics;

/**
 * A trace that TraceRecorder keeps once it is done.
 */
public abstract class TraceBase {

    /**
     * Finishes the trace when it has been idle or open too long.
     */
    public abstract void checkTimeout();

    /**
     * Marks the trace active again.
     */
    public abstract void resumeTrace();
}
