/*
 * Lists ad placement types for tracking. Each label is the text that buildTag writes between
 * square brackets and that parseType matches exactly.
 */
package com.jm.android.jumei.stats;

/**
 * @Description: 类型
 */

public enum TrackType {


    BANNER("banner"),

    METRO("metro"),

    FOCUS("focus"),

    BOTTOM(""),

    MY_JM("我的聚美中广告位点击量"),

    SECRET("私密特卖活动"),

    OTHER(""),

    CARD(""),

    CARD_NAV("");

    private String label;

    private TrackType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
