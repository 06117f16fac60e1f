package com.jm.android.jumei.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.handler.PayHandler;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Shows one row per paid order, with views recycled through OrderPayViewHolder.
 */
public class OrderPayAdapter extends ArrayAdapter<PayHandler.OrderPay> {
    JuMeiBaseActivity activity;
    List<PayHandler.OrderPay> orders;

    public OrderPayAdapter(JuMeiBaseActivity activity, List<PayHandler.OrderPay> orders) {
        super(activity, JumeiLayoutIds.submitordersuccess_item, orders);
        this.activity = activity;
        this.orders = orders;
    }

    public View getView(int paramInt, View convertView, ViewGroup parent) {
        OrderPayViewHolder localViewHolder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the root's XML layout params
            // apply.
            convertView = this.activity.getLayoutInflater().inflate(JumeiLayoutIds.submitordersuccess_item, parent, false);
            localViewHolder = new OrderPayViewHolder(this);
            localViewHolder.orderId = ((TextView) convertView.findViewById(ViewIds.submitordersuccess_item_orderid));
            localViewHolder.price = ((TextView) convertView.findViewById(ViewIds.submitordersuccess_item_price));
            localViewHolder.payStyle = ((TextView) convertView.findViewById(ViewIds.submitordersuccess_item_paystyle));
            localViewHolder.payStyleTitle = ((TextView) convertView.findViewById(ViewIds.submitordersuccess_item_paystyle_title));
            localViewHolder.coupon = ((TextView) convertView.findViewById(ViewIds.submitordersuccess_item_coupon));
            localViewHolder.time = ((TextView) convertView.findViewById(ViewIds.submitordersuccess_item_time));
            localViewHolder.orderTime = ((TextView) convertView.findViewById(ViewIds.ordertime));
            convertView.setTag(localViewHolder);
        } else
            localViewHolder = (OrderPayViewHolder) convertView.getTag();
        bind(localViewHolder, orders.get(paramInt));
        return convertView;
    }

    private void bind(OrderPayViewHolder paramViewHolder, PayHandler.OrderPay paramOrderPay) {
        // String concatenation turns any orderId into text, and a null one into "null".
        paramViewHolder.orderId.setText("" + paramOrderPay.orderId);
        paramViewHolder.price.setText("￥" + paramOrderPay.price);
        // An unrecognised or empty payType keeps this placeholder. Matching is case-insensitive,
        // and the three Alipay variants share one label.
        String str = "loading...";
        if ((paramOrderPay.payType != null) && (!"".equals(paramOrderPay.payType)))
            if (paramOrderPay.payType.equalsIgnoreCase("Balance"))
                str = "余额支付";
            else if (paramOrderPay.payType.equalsIgnoreCase("COD"))
                str = "货到付款";
            else if ((paramOrderPay.payType.equalsIgnoreCase("AlipayMobile")) || (paramOrderPay.payType.equalsIgnoreCase("AlipayMobileApp")) || (paramOrderPay.payType.equalsIgnoreCase("AlipayMobileWap")))
                str = "支付宝";
        paramViewHolder.payStyleTitle.setText("支付方式");
        paramViewHolder.payStyle.setText(str);
        paramViewHolder.coupon.setText(" 现金券：" + paramOrderPay.coupon);
        // The coupon text is filled in, but the view is always hidden.
        paramViewHolder.coupon.setVisibility(View.GONE);
        try {
            if ((paramOrderPay.orderTime != null) && (!"".equals(paramOrderPay.orderTime))) {
                // A non-numeric value throws NumberFormatException. The catch below handles it by
                // hiding the time views, the same as an empty value.
                long l = Long.parseLong(paramOrderPay.orderTime);
                GregorianCalendar localGregorianCalendar = new GregorianCalendar();
                // The order time is given in seconds
                localGregorianCalendar.setTimeInMillis(1000L * l);
                // The date is formatted in the device's default time zone, so the day shown
                // depends on it.
                SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                paramViewHolder.orderTime.setText(localSimpleDateFormat.format(localGregorianCalendar.getTime()));
                paramViewHolder.time.setVisibility(View.VISIBLE);
                paramViewHolder.orderTime.setVisibility(View.VISIBLE);
                if (paramViewHolder.timeLabel != null)
                    paramViewHolder.timeLabel.setVisibility(View.VISIBLE);
            } else {
                paramViewHolder.time.setVisibility(View.GONE);
                paramViewHolder.orderTime.setVisibility(View.GONE);
                // getView does not look this view up, so it may be null.
                if (paramViewHolder.timeLabel != null)
                    paramViewHolder.timeLabel.setVisibility(View.GONE);
            }
        } catch (Exception localException) {
            paramViewHolder.time.setVisibility(View.GONE);
            paramViewHolder.orderTime.setVisibility(View.GONE);
            if (paramViewHolder.timeLabel != null)
                paramViewHolder.timeLabel.setVisibility(View.GONE);
        }
    }
}
