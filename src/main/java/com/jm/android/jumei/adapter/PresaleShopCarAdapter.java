/*
 * Binds a list of presale cart entries into shopping-cart rows. getView reuses or inflates a row,
 * reattaches click listeners and CartObj tags, then fills either the single-product layout through
 * bindSingleItem or the two-product combo layout inline. Promotion tags are drawn by bindPromoTag,
 * either as a collapsed flow of labels or as a list of rows. A PromoToggleListener flips the row
 * holder's expanded flag, shifts listHeight, resizes listView and asks for a rebind. The static
 * sPreSellEditMode and the showDeposit, disabled and hideEditControls fields are read on each
 * bind, so a change shows only when rows are bound again.
 */
package com.jm.android.jumei.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.ColorRes;
import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ShopCarActivity;
import com.jm.android.jumei.StringIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.handler.PresaleShowShopCarHandler.CartObj;
import com.jm.android.jumei.pojo.TagItem;
import com.jm.android.jumei.views.FlowLayoutForShopCar;
import com.jm.android.net.ApiConfig;

import java.util.List;

public class PresaleShopCarAdapter extends BaseAdapter {
    /**
     * Rows to show; may be null, in which case getCount is 0 and getView returns null. Replaced
     * wholesale by updateData.
     */
    private List<CartObj> cartItems;
    /**
     * Serves as the click listener for every row control and supplies resources, image loading and
     * screen density; PromoToggleListener also reads it.
     */
    JuMeiBaseActivity activity;
    private LayoutInflater inflater;
    /**
     * The list this adapter fills; PromoToggleListener replaces its layout params to change its
     * height when promotions are expanded or collapsed.
     */
    ListView listView;
    /**
     * Current list height in pixels, seeded by setListHeight and then raised or lowered by
     * PromoToggleListener on each toggle.
     */
    int listHeight;
    /**
     * When true, prices show the deposit amount instead of the item or combo price.
     */
    private boolean showDeposit = false;
    /**
     * Static, so the mode is shared by every instance; it is read on each bind, and a change takes
     * effect only when the rows are bound again.
     */
    public static boolean sPreSellEditMode = false;

    /**
     * Read on each bind, so recycled rows get the current visibility.
     */
    private boolean hideEditControls = false;

    /**
     * When activity is null no field is set, so inflater and cartItems stay null and getView
     * returns null for every position.
     */
    public PresaleShopCarAdapter(JuMeiBaseActivity activity, List<CartObj> cartItems, ListView listView, boolean hideControls) {
        if (activity != null) {
            this.activity = activity;
            this.cartItems = cartItems;
            this.inflater = LayoutInflater.from(activity);
            this.listView = listView;
            this.hideEditControls = hideControls;
        }
    }

