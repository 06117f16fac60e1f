package com.jm.android.core;

import android.util.Base64;

/**
 * Turns the Base64 text of an image that the server sends (a captcha) into its bytes.
 */
public class ImageDataDecoder {

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
