package com.b.a.a.json;

import com.b.b.a.a.j;
import com.b.b.a.a.z;

import java.util.Map;

final class MapJsonObject extends JsonObject {

    final Map map;

    /**
     * Stores the caller's map by reference; nothing is copied or validated here.
     */
    MapJsonObject(Map map) {
        this.map = map;
    }

    @Override
    public z asJsonObject() {
        j gson = new j();
        return z.class.cast(gson.a(map, mapType));
    }

}
