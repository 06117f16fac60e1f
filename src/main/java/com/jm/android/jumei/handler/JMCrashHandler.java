package com.jm.android.jumei.handler;

/**
 * Where crash logs are kept, under the external storage root. LogManager looks for ".log" files
 * there and uploads them; the path begins with a separator because it is appended to the root.
 */
public class JMCrashHandler {
    public static final String crashLogDir = "/jumei/crash/";
}
