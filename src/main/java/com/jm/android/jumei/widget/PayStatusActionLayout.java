/*
 * A payment-result panel inflated from pay_status_action that switches between two status
 * sections. showPayStatus marks payment as active. For status "1" it shows the second section and
 * labels the other-pay button according to the global flag, and any other status shows the first
 * section. showNormalStatus shows the first section and clears isPaymentActive.
 */
package com.jm.android.jumei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.JumeiLayoutIds;

public class PayStatusActionLayout extends RelativeLayout {

    private TextView orderButtonOne;
    private TextView orderButtonTwo;
    private View statusOne;
    private View statusTwo;
    private TextView otherPayButton;
    public boolean isPaymentActive = true;

    public PayStatusActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PayStatusActionLayout(Context context) {
        super(context);
        initViews();
    }

    public PayStatusActionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
        layoutInflater.inflate(JumeiLayoutIds.pay_status_action, this);
        orderButtonOne = (TextView) findViewById(ViewIds.lookOrder_one);
        orderButtonTwo = (TextView) findViewById(ViewIds.lookOrder_two);
        statusOne = findViewById(ViewIds.pay_status_action_one);
        statusTwo = findViewById(ViewIds.pay_status_action_two);
        otherPayButton = (TextView) findViewById(ViewIds.pay_other_btn);
        // All three buttons use the hosting Context as their listener, so the context must
        // implement View.OnClickListener or construction throws ClassCastException.
        orderButtonOne.setOnClickListener((View.OnClickListener) getContext());
        orderButtonTwo.setOnClickListener((View.OnClickListener) getContext());
        otherPayButton.setOnClickListener((View.OnClickListener) getContext());
    }

    public void showPayStatus(String status, String how_to_deliver, boolean global) {
        isPaymentActive = true;
        // status must not be null, because equals is called on it and would throw
        // NullPointerException.
        if (status.equals("1")) {

            statusTwo.setVisibility(VISIBLE);
            statusOne.setVisibility(GONE);
            // global true gives the ordinary-goods label, and false gives the cross-border-goods
            // label.
            if (global) {
                otherPayButton.setText("支付普通商品");
            } else {
                otherPayButton.setText("支付海淘商品");
            }


        } else {
            statusTwo.setVisibility(GONE);
            statusOne.setVisibility(VISIBLE);

        }
        this.postInvalidate();
    }

    public void showNormalStatus() {
        statusTwo.setVisibility(GONE);
        statusOne.setVisibility(VISIBLE);
        isPaymentActive = false;
        this.postInvalidate();
    }

    /**
     * Only requests a redraw; no view state changes here.
     */
    public void setGlobalStyle(boolean global) {
        this.postInvalidate();

    }

}
