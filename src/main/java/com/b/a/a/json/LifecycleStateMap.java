/*
 * Name-to-state lookup preloaded with one entry mapping onCreate to VIEW_LOADING.
 */
package com.b.a.a.json;

import java.util.HashMap;

final class LifecycleStateMap extends HashMap<String, LifecycleState> {
    
    LifecycleStateMap() {
        put("onCreate", LifecycleState.VIEW_LOADING);
    }
}
