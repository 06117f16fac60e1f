package com.apm.agent.sdk.util;

/**
 * Stand-in for the analytics agent that the monitoring SDK (com.b.a.a) names: ids for the reports it builds.
 */
public class IdGenerator {
}
