// Stand-in for Baidu frontia (com.baidu.frontia, not served), whose init readies the Baidu
// services (push among them) for the app. The stand-in services need no readying.
package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

public class FrontiaApplication extends Application {

    public static void initFrontiaApplication(Context context) {
    }
}
