package com.b.a.a.metrics;

/**
 * Reporting settings: the interval, in seconds, between two reports.
 */
public class Settings2 {

    private static final Settings2 INSTANCE = new Settings2();

    private final long interval = 60;

    public static Settings2 getInstance() {
        return INSTANCE;
    }

    public long getInterval() {
        return interval;
    }
}
