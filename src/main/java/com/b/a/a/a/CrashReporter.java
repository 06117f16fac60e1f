package com.b.a.a.a;

import android.content.Context;

import com.b.a.a.SdkAgent;
import com.b.a.a.a.a.CrashRecord;
import com.b.a.a.logging.Logger;
import com.b.a.a.logging.LoggerFactory;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.Deflater;

/**
 * Stores a record of each uncaught exception before the previous handler ends the process, and
 * sends the stored records with CrashReportUploader, one task each.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    static final Logger logger = LoggerFactory.getLogger();

    static Context context;

    String uploadAddress;

    final CrashStore crashStore;

    private final Thread.UncaughtExceptionHandler previousHandler;

    private final Executor executor = Executors.newSingleThreadExecutor();

    CrashReporter(CrashStore crashStore, Thread.UncaughtExceptionHandler previousHandler) {
        this.crashStore = crashStore;
        this.previousHandler = previousHandler;
    }

    /**
     * Installs a reporter on the store as the default handler, in place of one installed before.
     */
    public static synchronized CrashReporter initialize(Context appContext, CrashStore store) {
        context = appContext;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof CrashReporter) {
            previous = ((CrashReporter) previous).previousHandler;
        }
        CrashReporter reporter = new CrashReporter(store, previous);
        Thread.setDefaultUncaughtExceptionHandler(reporter);
        return reporter;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            SdkAgent.AppInfo app = SdkAgent.getAppInfo();
            SdkAgent.DeviceInfo device = SdkAgent.getDeviceInfo();
            crashStore.saveCrash(new CrashRecord(app.processName, System.currentTimeMillis(),
                    device.model, device.osVersion, app.version, throwable));
        } catch (Throwable t) {
            logger.debug("could not store crash", t);
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * Queues an upload for every stored crash.
     */
    public void reportSavedCrashes() {
        Map<String, ?> crashes = crashStore.getAllCrashes();
        for (Object payload : crashes.values()) {
            if (payload instanceof String) {
                executor.execute(new CrashReportUploader(this, (String) payload));
            }
        }
    }

    byte[] compress(String text) throws UnsupportedEncodingException {
        Deflater deflater = new Deflater();
        deflater.setInput(text.getBytes("UTF-8"));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            int n = deflater.deflate(buffer);
            out.write(buffer, 0, n);
        }
        deflater.end();
        return out.toByteArray();
    }

    /**
     * The store key of the crash in a report built by CrashReportUploader: the timestamp, second
     * in the first record under "data".
     */
    String extractTimestamp(String report) {
        return JsonParser.parseString(report).getAsJsonObject().getAsJsonArray("data")
                .get(0).getAsJsonArray().get(1).getAsString();
    }
}
