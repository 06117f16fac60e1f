/*
 * Holds the result code and message of a Tenpay callback, carried as the payload of message 1001.
 */
package com.jm.android.jumei;

class TenpayCloseResult {
    String resultCode;
    String resultMessage;
    final SetActivity activity;

    TenpayCloseResult(SetActivity setactivity) {
        super();
        activity = setactivity;
    }
}
