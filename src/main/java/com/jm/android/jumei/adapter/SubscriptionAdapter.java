/*
 * Builds rows for subscribed items, showing a name, a sold-out overlay, a cancel button, a main
 * image and an optional status image. Rows are recycled through SubscriptionViewHolder. Each
 * cancel button is tagged with its row position and uses the activity as its click listener. Text
 * color switches between black and white based on the item's background brightness, and both price
 * views are hidden on every row.
 */
package com.jm.android.jumei.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.net.NetworkUtils;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.ColorRes;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.handler.SubscriptionListHandler;
import com.jm.android.jumei.tools.DensityUtils;
import com.jm.android.jumei.widget.UrlImageView;

import java.util.List;

public class SubscriptionAdapter extends ArrayAdapter<SubscriptionListHandler.Subscription> {
    private JuMeiBaseActivity activity;
    private LayoutInflater inflater;
    private List<SubscriptionListHandler.Subscription> subscriptions;

    /**
     * When the activity is null, the fields stay null and getView returns null for every position.
     */
    public SubscriptionAdapter(JuMeiBaseActivity activity, List<SubscriptionListHandler.Subscription> subscriptions) {
        super(activity, JumeiLayoutIds.sub_item, subscriptions);
        if (activity != null) {
            this.activity = activity;
            this.subscriptions = subscriptions;
            this.inflater = LayoutInflater.from(activity);
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Returns no view when there is no inflater or no data.
        if ((this.inflater == null) || (this.subscriptions == null) || (this.subscriptions.size() == 0)) {
            view = null;
        } else {
            SubscriptionViewHolder holder;
            if (convertView == null) {
                // Inflated with a null parent, so the XML root's layout params are not resolved
                // against the list.
                view = this.inflater.inflate(JumeiLayoutIds.jumei_more_myenjoy_item, null);
                holder = new SubscriptionViewHolder();
                holder.name = ((TextView) view.findViewById(ViewIds.myenjoy_name));
                holder.jumeiPrice = ((TextView) view.findViewById(ViewIds.jumei_price));
                holder.marketPrice = ((TextView) view.findViewById(ViewIds.market_price));
                holder.cancelSub = ((TextView) view.findViewById(ViewIds.cancel_sub));
                holder.goodsIcon = ((UrlImageView) view.findViewById(ViewIds.goods_icon));
                holder.goodsStatus = ((UrlImageView) view.findViewById(ViewIds.goods_status));
                holder.goodsIconLayout = ((FrameLayout) view.findViewById(ViewIds.goods_icon_lay));
                holder.goodsIconProgress = ((ProgressBar) view.findViewById(ViewIds.goods_icon_progressBar));
                holder.goodsImageOverlay = ((RelativeLayout) view.findViewById(ViewIds.goods_image_overlay));
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (SubscriptionViewHolder) view.getTag();
            }
            // The cancel button is made visible and rewired on every bind, so recycled rows stay
            // clickable for their new position.
            holder.cancelSub.setVisibility(View.VISIBLE);
            holder.cancelSub.setOnClickListener(this.activity);
            // The activity receives this view in its onClick and can read the row position from
            // the tag.
            holder.cancelSub.setTag(Integer.valueOf(position));
            holder.name.setText(this.subscriptions.get(position).name);
            holder.jumeiPrice.setVisibility(View.GONE);
            holder.marketPrice.setVisibility(View.GONE);
            // Only "soldout" shows the overlay, and "onsell", "expired", "offshelf" and "wish"
            // hide it. Any other status, including null, leaves the overlay as the recycled row
            // had it.
            String status = this.subscriptions.get(position).status;
            if (!"soldout".equals(status)) {
                if (!"onsell".equals(status)) {
                    if (!"expired".equals(status)) {
                        if (!"offshelf".equals(status)) {
                            if ("wish".equals(status))
                                holder.goodsImageOverlay.setVisibility(View.INVISIBLE);
                        } else
                            holder.goodsImageOverlay.setVisibility(View.INVISIBLE);
                    } else
                        holder.goodsImageOverlay.setVisibility(View.INVISIBLE);
                } else
                    holder.goodsImageOverlay.setVisibility(View.INVISIBLE);
            } else
                holder.goodsImageOverlay.setVisibility(View.VISIBLE);

            // Dark text on bright backgrounds, white text otherwise
            if (NetworkUtils.getColorBrightness(this.subscriptions.get(position).bgColor) > 128) {
                // A brightness of exactly 128 takes the else branch and gets white text.
                holder.name.setTextColor(this.activity.getResources().getColor(ColorRes.jumeiblack));
                holder.jumeiPrice.setTextColor(this.activity.getResources().getColor(ColorRes.jumeiblack));
                holder.marketPrice.setTextColor(this.activity.getResources().getColor(ColorRes.jumeiblack));
                holder.cancelSub.setTextColor(this.activity.getResources().getColor(ColorRes.jumeiblack));
            } else {
                holder.name.setTextColor(this.activity.getResources().getColor(ColorRes.white));
                holder.jumeiPrice.setTextColor(this.activity.getResources().getColor(ColorRes.white));
                holder.marketPrice.setTextColor(this.activity.getResources().getColor(ColorRes.white));
                holder.cancelSub.setTextColor(this.activity.getResources().getColor(ColorRes.white));
            }
            String imageUrl = this.subscriptions.get(position).imageUrl;
            FrameLayout.LayoutParams layoutParams;
            // With a null or empty URL, the icon's layout params and image are not touched on this
            // bind.
            if ((imageUrl != null) && (!"".equals(imageUrl))) {
                String imageType = this.subscriptions.get(position).imageType;
                // The type is compared ignoring case. "dx_image" fills the frame; any other type
                // gets a 180 dp square, converted to pixels by DensityUtils and placed at the
                // left, centered vertically.
                if ("dx_image".equalsIgnoreCase(imageType))
                    holder.goodsIcon.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
                else {
                    layoutParams = new FrameLayout.LayoutParams(DensityUtils.dip2px(this.activity, 180.0F), DensityUtils.dip2px(this.activity, 180.0F));
                    layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                    holder.goodsIcon.setLayoutParams(layoutParams);
                }
                holder.goodsIcon.loadImage(imageUrl, this.activity.getImageCache(), true);
            }
            // The status image is loaded only for a non-empty URL. Otherwise it is made INVISIBLE,
            // which keeps its space in the layout.
            if ((this.subscriptions.get(position).statusImageUrl != null) && (!"".equals(this.subscriptions.get(position).statusImageUrl))) {
                holder.goodsStatus.setVisibility(View.VISIBLE);
                holder.goodsStatus.loadImage(this.subscriptions.get(position).statusImageUrl, this.activity.getImageCache(), true);
            } else
                holder.goodsStatus.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