    @Override
    public int getCount() {
        return cartItems == null ? 0 : cartItems.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list yields null; an out-of-range position throws from List.get.
        return cartItems == null ? null : cartItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Set only by updateData. When true, bindSingleItem leaves the name color of valid items
     * untouched, so a row keeps the color from its previous bind.
     */
    private boolean disabled = false;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopCarViewHolder2 holder = null;
        if (inflater == null || cartItems == null) return null;

        if (convertView == null) {
            // Inflated with a null parent, so layout params declared on the root of the row layout
            // are not applied.
            convertView = inflater.inflate(JumeiLayoutIds.shopcar_pre_item12_layout, null);
            holder = new ShopCarViewHolder2();
            holder.goodsName = (TextView) convertView.findViewById(ViewIds.goods_name);
            holder.editNum = (TextView) convertView.findViewById(ViewIds.goods_edit_num);
            holder.numLower = (TextView) convertView.findViewById(ViewIds.goods_num_lower);
            holder.numAdd = (TextView) convertView.findViewById(ViewIds.goods_num_add);
            holder.unitPrice = (TextView) convertView.findViewById(ViewIds.unit_price_no_edit);
            holder.goodsType = (TextView) convertView.findViewById(ViewIds.goods_type);


            holder.deleteGoods = (TextView) convertView.findViewById(ViewIds.delete_goods);
            holder.multi = (TextView) convertView.findViewById(ViewIds.multi);
            holder.line = (TextView) convertView.findViewById(ViewIds.line);
            holder.goodsIcon = (ImageView) convertView.findViewById(ViewIds.shopcart_item_goods_icon);
            holder.goodsStatus = (ImageView) convertView.findViewById(ViewIds.goods_status);

            holder.promoSaleLayout = (LinearLayout) convertView.findViewById(ViewIds.shopcart_promo_sale_layout);
            holder.promoSaleSingle = (RelativeLayout) convertView.findViewById(ViewIds.shopcart_promo_sale_single);
            holder.promoChildType = (TextView) convertView.findViewById(ViewIds.shopcar_promo_sale_child_item_type);
            holder.promoChildName = (TextView) convertView.findViewById(ViewIds.shopcar_promo_sale_child_item_showname);
            holder.promoGroupArrow = (ImageView) convertView.findViewById(ViewIds.shopcart_promo_sale_group_arrow);
            holder.promoGroupSingle = (FlowLayoutForShopCar) convertView.findViewById(ViewIds.shopcart_promo_sale_group_single);
            holder.promoGroupMultiple = (LinearLayout) convertView.findViewById(ViewIds.shopcart_promo_sale_group_multiple);
            holder.promoMultiple = (LinearLayout) convertView.findViewById(ViewIds.shopcart_promo_sale_multiple);
            // A new holder starts collapsed; a recycled row keeps whatever expansion its holder
            // last had.
            holder.expanded = false;

            holder.cartLayout = (RelativeLayout) convertView.findViewById(ViewIds.cart_layout);
            holder.goodsLayout = (LinearLayout) convertView.findViewById(ViewIds.shopcar_item_good_ll);
            holder.cartGroupLayout = (RelativeLayout) convertView.findViewById(ViewIds.cartgroup_layout);
            holder.product1Layout = (LinearLayout) convertView.findViewById(ViewIds.product1_layout);
            holder.product1Icon = (ImageView) convertView.findViewById(ViewIds.product1_icon);
            holder.product1Status = (ImageView) convertView.findViewById(ViewIds.product1_status);
            holder.product1Name = (TextView) convertView.findViewById(ViewIds.product1_goods_name);
            holder.product1Type = (TextView) convertView.findViewById(ViewIds.product1_goods_type);
            holder.productDelete = (TextView) convertView.findViewById(ViewIds.product_delete);
            holder.product1Multiple = (TextView) convertView.findViewById(ViewIds.product1_multiple);
            holder.product2Layout = (LinearLayout) convertView.findViewById(ViewIds.product2_layout);
            holder.product2Icon = (ImageView) convertView.findViewById(ViewIds.product2_icon);
            holder.product2Status = (ImageView) convertView.findViewById(ViewIds.product2_status);
            holder.product2Name = (TextView) convertView.findViewById(ViewIds.product2_goods_name);
            holder.product2Type = (TextView) convertView.findViewById(ViewIds.product2_goods_type);
            holder.product2Multiple = (TextView) convertView.findViewById(ViewIds.product2_multiple);
            holder.productNumLower = (TextView) convertView.findViewById(ViewIds.product_num_lower);
            holder.productEditNum = (TextView) convertView.findViewById(ViewIds.product_edit_num);
            holder.productNumAdd = (TextView) convertView.findViewById(ViewIds.product_num_add);
            holder.productTotalPrice = (TextView) convertView.findViewById(ViewIds.product_total_price);
            holder.productTotalPriceText = (TextView) convertView.findViewById(ViewIds.product_total_pricetext);

            convertView.setTag(holder);
        } else {

            holder = (ShopCarViewHolder2) convertView.getTag();
        }
        // The quantity editors are hidden only outside shopCarEditMode and only when
        // hideEditControls is set. This is decided again on each bind.
        if (!sPreSellEditMode && hideEditControls) {
            convertView.findViewById(ViewIds.edit_shopcar_number_ll).setVisibility(View.INVISIBLE);
            convertView.findViewById(ViewIds.goods_edit_shopcar_number_ll).setVisibility(View.INVISIBLE);
        } else {
            convertView.findViewById(ViewIds.edit_shopcar_number_ll).setVisibility(View.VISIBLE);
            convertView.findViewById(ViewIds.goods_edit_shopcar_number_ll).setVisibility(View.VISIBLE);
        }
        // Each clickable control gets the activity as listener and the current CartObj as tag, so
        // the activity's handler can read which item was tapped. These are reset on every bind
        // because a recycled row still carries the tags of the position it showed before.
        holder.numLower.setOnClickListener(activity);
        holder.numLower.setTag(cartItems.get(position));
        holder.numAdd.setOnClickListener(activity);
        holder.numAdd.setTag(cartItems.get(position));
        holder.deleteGoods.setOnClickListener(activity);
        holder.deleteGoods.setTag(cartItems.get(position));
        holder.goodsIcon.setOnClickListener(activity);
        holder.goodsIcon.setTag(cartItems.get(position));
        // The long-click listeners need a ShopCarActivity; for any other activity the first cast
        // throws, the exception is swallowed, none of the three layouts gets a long-click
        // listener, and binding continues.
        try {
            holder.goodsLayout.setOnLongClickListener((ShopCarActivity) activity);
            holder.product1Layout.setOnLongClickListener((ShopCarActivity) activity);
            holder.product2Layout.setOnLongClickListener((ShopCarActivity) activity);
        } catch (Exception e) {

        }

        holder.goodsLayout.setTag(cartItems.get(position));
        holder.productEditNum.setOnClickListener(activity);
        holder.productEditNum.setTag(cartItems.get(position));
        holder.productNumLower.setOnClickListener(activity);
        holder.productNumLower.setTag(cartItems.get(position));
        holder.productNumAdd.setOnClickListener(activity);
        holder.productNumAdd.setTag(cartItems.get(position));
        holder.product1Layout.setOnClickListener(activity);
        holder.product1Layout.setTag(cartItems.get(position));
        holder.product2Layout.setOnClickListener(activity);
        holder.product2Layout.setTag(cartItems.get(position));
        holder.productDelete.setTag(cartItems.get(position));
        holder.productDelete.setOnClickListener(activity);
        CartObj cart = cartItems.get(position);

        // Non-combo entries use the single-product layout; combo entries, and a null entry, switch
        // to the two-product group layout.
        if (cart != null && !cart.isCombo) {
            holder.cartGroupLayout.setVisibility(View.GONE);
            holder.cartLayout.setVisibility(View.VISIBLE);
            bindSingleItem(holder, cartItems.get(position), position);
        } else {
            holder.cartGroupLayout.setVisibility(View.VISIBLE);
            holder.cartLayout.setVisibility(View.GONE);

            // The combo views are filled only when there are at least two sub-items, and only the
            // first two are shown; otherwise the group layout stays visible with whatever a
            // recycled row last held.
            if (cart.subItems != null && cart.subItems.size() != 0 && cart.subItems.size() > 1) {

                if (!TextUtils.isEmpty(cart.subItems.get(0).name) && cart.subItems.get(0).name.length() > 35) {
                    holder.product1Name.setText(cart.subItems.get(0).name.substring(0, 35) + "...");
                } else {
                    holder.product1Name.setText(cart.subItems.get(0).name);
                }
                holder.product1Name.setText(cart.subItems.get(0).name);
                holder.product1Multiple.setText("x " + cart.subItems.get(0).quantity);
                holder.product2Name.setText(cart.subItems.get(1).name);
                holder.product2Multiple.setText("x " + cart.subItems.get(1).quantity);
                // Attributes longer than five characters are cut to their first five, e.g. "Rose
                // Red" becomes "Rose "; shorter or empty ones are shown as they are.
                if (!TextUtils.isEmpty(cart.subItems.get(0).attribute) && cart.subItems.get(0).attribute.length() > 5) {
                    holder.product1Type.setText(cart.subItems.get(0).attribute.substring(0, 5));
                } else {
                    holder.product1Type.setText(cart.subItems.get(0).attribute);
                }
                if (!TextUtils.isEmpty(cart.subItems.get(1).attribute) && cart.subItems.get(1).attribute.length() > 5) {
                    holder.product2Type.setText(cart.subItems.get(1).attribute.substring(0, 5));
                } else {
                    holder.product2Type.setText(cart.subItems.get(1).attribute);
                }
                // Invalid combos turn all text grey, show both status icons and disable the +/-
                // controls; valid combos reset names and types to normal colors and re-enable the
                // controls, which undoes an earlier invalid bind on a recycled row.
                if (cart != null && cart.isInvalid) {
                    holder.product1Status.setVisibility(View.VISIBLE);
                    holder.product2Status.setVisibility(View.VISIBLE);
                    holder.product1Name.setTextColor(activity.getResources().getColor(ColorRes.jumeihui));
                    holder.product2Name.setTextColor(activity.getResources().getColor(ColorRes.jumeihui));
                    holder.product1Type.setTextColor(activity.getResources().getColor(ColorRes.jumeihui));
                    holder.product2Type.setTextColor(activity.getResources().getColor(ColorRes.jumeihui));
                    holder.product1Multiple.setTextColor(activity.getResources().getColor(ColorRes.jumeihui));
                    holder.product2Multiple.setTextColor(activity.getResources().getColor(ColorRes.jumeihui));
                    holder.productNumAdd.setEnabled(false);
                    holder.productNumLower.setEnabled(false);
                } else {
                    holder.product1Status.setVisibility(View.GONE);
                    holder.product2Status.setVisibility(View.GONE);
                    holder.product1Name.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
                    holder.product2Name.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
                    holder.product1Type.setTextColor(activity.getResources().getColor(ColorRes.jumeihui2));
                    holder.product2Type.setTextColor(activity.getResources().getColor(ColorRes.jumeihui2));
                    holder.productNumAdd.setEnabled(true);
                    holder.productNumLower.setEnabled(true);
                }


                // An empty or missing URL clears the icon so a recycled row does not keep the
                // previous item's picture.
                if (cart.subItems.get(0).imageUrl != null && !"".equals(cart.subItems.get(0).imageUrl)) {
                    activity.loadImageWithProgress(cart.subItems.get(0).imageUrl, holder.product1Icon, ApiConfig.autoLoadImages, null, true, null, true);
                } else {
                    holder.product1Icon.setImageBitmap(null);
                }
                if (cart.subItems.get(1).imageUrl != null && !"".equals(cart.subItems.get(1).imageUrl)) {
                    activity.loadImageWithProgress(cart.subItems.get(1).imageUrl, holder.product2Icon, ApiConfig.autoLoadImages, null, true, null, true);
                } else {
                    holder.product2Icon.setImageBitmap(null);
                }
                holder.productTotalPriceText.setText(cart.totalPriceText);
                // Deposit mode shows cart.deposit, otherwise cart.totalPrice, both prefixed with
                // the yuan sign; the caption comes from totalPriceText either way.
                if (showDeposit) {
                    holder.productTotalPrice.setText("￥" + cart.deposit);
                } else {
                    holder.productTotalPrice.setText("￥" + cart.totalPrice);
                }

                if (showDeposit) {
                }
                holder.productEditNum.setText(cart.quantity);
                holder.product1Multiple.setText("x " + cartItems.get(position).subItems.get(0).quantity);
                holder.product2Multiple.setText("x " + cartItems.get(position).subItems.get(1).quantity);
            }
        }
        return convertView;
    }

