/*
 * Hands every caller the same shared Logger, tagged NBSAgent.
 */
package com.b.a.a.logging;

public class LoggerFactory {

    private static final Logger LOGGER = new Logger("NBSAgent");

    public static Logger getLogger() {
        return LOGGER;
    }
}
