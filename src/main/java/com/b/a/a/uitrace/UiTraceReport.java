/*
 * Collects activity traces and serializes them into one uiTraceData object holding the device JSON
 * and a uiTraces array built from each trace's toJson. Adding, removing and serializing lock on
 * the report, while clearing, counting and getTraces do not.
 */
package com.b.a.a.uitrace;

import com.b.a.a.SdkAgent;
import com.b.a.a.json.JsonObject;
import com.apm.agent.sdk.util.IdGenerator;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Collates multiple ActivityTraces into a single report
 */
public class UiTraceReport extends JsonObject {

    private static IdGenerator idGenerator = new IdGenerator();

    private final Collection<ActivityTrace> traces = new ArrayList<ActivityTrace>();

    @Override
    public com.google.gson.JsonObject asJsonObject() {
        com.google.gson.JsonObject results = new com.google.gson.JsonObject();

        results.add("type", new JsonPrimitive("uiTraceData"));
        results.add("dev", SdkAgent.getInstance().getDeviceJson());

        JsonArray jsonTraces = new JsonArray();

        // Holding the report lock during the loop keeps concurrent addTrace or removeTrace calls
        // from changing the list mid-iteration.
        synchronized (this) {
            for (ActivityTrace trace : traces) {
                jsonTraces.add(trace.toJson());
            }
        }

        results.add("uiTraces", jsonTraces);

        return results;
    }

    public synchronized void addTrace(ActivityTrace trace) {
        traces.add(trace);
    }

    public synchronized void removeTrace(ActivityTrace trace) {
        traces.remove(trace);
    }

    public void clearTraces() {
        traces.clear();
    }

    public int countTraces() {
        return traces.size();
    }

    public Collection<ActivityTrace> getTraces() {
        // Returns the live list rather than a copy, so changes made through it skip the report
        // lock.
        return traces;
    }

}
