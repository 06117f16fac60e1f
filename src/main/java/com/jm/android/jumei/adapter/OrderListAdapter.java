/*
 * Binds each order in a list to one order-list row. A getView call inflates or reuses the row,
 * adds one goods view per detail entry, fills the header fields, and then calls updateStatus to
 * set the status label, its color and up to three action buttons. getView, updateStatus and
 * setStatusColor share state through the currentOrder and holder fields, so the other two only
 * work after getView has assigned both for the same position. Status handling uses either a
 * word-code scheme or one of two integer schemes, one for cash-on-delivery and one for other
 * payments, and presale orders add deposit and balance prices and pay buttons. Action buttons send
 * clicks to the hosting activity and carry the row position as their tag, while a tap on the row
 * goes to a per-order click listener.
 */
package com.jm.android.jumei.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.MyOrderActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.handler.OrderListHandler.OrderItemObj;
import com.jm.android.jumei.pojo.KeyValueBean;
import com.jm.android.jumei.pojo.RefundStatus;
import com.jm.android.jumei.widget.UrlImageView;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.LogManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * getView is overridden to build each row by hand, while the item count and item lookup come from
 * ArrayAdapter over the same list that orderList holds.
 */
public class OrderListAdapter extends ArrayAdapter<OrderItemObj> {

    /**
     * Background colors for the status label and its colored line, always applied as a pair
     * through setStatusColor. updateStatus picks one of the three in each status case, and the
     * values are plain ARGB ints as View.setBackgroundColor expects.
     */
    private static final int ORDER_STATUS_COLOR_NEW = -175478;
    private static final int ORDER_STATUS_COLOR_DEFAULT = -4210753;
    private static final int ORDER_STATUS_COLOR_CHECK = -16735622;

    /**
     * Order bound by the getView call in progress. updateStatus reads it instead of taking it as a
     * parameter, so it holds a usable value only from its assignment in getView to the end of that
     * call.
     */
    private OrderItemObj currentOrder;
    /**
     * The constructor's context cast to Activity. It supplies the row inflater and is cast again
     * to View.OnClickListener for every action button, so it must implement that interface.
     */
    private Activity activity;

    /**
     * Inflates the goods sub-rows, loads product and area icons, and is passed to each row's click
     * listener.
     */
    private MyOrderActivity myOrderActivity;

    /**
     * The same list object handed to the superclass. getView and updateStatus index it by
     * position, so it must cover every position the list view asks for.
     */
    private List<OrderItemObj> orderList;

    /**
     * Row view for the getView call in progress: either the recycled view passed in or a freshly
     * inflated one. getView returns it.
     */
    private View convertView;

    /**
     * View references for the row being bound. updateStatus and setStatusColor write through it,
     * so getView must fill it for the same row first.
     */
    private EmptyOrderHolder holder;

