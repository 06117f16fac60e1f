package com.b.a.a.json;

import java.util.Map;

/**
 * Type token for serializing maps
 */
class MapTypeToken extends com.b.b.a.a.c.a_2<Map> {


    /**
     * Keeps the JsonValue this token was created for; no other state.
     */
    final JsonValue owner;

    MapTypeToken(JsonValue owner) {
        this.owner = owner;
    }
}