    /**
     * Fills the single-product layout: starts the image load, sets attribute, name and price text,
     * applies edit-mode and redeem rules to the quantity controls, applies invalid styling, then
     * lays out the promotion tags.
     */
    private void bindSingleItem(final ShopCarViewHolder2 holder, final CartObj cart, final int position) {
        // The bitmap arrives later through ProductImageCallback, which writes it into this
        // holder's goodsIcon.
        activity.loadBitmap(cart.imageUrl, true, false, new ProductImageCallback(this, holder));
        // cart.attribute must not be null here, since length() is called on it; values over five
        // characters are cut to five.
        if (cart.attribute.length() > 5) {
            holder.goodsType.setText(cart.attribute.substring(0, 5));
        } else {
            holder.goodsType.setText(cart.attribute);
        }

        holder.goodsName.setText(cart.name);

        // The amount is formatted through the total_amount_Y string resource; in deposit mode a
        // fixed label is put in front of the deposit amount.
        if (!showDeposit) {
            holder.unitPrice.setText(activity.getString(StringIds.total_amount_Y, cart.price));
        } else {
            holder.unitPrice.setText("订金: " + activity.getString(StringIds.total_amount_Y, cart.deposit));
        }
        // Invalid items grey out name and price. For valid items getChannel() must not be null,
        // and the name color is set only while disabled is false.
        if (cart != null && cart.isInvalid) {

            holder.goodsName.setTextColor(activity.getResources().getColor(ColorRes.jumeihui));
            holder.unitPrice.setTextColor(activity.getResources().getColor(ColorRes.jumeihui));
        } else {
            if (!disabled) {
                if (cart.getChannel().contains("global_deal") || cart.getChannel().contains("global_mall")) {
                    holder.goodsName.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
                } else if (cart.getChannel().contains("global")) {
                    holder.goodsName.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
                } else {
                    holder.goodsName.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
                }
            }
        }
        // In edit mode a redeem item shows its quantity but has the number field and +/- disabled,
        // while any other item gets an enabled, clickable number field; the delete control is
        // visible in both cases.
        if (sPreSellEditMode) {
            if (cart.promotionType != null && !"".equals(cart.promotionType) && "redeem".equals(cart.promotionType)) {
                holder.editNum.setText(cartItems.get(position).quantity);

                holder.editNum.setEnabled(false);
                holder.deleteGoods.setVisibility(View.VISIBLE);
                holder.numLower.setEnabled(false);
                holder.numAdd.setEnabled(false);
            } else {
                holder.editNum.setVisibility(View.VISIBLE);
                holder.editNum.setText(cartItems.get(position).quantity);
                holder.editNum.setOnClickListener(activity);
                holder.editNum.setTag(cartItems.get(position));

                holder.editNum.setEnabled(true);
                holder.deleteGoods.setVisibility(View.VISIBLE);
                holder.numLower.setEnabled(true);
                holder.numAdd.setEnabled(true);
            }
        } else {
            // Outside edit mode redeem items are shown the same way as in edit mode; other items
            // get a visible, clickable number field, and their +/- enabled state is left to the
            // block below.
            if (cart.promotionType != null && !"".equals(cart.promotionType) && "redeem".equals(cart.promotionType)) {
                holder.editNum.setText(cartItems.get(position).quantity);

                holder.editNum.setEnabled(false);
                holder.deleteGoods.setVisibility(View.VISIBLE);
                holder.numLower.setEnabled(false);
                holder.numAdd.setEnabled(false);
            } else {
                holder.editNum.setVisibility(View.GONE);
                holder.editNum.setVisibility(View.VISIBLE);
                holder.editNum.setText(cartItems.get(position).quantity);
                holder.editNum.setOnClickListener(activity);
                holder.editNum.setTag(cartItems.get(position));
            }
        }

        // This runs after the edit-mode block, so its setEnabled calls win. Invalid items always
        // get +/- disabled. Valid items get +/- enabled, except redeem items.
        if (cart != null && cart.isInvalid) {
            holder.goodsStatus.setVisibility(View.VISIBLE);
            holder.goodsType.setTextColor(activity.getResources().getColor(ColorRes.jumeihui));
            holder.multi.setTextColor(activity.getResources().getColor(ColorRes.jumeihui));
            holder.numLower.setEnabled(false);
            holder.numAdd.setEnabled(false);
        } else {
            holder.goodsStatus.setVisibility(View.GONE);
            holder.goodsType.setTextColor(activity.getResources().getColor(ColorRes.jumeihui2));
            holder.multi.setTextColor(activity.getResources().getColor(ColorRes.jumeihui2));
            boolean isRedeem = "redeem".equals(cart.promotionType);
            holder.numLower.setEnabled(!isRedeem);
            holder.numAdd.setEnabled(!isRedeem);
        }

        // cart.promoTags must not be null. No tags hide the promotion area; exactly one is drawn
        // inline with its name and no arrow; two or more get an arrow and a toggle between
        // collapsed and expanded views.
        if (cart.promoTags.size() > 0) {
            holder.promoSaleLayout.setVisibility(View.VISIBLE);

            if (cart.promoTags.size() == 1) {
                holder.promoGroupSingle.setVisibility(View.GONE);
                holder.promoGroupMultiple.setVisibility(View.VISIBLE);
                holder.promoMultiple.setVisibility(View.GONE);
                holder.promoGroupArrow.setVisibility(View.GONE);
                bindPromoTag(cart.promoTags.get(0), holder.promoChildType, holder.promoChildName, 0);
            } else {
                holder.promoGroupArrow.setVisibility(View.VISIBLE);
                final int num = cart.promoTags.size();
                // A fresh toggle listener is attached on each bind with the current tag count;
                // with 3 tags and a density of 2, a toggle changes listHeight by (3 - 1) * 26 * 2
                // = 104 pixels.
                holder.promoSaleLayout.setOnClickListener(new PromoToggleListener(this, holder, num));
                // Expanded: the first tag goes into the row's fixed type and name views, and each
                // further tag gets its own inflated child row, e.g. 3 tags inflate 2 rows.
                // removeAllViews runs first so rebinding does not stack duplicates.
                if (holder.expanded) {
                    holder.promoGroupMultiple.setVisibility(View.VISIBLE);
                    holder.promoGroupSingle.setVisibility(View.GONE);
                    holder.promoMultiple.setVisibility(View.VISIBLE);
                    holder.promoGroupArrow.setBackgroundResource(DrawableRes.shopcart_promo_sale_arrow_up_selector);
                    holder.promoMultiple.removeAllViews();
                    for (int k = 0; k < num; k++) {
                        if (k == 0) {
                            bindPromoTag(cart.promoTags.get(0), holder.promoChildType, holder.promoChildName, k);
                            continue;
                        }
                        LinearLayout promoView = (LinearLayout) inflater.inflate(JumeiLayoutIds.shopcar_promo_sale_child_item, null);
                        final TextView promoType = (TextView) promoView.findViewById(ViewIds.shopcar_promo_sale_child_item_type);
                        final TextView promoName = (TextView) promoView.findViewById(ViewIds.shopcar_promo_sale_child_item_showname);
                        bindPromoTag(cart.promoTags.get(k), promoType, promoName, k);
                        holder.promoMultiple.addView(promoView);
                    }
                } else {
                    // Collapsed: every tag, including the first, becomes a label-only TextView in
                    // the flow layout, which is also cleared first.
                    holder.promoMultiple.setVisibility(View.GONE);
                    holder.promoGroupMultiple.setVisibility(View.GONE);
                    holder.promoGroupSingle.setVisibility(View.VISIBLE);

                    holder.promoGroupArrow.setBackgroundResource(DrawableRes.shopcart_promo_sale_arrow_down_selector);
                    holder.promoGroupSingle.removeAllViews();
                    for (int k = 0; k < num; k++) {
                        TagItem promo = cart.promoTags.get(k);
                        final TextView tv = new TextView(activity);
                        bindPromoTag(promo, tv, null, k);
                        holder.promoGroupSingle.addView(tv);
                    }
                }
            }
        } else {
            holder.promoSaleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Styles one promotion tag: promo.url is the label text and promo.code the name beside it. A
     * non-null promoName gives the expanded look with a fixed-size badge; a null promoName gives
     * the compact label used in the collapsed flow.
     */
    private void bindPromoTag(TagItem promo, final TextView promoType, final TextView promoName, int k) {
        // backgrounds and colors cycle every 12 tags
        int bgIdx = k % 12;
        promoType.setText(promo.url);
        promoType.setBackgroundResource(promoBackgrounds[bgIdx]);
        if (promoName != null) {//tag label with its name beside it
            promoType.setPadding(0, 0, 0, (int) (1f * activity.displayMetrics2.density));
            // Badge width grows with the label as (length * 10 + 16) dp, so a 2-character label is
            // 36 dp, or 72 pixels at density 2; height is fixed at 15 dp.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams((int) ((promo.url.length() * 10 + 16) * activity.displayMetrics2.density), (int) (15.f * activity.displayMetrics2.density));
            llp.gravity = Gravity.CENTER;
            promoType.setLayoutParams(llp);
            promoName.setText(promo.code);
            promoName.setTextColor(promoTextColors[bgIdx]);
        } else {                                        //label only, for the collapsed flow layout
            promoType.setTextColor(activity.getResources().getColor(ColorRes.white));
            promoType.setTextSize(10.f);
            // Horizontal padding of 8 dp and a 10 dp left margin space the labels apart inside the
            // flow layout.
            promoType.setPadding((int) (8f * activity.displayMetrics2.density), 0, (int) (8f * activity.displayMetrics2.density), 0);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, (int) (15.f * activity.displayMetrics2.density));
            llp.gravity = Gravity.CENTER;
            llp.setMargins((int) (10f * activity.displayMetrics2.density), 0, 0, 0);
            promoType.setLayoutParams(llp);
        }
    }

    /**
     * Twelve backgrounds indexed by k % 12; entry i pairs with promoTextColors[i].
     */
    private int[] promoBackgrounds = new int[]{DrawableRes.promo_sale_bg_0, DrawableRes.promo_sale_bg_1,
            DrawableRes.promo_sale_bg_2, DrawableRes.promo_sale_bg_3,
            DrawableRes.promo_sale_bg_4, DrawableRes.promo_sale_bg_5,
            DrawableRes.promo_sale_bg_6, DrawableRes.promo_sale_bg_7,
            DrawableRes.promo_sale_bg_8, DrawableRes.promo_sale_bg_9,
            DrawableRes.promo_sale_bg_10, DrawableRes.promo_sale_bg_11};

    /**
     * Packed ARGB color ints passed straight to setTextColor, one per background in
     * promoBackgrounds.
     */
    private int[] promoTextColors = new int[]{-20675, -11156026,
            -816713, -4933293,
            -7553572, -1609331,
            -8672087, -6129558,
            -8096052, -945841,
            -7892617, -764339};

    /**
     * Only stores the starting height; the list itself is resized only when a promotion toggle
     * fires.
     */
    public void setListHeight(int listHeight) {
        this.listHeight = listHeight;
    }

    /**
     * Swaps in a new list and the disabled flag, then requests a rebind of all visible rows.
     */
    public void updateData(List<CartObj> cartItems, boolean disabled) {
        this.disabled = disabled;
        this.cartItems = cartItems;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list; the new mode appears on the next bind, e.g. after updateData.
     */
    public void setShowDeposit(boolean showDeposit) {
        this.showDeposit = showDeposit;
    }
}
