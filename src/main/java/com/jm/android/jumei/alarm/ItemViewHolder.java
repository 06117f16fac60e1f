/*
 * Holds the title text and check box views of one list row.
 */
package com.jm.android.jumei.alarm;

import android.widget.CheckBox;
import android.widget.TextView;

class ItemViewHolder{

    TextView title;
    CheckBox checkBox;

}
