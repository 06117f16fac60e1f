package com.jm.android.jumei.tools;

import java.util.UUID;

/**
 * The key of this run of the app, naming it to the sign-in services it connects to.
 */
public class ConnectSession {

    private static final ConnectSession INSTANCE = new ConnectSession();

    private final String sessionKey = UUID.randomUUID().toString().replace("-", "");

    public static ConnectSession getInstance() {
        return INSTANCE;
    }

    public String getSessionKey() {
        return sessionKey;
    }
}
