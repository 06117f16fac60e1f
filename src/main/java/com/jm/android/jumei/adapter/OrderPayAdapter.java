/*
 * Fills list rows for paid orders, each showing the order id, the price with a yen sign, a payment
 * label mapped from the pay type, and an optional date. getView reuses rows through an
 * OrderPayViewHolder stored as the row's tag. bind then writes one OrderPay into that holder. The
 * time views are hidden when the order time is missing or cannot be parsed as a number.
 */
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

public class OrderPayAdapter extends ArrayAdapter<PayHandler.OrderPay> {
    JuMeiBaseActivity activity;
    List<PayHandler.OrderPay> orders;

    public OrderPayAdapter(JuMeiBaseActivity activity, List<PayHandler.OrderPay> orders) {
        super(activity, JumeiLayoutIds.submitordersuccess_item, orders);
        this.activity = activity;
        this.orders = orders;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        OrderPayViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the row's XML layout params apply to
            // the list, while the ListView attaches the row itself.
            convertView = this.activity.getLayoutInflater().inflate(JumeiLayoutIds.submitordersuccess_item, parent, false);
            holder = new OrderPayViewHolder(this);
            holder.orderId = ((TextView) convertView.findViewById(ViewIds.submitordersuccess_item_orderid));
            holder.price = ((TextView) convertView.findViewById(ViewIds.submitordersuccess_item_price));
            holder.payStyle = ((TextView) convertView.findViewById(ViewIds.submitordersuccess_item_paystyle));
            holder.payStyleTitle = ((TextView) convertView.findViewById(ViewIds.submitordersuccess_item_paystyle_title));
            holder.coupon = ((TextView) convertView.findViewById(ViewIds.submitordersuccess_item_coupon));
            holder.time = ((TextView) convertView.findViewById(ViewIds.submitordersuccess_item_time));
            holder.orderTime = ((TextView) convertView.findViewById(ViewIds.ordertime));
            // Storing the holder as the tag lets recycled rows skip the findViewById lookups in
            // the else branch.
            convertView.setTag(holder);
        } else
            holder = (OrderPayViewHolder) convertView.getTag();
        // orders is the same list handed to ArrayAdapter, so the positions match the count the
        // superclass reports.
        bind(holder, orders.get(position));
        return convertView;
    }

    private void bind(OrderPayViewHolder holder, PayHandler.OrderPay order) {
        holder.orderId.setText("" + order.orderId);
        holder.price.setText("￥" + order.price);
        // The "loading..." default stays for a null, empty or unlisted pay type. Matching ignores
        // case, so "cod" maps the same as "COD", and all three Alipay variants share one label.
        String payTypeLabel = "loading...";
        if ((order.payType != null) && (!"".equals(order.payType)))
            if (order.payType.equalsIgnoreCase("Balance"))
                payTypeLabel = "余额支付";
            else if (order.payType.equalsIgnoreCase("COD"))
                payTypeLabel = "货到付款";
            else if ((order.payType.equalsIgnoreCase("AlipayMobile")) || (order.payType.equalsIgnoreCase("AlipayMobileApp")) || (order.payType.equalsIgnoreCase("AlipayMobileWap")))
                payTypeLabel = "支付宝";
        holder.payStyleTitle.setText("支付方式");
        holder.payStyle.setText(payTypeLabel);
        holder.coupon.setText(" 现金券：" + order.coupon);
        // The coupon text is written but the view is hidden on every bind.
        holder.coupon.setVisibility(View.GONE);
        try {
            if ((order.orderTime != null) && (!"".equals(order.orderTime))) {
                // A non-numeric value throws NumberFormatException, which lands in the catch below
                // and hides the time views. The value is in seconds: "1500" becomes 1,500,000 ms.
                long orderSeconds = Long.parseLong(order.orderTime);
                GregorianCalendar calendar = new GregorianCalendar();
                // The order time is given in seconds
                calendar.setTimeInMillis(1000L * orderSeconds);
                // The date is formatted in the device's default time zone and locale.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                holder.orderTime.setText(dateFormat.format(calendar.getTime()));
                holder.time.setVisibility(View.VISIBLE);
                holder.orderTime.setVisibility(View.VISIBLE);
                // getView never looks up timeLabel, so it can be null here. The check keeps the
                // visibility calls from throwing.
                if (holder.timeLabel != null)
                    holder.timeLabel.setVisibility(View.VISIBLE);
            } else {
                holder.time.setVisibility(View.GONE);
                holder.orderTime.setVisibility(View.GONE);
                if (holder.timeLabel != null)
                    holder.timeLabel.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A parse failure gets the same treatment as a missing time: every time view is
            // hidden.
            holder.time.setVisibility(View.GONE);
            holder.orderTime.setVisibility(View.GONE);
            if (holder.timeLabel != null)
                holder.timeLabel.setVisibility(View.GONE);
        }
    }
}
