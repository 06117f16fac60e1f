/*
 * Lists the price filter ranges, each with a label, and turns a range into a min|max request
 * parameter through getRangeParam. fromLabel maps a label back to its constant through a lazily
 * filled map.
 */
package com.jm.android.jumei.pojo;

import java.util.HashMap;
import java.util.Map;

public enum PriceRange {
    P_ALL("全部价格"),
    P_1_49("1-49"),
    P_50_99("50-99"),
    P_100_199("100-199"),
    P_200_299("200-299"),
    P_300_399("300-399"),
    P_400_599("400-599"),
    P_600_799("600-799"),
    P_800_("800以上"); // 800-

    private static Map<String, PriceRange> labelLookup = new HashMap<String, PriceRange>();
    private String label;

    private PriceRange(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Exact match only: "1-49" gives P_1_49, while "1 - 49", a null label or any unknown label
     * gives null.
     */
    public static PriceRange fromLabel(String label) {
        if (labelLookup.isEmpty()) {
            for (PriceRange p : values()) {
                labelLookup.put(p.getLabel(), p);
            }
        }
        return labelLookup.get(label);
    }

    /**
     * Works on the argument range, not on this. It gives "min|max", e.g. P_50_99 gives "50|99.99".
     * P_800_ uses "*" as an open upper bound and P_ALL gives "". A null range throws
     * NullPointerException.
     */
    public String getRangeParam(PriceRange range) {
        String rangeParam = "";
        // Each upper bound ends at .99, just below the next range's lower bound, so adjacent
        // ranges never share a bound: 1|49.99 is followed by 50|99.99.
        switch (range) {
            case P_1_49:
                rangeParam="1|49.99";
                break;
            case P_50_99:
                rangeParam="50|99.99";
                break;
            case P_100_199:
                rangeParam="100|199.99";
                break;
            case P_200_299:
                rangeParam="200|299.99";
                break;
            case P_300_399:
                rangeParam = "300|399.99";
                break;
            case P_400_599:
                rangeParam = "400|599.99";
                break;
            case P_600_799:
                rangeParam = "600|799.99";
                break;
            case P_800_:
                rangeParam = "800|*";
                break;
            case P_ALL:
                rangeParam="";
                break;
        }
        return rangeParam;
    }

}
