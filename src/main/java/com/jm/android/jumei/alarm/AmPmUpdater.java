/*
 * Finds the am_pm view in the given parent and caches the default locale's AM and PM strings once
 * at construction; setVisible and setAm then act on that view.
 */
package com.jm.android.jumei.alarm;

import android.view.View;
import android.widget.TextView;

import com.jm.android.jumei.ViewIds;

import java.text.DateFormatSymbols;

/**
 * The AM/PM text beside a DigitalClock, shown only in 12-hour mode.
 */
class AmPmUpdater {

    private final TextView amPmView;
    private final String amString;
    private final String pmString;

    AmPmUpdater(View parent) {
        amPmView = (TextView) parent.findViewById(ViewIds.am_pm);
        String[] amPm = new DateFormatSymbols().getAmPmStrings();
        amString = amPm[0];
        pmString = amPm[1];
    }

    void setVisible(boolean visible) {
        // A parent without an am_pm view leaves amPmView null, and both setters then do nothing.
        if (amPmView != null) {
            amPmView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    void setAm(boolean isAm) {
        if (amPmView != null) {
            amPmView.setText(isAm ? amString : pmString);
        }
    }
}
