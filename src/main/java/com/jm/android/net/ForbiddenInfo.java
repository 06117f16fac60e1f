package com.jm.android.net;

/**
 * The server's queueing state: whether the app is held back, the page shown meanwhile, and the
 * wait in ms counted from saveTime.
 */
public class ForbiddenInfo {

    public boolean isForbidden = false;
    public boolean isBlocked = false;
    public boolean isTimed = false;
    public boolean isLimited = false;
    public String url = "";
    public long interval = 0;
    public long saveTime = 0;
}
