/*
 * Gson type token for raw maps that also keeps a reference to its owning value.
 */
package com.b.a.a.json;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Type token for serializing maps
 */
class MapTypeToken extends TypeToken<Map> {


    final JsonValue owner;

    MapTypeToken(JsonValue owner) {
        this.owner = owner;
    }
}
