// Stand-in for the Baidu push SDK (com.baidu.android.pushservice, not served). It plays the push
// service binding the app: startWork (and resumeWork after stopWork) answers, as the service does,
// with the broadcast com.baidu.android.pushservice.action.RECEIVE to the app, method
// "method_bind" and the bind's appid, user_id and channel_id in "content". No push ever arrives.
package com.baidu.android.pushservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PushManager {

    private static final Map<Integer, CustomPushNotificationBuilder> builders = new HashMap<Integer, CustomPushNotificationBuilder>();

    private static String apiKey;

    private static boolean working;

    public static synchronized void startWork(Context context, int loginType, String key) {
        apiKey = key;
        working = true;
        Intent intent = new Intent("com.baidu.android.pushservice.action.RECEIVE");
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", "method_bind");
        intent.putExtra("error_msg", 0);
        String content = "{\"request_id\":\"1\",\"response_params\":{\"appid\":\"" + key
                + "\",\"user_id\":\"100001\",\"channel_id\":\"200001\"}}";
        intent.putExtra("content", content.getBytes(StandardCharsets.UTF_8));
        context.sendBroadcast(intent);
    }

    public static synchronized void stopWork(Context context) {
        working = false;
    }

    public static synchronized void resumeWork(Context context) {
        if (!working && apiKey != null) {
            startWork(context, 0, apiKey);
        }
    }

    public static synchronized void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
        builders.put(id, builder);
    }

    /**
     * Counts the app's pages for the push statistics; the stand-in keeps none.
     */
    public static void activityStoped(Activity activity) {
    }
}
