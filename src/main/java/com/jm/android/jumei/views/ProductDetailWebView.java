/*
 * LinearLayout that hosts a product detail web page inside ProductDetailsActivity. The constructor
 * inflates the layout and picks a URL from ProductInfo by the given section name. It then sets up
 * the JuMeiWebView for JavaScript without zoom, and either loads the page at once or waits for
 * loadPendingUrl. The view starts at a fixed height and shows the activity's loading state.
 * DetailChromeClient later hides the progress and switches to wrap-content once the page is nearly
 * loaded.
 */
package com.jm.android.jumei.views;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ZoomButtonsController;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ProductDetailsActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.ProductInfo;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;

public class ProductDetailWebView extends LinearLayout {

    private JuMeiWebView webView = null;
    private View rootView;
    private LayoutInflater inflater;
    ProductDetailsActivity activity;
    LinearLayout.LayoutParams layoutParams;
    private ProductInfo detail = null;
    private String url = null;
    /**
     * When false, the page is fetched only by loadPendingUrl, which then sets this to true.
     */
    private boolean autoLoad = true;

    public ProductDetailWebView(ProductDetailsActivity context, ProductInfo detail2, String detail,
            Boolean... autoLoadUrl) {
        super(context);

        this.activity = context;
        this.detail = detail2;

        // Only the first vararg counts, and a missing or null value leaves the default of loading
        // immediately.
        if (autoLoadUrl != null && autoLoadUrl.length > 0
                && autoLoadUrl[0] != null) {
            this.autoLoad = autoLoadUrl[0];
        }

        // The initial height is 500dp converted to pixels, e.g. 1000px at density 2.0, until the
        // chrome client resizes the view.
        this.layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                (int) (500 * (this.activity.displayMetrics2.density)));
        setLayoutParams(this.layoutParams);
        this.inflater = LayoutInflater.from(context);
        this.rootView = this.inflater.inflate(
                JumeiLayoutIds.goods_detail_first_layout, null);
        this.rootView
                .setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT));
        this.addView(this.rootView);
        this.activity.showLoadingData();

        // The String parameter, not the ProductInfo field, chooses the section; an unknown name
        // falls back to the same URL as "detail".
        if (detail.equals("detail")) {
            this.url = this.detail.getMaterial();
        } else if (detail.equals("shoot")) {
            this.url = this.detail.getOrigin();
        } else if (detail.equals("usage")) {
            this.url = this.detail.getValidity();
        } else {
            this.url = this.detail.getMaterial();
        }

        this.webView = (JuMeiWebView) this.rootView
                .findViewById(ViewIds.goods_detail);
        this.webView.setFocusable(false);

        // 设置适应Html的标签
        this.webView.getSettings().setUseWideViewPort(false);
        // 设置支持javacript脚本
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setPluginsEnabled(true);
        this.webView.getSettings().setSupportZoom(false);
        this.webView.getSettings().setBuiltInZoomControls(false);
        this.webView.getSettings().setLoadWithOverviewMode(true);

        this.webView.setWebChromeClient(new DetailChromeClient(this, context));

        if (autoLoad)
            this.webView.loadUrl(this.url);
    }

    public void setZoomControlGone(View view) {
        Field field;
        try {
            // Reflection swaps the web view's private zoom controller for one whose controls are
            // hidden. Every exception is printed and ignored, so a missing field leaves the zoom
            // controls unchanged.
            field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
                    view);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(view, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    public void loadPendingUrl() {
        // Loads at most once: it acts only while autoLoad is false and a URL exists, and then sets
        // autoLoad.
        if (!autoLoad && webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(this.url);
            autoLoad = true;
        }
    }
}
