/*
 * Declares a single yes/no check that implementers answer through isAvailable.
 */
package com.jm.android.jumei.tools;

public interface Condition {

    public boolean isAvailable();
}
