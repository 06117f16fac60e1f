/*
 * Feeds promo cards to a list view, hiding expired cards the user deleted locally and ordering the
 * cards by expiry. The constructor and DeleteConfirmListener call filterAndSort, which removes
 * hidden cards from the shared list in place and sorts it with ExpiryComparator. getView builds a
 * holder for each row, and applyCardStyle sets the background, colours, status text and tap
 * handler from the card's status. Hidden card numbers live in the coupon shared preferences, which
 * DeleteConfirmListener writes through this adapter's prefs field.
 */
package com.jm.android.jumei.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.ColorRes;
import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.coupon.PromoCardFragment;
import com.jm.android.jumei.handler.PromoCardListHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 现金券列表的数据适配器
 */
public class PromoCardAdapter extends ArrayAdapter<PromoCardListHandler.PromoCard> {
    /**
     * The context must be an Activity, because the constructor casts it and rows are inflated with
     * its layout inflater.
     */
    Activity activity;

    ListView listView;

    List<PromoCardListHandler.PromoCard> cards;

    /**
     * Holds the row built or recycled by the latest getView call.
     */
    View currentView;

    /**
     * Told to show its empty view when filtering leaves no cards, and to refresh after a delete.
     */
    PromoCardFragment callback;

    /**
     * The coupon preferences file that holds the count and the numbers of locally hidden cards.
     */
    SharedPreferences prefs;

    String statusFilter = "activated";

    public PromoCardAdapter(Context context, ListView listView, List<PromoCardListHandler.PromoCard> cards, String statusFilter,
                            PromoCardFragment callback) {
        super(context, JumeiLayoutIds.promocard_item, cards);

        this.activity = (Activity) context;
        this.listView = listView;
        // ArrayAdapter was given this same list object, so removals in filterAndSort also change
        // what it counts and returns.
        this.cards = cards;
        this.callback = callback;
        this.statusFilter = statusFilter;

        this.prefs = context.getSharedPreferences("coupon", Context.MODE_PRIVATE);

        // Hidden cards are dropped and the order is set before anything is shown. Only cards with
        // status expired are checked against the hidden list.
        filterAndSort("expired");
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final PromoCardListHandler.PromoCard card;
        currentView = view;
        final PromoCardViewHolder holder;
        if (currentView == null) {
            currentView = activity.getLayoutInflater().inflate(JumeiLayoutIds.promocard_item, parent, false);
        } else {
            PromoCardViewHolder previousHolder = (PromoCardViewHolder) currentView.getTag();
        }
        // A fresh holder is made and every child view is looked up on each call, whether or not
        // the row was recycled.
        holder = new PromoCardViewHolder();

        holder.layout = (RelativeLayout) currentView.findViewById(ViewIds.promo_card_layout);
        holder.amountView = (TextView) currentView.findViewById(ViewIds.amount);
        holder.descView = (TextView) currentView.findViewById(ViewIds.desc);
        holder.cardNoView = (TextView) currentView.findViewById(ViewIds.cardno);
        holder.expireView = (TextView) currentView.findViewById(ViewIds.expire_time);

        // The description is trimmed only when it is non-empty. A null or empty description is set
        // as it is.
        String promoDesc = TextUtils.isEmpty(cards.get(position).desc) ? cards.get(position).desc : cards.get(position).desc
                .trim();
        holder.descView.setText(promoDesc);
        holder.cardNoView.setText("号码: " + cards.get(position).cardNo);
        // 现金券特殊处理
        if (!TextUtils.isEmpty(cards.get(position).amount)) {
            // More than three characters, for example "1000", uses size 17, otherwise 34. An empty
            // amount leaves a recycled row's old text in place.
            if (cards.get(position).amount.length() > 3) {
                holder.amountView.setTextSize(17);
            } else {
                holder.amountView.setTextSize(34);
            }
            holder.amountView.setText(cards.get(position).amount);
        }

        card = cards.get(position);

        // 绑定现金券状态显示效果
        if (card != null) {
            // Styling runs after the text fields are set, so it can also reset the colours and
            // click listener a recycled row had before.
            applyCardStyle(card, holder);
        }

        return currentView;
    }

