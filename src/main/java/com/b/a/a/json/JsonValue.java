package com.b.a.a.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

/**
 * Base of every value the SDK reports: its JsonType picks which of asJsonObject, asJsonArray or
 * asJsonPrimitive gives its JSON. A subclass overrides toPayload, or the as... method of its kind.
 */
public abstract class JsonValue implements JsonSerializable {

    /**
     * The Gson type of a Map, for Gson.toJsonTree on maps.
     */
    protected final Type mapType = new MapTypeToken(this).getType();

    private final JsonType type;

    public JsonValue(JsonType type) {
        this.type = type;
    }

    public JsonType getType() {
        return type;
    }

    public JsonElement toJson() {
        switch (type) {
            case OBJECT:
                return asJsonObject();
            case ARRAY:
                return asJsonArray();
            default:
                return asJsonPrimitive();
        }
    }

    public JsonElement toPayload() {
        return null;
    }

    public com.google.gson.JsonObject asJsonObject() {
        JsonElement payload = toPayload();
        return payload == null ? null : payload.getAsJsonObject();
    }

    public com.google.gson.JsonArray asJsonArray() {
        JsonElement payload = toPayload();
        return payload == null ? null : payload.getAsJsonArray();
    }

    public JsonPrimitive asJsonPrimitive() {
        JsonElement payload = toPayload();
        return payload == null ? null : payload.getAsJsonPrimitive();
    }

    @Override
    public String toJsonString() {
        return toJson().toString();
    }
}
