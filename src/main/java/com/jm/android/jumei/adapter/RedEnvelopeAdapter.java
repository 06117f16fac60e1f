/*
 * Lists red envelope coupons, hiding cancelled ones the user deleted locally and styling each row
 * from its status. The constructor runs filterAndSort with status cancel. That call removes hidden
 * coupons from the caller's list in place, sorts the list with TypedIdDescComparator, and tells
 * the fragment when nothing is left. getView reuses a LayoutHolder stored in the row's tag, and
 * bindItem fills in text, amount size, colours, expiry and the tap listener. Hidden coupon numbers
 * are stored in the coupon preferences as unshow_red_count and unshow_red_1 to unshow_red_N.
 */
package com.jm.android.jumei.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.ColorRes;
import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.coupon.RedEnvelopeFragment;
import com.jm.android.jumei.pojo.CouponInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 红包Adapter
 */
public class RedEnvelopeAdapter extends BaseAdapter {
    private final String tag = "RedEnvelopeItemAdapter";
    private List<CouponInfo> items = null;
    Context context = null;
    RedEnvelopeFragment fragment;
    /**
     * Opened in the constructor only when the context is non-null; filterAndSort reads it.
     */
    SharedPreferences prefs;
    private LayoutInflater inflater = null;

    /**
     * With a null context nothing is set, items stays null and the adapter reports zero rows.
     */
    public RedEnvelopeAdapter(Context context, List<CouponInfo> cash, RedEnvelopeFragment fragment) {
        if (context != null) {
            this.context = context;
            // Keeps the caller's list itself, so the removals in filterAndSort also change that
            // list.
            this.items = cash;
            inflater = LayoutInflater.from(this.context);

            this.fragment = fragment;

            prefs = context.getSharedPreferences("coupon", Context.MODE_PRIVATE);

            filterAndSort("cancel");
        }
    }

