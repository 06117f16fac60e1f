package com.b.a.a.k;

/**
 * The SDK's session settings: the token the collector handed out (none until it does), the
 * licence key sent with every report and the most records kept in one batch (0: the default).
 */
public class PerfCounters {

    private static final PerfCounters INSTANCE = new PerfCounters();

    private volatile String token;

    private volatile String licenseKey = "";

    private volatile int maxRecords;

    public static PerfCounters getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public int getMaxRecords() {
        return maxRecords;
    }
}
