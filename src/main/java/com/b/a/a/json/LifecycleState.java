package com.b.a.a.json;

/**
 * Stage of an activity's life that a lifecycle method name stands for.
 */
public enum LifecycleState {
    VIEW_LOADING
}
