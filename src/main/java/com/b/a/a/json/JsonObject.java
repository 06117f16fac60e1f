/*
 * Abstract object base tagged with the OBJECT type, and fromMap wraps a map in a MapJsonObject.
 */
package com.b.a.a.json;

import java.util.Map;

/**
 * A JsonObject.
 */
public abstract class JsonObject extends JsonValue {

    public static JsonObject fromMap(Map<String, Object> props) {
        return new MapJsonObject(props);
    }


    public JsonObject() {
        super(JsonType.OBJECT);
    }


}
