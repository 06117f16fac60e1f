package com.jm.android.session;

/**
 * The session id of the signed-in user; logout clears it.
 */
public class SessionHolder {

    private static String session = "";

    public static synchronized void setSession(String value) {
        session = value == null ? "" : value;
    }
}
