package com.b.a.a.d;

import com.b.a.a.SdkAgent;

/**
 * The User-Agent the SDK sends with its reports.
 */
public class UserAgent {

    public static final String VALUE = "NBSAgent/" + SdkAgent.getVersion();
}
