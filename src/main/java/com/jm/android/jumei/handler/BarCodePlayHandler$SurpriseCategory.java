package com.jm.android.jumei.handler;

/**
 * Labels go to logs and stat events. Only SURPRISE's label also matches a category value in the
 * JSON.
 */
public enum BarCodePlayHandler$SurpriseCategory {
    SURPRISE("surprise"), DEAL("特价商品"), PROMO_CARD("现金券"), RED_ENVELOPE(
            "红包"), PRIVATE_ACTIVITY("私密特卖"), WEBVIEW("WebView"), TEXT("文本"), FAIL(
            "获取数据失败");

    private String label = null;

    BarCodePlayHandler$SurpriseCategory(String text) {
        this.label = text;
    }

    public String getLabel() {
        return label;
    }
}
