/*
 * Opens ImgURLActivity with the URL from an AdPositionResponse when the dialog button is clicked,
 * URL-decoding the URL first.
 */
package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.pojo.AdPositionResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class ImageUrlClickListener implements JuMeiDialog.OnClickListener {
    final WakeUpSuccActivity activity;
    final AdPositionResponse result;

    ImageUrlClickListener(WakeUpSuccActivity activity, AdPositionResponse adpositionresponse) {
        this.activity = activity;
        result = adpositionresponse;
    }

    @Override
    public void onClick() {
        String url = result.url;
        Intent intent = new Intent(this.activity, ImgURLActivity.class);
        String decodedUrl;
        try {
            // Decoding turns escapes back into characters; for example, "a%2Fb" becomes "a/b". The
            // single-argument fallback uses the platform default charset and runs only if UTF-8 is
            // reported unsupported.
            decodedUrl = URLDecoder.decode(url, "utf-8");
        }
        catch (UnsupportedEncodingException unsupportedencodingexception) {
            decodedUrl = URLDecoder.decode(url);
        }
        intent.putExtra(ImgURLActivity.EXTRA_URL, decodedUrl);
        this.activity.startActivity(intent);
    }
}