    /**
     * Builds the row in a fixed order: look up the row's views, render one goods view per detail,
     * set the header fields, set the status and buttons through updateStatus, then set the balance
     * reminder and the row click listener. Values are set explicitly rather than taken from the
     * layout because a recycled view still shows the previous order's values.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        this.convertView = convertView;

        // 检查convertView是否被回收
        if (this.convertView == null) {
            // Inflating against parent with attachToRoot false gives the row the parent's layout
            // params without adding it. The list view adds the returned view itself.
            this.convertView = activity.getLayoutInflater().inflate(JumeiLayoutIds.order_item,
                    parent, false);
        } else {
            holder = (EmptyOrderHolder) this.convertView.getTag();
        }

        // A fresh holder is filled from this.convertView on every call, so its references always
        // match the row being returned, whether that row was inflated or recycled.
        holder = new EmptyOrderHolder(this);

        holder.status_tv = (TextView) this.convertView
                .findViewById(ViewIds.orderStatus);
        holder.status_line = (View) this.convertView
                .findViewById(ViewIds.colorful_line_for_order_status);
        holder.btn_pay_invoice = (TextView) this.convertView
                .findViewById(ViewIds.button);
        holder.btn_left = (TextView) this.convertView
                .findViewById(ViewIds.button1);
        holder.btn_balance_remind = (TextView) this.convertView
                .findViewById(ViewIds.balance_remind_text);
        holder.btn_cancel_order = (TextView) this.convertView
                .findViewById(ViewIds.button_cancel);
        holder.goods_lay = (ViewGroup) this.convertView
                .findViewById(ViewIds.goods_listview_container);
        holder.order_id = (TextView) this.convertView
                .findViewById(ViewIds.order_id_of_bags);
        holder.order_time = (TextView) this.convertView
                .findViewById(ViewIds.order_time_of_bags);
        holder.order_top_title = (View) this.convertView
                .findViewById(ViewIds.order_top_title);
        holder.bag_name = (TextView) this.convertView
                .findViewById(ViewIds.bag_name);
        holder.order_lay = (View) this.convertView
                .findViewById(ViewIds.order_lay);
        holder.order_line = (View) this.convertView.findViewById(ViewIds.line);
        holder.lay2 = (RelativeLayout) this.convertView
                .findViewById(ViewIds.lay2);
        holder.order_list_item_lay = (RelativeLayout) this.convertView
                .findViewById(ViewIds.order_item_layout);

        // currentOrder and orderList.get(position) are the same object for the rest of this call
        // and inside updateStatus.
        currentOrder = orderList.get(position);

        // Declared outside the loop, so when a detail's quantity fails to parse, the value from
        // the previous detail is kept, or 0 for the first detail.
        int quantity = 0;
        String attr = "";

        List<GoodsItem> goodsItemList = new ArrayList<GoodsItem>();

        // Recycled rows still contain the previous order's goods views, so the container is
        // emptied before one view per detail is appended. An order with null or empty details ends
        // up with no goods views.
        holder.goods_lay.removeAllViews();

        // 显示商品缩略图
        if (currentOrder.details != null && currentOrder.details.size() > 0) {
            for (int i = 0; i < currentOrder.details.size(); i++) {
                try {
                    // Integer.parseInt throws on null, blank or decimal text such as "2.0". The
                    // exception is logged and the loop carries on with the old quantity.
                    quantity = Integer.parseInt(currentOrder.details.get(i).quantity);
                } catch (Exception e) {
                    LogManager.getInstance().logError("OrderListAdapter",
                            " getView() e = " + e.getMessage());
                }
                // 获取属性
                if (currentOrder.details.get(i).attributeSelections != null
                        && currentOrder.details.get(i).attributeSelections.length() > 0) {
                    // Strips one pair of surrounding braces and wraps the rest in parentheses. For
                    // example, " {color: red} " trims to "{color: red}", loses both braces to give
                    // "color: red", and becomes "(color: red)". A value without braces, such as
                    // "large", becomes "(large)".
                    attr = currentOrder.details.get(i).attributeSelections.trim();
                    if (attr.startsWith("{")) {
                        attr = attr.substring(1);
                    }
                    if (attr.endsWith("}")) {
                        attr = attr.substring(0, attr.length() - 1);
                    }
                    attr = "(" + attr.trim() + ")";
                } else {
                    attr = "";
                }

                GoodsItem item = new GoodsItem();
                item.quantity = quantity;
                item.imgURL = currentOrder.details.get(i).getImage();
                item.attr = attr;
                item.name = currentOrder.details.get(i).dealShortName;
                goodsItemList.add(item);

                // Inflated with a null parent, so the layout root's layout params are not applied.
                // The view is attached to goods_lay at the end of the iteration.
                View goodsItem = myOrderActivity.getLayoutInflater().inflate(
                        JumeiLayoutIds.goodsofbag_item_layout, null);
                TextView goods_count = (TextView) goodsItem
                        .findViewById(ViewIds.goods_count);
                RelativeLayout presale_layout = (RelativeLayout) goodsItem
                        .findViewById(ViewIds.presale_layout);
                RelativeLayout normal_layout = (RelativeLayout) goodsItem
                        .findViewById(ViewIds.normal_layout);
                TextView goods_count_presale = (TextView) goodsItem
                        .findViewById(ViewIds.goods_count_presale);

                // Resets the cancel button and sets the lay2 height to 15 pixels. updateStatus
                // runs afterwards and may show the cancel button and raise lay2 to 80 for an
                // unpaid recharge order. The reset sits inside the loop, so it happens only when
                // the order has at least one detail.
                holder.btn_cancel_order.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = holder.lay2.getLayoutParams();
                layoutParams.height = 15;
                holder.lay2.setLayoutParams(layoutParams);

                // 充值订单
                if ("recharge".equals(currentOrder.orderType)) {
                    // Recharge rows show the mobile number and the raw dealPrice string, not
                    // formatPriceLegacy output. They use a fixed phone drawable as the icon
                    // instead of loading item.imgURL.
                    String text = "充值号码  " + currentOrder.rechargeMobile;
                    ((TextView) goodsItem.findViewById(ViewIds.goods_name)).setText(text);
                    String price = "示例充值" + "  ￥"
                            + currentOrder.details.get(i).dealPrice;
                    ((TextView) goodsItem.findViewById(ViewIds.goods_price))
                            .setText(price);
                    goodsItem.findViewById(ViewIds.goods_icon).setBackgroundResource(
                            DrawableRes.phone_recharge);
                } else {
                    // 全球购订单
                    if ("global".equals(currentOrder.orderType)) {
                        ((UrlImageView) goodsItem.findViewById(ViewIds.goods_status))
                                .setVisibility(View.VISIBLE);

                        // The area icon view is made visible even when areaIcon is empty; only the
                        // image load is skipped in that case.
                        if (!TextUtils.isEmpty(currentOrder.details.get(i).areaIcon))
                            myOrderActivity.loadImageWithProgress(
                                    currentOrder.details.get(i).areaIcon,
                                    (UrlImageView) goodsItem
                                            .findViewById(ViewIds.goods_status), ApiConfig.autoLoadImages,
                                    null, true, null, true);
                    } else {
                        ((UrlImageView) goodsItem.findViewById(ViewIds.goods_status))
                                .setVisibility(View.GONE);
                    }

                    ((TextView) goodsItem.findViewById(ViewIds.goods_name)).setText(item.name);

                    // Presale rows show deposit and balance lines in place of the normal price
                    // line. sellingForms is compared constant-first, so a null value falls through to
                    // the normal path.
                    if ("presale".equals(currentOrder.sellingForms)) {
                        // Presale rows swap in the presale price area and its own count line.
                        // Their quantity text is written after the deposit and balance lines.
                        presale_layout.setVisibility(View.VISIBLE);
                        normal_layout.setVisibility(View.GONE);
                        goods_count_presale.setVisibility(View.VISIBLE);
                        // A deposit that is null, empty or the literal text "null" leaves the
                        // deposit line as inflated. A numeric value of zero or more shows it, with
                        // a combination or plain label chosen by isCombination, and a negative
                        // value hides it.
                        if (currentOrder.details.get(i).deposit != null
                                && !"".equals(currentOrder.details.get(i).deposit)
                                && !"null".equals(currentOrder.details.get(i).deposit)) {
                            if (Float.parseFloat(currentOrder.details.get(i).deposit) >= 0) {
                                ((TextView) goodsItem
                                        .findViewById(ViewIds.goods_price_deposit)).setVisibility(View.VISIBLE);
                                // 组合购商品
                                if ("1".equals(currentOrder.details.get(i).isCombination)) {
                                    ((TextView) goodsItem
                                            .findViewById(ViewIds.goods_price_deposit)).setText("组合订金:"
                                            + JuMeiBaseActivity.formatPriceLegacy(currentOrder.details.get(i).deposit));
                                } else {
                                    ((TextView) goodsItem
                                            .findViewById(ViewIds.goods_price_deposit)).setText("订金:"
                                            + JuMeiBaseActivity.formatPriceLegacy(currentOrder.details.get(i).deposit));
                                }
                                // The deposit line is highlighted only while the order status is
                                // "1", and the balance line below only at status "13". Both codes
                                // also get presale-specific handling in updateStatus.
                                if ("1".equals(currentOrder.getStatus())) {
                                    ((TextView) goodsItem
                                            .findViewById(ViewIds.goods_price_deposit)).setTextColor(Color.parseColor("#ed145b"));
                                } else {
                                    ((TextView) goodsItem
                                            .findViewById(ViewIds.goods_price_deposit)).setTextColor(Color.parseColor("#333333"));
                                }
                            } else {
                                ((TextView) goodsItem
                                        .findViewById(ViewIds.goods_price_deposit)).setVisibility(View.GONE);
                            }
                        }
                        // Same rules as the deposit: null, empty or "null" leaves the balance line
                        // as inflated, zero or more shows it with the combination or plain label,
                        // and a negative value hides it.
                        if (currentOrder.details.get(i).balanceDue != null
                                && !"".equals(currentOrder.details.get(i).balanceDue)
                                && !"null".equals(currentOrder.details.get(i).balanceDue)) {
                            if (Float.parseFloat(currentOrder.details.get(i).balanceDue) >= 0) {
                                ((TextView) goodsItem
                                        .findViewById(ViewIds.goods_price_balance_due)).setVisibility(View.VISIBLE);
                                if ("1".equals(currentOrder.details.get(i).isCombination)) {
                                    ((TextView) goodsItem
                                            .findViewById(ViewIds.goods_price_balance_due)).setText("组合尾款:"
                                            + JuMeiBaseActivity.formatPriceLegacy(currentOrder.details.get(i).balanceDue));
                                } else {
                                    ((TextView) goodsItem
                                            .findViewById(ViewIds.goods_price_balance_due)).setText("尾款:"
                                            + JuMeiBaseActivity.formatPriceLegacy(currentOrder.details.get(i).balanceDue));
                                }
                                if ("13".equals(currentOrder.getStatus())) {
                                    ((TextView) goodsItem
                                            .findViewById(ViewIds.goods_price_balance_due)).setTextColor(Color.parseColor("#ed145b"));
                                } else {
                                    ((TextView) goodsItem
                                            .findViewById(ViewIds.goods_price_balance_due)).setTextColor(Color.parseColor("#333333"));
                                }
                            } else {
                                ((TextView) goodsItem
                                        .findViewById(ViewIds.goods_price_balance_due)).setVisibility(View.GONE);
                            }
                        }
                        // For quantity 2 and attr "(red)", the presale count line reads " x 2
                        // (red)". With no attributes it ends in three trailing spaces.
                        goods_count_presale.setText(" x " + item.quantity + "   " + item.attr);

                    } else if (currentOrder != null
                            && currentOrder.details.size() > 0
                            && !TextUtils.isEmpty(currentOrder.details.get(i).dealPrice)
                            && !"null".equals(currentOrder.details.get(i).dealPrice)) {
                        // A non-negative price goes into one line: a formatted price P, quantity 3
                        // and attr "(L)" give "P x 3   (L)", and the separate count view is
                        // hidden. A negative price shows only attr in goods_price and moves " x 3"
                        // into the count view. An empty or "null" dealPrice sets neither layout.
                        if (Float.parseFloat(currentOrder.details.get(i).dealPrice) >= 0) {
                            item.price = JuMeiBaseActivity
                                    .formatPriceLegacy(currentOrder.details.get(i).dealPrice);
                            presale_layout.setVisibility(View.GONE);
                            normal_layout.setVisibility(View.VISIBLE);
                            goods_count_presale.setVisibility(View.GONE);
                            String str = item.price + " x " + item.quantity + "   " + item.attr;
                            ((TextView) goodsItem
                                    .findViewById(ViewIds.goods_price))
                                    .setText(str);
                            goods_count.setVisibility(View.GONE);
                            goods_count.setText(null);
                        } else {
                            ((TextView) goodsItem
                                    .findViewById(ViewIds.goods_price))
                                    .setText(item.attr);
                            goods_count.setVisibility(View.VISIBLE);
                            goods_count.setText(" x " + item.quantity);
                        }
                    }

                    // The product image load runs for global and ordinary orders. Recharge rows
                    // skip it because they use the fixed phone drawable.
                    myOrderActivity.loadImageWithProgress(item.imgURL,
                            (UrlImageView) goodsItem.findViewById(ViewIds.goods_icon), ApiConfig.autoLoadImages, null,
                            true, null, true);
                }

                holder.goods_lay.addView(goodsItem);
            }
        }

        // creationTime is read as seconds since the epoch. TimeStamp2Date handles the conversion
        // and parse failures.
        String orderTime = TimeStamp2Date(currentOrder.creationTime);
        // These header settings are applied unconditionally, so a recycled row never keeps a
        // hidden title, a hidden line or different padding. The bottom padding is 20 pixels.
        holder.order_top_title.setVisibility(View.VISIBLE);
        holder.order_time.setText(orderTime);
        holder.order_lay.setBackgroundResource(DrawableRes.myorder_item_bg);
        holder.order_line.setVisibility(View.VISIBLE);
        holder.order_list_item_lay.setPadding(0, 0, 0, 20);

        // 订单状态
        updateStatus(position);

        // The reminder shows only for text that is non-null, non-empty and not the literal "null".
        // Checking for empty before null is harmless because "".equals(null) returns false.
        if (!"".equals(currentOrder.balanceRemindText)
                && currentOrder.balanceRemindText != null
                && !"null".equals(currentOrder.balanceRemindText)) {
            holder.btn_balance_remind.setText(currentOrder.balanceRemindText);
            holder.btn_balance_remind.setVisibility(View.VISIBLE);
        } else {
            holder.btn_balance_remind.setVisibility(View.GONE);
        }

        // 响应点击事件
        this.convertView
                .setOnClickListener(new MyOrderItemClickListener(this,
                        myOrderActivity, currentOrder));

        // The returned view carries a new MyOrderItemClickListener bound to this row's order,
        // which replaces any listener left from an earlier binding.
        return this.convertView;
    }

    /*************************
     * Update Order Status
     *****************/

