package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.pojo.AdPositionResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class ImageUrlClickListener implements JuMeiDialog.OnClickListener {
    final WakeUpSuccActivity activity;
    final AdPositionResponse result;

    ImageUrlClickListener(WakeUpSuccActivity wakeupsuccactivity, AdPositionResponse adpositionresponse) {
        this.activity = wakeupsuccactivity;
        result = adpositionresponse;
    }

    @Override
    public void onClick() {
        String s2 = result.url;
        Intent intent = new Intent(this.activity, ImgURLActivity.class);
        String s1;
        try {
            s1 = URLDecoder.decode(s2, "utf-8");
        }
        catch (UnsupportedEncodingException unsupportedencodingexception) {
            s1 = URLDecoder.decode(s2);
        }
        intent.putExtra(ImgURLActivity.EXTRA_URL, s1);
        this.activity.startActivity(intent);
    }
}
