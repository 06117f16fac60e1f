/*
 * Click listener for the capture screen's share button that opens JuMeiMagicHlpActivity with extra
 * type_magic_sauma set to 2, the value CodeResultActivity also passes to its prize pages.
 */
package com.jm.android.jumei.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jm.android.jumei.JuMeiMagicHlpActivity;

class HelpClickListener implements View.OnClickListener {

    final CaptureActivity activity;

    HelpClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("type_magic_sauma", 2);
        Intent intent = new Intent(activity, JuMeiMagicHlpActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
