/*
 * Routes an incoming link and then closes. It reads the URI from the launching intent; if
 * SchemeRouter recognises it as a scheme URL, it parses it into a LinkInfo and opens it through a
 * SchemeRouter bound to this activity. A missing URI or an unparseable scheme URL shows a long
 * toast and finishes at once. A URI that is not a scheme URL is passed over silently. Every path
 * ends in finish(), so the activity never shows a screen of its own.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.d.a.a_2;
import com.jm.android.jumei.activityutil.AppConfig;
import com.jm.android.jumei.tools.LinkInfo;
import com.jm.android.jumei.tools.SchemeRouter;
import com.jm.android.jumei.tools.ToastUtils;

public class JumpDealDetailActivity extends Activity {
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppConfig.applyPackageConfig(this);
        AppConfig.setupActivityHandlers(this);
        super.onCreate(savedInstanceState);
        context = this;
        SchemeRouter router = new SchemeRouter(context);
        Intent intent = getIntent();
        String url = null;
        Uri uri = intent.getData();
        if (uri == null) {
            ToastUtils.makeToast(context,
                    "此链接无效或当前版本较低，请访问download.example下载最新版本！",
                    Toast.LENGTH_LONG).show();
            finish();
            return;
        } else {
            url = uri.toString();
        }


        if (SchemeRouter.isSchemeUrl(url)) {
            LinkInfo link = SchemeRouter.parseUrl(url);

            if (link == null) {
                ToastUtils.makeToast(context,
                        "此链接无效或当前版本较低，请访问download.example下载最新版本！",
                        Toast.LENGTH_LONG).show();
                finish();
                return;
            } else {
                router.openLink(link);
            }
        }

        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        a_2.b(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        a_2.a(this);
    }

}
