/*
 * Binds a list of ProductInfo2 objects to cash-coupon rows, showing amount, card number,
 * description, expiry and a selection mark. getView inflates or reuses a row, looks up its views
 * into a CashCouponViewHolder, and sets the mark by comparing the row with the static
 * selectedPosition. It then calls bindCouponFields to fill the texts. The expiry is read from
 * getShopName as seconds and formatted as a local date and time.
 */
package com.jm.android.jumei.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.ProductInfo2;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.List;

public class CashCouponAdapter extends BaseAdapter {
    /**
     * This field is static, so one selection is shared by every instance. -1 matches no row,
     * because positions start at 0.
     */
    public static int selectedPosition = -1;
    private final String logTag = "CashCouponItemAdapter";
    private Context context;
    private List<ProductInfo2> coupons;
    private LayoutInflater inflater;

    /**
     * With a null context, no field is set, so getCount returns 0 and getView returns null.
     */
    public CashCouponAdapter(Context context, List<ProductInfo2> coupons) {
        if (context != null) {
            this.context = context;
            this.coupons = coupons;
            this.inflater = LayoutInflater.from(context);
        }
    }

    /**
     * Fills one row. getSku goes into the card number, getBrandName into the description and
     * getImageUrl into the amount. A null coupon clears the three texts but leaves the amount and
     * the expiry visibility as they were.
     */
    private void bindCouponFields(CashCouponViewHolder holder, ProductInfo2 coupon, View itemView) {
        if (coupon != null) {
            holder.cardNoView.setText("号码：" + coupon.getSku());
            holder.descView.setText(coupon.getBrandName());
            if (!TextUtils.isEmpty(coupon.getImageUrl())) {
                // long amounts get a smaller font
                if (coupon.getImageUrl().length() > 3) {
                    // Example: "1000" has length 4 and gets 17sp, while "50" gets 34sp; an empty
                    // amount leaves the previous text and size.
                    holder.amountView.setTextSize(17.0F);
                } else {
                    holder.amountView.setTextSize(34.0F);
                }
                holder.amountView.setText(coupon.getImageUrl());
            }
            // A new formatter is built on each call and uses the default locale and time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            Long expireSeconds = null;
            // A null or non-numeric getShopName makes parseLong throw. The exception is caught,
            // expireSeconds stays null, and the expiry line is hidden.
            try {
                new GregorianCalendar().setTimeInMillis(0L * 1000L);
                expireSeconds = Long.parseLong(coupon.getShopName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (expireSeconds != null) {
                // expiry is given in seconds
                GregorianCalendar calendar = new GregorianCalendar();
                // Example: a value of 60 becomes 60000 ms after the epoch.
                calendar.setTimeInMillis(expireSeconds * 1000L);
                holder.expireView.setText("有效期至" + dateFormat.format(calendar.getTime()));
                holder.expireView.setVisibility(View.VISIBLE);
            } else {
                holder.expireView.setVisibility(View.GONE);
            }
        } else {
            holder.cardNoView.setText("");
            holder.descView.setText("");
            holder.expireView.setText("");
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (this.coupons == null)
            return 0;
        return this.coupons.size();
    }

    @Override
    public Object getItem(int position) {
        if (this.coupons == null)
            return null;
        return this.coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns null when the inflater or the list is missing.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if ((this.inflater != null) && (this.coupons != null)) {
            CashCouponViewHolder holder;
            if (convertView == null) {
                convertView = this.inflater.inflate(JumeiLayoutIds.cash_coupon_item, null);
                holder = new CashCouponViewHolder();
                convertView.setTag(holder);
            } else {
                holder = (CashCouponViewHolder) convertView.getTag();
            }
            // The views are looked up again on every call, even for a reused row, so the holder
            // always points at this row's views.
            holder.amountView = ((TextView) convertView.findViewById(ViewIds.amount));
            holder.descView = ((TextView) convertView.findViewById(ViewIds.desc));
            holder.cardNoView = ((TextView) convertView.findViewById(ViewIds.cardno));
            holder.expireView = ((TextView) convertView.findViewById(ViewIds.expire_time));
            holder.selectedIcon = ((ImageView) convertView.findViewById(ViewIds.is_selected));
            // Only the row whose position equals the shared selectedPosition shows the selected
            // icon; changing the selection takes effect on the next rebind.
            if (selectedPosition == position) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }
            // Position must be inside the list or List.get throws.
            bindCouponFields(holder, this.coupons.get(position), convertView);
        } else {
            convertView = null;
        }
        return convertView;
    }
}
