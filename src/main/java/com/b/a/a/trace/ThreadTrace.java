package com.b.a.a.trace;

/**
 * The trace state ActivityTracer keeps for one thread.
 */
public class ThreadTrace {
}
