/*
 * Builds analytics events and dispatches them through two calls. sendEventMap passes a one-entry
 * map to com.e.a.f.a, and sendTalkingData adds time and channel entries before passing everything
 * to com.d.a.a_2.a and logging a trace. The trackEvent overloads fill in missing arguments and
 * funnel into the five-argument version, which feeds both calls. Ad clicks carry a label shaped
 * {tag}[type](suffix), made by buildTag. trackAd parses that label and routes the click to a
 * per-placement method. trackStatEvent goes only through sendTalkingData, and logDuration forwards
 * request timing to ApiConfig.logRequest.
 */
package com.jm.android.jumei.stats;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.net.ApiConfig;
import com.jm.android.jumei.JuMeiProject;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.tools.TimeFormatter;
import com.jm.android.net.LogManager;

import java.util.HashMap;
import java.util.Map;

public class StatTracker {

    // 关键字表
    private static final String keyTable[] = {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
    };

    /**
     * 通过此接口来发送统计消息
     *
     * @param context
     * @param eventId 所发送事件的代号
     */
    public static void trackEvent(final Context context, final String eventId) {
        // Each shorter overload fills the next argument with a literal and delegates, so every
        // call ends in the five-argument version.
        trackEvent(context, eventId, "");
    }

    /**
     * 通过此接口来发送统计消息
     *
     * @param context
     * @param eventId 所发送事件的代号
     * @param label   事件的标签，即事件的描述；为空时使用 eventId
     */
    public static void trackEvent(final Context context, final String eventId, final String label) {
        trackEvent(context, eventId, label, "");
    }

    /**
     * 通过此接口来发送统计消息
     *
     * @param context
     * @param eventId 所发送事件的代号
     * @param label   事件的标签，即事件的描述；为空时使用 eventId
     * @param key
     */
    public static void trackEvent(final Context context, final String eventId, final String label, final String key) {
        trackEvent(context, eventId, label, key, "");
    }

    /**
     * 通过此接口来发送统计消息
     *
     * @param context
     * @param eventId 所发送事件的代号
     * @param label   事件的标签，即事件的描述；为空时使用 eventId
     * @param key
     * @param value
     */
    public static void trackEvent(final Context context, final String eventId, final String label, final String key, final String value) {

        // An empty eventId returns before either sink is called.
        if (TextUtils.isEmpty(eventId)) return;

        String newLabel = label;

        // Falling back to eventId, which is known to be non-empty at this point, means both sinks
        // always receive a non-empty label.
        if (TextUtils.isEmpty(newLabel)) newLabel = eventId;

        final HashMap<String, String> map = new HashMap<>();

        // Picks the single map value by which of key and value are present: the label alone,
        // label:key, label:value, or key:value when both exist, so the label is dropped in that
        // last case. For example, eventId buy with an empty label, key sku and an empty value
        // gives buy:sku. The map key is always resolveKey of the label.
        if (TextUtils.isEmpty(key) && TextUtils.isEmpty(value))
            map.put(resolveKey(newLabel), newLabel);
        else if (!TextUtils.isEmpty(key) && TextUtils.isEmpty(value))
            map.put(resolveKey(newLabel), newLabel + ":" + key);
        else if (TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
            map.put(resolveKey(newLabel), newLabel + ":" + value);
        else
            map.put(resolveKey(newLabel), key + ":" + value);

        // The first sink receives only this one-entry map.
        sendEventMap(context, eventId, map);

        // send talking data
        map.clear();

        // Reuses the cleared map. When both key and value exist they form a real entry; when only
        // one exists it is stored under a fixed literal key; with neither, the map stays empty.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            map.put(key, value);
        } else if (!TextUtils.isEmpty(key) || !TextUtils.isEmpty(value)) {
            map.put("", !TextUtils.isEmpty(key) ? key : value);
        }

        // Passes the label after the eventId fallback, not the raw argument; sendTalkingData then
        // adds its own entries to this map.
        sendTalkingData(context, eventId, newLabel, map);

    }

