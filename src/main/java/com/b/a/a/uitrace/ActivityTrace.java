package com.b.a.a.uitrace;

import com.b.a.a.json.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The trace of one activity's UI work: its name, its start and the time of its last activity in
 * ms. It is active until end() and again after resume().
 */
public class ActivityTrace extends JsonObject {

    private final String name;

    public long startTime;

    public long endTime;

    private boolean active = true;

    public ActivityTrace(String name, long startTime) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = startTime;
    }

    public synchronized boolean isActive() {
        return active;
    }

    public synchronized void end() {
        active = false;
        endTime = System.currentTimeMillis();
    }

    public synchronized void resume() {
        active = true;
        endTime = System.currentTimeMillis();
    }

    @Override
    public synchronized com.google.gson.JsonObject toPayload() {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.add("name", new JsonPrimitive(name));
        json.add("startTime", new JsonPrimitive(startTime));
        json.add("endTime", new JsonPrimitive(endTime));
        return json;
    }
}
