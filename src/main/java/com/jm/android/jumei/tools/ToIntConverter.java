/*
 * Single-method callback that turns a string into an int; each implementation decides the parsing
 * rules.
 */
package com.jm.android.jumei.tools;

public interface ToIntConverter {
    int convert(String value);
}
