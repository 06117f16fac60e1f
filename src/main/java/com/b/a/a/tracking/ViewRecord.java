package com.b.a.a.tracking;

import com.b.a.a.json.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * One measured view or component: its name, the view it belongs to when it is a component, and
 * the time it took in seconds.
 */
public class ViewRecord extends JsonObject {

    private final String name;

    private final String parent;

    private final double duration;

    public ViewRecord(String name, String parent, double duration) {
        this.name = name;
        this.parent = parent;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public String getParent() {
        return parent;
    }

    public boolean isComponent() {
        return parent != null;
    }

    @Override
    public com.google.gson.JsonObject toPayload() {
        com.google.gson.JsonObject data = new com.google.gson.JsonObject();
        data.add("duration", new JsonPrimitive(duration));
        return data;
    }
}
