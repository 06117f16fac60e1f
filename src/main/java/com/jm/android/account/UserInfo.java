package com.jm.android.account;

import com.jm.android.tracking.SessionTracker;

/**
 * The uid of the signed-in user, as the account screen last read it.
 */
public class UserInfo {

    private static String uid = "";

    public static synchronized void saveUid(String value) {
        uid = value == null ? "" : value;
        SessionTracker.setUid(uid);
    }
}
