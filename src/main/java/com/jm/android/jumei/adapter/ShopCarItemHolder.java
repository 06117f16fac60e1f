/*
 * Caches the views of one cart row, including the divider whose margin bindItem adjusts.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ShopCarItemHolder{
    ImageView   icon;
    TextView    goodName;
    TextView    typeName;
    TextView    goodNum;
    TextView    totalPrice;
    View        divideLine;
}
