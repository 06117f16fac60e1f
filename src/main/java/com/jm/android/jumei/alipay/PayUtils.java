/*
 * Helpers for the pay flow: a no-op hook, a chmod run as a separate process, a progress dialog
 * whose cancel acts as a Back press, and a parser that turns separator-joined key=value text into
 * a JSON object.
 */
package com.jm.android.jumei.alipay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.io.IOException;

import org.json.JSONObject;

public class PayUtils {

    public static void noOp(String payProvider, String message){
    }

    /**
     * 通过Java调用chmod命令修改文件权限
     *
     * @param filePermission
     * @param path
     */
    public static void chmod(String filePermission, String path) {
        try {
            String command = "chmod " + filePermission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            // exec starts the process without waiting for it or checking its exit code.
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static ProgressDialog showProgressDialog(Context context, CharSequence title, CharSequence message,
                                              boolean indeterminate, boolean cancelable) {
        ProgressDialog progress = new ProgressDialog(context);
        progress.setTitle(title);
        progress.setMessage(message);
        progress.setIndeterminate(indeterminate);
        progress.setCancelable(false);
        // The context must be an Activity; any other type fails this cast.
        progress.setOnCancelListener(new ActivityCancelListener((Activity) context));
        progress.show();
        return progress;
    }

    public static JSONObject parseQueryString(String s, String splitSeparator) {
        JSONObject jsonData = new JSONObject();
        try {
            String[] strs = s.split(splitSeparator);
            for (int i = 0; i < strs.length; i++) {
                String[] tempKeyValue = strs[i].split("=");
                String key = tempKeyValue[0];
                // The value is everything after the first =, so values may contain =. Example:
                // memo={a=b} gives the key memo and the value {a=b}. A part with no = throws,
                // which stops parsing but keeps the pairs already added.
                String value = strs[i].substring(key.length() + 1);
                jsonData.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonData;
    }

}