    /**
     * 发送统计事件
     *
     * @param context
     * @param eventId 事件
     */
    public static void sendEvent(final Context context, final String eventId) {
        // Ignores calls with an empty eventId and passes the context on without checking it; the
        // other two sendEvent variants use the same guard.
        if (!TextUtils.isEmpty(eventId))
            com.e.a.f.a(context, eventId);
    }

    /**
     * 发送统计事件
     *
     * @param context
     * @param eventId 事件
     * @param label   标签／描述
     */
    public static void sendEvent(final Context context, final String eventId, final String label) {
        if (!TextUtils.isEmpty(eventId))
            com.e.a.f.a(context, eventId, label);
    }

    /**
     * 发送统计事件
     *
     * @param context
     * @param eventId 事件
     * @param map     详细信息
     */
    public static void sendEventMap(final Context context, final String eventId, final HashMap<String, String> map) {
        if (!TextUtils.isEmpty(eventId))
            com.e.a.f.a(context, eventId, map);
    }

    /**
     * Unlike the other senders, this one also requires a non-null context.
     */
    public static void sendTalkingData(Context context, String eventId, String label, HashMap<String, String> params) {
        if (!TextUtils.isEmpty(eventId) && context != null) {
            // Callers may pass null. Otherwise the caller's own map is modified in place by the
            // entries added below.
            if (params == null) {
                params = new HashMap<>();
            }
            // Adds the current time from TimeFormatter and the channel name from JuMeiProject.
            params.put("", TimeFormatter.getCurrentTime());
            params.put("", JuMeiProject.getChannelName(context));
            com.d.a.a_2.a(context, eventId, label, params);
            // Logs the trace only after the hand-off, under the Statistics tag.
            LogManager.getInstance().logTrace("Statistics", "Talking Data：{event_id=" + eventId + "}{lable=" + label + "}");
        }
    }

    /**
     * 统计广告的点击信息
     *
     * @param context
     * @param label   {tag}[type](suffix)
     * @param ad
     */
    public static void trackAd(Context context, String label, AdItem ad) {

        // Parses the type and the tag from the same label, and the tag, not the full label,
        // becomes the event id for the chosen tracker. For example, {home}[metro] gives METRO and
        // tag home, so trackMetroAd runs with event id home.
        TrackType type = parseType(label);

        final String tag = extractTag(label);

        // BANNER, FOCUS and any unmatched type all use trackDefaultAd, and SECRET sends nothing.
        switch (type) {
            case BANNER:
                trackDefaultAd(context, tag, ad);
                break;
            case BOTTOM:
                trackBottomAd(context, tag, ad);
                break;
            case FOCUS:
                trackDefaultAd(context, tag, ad);
                break;
            case METRO:
                trackMetroAd(context, tag, ad);
                break;
            case MY_JM:
                trackMyJmAd(context, tag, ad);
                break;
            case SECRET:
                break;
            default:
                trackDefaultAd(context, tag, ad);
                break;
        }

    }

    /**
     * 统计地铁广告的点击次数
     *
     * @param context
     * @param label   事件
     * @param ad
     */
    public static void trackMetroAd(Context context, String label, AdItem ad) {

        // Requires an ad with an adKey, while adValue may be empty.
        if (ad == null || TextUtils.isEmpty(ad.adKey)) return;

        final HashMap<String, String> map = new HashMap<>();
        // The first sink gets adKey=adValue under the key that resolveKey derives from the metro
        // label.
        map.put(resolveKey(TrackType.METRO.getLabel()), ad.adKey + "=" + ad.adValue);

        sendEventMap(context, label, map);

        map.clear();
        // A separate map for the second sink holds the ad key and, when adValue exists, the
        // key:value pair, plus any tag from addAdLabel.
        final HashMap<String, String> talkingDataMap = new HashMap<>();
        talkingDataMap.put("", ad.adKey);

        if (!TextUtils.isEmpty(ad.adValue)) {
            talkingDataMap.put("", ad.adKey + ":" + ad.adValue);
        }

        addAdLabel(ad, talkingDataMap);
        // Here the label parameter serves as the event id for both sinks.
        sendTalkingData(context, label, "", talkingDataMap);

    }

