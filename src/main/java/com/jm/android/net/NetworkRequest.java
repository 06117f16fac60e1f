package com.jm.android.net;

import android.content.Context;

import com.jm.android.cache.PageCache;
import com.jm.android.core.image.HttpRequester;
import com.jm.android.core.image.JsonCallback;
import com.jm.android.core.image.JsonDataCacheManager;
import com.jm.android.core.image.RequestHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's requests to the shop server: host + path, parameters as a GET query or a POST form,
 * the answer's JSON handed to the caller's JsonCallback. Each call runs on the caller's thread
 * and returns 1 when the answer was read; otherwise the HTTP status (405 and the like, with the
 * server's message parsed into the callback) or an error code (HttpRequester.ERROR_*), which
 * getErrorMessage turns into text.
 */
public class NetworkRequest {

    /** Told of 506 (not logged in) and 403 (system down) answers. */
    public static ResultCallback errorListener = null;
    /** Told when the account is refused (401). */
    public static LogInitializer loginListener = null;

    private static RequestHandler interceptor = null;

    public static void setInterceptor(RequestHandler handler) {
        interceptor = handler;
    }

    private static int send(Context context, boolean post, String host, String path,
                            Map<String, String> params, JsonCallback handler, StringBuilder body) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        return HttpRequester.send(context, post, host, path, params, handler, body, interceptor,
                errorListener, loginListener);
    }

    /** POST to the API host. */
    public static int requestApiHttps(Context context, String path, Map<String, String> params, JsonCallback handler) {
        return requestApiHttps(context, ApiConfig.webApiUrl, path, params, handler);
    }

    public static int requestApiHttps(Context context, String host, String path, Map<String, String> params, JsonCallback handler) {
        return send(context, true, host, path, params, handler, null);
    }

    /** POST to the given (secure) host. */
    public static int requestHttps(Context context, String host, String path, Map<String, String> params, JsonCallback handler) {
        return send(context, true, host, path, params, handler, null);
    }

    /** GET from the API host. */
    public static int getApi(Context context, String path, Map<String, String> params, JsonCallback handler) {
        return getApi(context, ApiConfig.webApiUrl, path, params, handler);
    }

    public static int getApi(Context context, String host, String path, Map<String, String> params, JsonCallback handler) {
        return send(context, false, host, path, params, handler, null);
    }

    /** POST to the API host. */
    public static int postApi(Context context, String path, Map<String, String> params, JsonCallback handler) {
        return send(context, true, ApiConfig.webApiUrl, path, params, handler, null);
    }

    public static int getRequest(Context context, String host, String path, Map<String, String> params, JsonCallback handler) {
        return send(context, false, host, path, params, handler, null);
    }

    public static int postRequest(Context context, String host, String path, Map<String, String> params, JsonCallback handler) {
        return send(context, true, host, path, params, handler, null);
    }

    /**
     * GET kept in the memory cache. With useCache, a parsed answer younger than cacheSeconds is
     * put into cached instead of asking the server. An answer read from the server fills the
     * handler and is kept. With fallback, a failed request is answered by the kept answer of any
     * age. The result is 1 whenever cached or the handler holds an answer.
     */
    public static int requestCachedGet(Context context, String host, String path, Map<String, String> params,
                                       JsonCallback handler, List<JsonCallback> cached, boolean useCache,
                                       long cacheSeconds, boolean fallback) {
        return requestCached(context, false, host, path, params, handler, cached, useCache, cacheSeconds, fallback);
    }

    /** As requestCachedGet, with a form POST. */
    public static int requestCachedPost(Context context, String host, String path, Map<String, String> params,
                                        JsonCallback handler, List<JsonCallback> cached, boolean useCache,
                                        long cacheSeconds, boolean fallback) {
        return requestCached(context, true, host, path, params, handler, cached, useCache, cacheSeconds, fallback);
    }

    private static int requestCached(Context context, boolean post, String host, String path,
                                     Map<String, String> params, JsonCallback handler, List<JsonCallback> cached,
                                     boolean useCache, long cacheSeconds, boolean fallback) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        JsonDataCacheManager cache = JsonDataCacheManager.getInstance();
        String key = cacheKey(host, path, params, post);
        if (useCache && cached != null) {
            JsonCallback hit = cache.get(key, cacheSeconds, 0);
            if (hit != null) {
                cached.add(hit);
                return 1;
            }
        }
        StringBuilder body = new StringBuilder();
        int result = send(context, post, host, path, params, handler, body);
        if (result == 1) {
            if (handler != null) {
                cache.put(key, handler);
            }
            keepPage(context, key, path, body.toString());
        } else if (fallback && cached != null) {
            JsonCallback hit = cache.get(key, Long.MAX_VALUE - 1, 0);
            if (hit != null) {
                cached.add(hit);
                return 1;
            }
        }
        return result;
    }

    /**
     * GET whose answer text is kept on disk (DiskCache). With useCache, a kept answer younger
     * than cacheSeconds is parsed into the handler instead of asking the server; with fallback,
     * a failed request is answered by the kept answer of any age.
     */
    public static int requestDiskCached(Context context, String host, String path, Map<String, String> params,
                                        JsonCallback handler, boolean useCache, long cacheSeconds,
                                        boolean fallback) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        String key = cacheKey(host, path, params, false);
        long now = now(context);
        if (useCache) {
            LogEntry entry = DiskCache.getInstance().getEntry(key, cacheSeconds, now);
            if (entry != null && parseKept(entry, handler)) {
                return 1;
            }
        }
        StringBuilder body = new StringBuilder();
        int result = send(context, false, host, path, params, handler, body);
        if (result == 1) {
            keepPage(context, key, path, body.toString());
        } else if (fallback) {
            LogEntry entry = DiskCache.getInstance().getEntry(key, Long.MAX_VALUE / 1000, now);
            if (entry != null && parseKept(entry, handler)) {
                return 1;
            }
        }
        return result;
    }

    /**
     * Drops the kept answers of this request, so that the next cached call asks the server.
     */
    public static void refreshCache(Context context, String host, String path, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        for (boolean post : new boolean[]{false, true}) {
            String key = cacheKey(host, path, params, post);
            JsonDataCacheManager.getInstance().remove(key);
            DiskCache.getInstance().remove(key);
        }
    }

    /**
     * Reports the failed request through client (the statistics sender) and returns the text to
     * show for the code.
     */
    public static String getErrorMessage(int code, ActionCallback client) {
        if (client != null) {
            client.onDone();
        }
        switch (code) {
            case 1:
                return "";
            case HttpRequester.ERROR_NETWORK:
                return "网络连接失败，请检查网络设置";
            case HttpRequester.ERROR_URL:
            case HttpRequester.ERROR_PROTOCOL:
                return "网络请求错误，请稍后重试";
            case HttpRequester.ERROR_DATA:
                return "数据解析失败，请稍后重试";
            case 401:
                return "您的账号有误，请重新登录";
            case 403:
                return "系统维护中，请稍后再试";
            case 404:
                return "请求的内容不存在";
            case 500:
                return "服务器繁忙，请稍后重试";
            case 506:
                return "请先登录";
            default:
                return "请求数据失败，请稍后重试";
        }
    }

    private static String cacheKey(String host, String path, Map<String, String> params, boolean post) {
        return JsonDataCacheManager.getInstance().buildKey(host + path, params, post ? "POST" : "GET");
    }

    private static long now(Context context) {
        return context == null ? System.currentTimeMillis()
                : AppPreferences.getInstance(context).getServerDate().getTime();
    }

    /** Keeps the answer text on disk, and names the kept page for PageCache's pages. */
    private static void keepPage(Context context, String key, String path, String body) {
        DiskCache.getInstance().putEntry(key, body, now(context));
        for (String page : PageCache.pagePaths) {
            if (path != null && path.contains(page)) {
                PageCache.pageMap.put(page, key);
            }
        }
    }

    private static boolean parseKept(LogEntry entry, JsonCallback handler) {
        try {
            HttpRequester.deliver(entry.getMessage(), handler);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
