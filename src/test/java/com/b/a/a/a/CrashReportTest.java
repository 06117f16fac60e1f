package com.b.a.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.b.a.a.SdkAgent;
import com.b.a.a.a.a.CrashRecord;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jm.android.jumei.TestShop;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.InflaterInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.Store;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    private HttpServer server;
    private final List<String> received = new CopyOnWriteArrayList<String>();
    private volatile int status = 200;
    private Application app;
    private SharedPreferencesCrashStore store;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apm/reportCrash", exchange -> {
            InputStream in = exchange.getRequestBody();
            if ("deflate".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new InflaterInputStream(in);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            received.add(exchange.getRequestURI().getQuery() + "\n" + body.toString("UTF-8"));
            byte[] answer = "{\"status\":\"success\",\"result\":\"{}\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(status, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
        System.setProperty("shop.server", "http://127.0.0.1:" + server.getAddress().getPort());
        app = RuntimeEnvironment.getApplication();
        store = new SharedPreferencesCrashStore(app);
    }

    @After
    public void stopServer() {
        System.clearProperty("shop.server");
        server.stop(0);
    }

    @Test
    public void crashSavedIsSentAtStartAndRemoved() throws Exception {
        CrashRecord crash = new CrashRecord("com.jm.android.jumei", 1700000000000L, "Pixel", "14", "3.0", new IllegalStateException("boom"));
        store.saveCrash(crash);

        SdkAgent.start(app);

        for (int i = 0; i < 100 && !store.getAllCrashes().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(store.getAllCrashes().isEmpty());
        assertEquals(1, received.size());
        String[] request = received.get(0).split("\n", 2);
        assertEquals("version=" + SdkAgent.getVersion(), request[0]);
        JsonObject report = JsonParser.parseString(request[1]).getAsJsonObject();
        assertEquals(JsonParser.parseString(crash.getPayload()), report.getAsJsonArray("data").get(0));
        assertEquals("Android", report.getAsJsonObject("dev").get("os").getAsString());
        assertTrue(report.has("did"));
        assertTrue(report.has("app"));
    }

    @Test
    public void refusedUploadKeepsTheCrashAndLongReportGoesDeflated() throws Exception {
        SdkAgent.start(app);
        CrashReporter reporter = CrashReporter.initialize(app, store);
        StringBuilder longName = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            longName.append("com.jm.android.");
        }
        CrashRecord crash = new CrashRecord(longName.toString(), 1700000000001L, "Pixel", "14", "3.0", new IllegalStateException("boom"));
        store.saveCrash(crash);

        status = 500;
        new CrashReportUploader(reporter, crash.getPayload()).run();
        assertEquals(1, received.size());
        assertTrue(store.getAllCrashes().containsKey(crash.getTimestamp()));

        status = 200;
        new CrashReportUploader(reporter, crash.getPayload()).run();
        assertTrue(received.get(1).contains(longName));
        assertFalse(store.getAllCrashes().containsKey(crash.getTimestamp()));
    }

    @Test
    public void crashOnAWorkerThreadReachesTheServerWithItsException() throws Exception {
        Store shop = TestShop.start();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("购物车读取失败");
        });
        worker.start();
        worker.join();
        // The next start sends what the crash left.
        SdkAgent.start(app);
        TestShop.waitFor(() -> !shop.crashes.isEmpty());
        List<?> record = (List<?>) shop.crashes.get(0);
        assertEquals("java.lang.IllegalStateException", record.get(5));
        assertEquals("购物车读取失败", record.get(6));
        assertTrue(((String) record.get(7)).contains("CrashReportTest"));
    }

    @Test
    public void storeKeepsTheFiveNewestCrashes() {
        for (long t = 1700000000010L; t < 1700000000016L; t++) {
            store.saveCrash(new CrashRecord("p", t, "m", "14", "3.0", new IllegalStateException("boom")));
        }
        assertEquals(5, store.getCrashCount());
        assertFalse(store.getAllCrashes().containsKey("1700000000010"));
        assertTrue(store.getAllCrashes().containsKey("1700000000015"));
    }
}
