package com.jm.android.jumei.views;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The web view in the layout of the product detail tabs (goods_detail in ProductDetailWebView),
 * which sets it up and loads the detail page into it.
 */
public class JuMeiWebView extends WebView {

    public JuMeiWebView(Context context) {
        super(context);
    }

    public JuMeiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JuMeiWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