    /**
     * 统计广告点击情况
     *
     * @param context
     * @param eventId 事件
     * @param ad
     */
    public static void trackDefaultAd(Context context, String eventId, AdItem ad) {
        // Skips ads without an adValue, and sends that value as the event value through
        // trackEvent.
        if (ad == null || TextUtils.isEmpty(ad.adValue)) return;
        trackEvent(context, eventId, "", "", ad.adValue);
    }

    /**
     * Joins prefix and suffix, each only if non-empty, and adds the result only when something was
     * joined. For example, prefix A and suffix 1 give A1. A null map or ad does nothing.
     */
    private static void addAdLabel(AdItem ad, HashMap<String, String> map) {
        if (map == null || ad == null) return;
        String tag = "";
        if (!TextUtils.isEmpty(ad.adTagPrefix)) {
            tag = tag + ad.adTagPrefix;
        }
        if (!TextUtils.isEmpty(ad.adTagSuffix)) {
            tag = tag + ad.adTagSuffix;
        }
        if (!TextUtils.isEmpty(tag))
            map.put("", tag);
    }

    /**
     * 我的聚美中广告位统计
     *
     * @param context
     * @param label
     * @param ad
     */
    public static void trackMyJmAd(Context context, String label, AdItem ad) {
        // Rejects only a null ad and sends adCode as the event value without checking it.
        if (ad == null) return;
        trackEvent(context, label, "", "", ad.adCode);
    }

    /**
     * 底部广告统计
     *
     * @param context
     * @param label
     * @param ad
     */
    public static void trackBottomAd(Context context, String label, AdItem ad) {
        // Works like trackMyJmAd but sends adValue, again checking only for a null ad.
        if (ad == null) return;
        trackEvent(context, label, "", "", ad.adValue);
    }

    /**
     * 发送自定义统计事件
     *
     * @param context
     * @param event
     */
    public static void trackStatEvent(Context context, StatEvent event) {
        // Delegates with waitSend set to false.
        trackStatEvent(context, event, false);
    }

