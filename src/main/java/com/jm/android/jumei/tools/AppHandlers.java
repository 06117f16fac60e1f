/*
 * Holds shared handler instances and a page size as static fields; only the mall handler is
 * created, once, at class load, and filterHandler starts null.
 */
package com.jm.android.jumei.tools;

import com.jm.android.jumei.handler.FilterHandler;
import com.jm.android.jumei.handler.JuMeiMallHandler;

public class AppHandlers {
    public static JuMeiMallHandler mallHandler;
    public static FilterHandler filterHandler;

    public static int pageSize = 10;


    static {
        mallHandler = new JuMeiMallHandler();
    }

}
