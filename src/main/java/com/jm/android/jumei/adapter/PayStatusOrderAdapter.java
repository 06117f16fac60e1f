/*
 * Builds one card per order on a payment-status screen, each card holding its own nested list of
 * product rows. getView binds a ProductSummary to a reused PayStatusOrderHolder, embeds a
 * PayStatusDetailAdapter for the order's items and sizes that nested ListView to its full content
 * with fitListHeight. Orders with an empty category show their amount and shipper. Orders with a
 * category show it as a reason and expose a button whose clicks go to the context. setOrders must
 * be called before the list asks for rows.
 */
package com.jm.android.jumei.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.ProductSummary;
import com.jm.android.jumei.tools.ScreenUtils;

import java.util.List;

public class PayStatusOrderAdapter extends BaseAdapter {
    
    private Context context = null;
    private LayoutInflater inflater = null;
    private List<ProductSummary> orders = null;

    /**
     * Scale factor from dp to pixels, read from the display metrics in the constructor.
     */
    private float density = 2.0f;

    /**
     * The context must be an Activity for the display-metrics cast, and it must also implement
     * View.OnClickListener for the repay button in getView.
     */
    public PayStatusOrderAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        density = metrics.scaledDensity;
    }

    @Override
    public int getCount() {
        // orders is null until setOrders runs, so the count and item lookups need it set first.
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayStatusOrderHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(JumeiLayoutIds.paystatus_orderlist_adapter_layout, null);

            holder = new PayStatusOrderHolder();

            holder.title = (TextView) convertView.findViewById(ViewIds.item_title);
            holder.payMethodLayout = convertView.findViewById(ViewIds.layout_paymethod);
            holder.paymentTitle = (TextView) convertView.findViewById(ViewIds.payment_title);
            holder.paymentMethod = (TextView) convertView.findViewById(ViewIds.payment_method);
            holder.orderId = (TextView) convertView.findViewById(ViewIds.order_id);
            holder.failReason = (TextView) convertView.findViewById(ViewIds.order_fail_reason);
            holder.shippingDesc = (TextView) convertView.findViewById(ViewIds.shipping_desc);
            holder.cashCount = (TextView) convertView.findViewById(ViewIds.cash_count);
            holder.itemList = (ListView) convertView.findViewById(ViewIds.paystatus_list);
            holder.orderLayout = convertView.findViewById(ViewIds.order_layout);
            holder.cashTitle = (TextView) convertView.findViewById(ViewIds.cash_title);
            holder.repayButton = (TextView) convertView.findViewById(ViewIds.goto_repay);
            holder.failReasonLine = convertView.findViewById(ViewIds.order_fail_reason_line);
            
            convertView.setTag(holder);
        }else{
            holder = (PayStatusOrderHolder) convertView.getTag();
        }
        
        ProductSummary summary = orders.get(position);
        // The id is shown as the title when present. When it is empty, the title text is used
        // instead and the order-id line is hidden.
        holder.title.setText(summary.getId());
        if (TextUtils.isEmpty(summary.getId())) {
            holder.title.setText(summary.getTitle());
            holder.orderId.setVisibility(View.GONE);
        }else{
            holder.title.setVisibility(View.VISIBLE);
            holder.orderId.setVisibility(View.VISIBLE);
        }
        
        // Each bind builds a fresh nested adapter for this order's items and then fixes the nested
        // list's height, so the list takes the full height of its rows inside the card.
        PayStatusDetailAdapter adapter = new PayStatusDetailAdapter(context, summary.getItems());
        holder.itemList.setAdapter(adapter);
        fitListHeight(holder.itemList, adapter);
        
        // A cash-on-delivery remark, compared ignoring case, shows the payment-method block and
        // labels the sum as amount payable. Other remarks hide the block and use the order-amount
        // label.
        if ("货到付款".equalsIgnoreCase(summary.getRemark())) {
            holder.payMethodLayout.setVisibility(View.VISIBLE);
            holder.cashTitle.setText("应付款");
        }else{
            holder.payMethodLayout.setVisibility(View.GONE);
            holder.cashTitle.setText("订单金额");
        }
        // The order-id line shows the title field, while the header shows the id.
        holder.orderId.setText(summary.getTitle());
        
        // A price of "-1" hides the whole amount block.
        if("-1".equals(summary.getPrice())){
            holder.orderLayout.setVisibility(View.GONE);
        }else{
            holder.orderLayout.setVisibility(View.VISIBLE);
        }
        
        int dpHeight = 50;
        // An empty category is a normal order. A non-empty one has its text shown in the
        // failReason view, and a repay button replaces the amount.
        if (TextUtils.isEmpty(summary.getCategory())) {
            
            holder.failReason.setVisibility(View.GONE);
            holder.failReasonLine.setVisibility(View.GONE);
            
            // A missing price is formatted as an empty string rather than passed on as null.
            String price = "";
            if(!TextUtils.isEmpty(summary.getPrice())){
                price = summary.getPrice();
            }
            holder.cashCount.setText(JuMeiBaseActivity.formatPriceLegacy(price));

            if (!TextUtils.isEmpty(summary.getBrand())) {
                holder.shippingDesc.setVisibility(View.VISIBLE);
                // Example: brand "X" gives 由X发货, which means "shipped by X".
                holder.shippingDesc.setText("由"+summary.getBrand()+"发货");
            } else {
                holder.shippingDesc.setVisibility(View.GONE);
            }
            
            holder.cashCount.setVisibility(View.VISIBLE);
            holder.repayButton.setVisibility(View.GONE);
            // This replaces the label chosen by the remark check above.
            holder.cashTitle.setText("订单金额");
        } else {
            holder.shippingDesc.setVisibility(View.GONE);
            
            holder.failReason.setVisibility(View.VISIBLE);
            holder.failReasonLine.setVisibility(View.VISIBLE);
            holder.failReason.setText(summary.getCategory());
            
            String price = "";
            if(!TextUtils.isEmpty(summary.getPrice())){
                price = summary.getPrice();
            }
            // The amount is appended to the label here because the separate amount view is hidden
            // in this branch.
            holder.cashTitle.setText("订单金额" + JuMeiBaseActivity.formatPriceLegacy(price));
            
            holder.cashCount.setVisibility(View.GONE);
            holder.repayButton.setVisibility(View.VISIBLE);
            // The button carries the order title as its tag, so the context's onClick can tell
            // which order was tapped.
            holder.repayButton.setTag(summary.getTitle());
            holder.repayButton.setOnClickListener((View.OnClickListener) context);
            dpHeight = 80;
        }
        
        new LinearLayout.LayoutParams((int)(1 * density), (int)(dpHeight * density));
        return convertView;
    }
    
    /**
     * Only stores the reference; no change notification is sent from here.
     */
    public void setOrders(List<ProductSummary> orders) {
        this.orders = orders;
    }
    
    /**
     * Sums the height of every nested row plus one divider each, then sets that sum as the list's
     * height. Example: three rows of 100 px with a 2 px divider give 306 px. If measuring a row
     * throws, that row counts as 73.4 dp plus the divider. Rows come from the list's own adapter,
     * so listAdapter only decides whether any work is done.
     */
    private void fitListHeight(ListView listView, BaseAdapter listAdapter) {
        if (listAdapter != null) {
            int height = 0;
            for (int i = 0; i < listView.getCount(); i++) {
                // Passing null as convertView forces a fresh row view for measuring instead of
                // reusing one from the screen.
                View view = listView.getAdapter().getView(i, null, listView);
                if (view != null) {
                    try {
                        // measure(0, 0) passes UNSPECIFIED specs, letting the row report its
                        // natural height.
                        view.measure(0, 0);
                        height += view.getMeasuredHeight() + listView.getDividerHeight();   
                    } catch (Exception e) {
                        height += ScreenUtils.dpToPx(73.4F) + listView.getDividerHeight();
                    }
                }
            }
            Log.i("cxtest", height + ",x");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    height);
            
            listView.setLayoutParams(layoutParams);
        }
    }
    
}
