/*
 * Three request priority levels, declared from lowest to highest.
 */
package com.jm.android.cache.task;

/**
 * 请求优先级
 */
public enum Priority {
	LOW, MEDIUM, HIGH
}
