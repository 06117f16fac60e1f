/*
 * The two kinds of share content, chosen by ShareInfo2.resolveShareType.
 */
package com.jm.android.jumei.share;

public enum ShareType {
    WEBPAGE, PHOTO
}
