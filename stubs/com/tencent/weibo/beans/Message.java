// Stand-in for the Tencent Weibo SDK (com.tencent.weibo, not served): the status of a Tencent
// Weibo call; errcode 0 is success.
package com.tencent.weibo.beans;

public class Message {

    private int errcode;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }
}
