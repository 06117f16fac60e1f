/*
 * Builds toasts that use the app's own layout instead of the system default. The toasts are
 * returned unshown, so callers must call show().
 */
package com.jm.android.jumei.tools;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;

public class ToastUtils {
    public static Toast makeToast(Context context, String message, int duration) {
        LinearLayout container = (LinearLayout) LayoutInflater.from(context).inflate(JumeiLayoutIds.toast, null);
        TextView textView = (TextView) container.findViewById(ViewIds.toast_text);
        if (textView != null) {
            // A null or empty message shows a fixed fallback text instead of an empty toast. If
            // the layout has no such text view, the toast shows the layout without text.
            if (!TextUtils.isEmpty(message)) {
                textView.setText(message);
            } else {
                textView.setText("操作繁忙，请稍等");
            }
        }
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(container);
        return toast;
    }

    public static Toast makeToast(Context context, int textResId, int duration) {
        // The resource is resolved to a string first, so an empty string resource also gets the
        // fallback text.
        String text = context.getResources().getString(textResId);
        return makeToast(context, text, duration);
    }
}
