/*
 * Enumerates three result outcomes, each carrying a label string that getLabel returns.
 */
package com.jm.android.jumei.stats;

/**
 * @Description:  结果
 */

public enum ResultCode {


    SUCC(""),

    FAIL(""),

    ERORR(""),
    ;


    private String label;

    private ResultCode(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

}
