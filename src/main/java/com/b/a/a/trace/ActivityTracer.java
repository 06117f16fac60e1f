/*
 * Tracks at most one current trace process-wide through the static currentTracer. That trace is
 * finished on request or when checkTimeout finds it stale. Finishing notifies each registered
 * listener, ends the trace and passes the tracer to TraceRecorder. Per-thread trace and engine
 * contexts live in thread-locals, which finishCurrentActivity clears.
 */
package com.b.a.a.trace;

import com.apm.agent.sdk.collector.report.Reporter;
import com.b.a.a.logging.Logger;
import com.b.a.a.logging.LoggerFactory;
import com.b.a.a.metrics.TraceBase;
import com.b.a.a.metrics.TraceRecorder;
import com.b.a.a.uitrace.ActivityTrace;
import com.b.a.a.uitrace.TraceListener;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Manages application traces for use with TraceRecorder
 */
public class ActivityTracer extends TraceBase {

    private static final Logger LOG = LoggerFactory.getLogger();

    /**
     * A copy-on-write list lets listeners be added while finishTrace iterates over them, without a
     * concurrent modification error.
     */
    private static final Collection<TraceListener> listeners = new CopyOnWriteArrayList<TraceListener>();

    private static Reporter reporter;

    public static void addListener(TraceListener listener) {
        listeners.add(listener);
    }

    public static void setReporter(Reporter reporter) {
        ActivityTracer.reporter = reporter;
    }

    private static ThreadLocal<ThreadTrace> threadTrace = new ThreadLocal<ThreadTrace>();
    private static ThreadLocal<NBSTraceEngine.TraceContext> threadEngine = new ThreadLocal<NBSTraceEngine.TraceContext>();

    /**
     * Shared across threads; null means idle, so hasActiveTrace and isIdle always return opposite
     * answers.
     */
    private static ActivityTracer currentTracer = null;

    private ActivityTrace trace;


    /**
     * Completes the current trace, if any, and clears the thread-local state
     */
    public static void finishCurrentActivity() {
        // The thread-locals are cleared only when a trace was active, so an idle call changes
        // nothing.
        if (!isIdle()) {
            currentTracer.finishTrace();
            threadTrace.remove();
            threadEngine.remove();
        }
    }

    /**
     * Get the name of an activity trace
     *
     * @param name activity name
     * @return the full activity trace name
     */
    public static String activityTraceName(String name) {
        return "MobileView/Activity/" + name;
    }

    /**
     * Get the name of a background trace
     *
     * @param name background trace name
     * @return the full background trace name
     */
    public static String backgroundTraceName(String name) {
        return "MobileView/Background/" + name;
    }

    private void finishTrace() {
        LOG.debug("completeActivityTrace");

        // The static current tracer is used rather than this instance. It is cleared before
        // listeners run, so callbacks and later calls already see the tracer as idle.
        ActivityTracer tracer = currentTracer;
        currentTracer = null;

        for (TraceListener listener : listeners) {
            listener.onTraceCompleted(tracer.trace);
        }

        tracer.trace.end();
        TraceRecorder.record(tracer);
    }


    public static boolean hasActiveTrace() {
        return currentTracer != null;
    }

    public static boolean isIdle() {
        return currentTracer == null;
    }

    @Override
    public void checkTimeout() {
        if (hasActiveTrace()) {
            long currentTimeMillis = System.currentTimeMillis();
            long startTime = currentTracer.trace.startTime;
            long endTime = currentTracer.trace.endTime;
            // Example: a trace that started at 1000 is finished at 1600 if inactive, since 1500 <
            // 1600; otherwise it is finished once 60 seconds have passed since its endTime.
            if (startTime + 500L < currentTimeMillis && !currentTracer.trace.isActive()) {
                finishTrace();
            } else if (endTime + 60000L < currentTimeMillis) {
                finishTrace();
            }
        }
    }

    @Override
    public void resumeTrace() {
        // Requires an active trace, because currentTracer is read here without a null check.
        currentTracer.trace.resume();
    }
}