    /**
     * 发送自定义统计事件
     *
     * @param context
     * @param event
     * @param waitSend
     */
    public static void trackStatEvent(Context context, StatEvent event, boolean waitSend) {

        // Unlike trackEvent, this writes the eventId fallback back into the caller's StatEvent, so
        // its label field is changed.
        if (TextUtils.isEmpty(event.eventId)) return;

        if (TextUtils.isEmpty(event.label)) event.label = event.eventId;

        final HashMap<String, String> map = new HashMap<>();

        // Adds key and value as trackEvent's second half does. Every entry from the event's params
        // is then copied in, replacing any entry with the same name. sendEventMap is never called
        // on this path.
        if (!TextUtils.isEmpty(event.key) && !TextUtils.isEmpty(event.value)) {
            map.put(event.key, event.value);
        } else if (!TextUtils.isEmpty(event.key) || !TextUtils.isEmpty(event.value)) {
            map.put("", TextUtils.isEmpty(event.key) ? event.value : event.key);
        }

        Map<String, String> params = event.getParams();
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                map.put(key, params.get(key));
            }
        }
        sendTalkingData(context, event.eventId, event.label, map);
    }

    /**
     * 将编码转换为关键字
     *
     * @param label value
     * @return key
     */
    public static String resolveKey(final String label) {

        // Index 7 is the fallback for an empty label or one that matches none of the checks. The
        // checks run in order and the first match wins, so the index always stays inside the
        // eight-entry table. contains is case-sensitive, so the Metro and banner checks do not
        // match other casings.
        int index = 7;

        if (!TextUtils.isEmpty(label)) {
            if (label.contains("")) index = 0;
            else if (label.contains("") || label.contains("") || label.contains("")) index = 1;
            else if (label.contains("")) index = 2;
            else if (label.contains("")) index = 3;
            else if (label.contains("") || label.contains("Metro") || label.contains("banner")) index = 4;
            else if (label.contains("")) index = 5;
            else if (label.contains("")) index = 6;
        }

        return keyTable[index];
    }


    /**
     * Produces the {name}[type] shape that extractTag and parseType read back.
     */
    public static String buildTag(String name, TrackType type) {
        return buildTag(name, type, "");
    }

    public static String buildTag(String name, TrackType type, String tag) {
        // Replaces a null or empty name with a literal and appends the (tag) part only when tag is
        // non-empty. For example, name home, METRO and tag top give {home}[metro](top).
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        if (TextUtils.isEmpty(tag)) {
            return "{" + name + "}" + "[" + type.getLabel() + "]";
        } else {
            return "{" + name + "}" + "[" + type.getLabel() + "]" + "(" + tag + ")";

        }
    }


    public static String extractTag(String label) {

        if (TextUtils.isEmpty(label)) {
            return "";
        }

        // Takes the text between the first { and the first }, so {home}[metro] gives home. If }
        // comes before {, substring throws and the catch returns the fallback literal.
        if (label.indexOf("{") >= 0 && label.indexOf("}") >= 0) {

            try {
                return label.substring(label.indexOf("{") + 1, label.indexOf("}"));
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }

    }

    public static TrackType parseType(String label) {

        if (TextUtils.isEmpty(label)) {
            return TrackType.OTHER;
        }

        // Extracts the text between the first [ and the first ] as extractTag does with braces.
        // Malformed or missing brackets give OTHER.
        if (label.indexOf("[") >= 0 && label.indexOf("]") >= 0) {

            try {
                label = label.substring(label.indexOf("[") + 1, label.indexOf("]"));
            } catch (Exception e) {
                return TrackType.OTHER;
            }

        } else {

            return TrackType.OTHER;
        }

        // Compares the bracket text exactly and case-sensitively, in this order. CARD and CARD_NAV
        // are never returned, and any text that matches none of these labels yields OTHER.
        if (TrackType.BANNER.getLabel().equals(label)) {
            return TrackType.BANNER;
        }
        if (TrackType.METRO.getLabel().equals(label)) {
            return TrackType.METRO;
        }
        if (TrackType.FOCUS.getLabel().equals(label)) {
            return TrackType.FOCUS;
        }
        if (TrackType.BOTTOM.getLabel().equals(label)) {
            return TrackType.BOTTOM;
        }
        if (TrackType.MY_JM.getLabel().equals(label)) {
            return TrackType.MY_JM;
        }
        if (TrackType.SECRET.getLabel().equals(label)) {
            return TrackType.SECRET;
        }
        return TrackType.OTHER;
    }

    /**
     * 日志监控
     *
     * @param url
     * @param method
     * @param parameter
     * @param statusCode
     * @param executionTime
     * @param eventType
     * @param eventResult
     * @return
     */
    public static long logDuration(String url, String method, String parameter, String statusCode,
                                   long executionTime, String eventType, String eventResult) {
        // Returns whatever ApiConfig.logRequest returns, adding nothing of its own.
        return ApiConfig.logRequest(url, method, parameter, statusCode, executionTime, eventType, eventResult);
    }

    public static long logDuration(String url, String method, long executionTime, String eventType,
                                   String eventResult) {
        // The shorter form passes literals for the parameter and the status code.
        return ApiConfig.logRequest(url, method, "", "", executionTime, eventType, eventResult);
    }

}
