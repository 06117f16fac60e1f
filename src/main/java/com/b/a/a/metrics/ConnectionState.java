package com.b.a.a.metrics;

/**
 * various states of the connection.
 */

public enum ConnectionState {
    /**
     * UNINITIALIZED is declared first, so its ordinal() is zero.
     */
    UNINITIALIZED,
    DISCONNECTED,
    REDIRECTED,
    CONNECTED,
    DISABLED
}
