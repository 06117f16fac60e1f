/*
 * Contract for types that render themselves as a JSON string.
 */
package com.b.a.a.json;

public interface JsonSerializable {
    String toJsonString();
}
