package com.networkbench.agent.impl.instrumentation;

/**
 * Stand-in for the analytics agent that the monitoring SDK (com.b.a.a) names: the trace engine, whose per-thread context
 * ActivityTracer keeps.
 */
public class NBSTraceEngine {

    public static class TraceContext {
    }
}
