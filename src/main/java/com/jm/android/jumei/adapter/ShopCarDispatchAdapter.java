/*
 * Shows shopping-cart goods as a list in which each row is one dispatch group: a header with the
 * group name and a select box, above one freshly inflated view per cart item. Each item is drawn
 * either as ordinary goods (image, attribute, price, quantity controls and promotion tags) or as a
 * combination whose first two sub-items appear side by side. Select states for items and group
 * headers live in one static map keyed by chooseKey and titleKey. The map is filled from two
 * SharedPreferences files when the adapter is built or updateData runs, and read back whenever
 * rows are bound. Clicks and long clicks on row controls go to the owning ShopCarActivity, which
 * finds the CartObj in each view's tag.
 */
package com.jm.android.jumei.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.ShopCarActivity;
import com.jm.android.jumei.ColorRes;
import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.StringIds;
import com.jm.android.jumei.handler.ShowShopCarHandler;
import com.jm.android.jumei.views.FlowLayoutForShopCar;
import com.jm.android.jumei.views.UnableQuickClickTextView;
import com.jm.android.jumei.pojo.TagItem;
import com.jm.android.jumei.tools.ScreenUtils;
import com.jm.android.net.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopCarDispatchAdapter extends BaseAdapter {
    /**
     * Static, so one edit flag is shared by every instance. bindItemInfo reads it on each bind, so
     * a change shows only when rows are bound again.
     */
    public static boolean editMode = false;
    List<ShowShopCarHandler.DispatchGoods> dispatchGoodsList;
    private LayoutInflater inflater;
    ShopCarActivity activity;
    /**
     * Static and reached through getCheckStates, so every adapter instance shares the same select
     * states. Item chooseKeys and group titleKeys go into this one map, so a title key equal to an
     * item key would overwrite that item's state. The code here only adds or replaces entries, so
     * keys of goods no longer listed stay in the map.
     */
    private static HashMap<String, Boolean> checkedStates = new HashMap();
    private static HashMap<String, HashMap<String, Boolean>> childCheckedStates = new HashMap<String, HashMap<String, Boolean>>();
    public List<String> dispatchTitles = new ArrayList<>();

    /**
     * Holds the header of the row most recently bound by getView. bindDispatchClick and
     * bindCartItem read this field rather than a parameter, so they give correct results only when
     * called from getView after it is assigned.
     */
    private GoodsHeaderHolder dispatchHolder = null;
    /**
     * When true, both item layouts show deposit amounts instead of prices. It starts false and no
     * method here changes it, so prices are shown.
     */
    private boolean isDeposit = false;
    /**
     * Set once in the constructor. When true, the quantity editors in each item row are made
     * invisible unless JuMeiBaseActivity.useCircleBitmap is set.
     */
    private boolean hideEditNumber = false;
    /**
     * Set by updateData. When true, bindItemInfo leaves the title color of valid goods as inflated
     * instead of setting it to black.
     */
    private boolean keepTextColor = false;


    private ListView listView;
    private List<ShowShopCarHandler.CartObj> cartObjects;
    private int [] promoBgResIds = {DrawableRes.promo_sale_bg_0, DrawableRes.promo_sale_bg_1, DrawableRes.promo_sale_bg_2, DrawableRes.promo_sale_bg_3,
            DrawableRes.promo_sale_bg_4, DrawableRes.promo_sale_bg_5, DrawableRes.promo_sale_bg_6, DrawableRes.promo_sale_bg_7, DrawableRes.promo_sale_bg_8,
            DrawableRes.promo_sale_bg_9, DrawableRes.promo_sale_bg_10, DrawableRes.promo_sale_bg_11};
    private int [] promoBgColors = {-20675, -11156026, -816713, -4933293, -7553572, -1609331, -8672087, -6129558, -8096052, -945841,
            -7892617, -764339};

    /**
     * Every field is assigned only when activityIn is non-null. With a null activity the inflater
     * stays null, so getView builds no views, and the list is not stored, so getCount returns 0.
     * loadCheckStates runs here so the shared map holds a state for every key before the first row
     * is bound.
     */
    public ShopCarDispatchAdapter(ShopCarActivity activityIn, List<ShowShopCarHandler.DispatchGoods> dispatchGoodsList, ListView shopCarListView , boolean hideEditNumberIn, List<ShowShopCarHandler.CartObj> cartObjects) {
        if(activityIn != null) {
            activity = activityIn;
            this.dispatchGoodsList = dispatchGoodsList;
            inflater = LayoutInflater.from(activityIn);
            listView = shopCarListView;
            hideEditNumber = hideEditNumberIn;
            this.cartObjects = cartObjects;
            loadCheckStates();
        }
    }
    /**
     * Copies the persisted choose state of every item and every group title into the shared map. A
     * key with nothing stored reads as "true", so new items start out chosen. Boolean.parseBoolean
     * gives false for anything but a case-insensitive "true". For example, "TRUE" gives true,
     * while "yes" or "1" give false. Requires dispatchGoodsList and each group's items to be
     * non-null.
     */
    private void loadCheckStates(){
        for (int i = 0; i < dispatchGoodsList.size(); i++) {
            ShowShopCarHandler.DispatchGoods group = dispatchGoodsList.get(i);
            SharedPreferences itemPreferences = activity.getSharedPreferences("shopcart_choose", Context.MODE_PRIVATE);
            SharedPreferences titlePreferences = activity.getSharedPreferences("shopcart_title_choose", Context.MODE_PRIVATE);
            for (int j = 0; j < group.items.size(); j++) {
                ShowShopCarHandler.CartObj item = group.items.get(j);
                // The combination and ordinary branches store states the same way and differ only
                // in their log message.
                if (item != null && item.combinationFlag != null && item.combinationFlag.equals("1")) {
// 组合商品
                    String storedState = itemPreferences.getString(item.chooseKey, "true");// 查看本地缓存存储的是否有未选择的状态
                    if (storedState != null) {
                        ShopCarDispatchAdapter.getCheckStates().put(item.chooseKey, Boolean.parseBoolean(storedState));
                        Log.i("wgl","组合商品name---" + item.name + "value---" + storedState);
                    } else {
                        ShopCarDispatchAdapter.getCheckStates().put(item.chooseKey, true);
                    }
                } else {
// 非组合商品
                    String storedState = itemPreferences.getString(item.chooseKey, "true");// 查看本地缓存存储的是否有未选择的状态
                    if (storedState != null) {
                        ShopCarDispatchAdapter.getCheckStates().put(item.chooseKey, Boolean.parseBoolean(storedState));
                        Log.i("wgl","非组合商品name---" + item.name + "value---" + storedState);
                    } else {
                        ShopCarDispatchAdapter.getCheckStates().put(item.chooseKey, true);
                    }
                }
            }
            // A group title's state is read after all of its items, from the separate title file
            // opened in MODE_PRIVATE, and goes into the same map as the item states.
            String storedState = titlePreferences.getString(group.titleKey, "true");// 查看本地缓存存储的是否有未选择的状态
            if (storedState != null) {
                ShopCarDispatchAdapter.getCheckStates().put(group.titleKey, Boolean.parseBoolean(storedState));
                Log.i("wgl","title---"+group.titleKey+"value---"+storedState);
            } else {
                ShopCarDispatchAdapter.getCheckStates().put(group.titleKey, true);
            }
        }
    }
    /**
     * Returns the shared map itself, so callers that change it change what rows show when they are
     * next bound.
     */
    public static HashMap<String, Boolean> getCheckStates() {
        return checkedStates;
    }

    @Override
    public int getCount() {
        return dispatchGoodsList == null ? 0 : dispatchGoodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return dispatchGoodsList == null ? null : dispatchGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns null instead of a row when the adapter was built with a null activity (so the
        // inflater is unset) or holds no list.
        if (inflater == null || dispatchGoodsList == null)
            return null;
        // Only the header part is recycled, through the holder kept in the view's tag. The item
        // views inside contentLayout are rebuilt on every call.
        if (convertView == null) {
            convertView = inflater.inflate(JumeiLayoutIds.shopcar_item_layout, null);
            dispatchHolder = new GoodsHeaderHolder();
            dispatchHolder.layout = (RelativeLayout)convertView.findViewById(ViewIds.dispatch_layout);
            dispatchHolder.contentLayout = (LinearLayout)convertView.findViewById(ViewIds.item_goods_layout);
            dispatchHolder.titleText = (TextView)convertView.findViewById(ViewIds.dispatch_goods_name);
            dispatchHolder.checkBox = (CheckBox)convertView.findViewById(ViewIds.item_dispatch_choose);
            convertView.setTag(dispatchHolder);
        } else {
            dispatchHolder = (GoodsHeaderHolder)convertView.getTag();
        }
        ShowShopCarHandler.DispatchGoods group = dispatchGoodsList.get(position);
        dispatchHolder.titleText.setText(group.dispatchName);
        // Clearing first is required. Without it, a recycled row would keep the previous group's
        // item views and append the new ones after them.
        dispatchHolder.contentLayout.removeAllViews();
        // INVISIBLE rather than GONE keeps the box's space in the layout.
        if(group.hideChoose) {
            dispatchHolder.checkBox.setVisibility(View.INVISIBLE);
        } else{
            dispatchHolder.checkBox.setVisibility(View.VISIBLE);
        }
        this.bindDispatchClick(group);
        // Requires group.items to be non-null.
        for (int j = 0; j < group.items.size(); j++) {
            ShowShopCarHandler.CartObj c = group.items.get(j);
            // Null entries in items are skipped and produce no row.
            if(c != null) {
                // Each item view and its CartViewHolder are created anew on every call and are not
                // stored in a tag, so the binding work grows with the number of items in the group
                // each time the row is shown.
                View child = View.inflate(activity, JumeiLayoutIds.shopcar_item12_layout, null);
                CartViewHolder childHolder = new CartViewHolder();
                childHolder.titleSelectBox = (CheckBox)child.findViewById(ViewIds.item_choose);
                childHolder.titleLayout = (LinearLayout)child.findViewById(ViewIds.name_layout);
                childHolder.titleText = (TextView)child.findViewById(ViewIds.goods_name);
                childHolder.descText = (TextView)child.findViewById(ViewIds.goods_edit_num);
                childHolder.plusButton = (UnableQuickClickTextView)child.findViewById(ViewIds.goods_num_lower);
                childHolder.editButton = (UnableQuickClickTextView)child.findViewById(ViewIds.goods_num_add);
                childHolder.subtitleText = (TextView)child.findViewById(ViewIds.unit_price_no_edit);
                childHolder.labelText = (TextView)child.findViewById(ViewIds.goods_type);
                childHolder.spec1Text = (TextView)child.findViewById(ViewIds.delete_goods);
                childHolder.spec2Text = (TextView)child.findViewById(ViewIds.multi);
                childHolder.spec3Text = (TextView)child.findViewById(ViewIds.line);
                childHolder.productImage = (ImageView)child.findViewById(ViewIds.shopcart_item_goods_icon);
                childHolder.thumbIcon = (ImageView)child.findViewById(ViewIds.goods_status);
                childHolder.bottomLayout = (LinearLayout)child.findViewById(ViewIds.shopcart_promo_sale_layout);
                childHolder.contentLayout = (RelativeLayout)child.findViewById(ViewIds.shopcart_promo_sale_single);
                childHolder.promoText = (TextView)child.findViewById(ViewIds.shopcar_promo_sale_child_item_showname);
                childHolder.closeIcon = (ImageView)child.findViewById(ViewIds.shopcart_promo_sale_group_arrow);
                childHolder.tagFlowLayout = (FlowLayoutForShopCar) child.findViewById(ViewIds.shopcart_promo_sale_group_single);
                childHolder.goodsLayout = (LinearLayout)child.findViewById(ViewIds.shopcart_promo_sale_group_multiple);
                childHolder.giftLayout = (RelativeLayout)child.findViewById(ViewIds.cart_layout);
                childHolder.footerLayout = (LinearLayout)child.findViewById(ViewIds.shopcar_item_good_ll);
                childHolder.selectBox = (CheckBox)child.findViewById(ViewIds.combination_item_choose);
                childHolder.couponLayout = (RelativeLayout)child.findViewById(ViewIds.cartgroup_layout);
                childHolder.warningLayout = (LinearLayout)child.findViewById(ViewIds.product1_layout);
                childHolder.checkIcon = (ImageView)child.findViewById(ViewIds.product1_icon);
                childHolder.infoIcon = (ImageView)child.findViewById(ViewIds.product1_status);
                childHolder.overlayLayout = (RelativeLayout)child.findViewById(ViewIds.product_name1);
                childHolder.nameText = (TextView)child.findViewById(ViewIds.product1_goods_name);
                childHolder.brandText = (TextView)child.findViewById(ViewIds.product1_goods_type);
                childHolder.statusText = (TextView)child.findViewById(ViewIds.product_delete);
                childHolder.countText = (TextView)child.findViewById(ViewIds.product1_multiple);
                childHolder.priceLayout = (LinearLayout)child.findViewById(ViewIds.product2_layout);
                childHolder.arrowIcon = (ImageView)child.findViewById(ViewIds.product2_icon);
                childHolder.tagIcon = (ImageView)child.findViewById(ViewIds.product2_status);
                childHolder.topLayout = (RelativeLayout)child.findViewById(ViewIds.product_name2);
                childHolder.originalPriceText = (TextView)child.findViewById(ViewIds.product2_goods_name);
                childHolder.discountText = (TextView)child.findViewById(ViewIds.product2_goods_type);
                childHolder.stockText = (TextView)child.findViewById(ViewIds.product2_multiple);
                childHolder.addButton = (UnableQuickClickTextView)child.findViewById(ViewIds.product_num_lower);
                childHolder.quantityText = (TextView)child.findViewById(ViewIds.product_edit_num);
                childHolder.minusButton = (UnableQuickClickTextView)child.findViewById(ViewIds.product_num_add);
                childHolder.totalText = (TextView)child.findViewById(ViewIds.product_total_price);
                childHolder.feeText = (TextView)child.findViewById(ViewIds.product_total_pricetext);
                // The quantity editors of both layouts are shown when the global useCircleBitmap
                // flag is set or hideEditNumber is false. For example, hideEditNumber true with
                // the flag false makes them INVISIBLE.
                if (JuMeiBaseActivity.useCircleBitmap
                        || !hideEditNumber) {
                    child.findViewById(ViewIds.edit_shopcar_number_ll).setVisibility(View.VISIBLE);
                    child.findViewById(ViewIds.goods_edit_shopcar_number_ll).setVisibility(View.VISIBLE);
                } else {
                    child.findViewById(ViewIds.edit_shopcar_number_ll).setVisibility(View.INVISIBLE);
                    child.findViewById(ViewIds.goods_edit_shopcar_number_ll).setVisibility(View.INVISIBLE);
                }
                // The activity handles long clicks on the ordinary item area and on both sub-item
                // areas. Any exception from registering them is ignored, so the row is still
                // built.
                try {
                    childHolder.footerLayout.setOnLongClickListener(activity);
                    childHolder.warningLayout.setOnLongClickListener(activity);
                    childHolder.priceLayout.setOnLongClickListener(activity);
                } catch (Exception e){}
                // Items with isCombo go to the two-sub-item layout and all others to the ordinary
                // layout. Only the ordinary layout receives the header holder.
                if(c == null || c.isCombo) { //组合商品

                    bindCombinationItem(position, c, childHolder, group);
                } else {
                    //一般商品
                    bindCartItem(position, dispatchHolder, c, childHolder, group);
                }
                // Items are appended in list order, so their on-screen order follows group.items.
                dispatchHolder.contentLayout.addView(child);
            }
        }
        //设置是否全选和按钮状态
        if (getCheckStates().get(group.titleKey) != null) {
            dispatchHolder.checkBox.setChecked(getCheckStates().get(group.titleKey));
        }

        return convertView;
    }
    /**
     * Uses the dispatchHolder field, so it must run after getView has set that field for the
     * current row. A new listener on each bind ties the click to the current group.
     */
    private void bindDispatchClick(ShowShopCarHandler.DispatchGoods group) {
        dispatchHolder.checkBox.setOnClickListener(new DispatchCheckListener(this, group));
    }

    /**
     * Hides the combination area, fills the ordinary item area, and then hooks up select and click
     * handling. Every clickable control carries c as its tag so the activity knows which item was
     * hit.
     */
    private void bindCartItem(final int position, final GoodsHeaderHolder dispathHolder, final ShowShopCarHandler.CartObj c, final CartViewHolder tHolder, ShowShopCarHandler.DispatchGoods
            group) {
        tHolder.couponLayout.setVisibility(View.GONE);
        bindItemInfo( dispatchHolder, tHolder,  c);
        bindItemCheckListener( position, dispatchHolder, c, tHolder, group);
        // The checked-change listener is attached just before this line, so this setChecked runs
        // it whenever the stored state differs from the box's current state.
        if (getCheckStates().get(c.chooseKey) != null) {
            tHolder.titleSelectBox.setChecked(getCheckStates().get(c.chooseKey));
        }
        // Invalid goods keep their box's space but cannot be selected through it.
        if (c.isInvalid) {
            tHolder.titleSelectBox.setVisibility(View.INVISIBLE);
        } else {
            tHolder.titleSelectBox.setVisibility(View.VISIBLE);
        }
        tHolder.plusButton.setOnClickListener(activity);
        tHolder.plusButton.setTag(c);
        tHolder.editButton.setOnClickListener(activity);
        tHolder.editButton.setTag(c);
        tHolder.spec1Text.setOnClickListener(activity);
        tHolder.spec1Text.setTag(c);
        tHolder.productImage.setOnClickListener(activity);
        tHolder.productImage.setTag(c);
        tHolder.footerLayout.setTag(c);
    }

    private void bindItemCheckListener(final int position, final GoodsHeaderHolder dispathHolder, final ShowShopCarHandler.CartObj c, final CartViewHolder tHolder,
            ShowShopCarHandler.DispatchGoods group) {
        tHolder.titleSelectBox
                .setOnCheckedChangeListener(new GoodsCheckChangeListener(this, tHolder, c, position, group, dispathHolder));
    }

    /**
     * Index 0 of c.subItems fills the first product block and index 1 the second; any further
     * sub-items are not shown. The blocks are filled only when there are at least two sub-items,
     * while select-box visibility and click handlers are always set.
     */
    private void bindCombinationItem(final int position, final ShowShopCarHandler.CartObj c, final CartViewHolder tHolder, ShowShopCarHandler.DispatchGoods group) {
        tHolder.couponLayout.setVisibility(View.VISIBLE);
        tHolder.giftLayout.setVisibility(View.GONE);
        // The three conditions reduce to size() > 1, so a combination with a single sub-item skips
        // this whole block and keeps its inflated texts and images.
        if (c.subItems != null && c.subItems.size() != 0 && c.subItems.size() > 1) {
            if (!TextUtils.isEmpty(c.subItems.get(0).name) && c.subItems.get(0).name.length() > 35) {
                tHolder.nameText.setText(c.subItems.get(0).name.substring(0, 35) + "...");
            } else {
                tHolder.nameText.setText(c.subItems.get(0).name);
            }
            tHolder.nameText.setText(c.subItems.get(0).name);
            tHolder.countText.setText("x " + c.subItems.get(0).quantity);
            tHolder.originalPriceText.setText(c.subItems.get(1).name);
            tHolder.stockText.setText("x " + c.subItems.get(1).quantity);
            // Attributes longer than five characters are cut to their first five. For example,
            // "LargeBottle" shows as "Large".
            if (!TextUtils.isEmpty(c.subItems.get(0).attribute) && c.subItems.get(0).attribute.length() > 5) {
                tHolder.brandText.setText(c.subItems.get(0).attribute.substring(0, 5));
            } else {
                tHolder.brandText.setText(c.subItems.get(0).attribute);
            }
            if (!TextUtils.isEmpty(c.subItems.get(1).attribute) && c.subItems.get(1).attribute.length() > 5) {
                tHolder.discountText.setText((c.subItems.get(1).attribute).substring(0, 5));
            } else {
                tHolder.discountText.setText(c.subItems.get(1).attribute);
            }
            // Invalid combinations are drawn in the jumeihui color with both quantity buttons
            // disabled. Valid ones are drawn in black and jumeihui2 with the buttons enabled.
            if (c != null && c.isInvalid) {
                tHolder.infoIcon.setVisibility(View.VISIBLE);
                tHolder.tagIcon.setVisibility(View.VISIBLE);
                tHolder.nameText.setTextColor(activity.getResources().getColor(ColorRes.jumeihui));
                tHolder.originalPriceText.setTextColor(activity.getResources().getColor(ColorRes.jumeihui));
                tHolder.brandText.setTextColor(activity.getResources().getColor(ColorRes.jumeihui));
                tHolder.discountText.setTextColor(activity.getResources().getColor(ColorRes.jumeihui));
                tHolder.countText.setTextColor(activity.getResources().getColor(ColorRes.jumeihui));
                tHolder.stockText.setTextColor(activity.getResources().getColor(ColorRes.jumeihui));
                tHolder.minusButton.setEnabled(false);
                tHolder.addButton.setEnabled(false);
            } else {
                tHolder.infoIcon.setVisibility(View.GONE);
                tHolder.tagIcon.setVisibility(View.GONE);
                tHolder.nameText.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
                tHolder.originalPriceText.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
                tHolder.brandText.setTextColor(activity.getResources().getColor(ColorRes.jumeihui2));
                tHolder.discountText.setTextColor(activity.getResources().getColor(ColorRes.jumeihui2));
                tHolder.minusButton.setEnabled(true);
                tHolder.addButton.setEnabled(true);
            }
            // A null or empty URL leaves the icon without a bitmap instead of starting a load
            // through the activity.
            if (c.subItems.get(0).imageUrl != null && !"".equals(c.subItems.get(0).imageUrl)) {
                activity.inflateImageWithCircle(c.subItems.get(0).imageUrl, tHolder.checkIcon, ApiConfig.autoLoadImages, null, true, null,
                        true, false);
            } else {
                tHolder.checkIcon.setImageBitmap(null);
            }
            if (c.subItems.get(1).imageUrl != null && !"".equals(c.subItems.get(1).imageUrl)) {
                activity.inflateImageWithCircle(c.subItems.get(1).imageUrl, tHolder.arrowIcon, ApiConfig.autoLoadImages, null, true, null,
                        true, false);
            } else {
                tHolder.arrowIcon.setImageBitmap(null);
            }
            tHolder.feeText.setText(c.totalPriceText);
            // Shows the deposit when isDeposit is set and the total price otherwise, prefixed with
            // the yuan sign. For example, a totalPrice of 199 shows as ￥199.
            if (isDeposit) {
                tHolder.totalText.setText("￥" + c.deposit);
            } else {
                tHolder.totalText.setText("￥" + c.totalPrice);

            }
            if (this.isDeposit){

            }else{
            }
            tHolder.quantityText.setText(c.quantity);
            tHolder.countText.setText("x " + c.subItems.get(0).quantity);
            tHolder.stockText.setText("x " + c.subItems.get(1).quantity);
            // As with ordinary goods, the listener is attached before the setChecked below, so
            // restoring the stored state can trigger it.
            bindCombinationCheckListener(position, dispatchHolder, c, tHolder, group);
            //设置是否全选和按钮状态
            if (getCheckStates().get(c.chooseKey) != null) {
                tHolder.selectBox.setChecked(getCheckStates().get(c.chooseKey));
            }
        }
        // Runs whatever the sub-item count is, so even a combination with fewer than two sub-items
        // gets these handlers.
        if (c.isInvalid) {
            tHolder.selectBox.setVisibility(View.INVISIBLE);
        } else {
            tHolder.selectBox.setVisibility(View.VISIBLE);
        }
        // The quantity text, both quantity buttons, both sub-item areas and the status text all
        // send their clicks to the activity with c as the tag.
        tHolder.quantityText.setOnClickListener(activity);
        tHolder.quantityText.setTag(c);
        tHolder.addButton.setOnClickListener(activity);
        tHolder.addButton.setTag(c);
        tHolder.minusButton.setOnClickListener(activity);
        tHolder.minusButton.setTag(c);
        tHolder.warningLayout.setOnClickListener(activity);
        tHolder.warningLayout.setTag(c);
        tHolder.priceLayout.setOnClickListener(activity);
        tHolder.priceLayout.setTag(c);
        tHolder.statusText.setTag(c);
        tHolder.statusText.setOnClickListener(activity);
    }

    private void bindCombinationCheckListener(final int position, final GoodsHeaderHolder dispathHolder, final ShowShopCarHandler.CartObj c, final CartViewHolder tHolder,
            ShowShopCarHandler.DispatchGoods group) {
        tHolder.selectBox.setOnCheckedChangeListener(new ItemCheckChangeListener(this, c, tHolder, position, group, dispathHolder));
    }

    /**
     * Requires c.attribute, c.getChannel() and c.promoTags to be non-null, because each is
     * dereferenced without a check. The image is requested from the activity along with a callback
     * object that holds this row's holder.
     */
    private void bindItemInfo(final GoodsHeaderHolder dispatchHolder, final CartViewHolder tHolder, final ShowShopCarHandler.CartObj c) {
        activity.loadBitmap(c.imageUrl, true, false, new ImageLoadedCallback(this, tHolder));
        if (c.attribute.length() > 5) {
            tHolder.labelText.setText(c.attribute.substring(0, 5));
        } else {
            tHolder.labelText.setText(c.attribute);
        }
        tHolder.titleText.setText(c.name);
        if (!isDeposit){
            // The price text comes from the total_amount_Y format string. In deposit mode it is
            // prefixed with the literal "订金: ".
            tHolder.subtitleText.setText(activity.getString(StringIds.total_amount_Y, (c.price)));
        } else {
            tHolder.subtitleText.setText("订金: " + activity.getString(StringIds.total_amount_Y, (c.deposit)));
        }

        if (c != null && c.isInvalid) {
            tHolder.titleText
                    .setTextColor(activity.getResources().getColor(ColorRes.jumeihui));
            tHolder.subtitleText.setTextColor(activity.getResources()
                    .getColor(ColorRes.jumeihui));
        } else {
            // All three channel branches set the same black color, so valid goods end up black
            // unless keepTextColor is set, in which case the inflated color stays.
            if(!keepTextColor) {
                if (c.getChannel().contains("global_deal") || c.getChannel().contains("global_mall")) {
                    tHolder.titleText
                            .setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
                } else if (c.getChannel().contains("global")) {
                    tHolder.titleText
                            .setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
                } else {
                    tHolder.titleText.setTextColor(activity.getResources()
                            .getColor(ColorRes.jumeiblack));
                }
            }
        }
        // Redeem items always have their quantity controls disabled. In edit mode a redeem item's
        // quantity text keeps its inflated text, while outside edit mode it shows c.quantity.
        // Other items get a clickable quantity text tagged with c in both modes.
        if (editMode == true) {
            if (c.itemType != null && !"".equals(c.itemType) && "redeem".equals(c.itemType)) {
                tHolder.descText.setEnabled(false);
                tHolder.plusButton.setEnabled(false);
                tHolder.editButton.setEnabled(false);
            } else {
                tHolder.descText.setVisibility(View.VISIBLE);
                tHolder.descText.setText(c.quantity);
                tHolder.descText.setOnClickListener(activity);
                tHolder.descText.setTag(c);
                tHolder.descText.setEnabled(true);
                tHolder.plusButton.setEnabled(true);
                tHolder.editButton.setEnabled(true);
            }
        } else {
            if (c.itemType != null && !"".equals(c.itemType) && "redeem".equals(c.itemType)) {
                tHolder.descText.setText(c.quantity);
                tHolder.descText.setEnabled(false);
                tHolder.plusButton.setEnabled(false);
                tHolder.editButton.setEnabled(false);
            } else {
                // Visibility is set to GONE and then VISIBLE in a row, so the text ends up
                // visible.
                tHolder.descText.setVisibility(View.GONE);
                tHolder.descText.setVisibility(View.VISIBLE);
                tHolder.descText.setText(c.quantity);
                tHolder.descText.setOnClickListener(activity);
                tHolder.descText.setTag(c);
            }
        }
        // Runs after the edit-mode block and decides the final enabled state of plusButton and
        // editButton. Invalid goods are disabled, and valid goods are enabled unless their
        // itemType is "redeem". For example, a valid ordinary item outside edit mode ends with
        // both buttons enabled.
        if (c != null && c.isInvalid) {
            tHolder.thumbIcon.setVisibility(View.VISIBLE);
            tHolder.labelText
                    .setTextColor(activity.getResources().getColor(ColorRes.jumeihui));
            tHolder.spec2Text.setTextColor(activity.getResources().getColor(
                    ColorRes.jumeihui));
            tHolder.plusButton.setEnabled(false);
            tHolder.editButton.setEnabled(false);
        } else {
            tHolder.thumbIcon.setVisibility(View.GONE);
            tHolder.labelText.setTextColor(activity.getResources().getColor(
                    ColorRes.jumeihui2));
            tHolder.spec2Text.setTextColor(activity.getResources().getColor(
                    ColorRes.jumeihui2));
            boolean isRedeem = "redeem".equals(c.itemType);
            tHolder.plusButton.setEnabled(!isRedeem);
            tHolder.editButton.setEnabled(!isRedeem);
        }
        // A single tag appears as one full row with no arrow. Two or more tags show an arrow and
        // attach a click handler holding c to the promo strip. c.promoExpanded then chooses
        // between one full row per tag with the arrow up, or compact tags in the flow layout with
        // the arrow down.
        if (c.promoTags.size() > 0) {
            tHolder.bottomLayout.setVisibility(View.VISIBLE);
            if(c.promoTags.size() == 1){
                tHolder.goodsLayout.removeAllViews();
                tHolder.tagFlowLayout.setVisibility(View.GONE);
                tHolder.goodsLayout.setVisibility(View.VISIBLE);
                tHolder.closeIcon.setVisibility(View.GONE);
                LinearLayout tagLayout = (LinearLayout) inflater.inflate(JumeiLayoutIds.shopcar_promo_sale_child_item, null);
                TextView tagTypeView = (TextView) tagLayout.findViewById(ViewIds.shopcar_promo_sale_child_item_type);
                TextView tagShowNameView = (TextView) tagLayout.findViewById(ViewIds.shopcar_promo_sale_child_item_showname);
                bindPromoTag(c.promoTags.get(0), tagTypeView, tagShowNameView, 0);
                tHolder.goodsLayout.addView(tagLayout);
            } else {
                tHolder.closeIcon.setVisibility(View.VISIBLE);
                final int promoCount = c.promoTags.size();
                tHolder.bottomLayout.setOnClickListener(new ExpandToggleListener(this, c));
                if(c.promoExpanded){
                    tHolder.goodsLayout.setVisibility(View.VISIBLE);
                    tHolder.tagFlowLayout.setVisibility(View.GONE);
                    tHolder.tagFlowLayout.removeAllViews();
                    tHolder.closeIcon.setBackgroundResource(DrawableRes.shopcart_promo_sale_arrow_up_selector);
                    tHolder.goodsLayout.removeAllViews();
                    for(int i = 0; i < promoCount; i++) {
                        LinearLayout tagLayout = (LinearLayout) inflater.inflate(JumeiLayoutIds.shopcar_promo_sale_child_item, null);
                        TextView tagTypeView = (TextView) tagLayout.findViewById(ViewIds.shopcar_promo_sale_child_item_type);
                        TextView tagShowNameView = (TextView) tagLayout.findViewById(ViewIds.shopcar_promo_sale_child_item_showname);
                        bindPromoTag(c.promoTags.get(i), tagTypeView, tagShowNameView, i);
                        tHolder.goodsLayout.addView(tagLayout);
                    }
                    RelativeLayout.LayoutParams closeIconParamsMultiple = (RelativeLayout.LayoutParams)tHolder.closeIcon.getLayoutParams();
                    // addRule with 0 clears ALIGN_PARENT_RIGHT, so the arrow is placed only by
                    // RIGHT_OF, next to the visible tag container.
                    closeIconParamsMultiple.addRule(RelativeLayout.RIGHT_OF, ViewIds.shopcart_promo_sale_group_multiple);
                    closeIconParamsMultiple.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                } else {
                    tHolder.goodsLayout.setVisibility(View.GONE);
                    tHolder.tagFlowLayout.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams closeIconParamsSingle = (RelativeLayout.LayoutParams)tHolder.closeIcon.getLayoutParams();
                    // Same as the expanded case, but anchored to the flow layout that is visible
                    // while the tags are collapsed.
                    closeIconParamsSingle.addRule(RelativeLayout.RIGHT_OF, ViewIds.shopcart_promo_sale_group_single);
                    closeIconParamsSingle.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                    tHolder.tagFlowLayout.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int tagFlowLayoutWidth = tHolder.tagFlowLayout.getRight();
                    tHolder.closeIcon.setBackgroundResource(DrawableRes.shopcart_promo_sale_arrow_down_selector);
                    tHolder.tagFlowLayout.removeAllViews();
                    for(int i = 0; i < promoCount; i++) {
                        TagItem promoTag = c.promoTags.get(i);
                        TextView tv = new TextView(activity);
                        bindPromoTag(promoTag, tv, null, i);
                        tHolder.tagFlowLayout.addView(tv);
                    }
                }
            }
        } else {
            tHolder.bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With shownName, type is the label of a full tag row and shownName receives the tag text.
     * Without it, type becomes a standalone chip for the flow layout: 8dp side padding, 15dp
     * height, centered, with 4dp left and top margins. For example, at density 2.0 the padding is
     * 16px per side and the height 30px.
     */
    private void bindPromoTag(TagItem promoTag, TextView type, TextView shownName, int position) {
        type.setText(promoTag.promoType);
        type.setBackgroundResource(ColorRes.promo_tips);
        if(shownName != null){
            type.setTextColor(activity.getResources().getColor(ColorRes.white));
            // setTextSize with one argument uses sp, so the label follows the user's font-size
            // setting.
            type.setTextSize(10);
            shownName.setText(promoTag.showName);
        } else {
            type.setTextColor(activity.getResources().getColor(ColorRes.white));
            type.setTextSize(10);
            type.setPadding((int)(8 * activity.displayMetrics2.density), 0, (int)(8 * activity.displayMetrics2.density), 0);
            LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int)(15 * activity.displayMetrics2.density));
            searchParams.gravity = Gravity.CENTER;
            searchParams.setMargins(ScreenUtils.dpToPx(4.0F), ScreenUtils.dpToPx(4.0F), 0, 0);
            type.setLayoutParams(searchParams);
        }

    }

    /**
     * Replaces the list and the text-color flag, then reloads the stored states before notifying,
     * so rebuilt rows see the saved state of every current key. Requires that the adapter was
     * built with a non-null activity, because loadCheckStates reads the preferences through it.
     */
    public void updateData(List<ShowShopCarHandler.DispatchGoods> dispatchGoodsList, boolean keepTextColor) {
        this.keepTextColor = keepTextColor;
        this.dispatchGoodsList = dispatchGoodsList;
        loadCheckStates();
        notifyDataSetChanged();
    }
}
