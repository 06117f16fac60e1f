/*
 * Runs NetworkRequest's calls against a JDK HttpServer bound to a free local port. Before each
 * test ApiConfig is pointed at that server through the shop.server system property, and afterwards
 * it is reset. Each handler writes the last query, body and Cookie header into shared fields and
 * counts every hit, so tests can check both what was sent and what came back. The tests cover form
 * posts and session cookies, error statuses and the static error listener, unreachable hosts and
 * non-JSON answers, and the in-memory cache of requestCachedGet.
 */
package com.jm.android.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jm.android.core.image.HttpRequester;
import com.jm.android.core.image.JsonCallback;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequestTest {

    private HttpServer server;
    /**
     * Shared by all handlers, this counts every request the server answers. The cache test uses it
     * to tell answers from memory apart from answers from the server.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Set on the server's handler thread during a request and read by the test after the call
     * returns; the same holds for the two fields below.
     */
    private String lastQuery;
    private String lastBody;
    private String lastCookie;
    private Context context;

    /**
     * Registers a handler under /path, which HttpServer matches by path prefix. A null setCookie
     * sends no cookie header. The declared length is the UTF-8 byte count, which for Chinese text
     * is larger than the character count.
     */
    private void answer(String path, final int status, final String json, final String setCookie) {
        server.createContext("/" + path, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                hits.incrementAndGet();
                lastQuery = ex.getRequestURI().getRawQuery();
                InputStream in = ex.getRequestBody();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[256];
                int n;
                // read returns -1 at the end of the body, which ends the loop.
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                lastBody = buf.toString("UTF-8");
                lastCookie = ex.getRequestHeaders().getFirst("Cookie");
                if (setCookie != null) {
                    ex.getResponseHeaders().add("Set-Cookie", setCookie);
                }
                byte[] out = json.getBytes("UTF-8");
                ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                // The status and exact length must be sent before any body bytes are written.
                ex.sendResponseHeaders(status, out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
                os.close();
            }
        });
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so the tests never depend on a fixed one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        System.setProperty("shop.server", "http://127.0.0.1:" + server.getAddress().getPort());
        // load is called after each change to the property, here and in stopServer, so the
        // configuration is read first with the property set and then without it.
        ApiConfig.load();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("shop.server");
        ApiConfig.load();
    }

    @Test
    public void postReachesTheSettingsHostAndFillsTheHandler() {
        answer("cart/show.json", 200, "{\"result\":\"1\",\"message\":\"好\",\"data\":[1,2]}",
                "PHPSESSID=abc123; path=/");
        Map<String, String> params = new HashMap<String, String>();
        params.put("item", "商品 1");
        ApiResponse response = new ApiResponse();

        // Posts the params form-encoded. The JSON result "1" becomes the int 1, both as the return
        // value and in response.result, and data is kept as raw JSON text.
        int result = NetworkRequest.requestApiHttps(context, "cart/show.json", params, response);

        assertEquals(1, result);
        assertEquals(1, response.result);
        assertEquals("好", response.message);
        assertEquals("[1,2]", response.data);
        // The UTF-8 bytes are percent-encoded and the space becomes '+', as in form encoding.
        assertEquals("item=%E5%95%86%E5%93%81+1", lastBody);
        // the session cookie is kept and sent with the next request
        assertEquals("abc123", context.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("PHPSESSID", ""));
        // getApi sends the same params in the query string, along with the kept cookie.
        NetworkRequest.getApi(context, "cart/show.json", params, new ApiResponse());
        assertEquals("item=%E5%95%86%E5%93%81+1", lastQuery);
        assertTrue(lastCookie, lastCookie.contains("PHPSESSID=abc123"));
    }

    @Test
    public void errorStatusKeepsTheServersMessageAndTellsTheListener() {
        answer("order/cancel.json", 405, "{\"result\":\"0\",\"message\":\"订单已发货\"}", null);
        answer("v1/account/info", 506, "{\"result\":\"0\",\"message\":\"未登录\"}", null);
        final List<Integer> told = new ArrayList<Integer>();
        // errorListener is static, so the finally block resets it to keep it out of other tests.
        NetworkRequest.errorListener = new ResultCallback() {
            @Override
            public int onResult(int code, String url, Context c, JSONObject obj) {
                told.add(code);
                return 0;
            }
        };
        try {
            ApiResponse response = new ApiResponse();
            assertEquals(405, NetworkRequest.requestApiHttps(context, "order/cancel.json", null, response));
            assertEquals("订单已发货", response.message);

            // 506 goes through the lower-level requestHttps, which is given the secure base URL
            // directly.
            int result = NetworkRequest.requestHttps(context, ApiConfig.secureUrlDefault, "v1/account/info", null, new ApiResponse());
            assertEquals(506, result);
            assertEquals("请先登录", NetworkRequest.getErrorMessage(result, null));
            // The listener is called once per error status, in request order.
            assertEquals("[405, 506]", told.toString());
        } finally {
            NetworkRequest.errorListener = null;
        }
    }

    @Test
    public void noConnectionAndBadAnswersGiveErrorCodes() throws Exception {
        // A 200 status whose body is not JSON yields ERROR_DATA.
        answer("config/list.json", 200, "<html>busy</html>", null);
        assertEquals(HttpRequester.ERROR_DATA, NetworkRequest.getApi(context, "config/list.json", null, new ApiResponse()));

        // Binding port 0 and then closing the socket gives a port that was free a moment ago, so a
        // connection to it is refused and yields ERROR_NETWORK.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        final AtomicInteger reported = new AtomicInteger();
        ActionCallback sender = new ActionCallback() {
            public void onAttach(Context c) {
            }
            public void onResult(Context c, String output, int reqCode) {
            }
            public void onCode(int reqCode) {
            }
            public void onMessage(String msg) {
            }
            public void onDone() {
                reported.incrementAndGet();
            }
        };
        int result = NetworkRequest.requestHttps(context, "http://127.0.0.1:" + closedPort + "/", "v1/address/addresses", null, new ApiResponse());
        assertEquals(HttpRequester.ERROR_NETWORK, result);
        // getErrorMessage maps the code to a message and, given a sender, calls its onDone exactly
        // once.
        assertEquals("网络连接失败，请检查网络设置", NetworkRequest.getErrorMessage(result, sender));
        assertEquals(1, reported.get());
    }

    @Test
    public void cachedGetAnswersFromMemoryUntilRefreshed() {
        answer("api/v1/deal/cards", 200, "{\"result\":\"1\",\"data\":[]}", null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", "1");
        ApiResponse first = new ApiResponse();
        List<JsonCallback> cached = new ArrayList<JsonCallback>();
        // Arguments: base URL, path, params, response to fill, list that receives a cached answer,
        // useCache, 300L, and fallback on failure. Nothing is kept yet, so the server answers (one
        // hit) and the list stays empty.
        assertEquals(1, NetworkRequest.requestCachedGet(context, ApiConfig.imageUrlDefault, "api/v1/deal/cards",
                params, first, cached, true, 300L, false));
        assertEquals(0, cached.size());
        assertEquals(1, hits.get());

        assertEquals(1, NetworkRequest.requestCachedGet(context, ApiConfig.imageUrlDefault, "api/v1/deal/cards",
                params, new ApiResponse(), cached, true, 300L, false));
        // With useCache, the second call is answered from memory. The list receives the first
        // response object itself and the server is not hit.
        assertSame(first, cached.get(0));
        assertEquals(1, hits.get());

        // without useCache the server is asked again
        cached.clear();
        // With useCache false the server answers again (hit 2) and nothing is appended to the
        // list.
        NetworkRequest.requestCachedGet(context, ApiConfig.imageUrlDefault, "api/v1/deal/cards",
                params, new ApiResponse(), cached, false, 300L, false);
        assertEquals(2, hits.get());
        assertEquals(0, cached.size());

        // a failed request falls back to the kept answer only when asked to
        server.removeContext("/api/v1/deal/cards");
        // HttpServer refuses a second context on the same path, so the old one was removed first.
        answer("api/v1/deal/cards", 500, "{}", null);
        // Without fallback, the 500 status comes straight back.
        assertEquals(500, NetworkRequest.requestCachedGet(context, ApiConfig.imageUrlDefault, "api/v1/deal/cards",
                params, new ApiResponse(), cached, false, 300L, false));
        // With fallback, the failed request returns 1 and appends the kept answer to the list.
        assertEquals(1, NetworkRequest.requestCachedGet(context, ApiConfig.imageUrlDefault, "api/v1/deal/cards",
                params, new ApiResponse(), cached, false, 300L, true));
        assertEquals(1, cached.size());
        cached.clear();
        // refreshCache drops the kept answer for this base, path and params. Even with useCache
        // and fallback both set, the 500 then comes through and nothing is appended.
        NetworkRequest.refreshCache(context, ApiConfig.imageUrlDefault, "api/v1/deal/cards", params);
        assertEquals(500, NetworkRequest.requestCachedGet(context, ApiConfig.imageUrlDefault, "api/v1/deal/cards",
                params, new ApiResponse(), cached, true, 300L, true));
        assertEquals(0, cached.size());
    }
}
