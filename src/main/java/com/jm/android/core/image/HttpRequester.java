package com.jm.android.core.image;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.dns.DnsResolver;
import com.jm.android.net.ActionCallback;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.CustomConnManager;
import com.jm.android.net.HttpCookieUtils;
import com.jm.android.net.LogInitializer;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkRequest;
import com.jm.android.net.ResultCallback;

import java.io.IOException;
import java.net.MalformedURLException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.protocol.RequestAddCookies;
import org.apache.http.client.protocol.ResponseProcessCookies;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.DateUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the app's HTTP requests with the Apache client and hands the JSON answer to the caller's
 * JsonCallback. The int result is 1 for an answer that was read, the HTTP status for an error
 * status, or one of the error codes below when no answer could be had.
 */
public class HttpRequester {

    /** 请求地址错误 */
    public static final int ERROR_URL = 51500;
    /** 协议错误 */
    public static final int ERROR_PROTOCOL = 51499;
    /** 网络连接失败、超时 */
    public static final int ERROR_NETWORK = 53000;
    /** 返回数据无法解析 */
    public static final int ERROR_DATA = 40003;

    /**
     * HTTP statuses whose body is still parsed into the callback (the server explains the error
     * in it).
     */
    public static final List<Integer> parsableCodes = new ErrorCodeList();

    /** Told of 506 (not logged in) and 403 (system down) answers. */
    public static ResultCallback errorListener = null;
    /** Told when the account is refused (401). */
    public static LogInitializer loginListener = null;

    private static RequestHandler listener = null;

    private static DefaultHttpClient client = null;

    public static void setListener(RequestHandler handler) {
        listener = handler;
    }

    static synchronized DefaultHttpClient getClient() {
        if (client == null) {
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            try {
                registry.register(new Scheme("https", new TlsSocketFactory((KeyStore) null,
                        DnsResolver.getInstance()), 443));
            } catch (Exception e) {
                LogManager.getInstance().logError("HttpRequester", "no TLS socket factory: " + e);
            }
            client = new DefaultHttpClient(new CustomConnManager(params, registry), params);
            // The app keeps and sends its cookies itself (HttpCookieUtils): the client keeps none,
            // or a session the app has dropped (logout, expiry) would still be sent.
            client.removeRequestInterceptorByClass(RequestAddCookies.class);
            client.removeResponseInterceptorByClass(ResponseProcessCookies.class);
        }
        return client;
    }

    /**
     * Runs a RequestBuilder request (a form POST). With the builder's cache on, a cached callback
     * younger than the short expiry answers at once, and one younger than the expiry answers when
     * the network fails; the callback goes into the builder's callback list.
     */
    public static int executeRequest(RequestBuilder request) {
        String key = JsonDataCacheManager.getInstance().buildKey(request.getCacheKey(),
                request.getParams(), String.valueOf(request.requestType));
        JsonDataCacheManager cache = JsonDataCacheManager.getInstance();
        boolean useCache = request.isUseCache() && request.getCallbacks() != null;
        if (useCache && !request.isIgnoreCache()) {
            JsonCallback cached = cache.get(key, request.getShortExpiry(), 0);
            if (cached != null) {
                request.getCallbacks().add(cached);
                return 1;
            }
        }
        int code = send(request.getContext(), true, request.getBaseUrl(), request.getPath(),
                request.getParams(), request.getCallback(), null, listener, errorListener,
                loginListener);
        if (code == 1) {
            if ((useCache || request.isMemoryCache()) && request.getCallback() != null) {
                cache.put(key, request.getCallback());
            }
            // A cached request hands its answer to the loader through the callbacks list.
            if (useCache && request.getCallback() != null) {
                request.getCallbacks().add(request.getCallback());
            }
        } else if (useCache) {
            JsonCallback cached = cache.get(key, request.getExpiry(), 0);
            if (cached != null) {
                request.getCallbacks().add(cached);
                return 1;
            }
        }
        return code;
    }

    /**
     * Reports a failed request through the client and returns the text to show for the code.
     */
    public static String reportError(int code, ActionCallback client, Context context, String cacheKey) {
        return NetworkRequest.getErrorMessage(code, client);
    }