    final void filterAndSort(String status) {
        // framingCount is the number of hidden card slots, unshow_promo_1 to unshow_promo_N. Zero
        // skips the removal loop.
        int framingCount = prefs.getInt("unshow_promo_count", 0);
        ArrayList<PromoCardListHandler.PromoCard> checkCards = new ArrayList<>();
        for (PromoCardListHandler.PromoCard card : cards) {
            checkCards.add(card);
        }
        // Looping over a copy lets cards.remove run without a ConcurrentModificationException. A
        // card is removed at its first matching slot.
        for (PromoCardListHandler.PromoCard card : (ArrayList<PromoCardListHandler.PromoCard>) checkCards.clone()) {
            for (int index = 0; index < framingCount; index++) {
                String cardIndexKey = "unshow_promo_" + (index + 1);
                String cardNo;
                if (card.status.equals(status)) {
                    cardNo = prefs.getString(cardIndexKey, "");
                    if (card.cardNo.equals(cardNo)) {
                        cards.remove(card);
                        break;
                    }
                }
            }
        }

        // For status expired, expiries of 100 and 200 sort as 200 then 100. Cards of other
        // statuses and expiries that do not parse count as Long.MIN_VALUE and compare equal to
        // each other. Collections.sort is stable, so those cards keep their current relative
        // order.
        final Comparator<PromoCardListHandler.PromoCard> comparator = new ExpiryComparator(this, status);

        // Cards with this status are ordered by expiry; all other cards go after them.
        Collections.sort(cards, comparator);

        // This runs after removal, so it also fires when every card was hidden.
        if (cards.size() == 0) {
            callback.showEmptyView();
        }
    }

    /**
     * Each known status sets the background, text colours, status text and tap listener, so a
     * recycled row does not keep another card's look. A status outside the four branches leaves
     * the row as it was.
     */
    private void applyCardStyle(PromoCardListHandler.PromoCard card, final PromoCardViewHolder holder) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        String status = card.status;
        // Any exception, such as an activated card whose expireTime is not a number, is swallowed,
        // and the row stays partly styled.
        try {
            if ("used".equals(status)) {
                // 已使用
                holder.layout.setBackgroundResource(DrawableRes.promocard_bg_soldout);
                holder.descView.setTextColor(activity.getResources().getColor(ColorRes.jumeihui2));
                holder.cardNoView.setTextColor(activity.getResources().getColor(ColorRes.jumeihui2));
                holder.expireView.setVisibility(View.VISIBLE);
                holder.expireView.setText("已使用");
                // Only expired cards get a tap listener; every other status clears it.
                holder.layout.setOnClickListener(null);
            } else if ("activated".equals(status)) {
                // 未使用
                holder.layout.setBackgroundResource(DrawableRes.promocard_bg_normal);
                holder.descView.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
                holder.cardNoView.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
                holder.expireView.setVisibility(View.VISIBLE);
                holder.layout.setOnClickListener(null);
                // 未使用要显示过期时间
                if ((card.expireTime != null) && (!"".equals(card.expireTime))) {
                    long expireSecs = Long.parseLong(card.expireTime);
                    GregorianCalendar cal = new GregorianCalendar();
                    cal.setTimeInMillis(expireSecs * 1000);
                    holder.expireView.setText("有效期至" + formatter.format(cal.getTime()));
                } else {
                    holder.expireView.setVisibility(View.GONE);
                }
            } else if ("expired".equals(status)) {
                // 已过期
                holder.layout.setBackgroundResource(DrawableRes.promocard_bg_soldout);
                holder.descView.setTextColor(activity.getResources().getColor(ColorRes.jumeihui2));
                holder.cardNoView.setTextColor(activity.getResources().getColor(ColorRes.jumeihui2));
                holder.expireView.setVisibility(View.VISIBLE);
                holder.expireView.setText("已过期");
                // Tapping an expired card asks whether to delete its local record.
                holder.layout.setOnClickListener(new ExpiredCardClickListener(this, card));
            } else if ("unactivated".equals(status) || "new".equals(status)) {
                // 未激活
                holder.layout.setBackgroundResource(DrawableRes.promocard_bg_soldout);
                holder.descView.setTextColor(activity.getResources().getColor(ColorRes.jumeihui2));
                holder.cardNoView.setTextColor(activity.getResources().getColor(ColorRes.jumeihui2));
                holder.expireView.setVisibility(View.VISIBLE);
                holder.expireView.setText("未激活");
                holder.layout.setOnClickListener(null);
            }
        } catch (Exception e) {
        }

    }
}
