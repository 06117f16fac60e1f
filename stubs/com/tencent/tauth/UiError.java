// Stand-in for the QQ connect SDK (com.tencent.tauth, not served): a failed QQ call.
package com.tencent.tauth;

public class UiError {

    public int errorCode;

    public String errorMessage;
}
