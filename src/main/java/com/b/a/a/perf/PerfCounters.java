package com.b.a.a.perf;

/**
 * Counters of the current measuring window: its start and end in nanoseconds and the requests
 * made in it. timingAvailable stays false until a window has been timed.
 */
public class PerfCounters {

    public static volatile boolean timingAvailable;

    public static volatile long startNanos;

    public static volatile long endNanos;

    public static volatile long requestCount;
}
