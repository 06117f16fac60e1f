/*
 * Wraps a raw map stored by reference, and on each asJsonObject call a fresh Gson converts that
 * map into an object tree.
 */
package com.b.a.a.json;

import com.google.gson.Gson;

import java.util.Map;

final class MapJsonObject extends JsonObject {

    final Map map;

    MapJsonObject(Map map) {
        this.map = map;
    }

    @Override
    public com.google.gson.JsonObject asJsonObject() {
        Gson gson = new Gson();
        return com.google.gson.JsonObject.class.cast(gson.toJsonTree(map, mapType));
    }

}
