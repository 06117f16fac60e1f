package com.b.a.a.json;

/**
 * Kind of JSON value; JsonObject and JsonArray fix OBJECT and ARRAY.
 */
public enum JsonType {

    /**
     * Object type
     */
    OBJECT,

    /**
     * Array type
     */
    ARRAY,

    /**
     * Value type
     */
    VALUE,

    ;
}
