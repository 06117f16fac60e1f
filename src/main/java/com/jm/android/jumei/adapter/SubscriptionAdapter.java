package com.jm.android.jumei.adapter;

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

/**
 * Lists subscribed goods. Each row's cancel button reports its position to the activity's click
 * handler.
 */
public class SubscriptionAdapter extends ArrayAdapter<SubscriptionListHandler.Subscription> {
    private JuMeiBaseActivity activity;
    private LayoutInflater inflater;
    private List<SubscriptionListHandler.Subscription> subscriptions;

    /**
     * The fields are only set when the activity is non-null. Otherwise getView returns null for
     * every row.
     */
    public SubscriptionAdapter(JuMeiBaseActivity paramJuMeiBaseActivity, List<SubscriptionListHandler.Subscription> paramList) {
        super(paramJuMeiBaseActivity, JumeiLayoutIds.sub_item, paramList);
        if (paramJuMeiBaseActivity != null) {
            this.activity = paramJuMeiBaseActivity;
            this.subscriptions = paramList;
            this.inflater = LayoutInflater.from(paramJuMeiBaseActivity);
        }
    }

    public View getView(int paramInt, View convertView, ViewGroup parent) {
        View localView;
        // A missing or empty list gives a null row view instead of a bound one.
        if ((this.inflater == null) || (this.subscriptions == null) || (this.subscriptions.size() == 0)) {
            localView = null;
        } else {
            SubscriptionViewHolder localSubscriptionViewHolder;
            if (convertView == null) {
                // The item is inflated with a null parent, so the layout params on the item's XML
                // root are not applied.
                localView = this.inflater.inflate(JumeiLayoutIds.jumei_more_myenjoy_item, null);
                localSubscriptionViewHolder = new SubscriptionViewHolder();
                localSubscriptionViewHolder.name = ((TextView) localView.findViewById(ViewIds.myenjoy_name));
                localSubscriptionViewHolder.jumeiPrice = ((TextView) localView.findViewById(ViewIds.jumei_price));
                localSubscriptionViewHolder.marketPrice = ((TextView) localView.findViewById(ViewIds.market_price));
                localSubscriptionViewHolder.cancelSub = ((TextView) localView.findViewById(ViewIds.cancel_sub));
                localSubscriptionViewHolder.goodsIcon = ((UrlImageView) localView.findViewById(ViewIds.goods_icon));
                localSubscriptionViewHolder.goodsStatus = ((UrlImageView) localView.findViewById(ViewIds.goods_status));
                localSubscriptionViewHolder.goodsIconLayout = ((FrameLayout) localView.findViewById(ViewIds.goods_icon_lay));
                localSubscriptionViewHolder.goodsIconProgress = ((ProgressBar) localView.findViewById(ViewIds.goods_icon_progressBar));
                localSubscriptionViewHolder.goodsImageOverlay = ((RelativeLayout) localView.findViewById(ViewIds.goods_image_overlay));
                localView.setTag(localSubscriptionViewHolder);
            } else {
                localView = convertView;
                localSubscriptionViewHolder = (SubscriptionViewHolder) localView.getTag();
            }
            // Everything below runs on both new and recycled rows, so each view set here must be
            // set for every item.
            localSubscriptionViewHolder.cancelSub.setVisibility(View.VISIBLE);
            localSubscriptionViewHolder.cancelSub.setOnClickListener(this.activity);
            // The position tag lets the shared activity listener tell which subscription to
            // cancel.
            localSubscriptionViewHolder.cancelSub.setTag(Integer.valueOf(paramInt));
            localSubscriptionViewHolder.name.setText(this.subscriptions.get(paramInt).name);
            // Prices are always hidden in this list, although their colors are still set below.
            localSubscriptionViewHolder.jumeiPrice.setVisibility(View.GONE);
            localSubscriptionViewHolder.marketPrice.setVisibility(View.GONE);
            // Only "soldout" shows the overlay. Four other known statuses hide it, and any other
            // value leaves a recycled row's overlay as it was.
            String str = this.subscriptions.get(paramInt).status;
            if (!"soldout".equals(str)) {
                if (!"onsell".equals(str)) {
                    if (!"expired".equals(str)) {
                        if (!"offshelf".equals(str)) {
                            if ("wish".equals(str))
                                localSubscriptionViewHolder.goodsImageOverlay.setVisibility(View.INVISIBLE);
                        } else
                            localSubscriptionViewHolder.goodsImageOverlay.setVisibility(View.INVISIBLE);
                    } else
                        localSubscriptionViewHolder.goodsImageOverlay.setVisibility(View.INVISIBLE);
                } else
                    localSubscriptionViewHolder.goodsImageOverlay.setVisibility(View.INVISIBLE);
            } else
                localSubscriptionViewHolder.goodsImageOverlay.setVisibility(View.VISIBLE);

            // Dark text on bright backgrounds, white text otherwise
            if (NetworkUtils.getColorBrightness(this.subscriptions.get(paramInt).bgColor) > 128) {
                localSubscriptionViewHolder.name.setTextColor(this.activity.getResources().getColor(ColorRes.jumeiblack));
                localSubscriptionViewHolder.jumeiPrice.setTextColor(this.activity.getResources().getColor(ColorRes.jumeiblack));
                localSubscriptionViewHolder.marketPrice.setTextColor(this.activity.getResources().getColor(ColorRes.jumeiblack));
                localSubscriptionViewHolder.cancelSub.setTextColor(this.activity.getResources().getColor(ColorRes.jumeiblack));
            } else {
                localSubscriptionViewHolder.name.setTextColor(this.activity.getResources().getColor(ColorRes.white));
                localSubscriptionViewHolder.jumeiPrice.setTextColor(this.activity.getResources().getColor(ColorRes.white));
                localSubscriptionViewHolder.marketPrice.setTextColor(this.activity.getResources().getColor(ColorRes.white));
                localSubscriptionViewHolder.cancelSub.setTextColor(this.activity.getResources().getColor(ColorRes.white));
            }
            String str1 = this.subscriptions.get(paramInt).imageUrl;
            FrameLayout.LayoutParams localLayoutParams;
            // With a null or empty URL, neither the icon layout nor its image is touched.
            if ((str1 != null) && (!"".equals(str1))) {
                String str2 = this.subscriptions.get(paramInt).imageType;
                // The match is case-insensitive. "dx_image" fills the frame; anything else gets a
                // fixed 180dp square.
                if ("dx_image".equalsIgnoreCase(str2))
                    localSubscriptionViewHolder.goodsIcon.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
                else {
                    localLayoutParams = new FrameLayout.LayoutParams(DensityUtils.dip2px(this.activity, 180.0F), DensityUtils.dip2px(this.activity, 180.0F));
                    // 19 is Gravity.LEFT (3) | Gravity.CENTER_VERTICAL (16).
                    localLayoutParams.gravity = 19;
                    localSubscriptionViewHolder.goodsIcon.setLayoutParams(localLayoutParams);
                }
                localSubscriptionViewHolder.goodsIcon.loadImage(str1, this.activity.getImageCache(), true);
            }
            // The status badge image is loaded only for a non-empty URL.
            if ((this.subscriptions.get(paramInt).statusImageUrl != null) && (!"".equals(this.subscriptions.get(paramInt).statusImageUrl))) {
                localSubscriptionViewHolder.goodsStatus.setVisibility(View.VISIBLE);
                localSubscriptionViewHolder.goodsStatus.loadImage(this.subscriptions.get(paramInt).statusImageUrl, this.activity.getImageCache(), true);
            } else
                localSubscriptionViewHolder.goodsStatus.setVisibility(View.INVISIBLE);
        }
        return localView;
    }
}
