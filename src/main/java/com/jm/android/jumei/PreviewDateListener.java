/*
 * Completes the preview environment chosen in EnvSwitchListener. The picked date is wrapped in a
 * PreviewTimestampHook registered with both NetworkRequest and HttpRequester, then the same
 * readiness flag and message as the other environment choices are set and sent through the owner's
 * handler.
 */
package com.jm.android.jumei;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.jm.android.net.NetworkRequest;
import com.jm.android.core.image.HttpRequester;
import com.jm.android.core.image.RequestHandler;

import java.util.Calendar;

class PreviewDateListener implements DatePickerDialog.OnDateSetListener {
    final EnvSwitchListener owner;

    PreviewDateListener(EnvSwitchListener envSwitchListener) {
        this.owner = envSwitchListener;
    }

    /**
     * 预览日期选择
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // calendar keeps the current time of day; only the year, month and day are replaced.
        calendar.set(year, month, dayOfMonth);
        // One hook instance serves both registries, so both request paths add the same preview
        // timestamp.
        RequestHandler requestHandler = new PreviewTimestampHook(this, calendar);
        NetworkRequest.setInterceptor(requestHandler);
        HttpRequester.setListener(requestHandler);
        JuMeiProject.guideReady = true;
        JuMeiProject.previewDateSelected = true;
        owner.handler.sendEmptyMessage(0x15B38);
    }
}
