/*
 * Abstract array base whose constructor passes the ARRAY type to its parent.
 */
package com.b.a.a.json;

/**
 * A json array
 */
public abstract class JsonArray extends JsonValue {

    public JsonArray() {
        super(JsonType.ARRAY);
    }

}