    private void updateStatus(int position) {

        // Two status schemes exist. With hasShippingNo() true, the status is a word code such as
        // "new" or "processed". Otherwise it is parsed as an integer and read one way for
        // cash-on-delivery orders and another way for all other payments.
        if (currentOrder.hasShippingNo()) {

            // updateStatus reads currentOrder and holder as getView set them, and uses position
            // for button tags and for reading the order again from orderList. In the word-code
            // scheme the number shown is getShippingNo(), hidden when it is empty or null.
            if (!"".equals(currentOrder.getShippingNo())
                    && currentOrder.getShippingNo() != null) {
                holder.order_id.setVisibility(View.VISIBLE);
                holder.order_id.setText(currentOrder.getShippingNo());
            } else {
                holder.order_id.setVisibility(View.GONE);
            }

            // Status words are matched exactly and case-sensitively. Any word not listed,
            // including null, falls to the final else and shows as invalid.
            String statusTextCode = currentOrder.getStatus();

            // The server-supplied confirm button. Its key becomes the label, and both key and
            // value must be non-empty for it to replace the logistics button.
            KeyValueBean action = currentOrder.getConfirmButton();

            // Tagged before branching, so btn_pay_invoice carries the row position in every branch
            // below. The tag is the only per-row data attached to the shared activity listener.
            holder.btn_pay_invoice.setTag(position);

            // "new" shows its label in the NEW color and hides both action buttons.
            if ("new".equals(statusTextCode)) {
                holder.status_tv.setText("已确认");
                setStatusColor(ORDER_STATUS_COLOR_NEW);
                holder.btn_pay_invoice.setVisibility(View.GONE);
                holder.btn_left.setVisibility(View.GONE);

            } else if ("canceled".equals(statusTextCode)) {
                holder.status_tv.setText("取消");
                setStatusColor(ORDER_STATUS_COLOR_DEFAULT);
                holder.btn_pay_invoice.setVisibility(View.GONE);
                holder.btn_left.setVisibility(View.GONE);

            } else if ("processed".equals(statusTextCode)) {

                // sub_status "4" marks a processed order as finished, with one logistics button on
                // the right. Otherwise it shows as shipped: a logistics button on the left and the
                // server's confirm action on the right, or only a logistics button on the right
                // when no action is supplied.
                if ("4".equals(orderList.get(position).getRawValue("sub_status"))) {
                    holder.status_tv.setText("交易完成");
                    holder.btn_pay_invoice.setVisibility(View.VISIBLE);
                    holder.btn_pay_invoice.setText("查看物流");
                    // The cast succeeds only if the constructor's context implements
                    // View.OnClickListener. Otherwise it throws ClassCastException here and at
                    // each similar cast.
                    holder.btn_pay_invoice.setOnClickListener((View.OnClickListener) activity);
                    holder.btn_left.setVisibility(View.GONE);
                } else {
                    holder.status_tv.setText("已发货");
                    holder.btn_left.setVisibility(View.VISIBLE);
                    holder.btn_left.setText("查看物流");
                    holder.btn_left.setOnClickListener((View.OnClickListener) activity);
                    holder.btn_left.setTag(position);

                    // Both key and value must be non-empty for the action to take over the right
                    // button. In that case btn_left keeps its logistics role and stays visible.
                    if (action != null && !TextUtils.isEmpty(action.key)
                            && !TextUtils.isEmpty(action.value)) {

                        holder.btn_pay_invoice.setText(action.key);
                        holder.btn_pay_invoice.setOnClickListener((View.OnClickListener) activity);
                        holder.btn_pay_invoice.setTag(position);
                        holder.btn_pay_invoice.setVisibility(View.VISIBLE);
                        holder.btn_left.setVisibility(View.VISIBLE);
                    } else {
                        holder.btn_pay_invoice.setText("查看物流");
                        holder.btn_pay_invoice.setOnClickListener((View.OnClickListener) activity);
                        holder.btn_pay_invoice.setTag(position);
                        holder.btn_pay_invoice.setVisibility(View.VISIBLE);
                        holder.btn_left.setVisibility(View.GONE);
                    }
                }

                // Both processed sub-cases share the CHECK color, which is set after the branch.
                setStatusColor(ORDER_STATUS_COLOR_CHECK);

            } else if ("processing".equals(statusTextCode)) {
                holder.status_tv.setText("配货中");
                setStatusColor(ORDER_STATUS_COLOR_NEW);
                holder.btn_pay_invoice.setVisibility(View.VISIBLE);
                holder.btn_pay_invoice.setText("查看物流");
                holder.btn_pay_invoice.setOnClickListener((View.OnClickListener) activity);
                holder.btn_left.setVisibility(View.GONE);
            } else if (RefundStatus.USER_REJECT.getValue().equals(statusTextCode)) {
                holder.status_tv.setText("用户拒收");
                setStatusColor(ORDER_STATUS_COLOR_DEFAULT);
                holder.btn_pay_invoice.setVisibility(View.GONE);
                holder.btn_left.setVisibility(View.GONE);
            } else if ("apply_rma".equals(statusTextCode)) {
                holder.status_tv.setText("申请退货");
                setStatusColor(ORDER_STATUS_COLOR_CHECK);
                holder.btn_pay_invoice.setVisibility(View.VISIBLE);
                holder.btn_pay_invoice.setText("查看物流");
                holder.btn_pay_invoice.setOnClickListener((View.OnClickListener) activity);
                holder.btn_left.setVisibility(View.GONE);

            } else {
                // Unknown words, null and empty all end here and hide both buttons.
                holder.status_tv.setText("无效");
                setStatusColor(ORDER_STATUS_COLOR_DEFAULT);
                holder.btn_pay_invoice.setVisibility(View.GONE);
                holder.btn_left.setVisibility(View.GONE);
            }
        } else {

            // This branch reads the order number from orderId rather than getShippingNo().
            if (!"".equals(orderList.get(position).orderId)
                    && orderList.get(position).orderId != null) {
                // The integer schemes show orderId instead of the shipping number, with the same
                // rule of hiding it when empty or null.
                holder.order_id.setVisibility(View.VISIBLE);
                holder.order_id.setText(orderList.get(position).orderId);
            } else {
                holder.order_id.setVisibility(View.GONE);
            }

            // 货到付款订单
            if ("cod".equalsIgnoreCase(currentOrder.paymentMethod)) {

                // This cash-on-delivery path is taken when paymentMethod equals "cod" ignoring
                // case, so "COD" also matches. A null method goes to the online branch instead.
                KeyValueBean action = null;
                int cstatus = 0;
                // If the status does not parse as an integer, cstatus stays 0 and the order is
                // shown as cancelled. getConfirmButton() is then never reached, so action stays null.
                try {
                    cstatus = Integer.parseInt(orderList.get(position).getStatus());
                    action = currentOrder.getConfirmButton();
                } catch (Exception e) {
                }

                // For example, status "3" with paymentStatus "paid" shows as signed for. The same
                // code unpaid shows as shipped, with a logistics button on the left.
                switch (cstatus) {
                    case 0:
                        holder.btn_left.setVisibility(View.GONE);
                        holder.status_tv.setText("已取消");
                        setStatusColor(ORDER_STATUS_COLOR_DEFAULT);
                        holder.btn_pay_invoice.setVisibility(View.GONE);
                        break;

                    case 1:
                        holder.btn_left.setVisibility(View.GONE);
                        holder.status_tv.setText("等待确认");
                        setStatusColor(ORDER_STATUS_COLOR_NEW);
                        holder.btn_pay_invoice.setVisibility(View.GONE);

                        break;

                    case 2:
                        holder.btn_left.setVisibility(View.GONE);
                        holder.status_tv.setText("已确认");
                        setStatusColor(ORDER_STATUS_COLOR_CHECK);

                        holder.btn_pay_invoice.setText("查看物流");
                        holder.btn_pay_invoice.setOnClickListener((View.OnClickListener) activity);
                        holder.btn_pay_invoice.setTag(position);
                        holder.btn_pay_invoice.setVisibility(View.VISIBLE);

                        break;

                    case 3:
                        // paymentStatus is compared ignoring case. Only the shipped sub-case sets
                        // up btn_left here, and the confirm-action check below then decides
                        // whether it stays visible.
                        if ("paid".equalsIgnoreCase(orderList.get(position).paymentStatus)) {
                            holder.status_tv.setText("已签收");
                            setStatusColor(ORDER_STATUS_COLOR_CHECK);
                        } else {
                            holder.status_tv.setText("已发货");
                            setStatusColor(ORDER_STATUS_COLOR_CHECK);
                            holder.btn_left.setVisibility(View.VISIBLE);
                            holder.btn_left.setText("查看物流");
                            holder.btn_left.setOnClickListener((View.OnClickListener) activity);
                            holder.btn_left.setTag(position);
                        }

                        // With a server action, its key labels the right button and btn_left stays
                        // visible. Without one, the right button becomes logistics and btn_left is
                        // hidden, even if the shipped branch above had just shown it.
                        if (action != null && !TextUtils.isEmpty(action.key)
                                && !TextUtils.isEmpty(action.value)) {

                            holder.btn_pay_invoice.setText(action.key);
                            holder.btn_pay_invoice.setOnClickListener((View.OnClickListener) activity);
                            holder.btn_pay_invoice.setTag(position);
                            holder.btn_pay_invoice.setVisibility(View.VISIBLE);
                            holder.btn_left.setVisibility(View.VISIBLE);
                        } else {
                            holder.btn_pay_invoice.setText("查看物流");
                            holder.btn_pay_invoice.setOnClickListener((View.OnClickListener) activity);
                            holder.btn_pay_invoice.setTag(position);
                            holder.btn_pay_invoice.setVisibility(View.VISIBLE);
                            holder.btn_left.setVisibility(View.GONE);
                        }

                        // Runs last, so a missing logistic_id (null, empty or "null") hides the
                        // right button even when a confirm action was just assigned to it.
                        // btn_left is not affected.
                        if (currentOrder.getRawValue("logistic_id") == null
                                || "".equals(currentOrder.getRawValue("logistic_id"))
                                || "null".equals(currentOrder.getRawValue("logistic_id"))) {
                            holder.btn_pay_invoice.setVisibility(View.GONE);
                        } else {
                            holder.btn_pay_invoice.setVisibility(View.VISIBLE);
                        }

                        break;

                    case 4:
                        holder.btn_left.setVisibility(View.GONE);
                        holder.status_tv.setText("交易成功");
                        setStatusColor(ORDER_STATUS_COLOR_CHECK);

                        holder.btn_pay_invoice.setText("查看物流");
                        holder.btn_pay_invoice.setOnClickListener((View.OnClickListener) activity);
                        holder.btn_pay_invoice.setTag(position);
                        holder.btn_pay_invoice.setVisibility(View.VISIBLE);

                        // Same logistic_id gate as status 3: the logistics button shown above is
                        // hidden again when the order has no logistic id.
                        if (currentOrder.getRawValue("logistic_id") == null
                                || "".equals(currentOrder.getRawValue("logistic_id"))
                                || "null".equals(currentOrder.getRawValue("logistic_id"))) {
                            holder.btn_pay_invoice.setVisibility(View.GONE);
                        } else {
                            holder.btn_pay_invoice.setVisibility(View.VISIBLE);
                        }

                        break;

                    case 5:
                        holder.status_tv.setText("已过期");
                        setStatusColor(ORDER_STATUS_COLOR_DEFAULT);
                        holder.btn_pay_invoice.setVisibility(View.GONE);
                        holder.btn_left.setVisibility(View.GONE);
                        break;

                    case 6:
                        holder.btn_left.setVisibility(View.GONE);
                        holder.status_tv.setText("已退货");
                        setStatusColor(ORDER_STATUS_COLOR_DEFAULT);
                        holder.btn_pay_invoice.setVisibility(View.GONE);
                        break;
                    case 7:
                        holder.btn_left.setVisibility(View.GONE);
                        holder.status_tv.setText("正在配货");
                        setStatusColor(ORDER_STATUS_COLOR_CHECK);

                        holder.btn_pay_invoice.setVisibility(View.GONE);
                        break;

                    case 10:
                        holder.btn_left.setVisibility(View.GONE);
                        holder.status_tv.setText("客服取消");
                        setStatusColor(ORDER_STATUS_COLOR_DEFAULT);
                        holder.btn_pay_invoice.setVisibility(View.GONE);
                        break;

                    case 11:
                        holder.btn_left.setVisibility(View.GONE);
                        holder.status_tv.setText("部分退货");
                        setStatusColor(ORDER_STATUS_COLOR_DEFAULT);
                        holder.btn_pay_invoice.setVisibility(View.GONE);
                        break;

                    case 12:
                        holder.btn_left.setVisibility(View.GONE);
                        holder.status_tv.setText("拒收");
                        setStatusColor(ORDER_STATUS_COLOR_DEFAULT);
                        holder.btn_pay_invoice.setVisibility(View.GONE);
                        break;

                    // Codes 8, 9 and any above 12 fall here and leave the label, color and buttons
                    // untouched in this scheme. The online scheme's default, by contrast, hides
                    // both buttons.
                    default:
                        break;
                }

            } else {
                // 在线支付订单
                String saleType = currentOrder.period;

                // A parse failure here is logged, unlike on the cash-on-delivery path. cstatus
                // still stays 0, so the order shows as cancelled, and action stays null.
                int cstatus = 0;
                KeyValueBean action = null;
                try {
                    cstatus = Integer.parseInt(orderList.get(position).getStatus());
                    action = currentOrder.getConfirmButton();
                } catch (Exception e) {
                    LogManager.getInstance().logError("OrderListAdapter",
                            " getView() e = " + e.getMessage());
                }

                // Example: status "1" on an ordinary recharge order shows a pay-now button and a
                // cancel button and raises lay2 to 80 pixels. The same status on a presale order
                // hides both buttons unless the presale block after this switch supplies one.
                switch (cstatus) {
                    case 0:
                        holder.btn_left.setVisibility(View.GONE);
                        holder.status_tv.setText("已取消");
                        setStatusColor(ORDER_STATUS_COLOR_DEFAULT);
                        holder.btn_pay_invoice.setVisibility(View.GONE);
                        holder.btn_left.setVisibility(View.GONE);
                        break;

                    case 1:
                        // In this scheme sellingForms decides presale handling for statuses 1 and
                        // 6, while status 13 uses period instead.
                        if ("presale".equals(currentOrder.sellingForms)) {
                            holder.status_tv.setText("等待付款");
                            setStatusColor(ORDER_STATUS_COLOR_NEW);
                            // INVISIBLE rather than GONE keeps both buttons' space in the layout.
                            // The presale block after the switch may then fill btn_pay_invoice.
                            holder.btn_left.setVisibility(View.INVISIBLE);
                            holder.btn_pay_invoice.setVisibility(View.INVISIBLE);
                        } else {
                            holder.status_tv.setText("未付款");
                            setStatusColor(ORDER_STATUS_COLOR_NEW);
                            holder.btn_pay_invoice.setText("立即支付");
                            holder.btn_pay_invoice
                                    .setOnClickListener((View.OnClickListener) activity);
                            holder.btn_pay_invoice.setTag(position);
                            holder.btn_pay_invoice.setVisibility(View.VISIBLE);

                            // Only unpaid recharge orders get a cancel button. lay2 grows to 80
                            // pixels to make room for it, and getView's per-detail reset sets it
                            // back to 15 on the next binding.
                            if ("recharge".equals(currentOrder.orderType)) {
                                holder.btn_cancel_order.setText("取消订单");
                                holder.btn_cancel_order
                                        .setOnClickListener((View.OnClickListener) activity);
                                holder.btn_cancel_order.setTag(position);
                                holder.btn_cancel_order.setVisibility(View.VISIBLE);
                                ViewGroup.LayoutParams layoutParams = holder.lay2
                                        .getLayoutParams();
                                layoutParams.height = 80;
                                holder.lay2.setLayoutParams(layoutParams);
                            }

                            holder.btn_left.setVisibility(View.GONE);
                        }

                        break;

                    case 2:
                        // Status 2 differs only in the label, chosen by paymentStatus ignoring
                        // case. Both buttons are hidden.
                        if ("paid".equalsIgnoreCase(orderList.get(position).paymentStatus)) {
                            holder.status_tv.setText("已付款");
                            setStatusColor(ORDER_STATUS_COLOR_CHECK);
                        } else {
                            holder.status_tv.setText("已确认");
                            setStatusColor(ORDER_STATUS_COLOR_CHECK);
                        }

                        holder.btn_pay_invoice.setVisibility(View.GONE);
                        holder.btn_left.setVisibility(View.GONE);
                        break;

                    case 3:
                        holder.status_tv.setText("已发货");
                        setStatusColor(ORDER_STATUS_COLOR_CHECK);

                        holder.btn_left.setText("查看物流");
                        holder.btn_left.setOnClickListener((View.OnClickListener) activity);
                        holder.btn_left.setTag(position);
                        holder.btn_left.setVisibility(View.VISIBLE);

                        // Same confirm-action rule as cash-on-delivery status 3, followed by the
                        // same logistic_id gate, which can hide the right button afterwards.
                        if (action != null && !TextUtils.isEmpty(action.key)
                                && !TextUtils.isEmpty(action.value)) {

                            holder.btn_pay_invoice.setText(action.key);
                            holder.btn_pay_invoice.setOnClickListener((View.OnClickListener) activity);
                            holder.btn_pay_invoice.setTag(position);
                            holder.btn_pay_invoice.setVisibility(View.VISIBLE);
                            holder.btn_left.setVisibility(View.VISIBLE);
                        } else {
                            holder.btn_pay_invoice.setText("查看物流");
                            holder.btn_pay_invoice.setOnClickListener((View.OnClickListener) activity);
                            holder.btn_pay_invoice.setTag(position);
                            holder.btn_pay_invoice.setVisibility(View.VISIBLE);
                            holder.btn_left.setVisibility(View.GONE);
                        }

                        if (currentOrder.getRawValue("logistic_id") == null
                                || "".equals(currentOrder.getRawValue("logistic_id"))
                                || "null".equals(currentOrder.getRawValue("logistic_id"))) {
                            holder.btn_pay_invoice.setVisibility(View.GONE);
                        } else {
                            holder.btn_pay_invoice.setVisibility(View.VISIBLE);
                        }

                        break;

                    case 4:
                        holder.status_tv.setText("交易成功");
                        setStatusColor(ORDER_STATUS_COLOR_CHECK);
                        holder.btn_pay_invoice.setText("查看物流");
                        holder.btn_pay_invoice.setOnClickListener((View.OnClickListener) activity);
                        holder.btn_pay_invoice.setTag(position);
                        holder.btn_pay_invoice.setVisibility(View.VISIBLE);

                        // Status 4 also resets the cancel button and the lay2 height to the values
                        // getView sets for each detail.
                        holder.btn_cancel_order.setVisibility(View.GONE);
                        ViewGroup.LayoutParams layoutParams = holder.lay2.getLayoutParams();
                        layoutParams.height = 15;
                        holder.lay2.setLayoutParams(layoutParams);

                        if (currentOrder.getRawValue("logistic_id") == null
                                || "".equals(currentOrder.getRawValue("logistic_id"))
                                || "null".equals(currentOrder.getRawValue("logistic_id"))) {
                            holder.btn_pay_invoice.setVisibility(View.GONE);
                        } else {
                            holder.btn_pay_invoice.setVisibility(View.VISIBLE);
                        }

                        holder.btn_left.setVisibility(View.GONE);

                        break;

                    case 5:
                        holder.status_tv.setText("已过期");
                        setStatusColor(ORDER_STATUS_COLOR_DEFAULT);
                        holder.btn_pay_invoice.setVisibility(View.GONE);
                        holder.btn_left.setVisibility(View.GONE);
                        break;

                    case 6:
                        // ['0'=>'退款(退订金)', '1'=>'退款(退尾款)']
                        if ("presale".equals(currentOrder.sellingForms)) {
                            // The refund type is read from the raw order data. A value other than
                            // "0" or "1", including null, sets nothing here, so the label and
                            // buttons stay as they were.
                            String returnType = currentOrder.getRawValue("refund_type");
                            if ("0".equals(returnType)) {
                                holder.status_tv.setText("已退订金");
                                setStatusColor(ORDER_STATUS_COLOR_DEFAULT);
                                holder.btn_left.setVisibility(View.GONE);
                                holder.btn_pay_invoice.setVisibility(View.GONE);
                            } else if ("1".equals(returnType)) {
                                holder.status_tv.setText("已退款");
                                setStatusColor(ORDER_STATUS_COLOR_DEFAULT);
                                holder.btn_left.setVisibility(View.GONE);
                                holder.btn_pay_invoice.setVisibility(View.GONE);
                            }
                        } else {
                            holder.status_tv.setText("已退货");
                            setStatusColor(ORDER_STATUS_COLOR_DEFAULT);

                            holder.btn_pay_invoice.setVisibility(View.GONE);
                            holder.btn_left.setVisibility(View.GONE);
                        }

                        break;
                    case 7:
                        holder.btn_left.setVisibility(View.GONE);
                        holder.status_tv.setText("正在配货");
                        setStatusColor(ORDER_STATUS_COLOR_CHECK);

                        holder.btn_pay_invoice.setVisibility(View.GONE);
                        break;

                    case 10:
                        holder.btn_left.setVisibility(View.GONE);
                        holder.status_tv.setText("客服取消");
                        setStatusColor(ORDER_STATUS_COLOR_DEFAULT);
                        holder.btn_pay_invoice.setVisibility(View.GONE);
                        break;

                    case 11:
                        holder.btn_left.setVisibility(View.GONE);
                        holder.status_tv.setText("部分退货");
                        setStatusColor(ORDER_STATUS_COLOR_DEFAULT);
                        holder.btn_pay_invoice.setVisibility(View.GONE);
                        break;

                    case 12:
                        holder.btn_left.setVisibility(View.GONE);
                        holder.status_tv.setText("拒收");
                        setStatusColor(ORDER_STATUS_COLOR_DEFAULT);
                        holder.btn_pay_invoice.setVisibility(View.GONE);
                        break;
                    case 13:
                        // Sub-states here are chosen by period, not sellingForms. Any other
                        // stage leaves the label and buttons unchanged.
                        if ("presale".equals(saleType)) {
                            holder.status_tv.setText("已付订金");
                            setStatusColor(ORDER_STATUS_COLOR_NEW);
                            holder.btn_left.setVisibility(View.GONE);
                            holder.btn_pay_invoice.setVisibility(View.GONE);
                            String str = currentOrder.balanceRemindText;
                        } else if ("pay_balance".equals(saleType)) {
                            holder.status_tv.setText("已付订金");
                            setStatusColor(ORDER_STATUS_COLOR_NEW);
                            // pay_balance keeps the buttons' space with INVISIBLE, while the other
                            // two stages remove them with GONE. The presale block after the switch
                            // may then show btn_pay_invoice when sellingForms is presale.
                            holder.btn_left.setVisibility(View.INVISIBLE);
                            holder.btn_pay_invoice.setVisibility(View.INVISIBLE);
                        } else if ("out_date".equals(saleType)) {
                            holder.status_tv.setText("已付订金");
                            setStatusColor(ORDER_STATUS_COLOR_NEW);
                            holder.btn_left.setVisibility(View.GONE);
                            holder.btn_pay_invoice.setVisibility(View.GONE);
                        }

                        break;
                    case 14:
                        holder.status_tv.setText("已结束");
                        setStatusColor(ORDER_STATUS_COLOR_DEFAULT);
                        // Ended orders keep the button space with INVISIBLE rather than removing
                        // it.
                        holder.btn_left.setVisibility(View.INVISIBLE);
                        holder.btn_pay_invoice.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        // Unlisted codes, such as 8, 9 or values above 14, hide both buttons but
                        // leave the label and color unchanged.
                        holder.btn_pay_invoice.setVisibility(View.GONE);
                        holder.btn_left.setVisibility(View.GONE);
                        break;
                }

                // Runs after the switch for every presale status. A pay_deposit or pay_balance
                // entry with a non-empty key overrides whatever the switch set on btn_pay_invoice
                // and makes btn_left INVISIBLE. The deposit entry wins when both qualify; if
                // neither does, the switch's result stands.
                if ("presale".equals(currentOrder.sellingForms)) {
                    Map<String, KeyValueBean> payInfo = currentOrder.buttons;
                    if (payInfo != null) {
                        KeyValueBean deposit = payInfo
                                .get("pay_deposit");
                        KeyValueBean balance = payInfo
                                .get("pay_balance");

                        if (deposit != null
                                && !TextUtils.isEmpty(deposit.key)) {
                            holder.btn_pay_invoice.setText(deposit.key);
                            holder.btn_pay_invoice
                                    .setOnClickListener((View.OnClickListener) activity);
                            holder.btn_pay_invoice.setTag(position);
                            holder.btn_pay_invoice.setVisibility(View.VISIBLE);
                            holder.btn_left.setVisibility(View.INVISIBLE);
                        } else if (balance != null
                                && !TextUtils.isEmpty(balance.key)) {
                            holder.btn_pay_invoice.setText(balance.key);
                            holder.btn_pay_invoice
                                    .setOnClickListener((View.OnClickListener) activity);
                            holder.btn_pay_invoice.setTag(position);
                            holder.btn_pay_invoice.setVisibility(View.VISIBLE);
                            holder.btn_left.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }

    /*********** setup status color ******************/
    private void setStatusColor(int color) {
        // Colors the status label's background and the separate colored line identically. It
        // writes through the holder field, so it only works after getView has filled holder for
        // the current row.
        holder.status_tv.setBackgroundColor(color);
        holder.status_line.setBackgroundColor(color);
    }

    /**
     * orders is stored both by the superclass and in orderList, so both see the same list object.
     * mainActivity supplies goods inflation, image loading and row clicks.
     */
    public OrderListAdapter(Context context, List<OrderItemObj> orders,
                            MyOrderActivity mainActivity) {
        super(context, JumeiLayoutIds.order_item, orders);
        // A context that is not an Activity, such as an application context, makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
        orderList = orders;
        myOrderActivity = mainActivity;
    }

    /**
     * Converts a seconds-since-epoch string to "yyyy-MM-dd HH:mm" in the device's default time
     * zone and locale. For example, "90" becomes 90000 milliseconds, ninety seconds after the
     * epoch.
     */
    private String TimeStamp2Date(String time) {
        Long timestamp = 0L;
        try {
            // Null, blank or non-numeric input throws NumberFormatException, which is logged and
            // leaves timestamp at 0, so the epoch itself is formatted. Second counts beyond
            // Long.MAX_VALUE / 1000 overflow silently in the multiplication.
            timestamp = Long.parseLong(time) * 1000L;
        } catch (Exception e) {
            LogManager.getInstance().logError("OrderListAdapter",
                    " TimeStamp2Date() e = " + e.getMessage());
        }
        // A new SimpleDateFormat is created on each call. The pattern has minute precision, so the
        // seconds in the timestamp are dropped.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new Date(timestamp));
        return date;
    }

}
