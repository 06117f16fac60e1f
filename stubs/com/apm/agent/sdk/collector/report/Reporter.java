package com.apm.agent.sdk.collector.report;

/**
 * Stand-in for the analytics agent that the monitoring SDK (com.b.a.a) names: what ActivityTracer hands finished traces on to.
 */
public interface Reporter {
}
