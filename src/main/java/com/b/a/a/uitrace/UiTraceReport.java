package com.b.a.a.uitrace;

import com.apm.agent.sdk.SdkAgent;
import com.b.a.a.json.JsonObject;
import com.apm.agent.sdk.util.IdGenerator;
import com.b.b.a.a.ac;
import com.b.b.a.a.t;
import com.b.b.a.a.z;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Collates multiple ActivityTraces into a single report
 */
public class UiTraceReport extends JsonObject {

    private static IdGenerator idGenerator = new IdGenerator();

    private final Collection<ActivityTrace> traces = new ArrayList<ActivityTrace>();

    /**
     * Builds a fresh tree on each call, with traces listed in insertion order.
     */
    @Override
    public z asJsonObject() {
        z results = new z();

        results.a("type", new ac("uiTraceData"));
        results.a("dev", SdkAgent.getInstance().getDeviceJson());

        t jsonTraces = new t();

        for (ActivityTrace trace : traces) {
            jsonTraces.a(trace.toJson());
        }

        results.a("uiTraces", jsonTraces);

        return results;
    }

    public synchronized void addTrace(ActivityTrace trace) {
        traces.add(trace);
    }

    /**
     * Removes only the first trace equal to the given one.
     */
    public synchronized void removeTrace(ActivityTrace trace) {
        traces.remove(trace);
    }

    public void clearTraces() {
        traces.clear();
    }

    public int countTraces() {
        return traces.size();
    }

    /**
     * Returns the internal list itself, so changes made through it alter this report.
     */
    public Collection<ActivityTrace> getTraces() {
        return traces;
    }

}
