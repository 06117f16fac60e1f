/*
 * Caches the views of one row in PrivateListAdapter.
 */
package com.jm.android.jumei.adapter;

import android.widget.TextView;

class PrivateItemHolder {
    TextView    name;
    TextView    code;
    TextView    copyButton;
    TextView    startTime;
    TextView    privilege;
    TextView    gotoButton;
}
