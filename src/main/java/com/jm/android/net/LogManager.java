/*
 * Gates logcat output behind a test-channel check and uploads crash log files from external
 * storage to a tracker endpoint. A single eagerly created instance carries the per-level logging
 * methods. The static helpers share one chain of preconditions: a Wi-Fi connection, mounted
 * external storage and an existing folder made of the storage root plus the caller's prefix.
 * hasLogFiles only looks for pending ".log" files, while sendCrashLogs reads, posts and renames
 * them.
 */
package com.jm.android.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class LogManager {
    private static LogManager instance = new LogManager();
    public static String logFolder = "/jumei/jmframe/log/";
    public static String logSubPath = "";

    /**
     * constructor of Log Manager
     */
    private LogManager() {

        this.logFolder = AppConfig.jumeiPath + "/jmframe/log/";
    }

    /**
     * get the singleton instace of log manager object
     *
     * @return the instace of logmanager
     */
    public static LogManager getInstance() {
        return instance;
    }

    /**
     * trace log hook with tag and message; it currently writes nothing
     *
     * @param tag     the tag information
     * @param message trace message
     */
    public void logTrace(String tag, String message) {
        // Shared guard for every level method: a null tag or message, a tag of only whitespace, or
        // any channel other than "testjumeiapp" (compared after lowercasing, so "TestJumeiApp"
        // passes) returns before anything is written.
        if (tag == null || message == null || tag.trim().length() <= 0 || !ApiConfig.sourceChannel.toLowerCase().equals("testjumeiapp"))
            return;
    }

    public void logError(String tag, String message) {
        if (tag == null || message == null || tag.trim().length() <= 0 || !ApiConfig.sourceChannel.toLowerCase().equals("testjumeiapp"))
            return;
        Log.e(tag, message);
    }

    public void logVerbose(String tag, String message) {
        if (tag == null || message == null || tag.trim().length() <= 0 || !ApiConfig.sourceChannel.toLowerCase().equals("testjumeiapp"))
            return;
        Log.v(tag, message);
    }

    public void logWarn(String tag, String message) {
        if (tag == null || message == null || tag.trim().length() <= 0 || !ApiConfig.sourceChannel.toLowerCase().equals("testjumeiapp"))
            return;
        Log.w(tag, message);
    }

    public void logDebug(String tag, String message) {
        if (tag == null || message == null || tag.trim().length() <= 0 || !ApiConfig.sourceChannel.toLowerCase().equals("testjumeiapp"))
            return;
        Log.d(tag, message);
    }

    private static boolean isExternalStorageMounted() {
        // True only when the state string equals MEDIA_MOUNTED; a read-only mount reports a
        // different state and yields false.
        String state = Environment.getExternalStorageState();
        boolean canWrite = (Environment.MEDIA_MOUNTED.equals(state));
        if (state.equals(Environment.MEDIA_MOUNTED) && !state.equals(Environment.MEDIA_MOUNTED_READ_ONLY))
            canWrite = true;
        return canWrite;
    }

    public static boolean hasLogFiles(Context ctx, String prefix, String level) {
        boolean hasFile = false;
        try {
            String netType = WebTools.getNetworkType(ctx);
            if (!netType.equalsIgnoreCase("wifi"))
                return hasFile;

            if (false == isExternalStorageMounted())
                return hasFile;

            String folder = Environment.getExternalStorageDirectory().getPath() + prefix;
            File logDir = new File(folder);

            if (!logDir.exists())
                return hasFile;

            // listFiles returns null when the path cannot be listed as a directory; iterating that
            // throws inside the try, and the catch turns it into a false result.
            File[] files = logDir.listFiles();
            for (File file : files) {
                if (!file.exists()) continue;
                if (file.isDirectory()) continue;

                // Only plain files with the .log suffix count, so files that sendCrashLogs renamed
                // to end in .log.send are ignored.
                if (file.getName().endsWith(".log")) {
                    return true;
                }
            }
        } catch (Exception ex) {
            getInstance().logError("AppLogMng", "an error occured while writing file..." + ex);
        }

        return hasFile;
    }

    public static void sendCrashLogs(Context ctx, String prefix, String level) {
        try {
            System.currentTimeMillis();

            String netType = WebTools.getNetworkType(ctx);
            if (!netType.equalsIgnoreCase("wifi"))
                return;

            // Uploads also need the "CanSendCrashLog" entry in the private "alarm" preferences to
            // equal "true" in any case; a missing entry reads as "" and stops here.
            SharedPreferences prefs = ctx.getSharedPreferences("alarm", Context.MODE_PRIVATE);
            String canSend = prefs.getString("CanSendCrashLog", "");
            if (!canSend.equalsIgnoreCase("true"))
                return;

            if (false == isExternalStorageMounted())
                return;

            String folder = Environment.getExternalStorageDirectory().getPath() + prefix;
            File logDir = new File(folder);

            if (!logDir.exists())
                return;

            File[] files = logDir.listFiles();

            // maxSend starts at 3 and drops only after a successful post, and the check runs
            // before each file, so the pass ends once four uploads have succeeded; failed or
            // skipped files do not count.
            int maxSend = 3;

            for (File file : files) {
                if (maxSend < 0)
                    return;

                if (!file.exists()) continue;
                if (file.isDirectory()) continue;

                String filename = file.getName();
                if (filename.endsWith(".log")) {
                    try {
                        StringBuilder logData = new StringBuilder();
                        InputStream in = new FileInputStream(file);
                        if (in != null) {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                            String line;
                            int lineIndex = 0;
                            Map<String, String> params = new HashMap<String, String>();
                            // The whole file is copied into logData with one newline per line,
                            // while only the first two lines are scanned for header fields.
                            while ((line = reader.readLine()) != null) {
                                logData.append(line + "\n");
                                if (lineIndex < 2) {
                                    // Lines are read as key=value: for example "errorclient_v=5.1"
                                    // gives client_v "5.1", and a value holding another '=' keeps
                                    // only the text up to it. Keys match ignoring case.
                                    String[] parts = line.split("=");
                                    if (parts != null && parts.length > 1) {
                                        if (parts[0] != null && parts[1] != null && parts[0].equalsIgnoreCase("errortime")) {
                                            params.put("time", parts[1]);
                                        } else if (parts[0] != null && parts[1] != null && parts[0].equalsIgnoreCase("errorclient_v")) {
                                            params.put("client_v", parts[1]);
                                        }
                                    }
                                }
                                lineIndex++;
                            }

                            in.close();
                            params.put("loglever", level);
                            params.put("log", logData.toString());

                            ApiResponse resp = new ApiResponse();
                            int result = NetworkRequest.postApi(ctx, "tracker/error.json", params, resp);
                            // Success needs both the transport result and the response's own
                            // result to be 1; otherwise the file keeps its .log name and is tried
                            // again on a later call.
                            if (1 == result && 1 == resp.result) {
                                /*刷新log记录*/
                                file.renameTo(new File(folder + filename + ".send"));
                                maxSend--;
                            }
                        }

                    } catch (java.io.FileNotFoundException e) {
                        getInstance().logDebug("TestFile", "The File doesn't not exist.");
                    } catch (IOException e) {
                        getInstance().logDebug("TestFile", e.getMessage());
                    }
                }
            }
        } catch (Exception ex) {
            getInstance().logError("AppLogMng", "an error occured while writing file..." + ex);
        }
    }
}
