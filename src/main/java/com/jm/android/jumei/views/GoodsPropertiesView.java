/*
 * Builds a vertical block listing a product's attributes as key/value rows between black bars and
 * spacers. The constructor fixes the width and orientation and then calls populate once. populate
 * reads the attributes from the ProductInfo held since construction, adds every child view and
 * hides the whole block when there are no attributes. It appends children without removing earlier
 * ones.
 */
package com.jm.android.jumei.views;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jumei.ColorRes;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ProductDetailsActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.Attribute;
import com.jm.android.jumei.pojo.ProductInfo;
import com.jm.android.net.NetworkUtils;

import java.util.List;

/**
 * <b>功能描述：</b> 商品属性组成块
 * <p/>
 */
public class GoodsPropertiesView extends LinearLayout implements View.OnClickListener {

    private ProductDetailsActivity activity;
    private LinearLayout.LayoutParams layoutParams;
    private ProductInfo goodsInfo;
    private LayoutInflater inflater;

    public GoodsPropertiesView(ProductDetailsActivity activity, ProductInfo goodsInfo, int topmargin) {
        super(activity);
        this.activity = activity;
        this.goodsInfo = goodsInfo;
        // Full width and content height, so the block grows with the number of rows populate adds.
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);
        this.setOrientation(LinearLayout.VERTICAL);

        inflater = LayoutInflater.from(activity);
        populate();
    }

    public void populate() {

        // Set visible first, so a block that was hidden before becomes visible again when it now
        // has attributes.
        this.setVisibility(View.VISIBLE);

        List<Attribute> product_properties = this.goodsInfo.getAttributes();

        // A null or empty attribute list adds no views at all; the else branch hides the block.
        if (product_properties != null && product_properties.size() > 0) {
            // Top edge: a 2dp bar filled with the jumeiblack colour.
            View v0 = new View(this.activity);
            LinearLayout.LayoutParams aparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    NetworkUtils.dip2px(activity, 2.0f));
            v0.setLayoutParams(aparams);

            v0.setBackgroundColor(this.activity.getResources().getColor(ColorRes.jumeiblack));
            this.addView(v0);

            // Two 6.7dp spacers under the top bar, matching the two above the bottom bar.
            for (int i = 0; i < 2; ++i) {
                View dv = inflater.inflate(JumeiLayoutIds.goods_divide, null);
                LinearLayout.LayoutParams vparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        NetworkUtils.dip2px(activity, 6.7f));
                dv.setLayoutParams(vparams);
                this.addView(dv);

            }

            String key;
            String value;
            for (int i = 0; i < product_properties.size(); ++i) {
                // getName() is shown as the key and getValue() as the value. Both are trimmed, so
                // both must be non-null.
                key = product_properties.get(i).getName().trim();
                value = product_properties.get(i).getValue().trim();

                // A row appears only if both trimmed strings are non-empty. A key of "Color" with
                // a value of "  " is skipped, and it adds no spacers.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    // Each shown row gets a 5.3dp spacer above and below, so two shown rows are
                    // separated by 10.6dp.
                    View divide1 = this.inflater.inflate(JumeiLayoutIds.goods_divide, null);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            NetworkUtils.dip2px(activity, 5.3f));
                    divide1.setLayoutParams(param);

                    View divide2 = this.inflater.inflate(JumeiLayoutIds.goods_divide, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            NetworkUtils.dip2px(activity, 5.3f));
                    divide2.setLayoutParams(params);

                    //inflate

                    View goodsproperty = this.inflater.inflate(JumeiLayoutIds.goods_property, null);
                    TextView keyview = (TextView) goodsproperty.findViewById(ViewIds.goods_key);
                    keyview.setText(key);
                    TextView valueview = (TextView) goodsproperty.findViewById(ViewIds.goods_value);

                    valueview.setText(value.trim());


                    // Order matters in a vertical LinearLayout: spacer, row, spacer.
                    this.addView(divide1);
                    this.addView(goodsproperty);
                    this.addView(divide2);
                }
            }

            // These closing spacers and the bar are added even when every attribute was skipped,
            // so the block then shows only bars and spacers.
            for (int i = 0; i < 2; ++i) {
                View dv = this.inflater.inflate(JumeiLayoutIds.goods_divide, null);
                LinearLayout.LayoutParams dparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        NetworkUtils.dip2px(activity, 6.7f));
                dv.setLayoutParams(dparams);
                this.addView(dv);

            }

            // Bottom edge: a second 2dp bar that mirrors the top one.
            View v1 = new View(this.activity);
            LinearLayout.LayoutParams vaparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    NetworkUtils.dip2px(activity, 2));
            v1.setLayoutParams(vaparams);
            v1.setBackgroundColor(this.activity.getResources().getColor(ColorRes.jumeiblack));
            this.addView(v1);

        } else {
            this.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();


    }

}
