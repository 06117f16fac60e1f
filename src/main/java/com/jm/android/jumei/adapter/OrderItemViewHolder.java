/*
 * Caches the views of one paycenter order row so that OrderListAdapter2 calls findViewById only
 * when a row is first inflated. On reuse it reads this holder back from the row's tag. The fields
 * are package-visible and filled one by one, and a view missing from the layout leaves its field
 * null. Rows are recycled, so any visibility, text or checked state left by one bind carries into
 * the next bind of that row unless it is set again.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

class OrderItemViewHolder
{
    RadioGroup radioGroup;
    RadioButton emsRadio;
    RadioButton sfRadio;
    RadioButton expressRadio;
    RadioButton exp10yRadio;
    TextView orderId;
    TextView goodsName;
    TextView deliveryHint;
    TextView useCouponBtn;
    TextView cancelCouponBtn;
    TextView useRedpaketBtn;
    TextView cancelRedpaketBtn;
    RelativeLayout redpaketLayout;
    RelativeLayout usedRedpaketLayout;
    RelativeLayout cashcouponLayout;
    RelativeLayout radioGroupLayout;
    TextView usedRedpaketAmount;
    ListView goodsList;
    ImageView line3Image;
    protected TextView totalAmount;
    protected ImageView line6Image;
    RelativeLayout cashLayout;
    TextView cashInfo;
    TextView cashLabel;
    TextView redpaketLabel;
    RelativeLayout singleLayout;
    TextView singleContent;
    RelativeLayout privilegeLayout;
    TextView presaleTotalAmount;
    RelativeLayout presaleTotalLayout;
    /**
     * line3Divider and line3Image are looked up with the same view id, so both fields hold the
     * same view.
     */
    View line2Divider;
    View line3Divider;
    View line7Divider;
    View lastDivideLine;
    protected TextView totalReducePrice;
    protected RelativeLayout totalReduceLayout;
}
