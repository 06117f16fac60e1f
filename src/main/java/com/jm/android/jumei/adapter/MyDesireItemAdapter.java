package com.jm.android.jumei.adapter;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.widget.UrlImageView;

import java.util.HashMap;
import java.util.List;

/**
 * Wish list rows of the favourites screen, one product row per wished deal. The deals come from
 * CommonProductParser, whose fields are named apart from their keys: stockStatus holds the name,
 * color the price, category the market price and price the picture.
 */
public class MyDesireItemAdapter extends PagedImageAdapter {

    /**
     * Rows ticked for removal, keyed by position. Static, so it is shared by every instance.
     */
    private static HashMap<Integer, Boolean> cancelWish = new HashMap<Integer, Boolean>();

    public static HashMap<Integer, Boolean> cancelWish() {
        return cancelWish;
    }

    JuMeiBaseActivity activity;

    List<DealDetail> items;

    public MyDesireItemAdapter(JuMeiBaseActivity activity, List<DealDetail> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(JumeiLayoutIds.myenjoy_item, parent, false);
        }
        DealDetail item = items.get(position);
        ((TextView) convertView.findViewById(ViewIds.myenjoy_name)).setText(item.stockStatus);
        ((TextView) convertView.findViewById(ViewIds.jumei_price)).setText("￥" + item.color);
        TextView marketPriceText = (TextView) convertView.findViewById(ViewIds.market_price);
        marketPriceText.setText("￥" + item.category);
        marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        UrlImageView goodsIcon = (UrlImageView) convertView.findViewById(ViewIds.goods_icon);
        goodsIcon.setImageBitmap(null);
        // Same paging as the product rows: the first visibleCount rows load at once, later rows
        // only while animated, up to offset of them.
        if (item.price != null && !"".equals(item.price)) {
            if (position < visibleCount) {
                goodsIcon.loadImage(item.price, activity.getImageCache(), true);
            } else if (animated) {
                if (offset > 0) {
                    offset--;
                    goodsIcon.loadImage(item.price, activity.getImageCache(), true);
                } else {
                    animated = false;
                }
            }
        }
        return convertView;
    }
}
