/*
 * A LinearLayout that starts with a full-width 20dp banner image and then gains one text row per
 * showNotice call. In each notice, the first occurrence of a fixed brand phrase is tinted with a
 * single colour span, and the rest keeps the layout's default style. The optional flag only
 * chooses where the row goes: true puts it before the banner with no margin, and otherwise the row
 * is appended with an 8.6dp top margin.
 */
package com.jm.android.jumei.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.tools.ScreenUtils;

public class GlobalNoticeView extends LinearLayout {


    public GlobalNoticeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        createIconView(context);
    }

    public GlobalNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createIconView(context);
    }

    public GlobalNoticeView(Context context) {
        super(context);
        createIconView(context);
    }

    /**
     * Every constructor calls this, so the banner is the first child until a flagged notice is
     * inserted at index 0.
     */
    private View createIconView(Context context) {
        ImageView iconView = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(20));
        iconView.setLayoutParams(params);
        iconView.setImageResource(DrawableRes.craw);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.addView(iconView);

        return iconView;
    }

    public void showNotice(String str, Boolean... replace) {
        // Null or empty text adds nothing.
        if (!TextUtils.isEmpty(str)) {
            View globalNoticeView = LayoutInflater.from(this.getContext()).inflate(JumeiLayoutIds.global_notice_tv, null);
            TextView noticeTv = (TextView) globalNoticeView.findViewById(ViewIds.notice_text);
            // indexOf finds only the first match, so later repeats of the phrase stay untinted.
            int start = str.indexOf("示例商城");
            if (start == -1) noticeTv.setText(str);
            else {
                SpannableStringBuilder builder = new SpannableStringBuilder(str);
                ForegroundColorSpan span = new ForegroundColorSpan(0xFF61004D);
                builder.setSpan(span, start, start + "示例商城".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                noticeTv.setText(builder);
            }
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, ScreenUtils.dpToPx(8.6f), 0, 0);

            // A varargs call with no flag, or an explicit null array, takes the append branch.
            // Nothing already in the layout is removed in either branch.
            if (replace != null && replace.length > 0 && replace[0]) {
                this.addView(globalNoticeView, 0);
            } else {
                this.addView(globalNoticeView, params);
            }


        }

    }

}
