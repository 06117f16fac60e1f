package com.jm.android.jumei;

/**
 * A final class with an empty body; it declares no fields, constructors or methods.
 */
public final class UtilityHolder {
}
