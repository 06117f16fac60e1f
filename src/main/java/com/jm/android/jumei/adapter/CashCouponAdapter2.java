/*
 * Adapts a list of CouponInfo cash coupons to list rows. getView inflates a row only when none is
 * recycled, keeps its child views in a CashCouponViewHolder2 stored as the view tag, and hands the
 * row to bindItem. bindItem fills in the card number, description, amount and expiry. The amount
 * text gets smaller when it is longer than three characters. The expiry, a count of seconds, is
 * shown as a local date and time.
 */
package com.jm.android.jumei.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.CouponInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;

/*
 * 现金券Adapter
 */

public class CashCouponAdapter2 extends BaseAdapter {

    private Context context = null;
    private LayoutInflater inflater = null;
    private ArrayList<CouponInfo> items = new ArrayList<CouponInfo>();
    public static int selectedIndex = -1;

    /**
     * With a null context nothing is set, so the list stays empty and getCount returns 0. With a
     * context, cashCoupons must not be null because addAll would throw. Its entries are copied
     * into this adapter's own list, so later changes to the caller's list do not show here.
     */
    public CashCouponAdapter2(Context context, ArrayList<CouponInfo> cashCoupons) {
        if (context != null) {
            this.context = context;
            this.items.clear();
            this.items.addAll(cashCoupons);
            inflater = LayoutInflater.from(this.context);
        }
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int index) {
        return this.items == null ? null : items.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position is used as the id, so an id follows the row's place in the list and not the
        // coupon.
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {

        CashCouponViewHolder2 holder = null;

        // A null view means there is no row to recycle. The layout is inflated and its child views
        // are looked up once, then kept in the holder that is attached as the tag.
        if (view == null) {
            view = inflater.inflate(JumeiLayoutIds.cash_coupon_item, null);

            holder = new CashCouponViewHolder2();
            holder.titleView = (TextView) view.findViewById(ViewIds.redenvelope_number);

            holder.container = (RelativeLayout) view.findViewById(ViewIds.promo_card_layout);
            holder.amountView = (TextView) view.findViewById(ViewIds.amount);
            holder.descView = (TextView) view.findViewById(ViewIds.desc);
            holder.cardNoView = (TextView) view.findViewById(ViewIds.cardno);
            holder.expireView = (TextView) view.findViewById(ViewIds.expire_time);

            view.setTag(holder);

        } else {
            // Recycled rows come from this adapter, so their tag holds the CashCouponViewHolder2
            // set above.
            holder = (CashCouponViewHolder2) view.getTag();
        }
        CouponInfo cashCoupon = this.items.get(index);
        bindItem(holder, cashCoupon, view);
        return view;
    }

    private void bindItem(final CashCouponViewHolder2 holder, CouponInfo item, View view) {
        if (item != null) {
            // The background is set on every bind, so a recycled row gets the same look as a new
            // one.
            holder.container.setBackgroundResource(DrawableRes.redpack_normal);
            holder.cardNoView.setText("号码: " + item.getCouponNo());
            String promoDesc = item.getDescription();
            holder.descView.setText(promoDesc);
            // 现金券特殊处理
            if (!TextUtils.isEmpty(item.getUsedAmount())) {
                // Amounts longer than three characters, for example "1000", get text size 17
                // instead of 34. An empty amount leaves the text and size of a recycled row
                // unchanged.
                if (item.getUsedAmount().length() > 3) {
                    holder.amountView.setTextSize(17);
                } else {
                    holder.amountView.setTextSize(34);
                }
                holder.amountView.setText(item.getUsedAmount());
            }
            // A new formatter is made on each bind. The pattern gives year.month.day
            // hours:minutes:seconds in the device's default time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            // If the expiry string does not parse, the stack trace is printed and expireSecs stays
            // 0, so the row shows the start of the epoch in local time.
            long expireSecs = 0;
            try {
                expireSecs = Long.parseLong(item.getExpireTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            GregorianCalendar cal = new GregorianCalendar();
            // The expiry is in seconds and the calendar takes milliseconds, so 1500000000 becomes
            // 1500000000000.
            cal.setTimeInMillis(expireSecs * 1000);
            holder.expireView.setText("有效期至" + formatter.format(cal.getTime()));
        } else {
            holder.titleView.setText("");
            holder.subtitleView.setText("");
            holder.noteView.setText("");
        }
    }
}