    /**
     * Cuts away whatever comes before the first "{" or "[", and surrounding white space. Null
     * gives "".
     */
    public static String extractJson(String text) {
        if (text == null) {
            return "";
        }
        int start = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '{' || c == '[') {
                start = i;
                break;
            }
        }
        if (start < 0) {
            return text.trim();
        }
        return text.substring(start).trim();
    }

    /**
     * Hands a JSON text to the callback: an object to handleJsonObject, an array to
     * handleJsonArray. Returns the object, or null when the text is no JSON object.
     */
    public static JSONObject deliver(String text, JsonCallback callback) throws Exception {
        String json = extractJson(text);
        if (json.startsWith("{")) {
            JSONObject root = new JSONObject(json);
            if (callback != null) {
                callback.handleJsonObject(root);
            }
            return root;
        } else if (json.startsWith("[")) {
            JSONArray array = new JSONArray(json);
            if (callback != null) {
                callback.handleJsonArray(array);
            }
            return null;
        }
        throw new IllegalArgumentException("not JSON: " + json);
    }

    static String buildUrl(String host, String path) {
        if (path == null) {
            path = "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        if (host == null) {
            host = "";
        }
        if (host.endsWith("/") && path.startsWith("/")) {
            return host + path.substring(1);
        }
        return host + path;
    }

    /**
     * Sends one request and hands the answer to the callback.
     *
     * @param post     a form POST when true, else a GET with the parameters in the query
     * @param body     receives the answer's text when not null
     * @param interceptor sees (and may change) the parameters before they are sent
     */
    public static int send(Context context, boolean post, String host, String path,
                           Map<String, String> params, JsonCallback callback, StringBuilder body,
                           RequestHandler interceptor, ResultCallback errors, LogInitializer login) {
        if (interceptor != null) {
            interceptor.handleRequest(context, host, path, params, new StringBuffer());
        }
        String url = buildUrl(host, path);
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
                }
            }
        }
        HttpRequestBase request;
        try {
            if (post) {
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
                request = httpPost;
            } else {
                String query = URLEncodedUtils.format(pairs, "UTF-8");
                request = new HttpGet(TextUtils.isEmpty(query) ? url
                        : url + (url.contains("?") ? "&" : "?") + query);
            }
        } catch (Exception e) {
            LogManager.getInstance().logError("HttpRequester", url + ": " + e);
            return ERROR_URL;
        }
        HttpConnectionParams.setConnectionTimeout(request.getParams(), HttpCookieUtils.connectTimeout);
        HttpConnectionParams.setSoTimeout(request.getParams(), HttpCookieUtils.readTimeout);
        if (context != null) {
            String cookies = HttpCookieUtils.buildCookieString(context);
            if (!TextUtils.isEmpty(cookies)) {
                request.setHeader("Cookie", cookies);
            }
            request.setHeader("User-Agent", AppPreferences.getInstance(context).getUserAgent());
        }

        int status;
        String text;
        try {
            HttpResponse response = getClient().execute(request);
            status = response.getStatusLine().getStatusCode();
            text = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
            if (context != null) {
                keepCookies(context, response);
            }
        } catch (ClientProtocolException e) {
            request.abort();
            LogManager.getInstance().logError("HttpRequester", url + ": " + e);
            return ERROR_PROTOCOL;
        } catch (MalformedURLException e) {
            request.abort();
            return ERROR_URL;
        } catch (IllegalArgumentException e) {
            request.abort();
            return ERROR_URL;
        } catch (IllegalStateException e) {
            request.abort();
            return ERROR_URL;
        } catch (IOException e) {
            request.abort();
            LogManager.getInstance().logError("HttpRequester", url + ": " + e);
            return ERROR_NETWORK;
        }
        if (body != null) {
            body.append(text);
        }

        if (status == HttpStatus.SC_OK) {
            try {
                deliver(text, callback);
            } catch (Exception e) {
                LogManager.getInstance().logError("HttpRequester", url + ": " + e);
                return ERROR_DATA;
            }
            return 1;
        }
        if (parsableCodes.contains(status)) {
            JSONObject root = null;
            try {
                root = deliver(text, callback);
            } catch (Exception e) {
                // an error status without a JSON body keeps its status
            }
            if (errors != null) {
                errors.onResult(status, url, context, root == null ? new JSONObject() : root);
            }
            if (status == HttpStatus.SC_UNAUTHORIZED && login != null) {
                login.init(context);
            }
        }
        return status;
    }

    private static void keepCookies(Context context, HttpResponse response) {
        Header[] headers = response.getAllHeaders();
        List<ParsedCookie> cookies = CookieParser.parseHeaderCookies(headers);
        if (cookies != null && !cookies.isEmpty()) {
            HttpCookieUtils.saveCookies(context, cookies);
        }
        Header date = response.getFirstHeader("Date");
        if (date != null) {
            try {
                Date serverDate = DateUtils.parseDate(date.getValue());
                AppPreferences.getInstance(context).setServerDate(serverDate);
            } catch (Exception e) {
            }
        }
    }
}
