/*
 * Caches the views of one order-detail row, filled by PayStatusDetailAdapter.bindItem.
 */
package com.jm.android.jumei.adapter;

import android.widget.TextView;

import com.jm.android.jumei.widget.UrlImageView;

class PayStatusDetailHolder {
    UrlImageView icon;
    TextView    goodName;
    TextView    typeName;
    TextView    price;
    TextView    amount;
}
