// Stand-in for the Weibo SDK's log (com.sina.weibo.sdk, not served), handed on to
// android.util.Log.
package com.sina.weibo.sdk.log;

public class Log {

    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
    }
}
