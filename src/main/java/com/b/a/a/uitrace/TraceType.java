package com.b.a.a.uitrace;

/**
 * Tells UI traces apart from network traces.
 */
public enum TraceType {

    /**
     * UI Trace
     */
    TRACE,

    /**
     * Network Trace
     */
    NETWORK,

}
