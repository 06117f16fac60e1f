/*
 * Caches the views of one order card so PayStatusOrderAdapter looks them up only when a card is
 * first inflated; the nested item list is held here as well.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

class PayStatusOrderHolder {
    TextView    title;
    View        payMethodLayout;
    TextView    paymentTitle;
    TextView    paymentMethod;
    TextView    orderId;
    TextView    failReason;
    TextView    shippingDesc;
    TextView    cashCount;
    ListView    itemList;
    View        orderLayout;
    TextView    cashTitle;
    TextView    repayButton;
    
    View        failReasonLine;
}