    final void filterAndSort(String status) {
        // framingCount is the number of hidden slots. Zero skips the removal loop.
        int framingCount = prefs.getInt("unshow_red_count", 0);
        ArrayList<CouponInfo> checkCards = new ArrayList<>();
        for (CouponInfo card : items) {
            checkCards.add(card);
        }
        // Looping over a copy lets items.remove run without a ConcurrentModificationException.
        // Only coupons with the given status are checked.
        for (CouponInfo card : (ArrayList<CouponInfo>) checkCards.clone()) {
            for (int index = 0; index < framingCount; index++) {
                String cardIndexKey = "unshow_red_" + (index + 1);
                String cardNo;
                if (card.getStatus().equals(status)) {
                    cardNo = prefs.getString(cardIndexKey, "");
                    // A coupon is removed at its first matching slot, and the scan of the
                    // remaining slots stops.
                    if (card.getCouponNo().equals(cardNo)) {
                        items.remove(card);
                        break;
                    }
                }
            }
        }

        final Comparator<CouponInfo> comparator = new TypedIdDescComparator(this, status);

        Collections.sort(items, comparator);

        // This runs when the list was empty to begin with or every coupon was hidden.
        if (items.size() == 0) {
            fragment.showEmptyView();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int index) {
        return items == null ? null : items.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        LayoutHolder holder = null;
        // Without an inflater or a list, the row view returned is null.
        if (inflater != null && items != null) {
            if (view == null) {
                view = this.inflater.inflate(JumeiLayoutIds.promocard_item, null);
                holder = new LayoutHolder();

                // 初始化View
                holder.rootLayout = (RelativeLayout) view.findViewById(ViewIds.promo_card_layout);
                // The root and info layouts both point to the same promo_card_layout view.
                holder.infoLayout = (RelativeLayout) view.findViewById(ViewIds.promo_card_layout);

                // The promo card row layout is reused here. amount shows the used amount, desc the
                // description, cardno the coupon number, and expire_time the expiry or status
                // text.
                holder.tagView = (TextView) view.findViewById(ViewIds.amount);
                holder.titleView = (TextView) view.findViewById(ViewIds.desc);
                holder.subtitleView = (TextView) view.findViewById(ViewIds.cardno);
                holder.priceView = (TextView) view.findViewById(ViewIds.expire_time);

                view.setTag(holder);
            } else {
                holder = (LayoutHolder) view.getTag();
            }
            CouponInfo prod = this.items.get(index);
            bindItem(holder, prod);
        } else {
            view = null;
        }
        return view;
    }

    private void bindItem(LayoutHolder holder, CouponInfo item) {
        if (item != null) {
            String status = item.getStatus();

            String promoDesc = item.getDescription();
            holder.titleView.setText(promoDesc);
            holder.subtitleView.setText(item.getCouponNo());

            // More than three characters, for example "1000", uses size 17, otherwise 34. An empty
            // amount leaves a recycled row's old text in place.
            if (!TextUtils.isEmpty(item.getUsedAmount())) {
                if (item.getUsedAmount().length() > 3) {
                    holder.tagView.setTextSize(17);
                } else {
                    holder.tagView.setTextSize(34);
                }
                holder.tagView.setText(item.getUsedAmount());
            }

            // "new" means unused, and "cancel" is shown as expired. Any other status keeps
            // the background, colours and texts the row showed before.
            holder.priceView.setVisibility(View.VISIBLE);
            // The listener and clickability are cleared on every bind, so a recycled row does not
            // respond to taps meant for a coupon it no longer shows. Setting a click listener
            // again, as the cancel branch does, makes the row clickable again.
            holder.rootLayout.setOnClickListener(null);
            holder.rootLayout.setClickable(false);
            if ("new".equals(status)) {
                // 未使用
                holder.rootLayout.setBackgroundResource(DrawableRes.redpack_normal);
                holder.titleView.setTextColor(context.getResources().getColor(ColorRes.jumeiblack));
                holder.subtitleView.setTextColor(context.getResources().getColor(ColorRes.jumeiblack));
                holder.priceView.setTextColor(context.getResources().getColor(ColorRes.jumeihui2));
                // 未使用要显示过期时间
                if ((item.getExpireTime() != null) && (!"".equals(item.getExpireTime()))) {
                    long expireSecs = Long.parseLong(item.getExpireTime());
                    GregorianCalendar cal = new GregorianCalendar();
                    cal.setTimeInMillis(expireSecs * 1000);
                    holder.priceView.setText("有效期至" + formatExpiry(item.getExpireTime()));
                } else {
                    holder.priceView.setVisibility(View.GONE);
                }
            } else if ("used".equals(status)) {
                // 已使用
                holder.rootLayout.setBackgroundResource(DrawableRes.redpack_soldout);
                holder.titleView.setTextColor(context.getResources().getColor(ColorRes.jumeihui2));
                holder.subtitleView.setTextColor(context.getResources().getColor(ColorRes.jumeihui2));
                holder.priceView.setText("已使用");
            } else if ("cancel".equals(status)) {
                // 已过期
                holder.rootLayout.setBackgroundResource(DrawableRes.redpack_soldout);
                holder.titleView.setTextColor(context.getResources().getColor(ColorRes.jumeihui2));
                holder.subtitleView.setTextColor(context.getResources().getColor(ColorRes.jumeihui2));
                holder.priceView.setText("已过期");
                // Cancel is the only status that makes the row respond to taps.
                holder.rootLayout.setOnClickListener(new ExpiredCouponClickListener(this, item));
            }
        }
    }

    /**
     * Turns an expiry in seconds into local date and time text. A string that does not parse
     * leaves expireSecs at 0, so "abc" and "0" both show the start of the epoch.
     */
    private String formatExpiry(String expiry) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        GregorianCalendar cal = new GregorianCalendar();
        long expireSecs = 0;
        try {
            expireSecs = Long.parseLong(expiry);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cal.setTimeInMillis(expireSecs * 1000);
        return formatter.format(cal.getTime());
    }
}
