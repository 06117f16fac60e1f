/*
 * Opens with an empty, untitled layout aligned to the bottom-left. When the launching intent
 * carries a non-empty "token" extra, it hands that token and this activity to ExtTokenChecker;
 * otherwise it does nothing more.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;

import com.jm.android.jumei.tools.ExtTokenChecker;

public class JuMeiEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        layout.setBackgroundDrawable(null);
        setContentView(layout);

        Intent intent = getIntent();
        String token = intent.getStringExtra("token");

        // A missing or empty token skips the check and leaves only the blank layout.
        if (!TextUtils.isEmpty(token)) {
            ExtTokenChecker.checkExtToken(token, JuMeiEntryActivity.this);
        }
    }
}
