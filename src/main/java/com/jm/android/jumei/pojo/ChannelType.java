/*
 * Maps the server's channel strings to constants and answers questions about a channel. Each
 * constant carries its wire string, which toString and getValue both return, and fromValue turns a
 * string back into a constant through a lazily filled map, falling back to OTHER. The is…
 * predicates test identity against fixed constants, while the contains… checks match substrings of
 * the wire string, so one channel can pass more than one check.
 */
package com.jm.android.jumei.pojo;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public enum ChannelType {
    JUMEI_DEAL("jumei_deal"),
    JUMEI_MALL("jumei_mall"),
    GLOBAL_DEAL("global_deal"),
    GLOBAL_MALL("global_mall"),
    JUMEI_POP("jumei_pop"),
    GLOBAL_POP("global_pop"),
    PROMO_CARDS("promo_cards"),
    LOTTERY_CUSTOM("lottery_custom"),
    SECOND_KILL("second_kill"),
    LUXURY("luxury"),
    RED_ENVELOP("red_envelope"),
    DEAFAULT_DEAL("deal"),
    OTHER("other");

    /**
     * Stays empty until the first fromValue call fills it, so fromValue checks isEmpty before each
     * lookup.
     */
    private static Map<String, ChannelType> valueLookup = new HashMap<String, ChannelType>();
    private String value;

    private ChannelType(String value) {
        this.value = value;
    }

    /**
     * Returns the wire string, so concatenating a constant yields e.g. "global_deal" rather than
     * the constant name GLOBAL_DEAL.
     */
    public String toString() {
        return value;
    }

    public boolean isGlobal() {
        if (this == GLOBAL_MALL
                || this == GLOBAL_POP
                || this == GLOBAL_DEAL) {
            return true;
        }
        return false;
    }

    public boolean isPromo() {
        return this == PROMO_CARDS;
    }


    public boolean isRedEnvelope() {
        return this == RED_ENVELOP;
    }

    public boolean isLottery() {
        return this == LOTTERY_CUSTOM;
    }

    public boolean isSecondKill() {
        return this == SECOND_KILL;
    }

    public boolean isLuxury() {
        return this == LUXURY;
    }

    public String getValue() {
        return value;
    }

    /**
     * Null or empty input and strings not in the map both give OTHER; e.g. "luxury" gives LUXURY,
     * while "LUXURY" gives OTHER because keys match exactly.
     */
    public static ChannelType fromValue(String v) {
        ChannelType t = OTHER;
        if (TextUtils.isEmpty(v)) {
            return OTHER;
        }
        if (valueLookup.isEmpty()) {
            for (ChannelType e : values()) {
                valueLookup.put(e.getValue(), e);
            }
        }

        if ( valueLookup.get(v) != null) {
            t = valueLookup.get(v);
        }
        return t;
    }

    /**
     * Only the six deal, mall and pop constants get their own label; every other channel,
     * DEAFAULT_DEAL included, keeps the default.
     */
    public String getDisplayName() {
        String name="其他";
        switch(this) {
            case JUMEI_DEAL:
                name ="团购商品";
                break;
            case JUMEI_MALL:
                name = "商城商品";
                break;
            case JUMEI_POP:
                name = "名品";
                break;
            case GLOBAL_DEAL:
                name ="海淘团购商品";
                break;
            case GLOBAL_MALL:
                name = "海淘商城商品";
                break;
            case GLOBAL_POP:
                name = "海淘名品";
                break;

        }
        return name;
    }

    /**
     * Substring tests on the wire string: containsDeal holds for JUMEI_DEAL, GLOBAL_DEAL and
     * DEAFAULT_DEAL, while containsMall and containsPop each hold for the jumei and global
     * variants.
     */
    public boolean containsMall() {
        return value.contains("mall");
    }

    public boolean containsDeal() {
        return value.contains("deal");
    }

    public boolean containsPop() {
        return value.contains("pop");
    }

    /**
     * Channels whose sku the server fixes, so the buyer does not choose one: lotteries, cash
     * coupons and red envelopes.
     */
    public boolean isFixedSku() {
        return this == LOTTERY_CUSTOM || this == PROMO_CARDS || this == RED_ENVELOP;
    }
}
