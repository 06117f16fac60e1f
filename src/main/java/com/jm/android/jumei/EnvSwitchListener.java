/*
 * Dialog click handler that switches the whole app between server environments by overwriting
 * static host fields in NetworkConfig and ApiConfig. Positions 0, 1, 2 and 4 apply their settings
 * at once, set JuMeiProject.guideReady and post message 0x15B38 to the given handler. Position 3
 * instead opens a DatePickerDialog: PreviewDateListener finishes the setup once a date is picked,
 * and DatePickerCancelListener reopens the environment chooser on cancel. Both listeners reach
 * back through this object's handler and context fields. Any other position changes nothing.
 */
package com.jm.android.jumei;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkConfig;

import java.util.Calendar;

final class EnvSwitchListener implements DialogInterface.OnClickListener {
    /**
     * Read later by PreviewDateListener and DatePickerCancelListener after this dialog has closed,
     * so both fields must stay valid for the picker's lifetime.
     */
    final Handler handler;
    final Context context;

    EnvSwitchListener(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    // Points the request hosts at the environment picked at position "which"
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Position 0 is the only branch that selects NetworkConfig.secure and sets
        // INNTER_ENV_PRODUCTION to 0; every other branch uses insecure and its own position
        // number.
        if (which == 0) {
            NetworkConfig.http = NetworkConfig.secure;
            NetworkConfig.BASE_URL = NetworkConfig.SITE_URL;
            NetworkConfig.BASE_H5_PAGE_DOMAIN = NetworkConfig.BASE_H5_PAGE_DOMAIN_DEFAULT;
            NetworkConfig.pltHost = NetworkConfig.pltUrlDefault;
            NetworkConfig.BASE_JUCOIN_HOST = NetworkConfig.BASE_JUCOIN_HOST_DEFAULT;
            NetworkConfig.BASE_DOMAIN_URL_HTTPS = NetworkConfig.BASE_DOMAIN_URL_HTTPS_HOST_URL;
            NetworkConfig.host = NetworkConfig.defaultHost;
            // Positions 0 through 3 all use ApiConfig.BASE_URL_DEFAULT; only position 4 differs.
            ApiConfig.BASE_URL = ApiConfig.BASE_URL_DEFAULT;
            NetworkConfig.INNTER_ENV_PRODUCTION = 0;
            JuMeiProject.guideReady = true;
            handler.sendEmptyMessage(0x15B38);
        } else if (1 == which) {
            NetworkConfig.http = NetworkConfig.insecure;
            NetworkConfig.BASE_URL = NetworkConfig.INTERNAL_URL;
            NetworkConfig.BASE_H5_PAGE_DOMAIN = NetworkConfig.BASE_H5_PAGE_DOMAIN_INTERNAL;
            NetworkConfig.pltHost = NetworkConfig.pltUrl;
            NetworkConfig.BASE_JUCOIN_HOST = NetworkConfig.BASE_JUCOIN_HOST_INNER;
            NetworkConfig.BASE_DOMAIN_URL_HTTPS = NetworkConfig.BASE_DOMAIN_URL_HTTPS_URL_INNER;
            NetworkConfig.host = NetworkConfig.innerHost;
            ApiConfig.BASE_URL = ApiConfig.BASE_URL_DEFAULT;
            NetworkConfig.host = "http://reviews.example/ajax/";
            NetworkConfig.INNTER_ENV_PRODUCTION = 1;
            JuMeiProject.guideReady = true;
            handler.sendEmptyMessage(0x15B38);
        } else if (2 == which) {
            NetworkConfig.http = NetworkConfig.insecure;
            NetworkConfig.pltHost = NetworkConfig.pltLocal;
            NetworkConfig.BASE_JUCOIN_HOST = NetworkConfig.BASE_JUCOIN_HOST_LOCAL;
            NetworkConfig.BASE_DOMAIN_URL_HTTPS = NetworkConfig.BASE_DOMAIN_URL_HTTPS_LOCAL;
            NetworkConfig.host = NetworkConfig.localHost;
            ApiConfig.BASE_URL = ApiConfig.BASE_URL_DEFAULT;

            NetworkConfig.host = "http://reviews.example/ajax/";

            NetworkConfig.INNTER_ENV_PRODUCTION = 2;
            JuMeiProject.guideReady = true;
            handler.sendEmptyMessage(0x15B38);
        } else if (3 == which) {
            DatePickerDialog datePickerDialog;
            // previewDateSelected is cleared before the picker opens and is set true again in
            // PreviewDateListener once a date is chosen, so a cancel leaves it false. guideReady
            // and the handler message are also left to that listener.
            JuMeiProject.previewDateSelected = false;
            NetworkConfig.http = NetworkConfig.insecure;
            NetworkConfig.BASE_URL = NetworkConfig.PREVIEW_URL;
            NetworkConfig.BASE_H5_PAGE_DOMAIN = NetworkConfig.BASE_H5_PAGE_DOMAIN_PREVIEW;
            NetworkConfig.pltHost = NetworkConfig.pltUrlQa;
            NetworkConfig.BASE_JUCOIN_HOST = NetworkConfig.BASE_JUCOIN_HOST_LOCAL;
            NetworkConfig.BASE_DOMAIN_URL_HTTPS = NetworkConfig.BASE_DOMAIN_URL_HTTPS_LOCAL;
            NetworkConfig.host = NetworkConfig.qaHost;
            ApiConfig.BASE_URL = ApiConfig.BASE_URL_DEFAULT;
            NetworkConfig.host = "http://reviews.example/ajax/";
            NetworkConfig.INNTER_ENV_PRODUCTION = 3;
            // The picker opens on today's date; Calendar.MONTH is zero-based, which matches what
            // DatePickerDialog expects.
            Calendar calendar = Calendar.getInstance();
            int curYear = calendar.get(Calendar.YEAR);
            int curMonth = calendar.get(Calendar.MONTH);
            int curDate = calendar.get(Calendar.DAY_OF_MONTH);
            datePickerDialog = new DatePickerDialog(context, new PreviewDateListener(this), curYear, curMonth, curDate);
            datePickerDialog.setOnCancelListener(new DatePickerCancelListener(this));
            datePickerDialog.show();
        } else if (4 == which) {
            NetworkConfig.http = NetworkConfig.insecure;
            NetworkConfig.BASE_URL = NetworkConfig.PREVIEW_URL;
            NetworkConfig.BASE_H5_PAGE_DOMAIN = NetworkConfig.BASE_H5_PAGE_DOMAIN_PREVIEW;
            NetworkConfig.pltHost = NetworkConfig.pltUrlQa;
            NetworkConfig.BASE_JUCOIN_HOST = NetworkConfig.BASE_JUCOIN_HOST_LOCAL;
            NetworkConfig.BASE_DOMAIN_URL_HTTPS = NetworkConfig.BASE_DOMAIN_URL_HTTPS_LOCAL;
            NetworkConfig.host = NetworkConfig.qaHost;
            // Position 4 shares the preview hosts with position 3 but points ApiConfig at
            // BASE_URL_PRODUCTION and opens no date picker.
            ApiConfig.BASE_URL = ApiConfig.BASE_URL_PRODUCTION;
            NetworkConfig.host = "http://reviews.example/ajax/";
            NetworkConfig.INNTER_ENV_PRODUCTION = 4;
            JuMeiProject.guideReady = true;
            handler.sendEmptyMessage(0x15B38);
        }
    }
}
