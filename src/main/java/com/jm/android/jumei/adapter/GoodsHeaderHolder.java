/*
 * Holds a group header's views; the check listeners set checkBox when the group becomes fully
 * checked or stops being fully checked.
 */
package com.jm.android.jumei.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GoodsHeaderHolder {
    RelativeLayout layout;
    LinearLayout contentLayout;
    CheckBox checkBox;
    TextView titleText;
}
