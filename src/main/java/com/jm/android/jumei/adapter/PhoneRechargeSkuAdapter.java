/*
 * Shows phone-recharge amounts as tiles, one per Sku. The highlighted tile is the one at
 * selectedPosition, or, while that is -1, each Sku whose showDefault flag is set. Each call
 * inflates a fresh view, so no highlight carries over from another row.
 */
package com.jm.android.jumei.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.handler.PhoneRechargeHandler;

import java.util.List;

public class PhoneRechargeSkuAdapter extends BaseAdapter {

    private Context context;
    /**
     * -1 means nothing has been chosen yet; any other value is the index of the highlighted tile.
     */
    public int selectedPosition = -1;

    private List<PhoneRechargeHandler.Sku> skus;

    public PhoneRechargeSkuAdapter(JuMeiBaseActivity jumeiBaseActivity, List<PhoneRechargeHandler.Sku> skuList) {
        context = jumeiBaseActivity;
        skus = skuList;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return skus.size();
    }

    @Override
    public Object getItem(int position) {
        return skus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, JumeiLayoutIds.recharge_phone_sku_item, null);
        TextView skuTv = (TextView) view.findViewById(ViewIds.phone_sku_tv);

        // The market price is shown with the yuan suffix, so 50 shows as 50元.
        skuTv.setText(skus.get(position).marketPrice + "元");

        // Example: with selectedPosition -1 and only one Sku flagged showDefault, that tile alone
        // is highlighted. After setSelectedPosition(2), only row 2 is highlighted, whatever the
        // flags say.
        if (-1 == selectedPosition) {
            if (skus.get(position).showDefault) {
                skuTv.setBackgroundResource(DrawableRes.phone_sku_pressed);
                skuTv.setSelected(true);
            }
        } else {
            if (selectedPosition == position) {
                skuTv.setBackgroundResource(DrawableRes.phone_sku_pressed);
                skuTv.setSelected(true);
            }
        }
        return view;
    }

}
