/*
 * Binds a list of shopping-cart entries to ListView rows, each shown either as a single product or
 * as a two-product combo. getView inflates a row once and caches its child views in a
 * ShopCarViewHolder stored as the view's tag. On every call it re-tags each clickable child with
 * the row's CartObj and routes the clicks to the hosting activity. Single products go through
 * bindCartItem, which draws their promotion tags with bindPromoTag, while combo rows are filled
 * inline. setCartItems swaps the data and refreshes, and ShopCarPromoToggleListener flips a row's
 * promo expansion, resizes listView through listHeight and refreshes.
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
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.StringIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.handler.ShowShopCarHandler;
import com.jm.android.jumei.pojo.TagItem;
import com.jm.android.jumei.views.FlowLayoutForShopCar;
import com.jm.android.net.ApiConfig;

import java.util.List;

public class ShopCarAdapter extends BaseAdapter{
    /**
     * Chooses the deposit over the unit price in bindCartItem and over the combo total in getView.
     */
    private boolean showPrepayAmount = false;
    /**
     * showEditNumber comes from the constructor and feeds the inflation-time check on the number
     * rows; highlightSelected is replaced by each setCartItems call and, for rows not sold out,
     * turns the add button red instead of setting the name color.
     */
    private boolean showEditNumber = false, highlightSelected = false;

    private List<ShowShopCarHandler.CartObj> cartItems;
    private LayoutInflater inflater;
    /**
     * Static, so one edit-mode flag is shared by every ShopCarAdapter; bindCartItem reads it on
     * each bind, so a change shows up the next time getView runs for a row.
     */
    public static boolean sEditMode = false;
    /**
     * Twelve badge backgrounds indexed by position % 12 in bindPromoTag, so the thirteenth tag
     * (position 12) reuses the first background.
     */
    private int[] promoBackgrounds = {DrawableRes.promo_sale_bg_0, DrawableRes.promo_sale_bg_1,
            DrawableRes.promo_sale_bg_2, DrawableRes.promo_sale_bg_3, DrawableRes.promo_sale_bg_4,
            DrawableRes.promo_sale_bg_5, DrawableRes.promo_sale_bg_6, DrawableRes.promo_sale_bg_7,
            DrawableRes.promo_sale_bg_8, DrawableRes.promo_sale_bg_9, DrawableRes.promo_sale_bg_10,
            DrawableRes.promo_sale_bg_11};
    /**
     * Twelve ARGB text colors kept index-aligned with promoBackgrounds: bindPromoTag uses the same
     * slot for both, so a tag's content text color matches its badge.
     */
    private int[] promoTextColors = {0xffffaf3d, 0xff55c5c6,  0xfff389b7, 0xffb4b953,
            0xff8cbddc, 0xffe7718d, 0xff7baca9, 0xffa2786a, 0xff8476cc, 0xfff1914f,
            0xff879177, 0xfff4564d};

    /**
     * Acts as click listener for every tappable child, as image loader, and as the source of
     * resources and of the density (displayMetrics2) used here and by the helper classes.
     */
    JuMeiBaseActivity activity;
    ListView listView;

    /**
     * Pixel height that ShopCarPromoToggleListener applies to listView; each toggle adds or
     * removes one 26dp line per extra promo tag, starting from whatever value it already holds.
     */
    int listHeight;

    /**
     * With a null activity nothing is stored, so cartItems and inflater stay null: getCount then
     * returns 0 and getView returns null. The list is kept by reference, not copied.
     */
    public ShopCarAdapter(JuMeiBaseActivity activity,
            List<ShowShopCarHandler.CartObj> list, ListView listView, boolean showEditNumber) {
        if (activity != null) {
            this.activity = activity;
            cartItems = list;
            inflater = LayoutInflater.from(activity);
            this.listView = listView;
            this.showEditNumber = showEditNumber;
        }
    }

    @Override
    public int getCount() {
        if (cartItems == null) {
            return 0;
        } else {
            return cartItems.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (cartItems == null) {
            return null;
        } else {
            return cartItems.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (inflater == null || cartItems == null) {
            return null;
        }
        ShopCarViewHolder viewHolder = null;
        // New row: every child is looked up once into a holder; recycled rows skip this and read
        // the holder back from the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(JumeiLayoutIds.check_shopcar_item12_layout, null);
            viewHolder = new ShopCarViewHolder();
            viewHolder.goodsName = (TextView) convertView.findViewById(ViewIds.goods_name);
            viewHolder.goodsEditNum = (TextView) convertView.findViewById(ViewIds.goods_edit_num);
            viewHolder.goodsNumLower = (TextView) convertView.findViewById(ViewIds.goods_num_lower);
            viewHolder.goodsNumAdd = (TextView) convertView.findViewById(ViewIds.goods_num_add);
            viewHolder.unitPrice = (TextView) convertView.findViewById(ViewIds.unit_price_no_edit);
            viewHolder.goodsType = (TextView) convertView.findViewById(ViewIds.goods_type);
            viewHolder.deleteGoods = (TextView) convertView.findViewById(ViewIds.delete_goods);
            viewHolder.multi = (TextView) convertView.findViewById(ViewIds.multi);
            viewHolder.line = (TextView) convertView.findViewById(ViewIds.line);
            viewHolder.goodsIcon = (ImageView) convertView.findViewById(ViewIds.shopcart_item_goods_icon);
            viewHolder.goodsStatus = (ImageView) convertView.findViewById(ViewIds.goods_status);
            viewHolder.promoSaleLayout = (LinearLayout) convertView.findViewById(ViewIds.shopcart_promo_sale_layout);
            viewHolder.promoSaleSingle = (RelativeLayout)convertView.findViewById(ViewIds.shopcart_promo_sale_single);
            viewHolder.promoType = (TextView) convertView.findViewById(ViewIds.shopcar_promo_sale_child_item_type);
            viewHolder.promoShowName = (TextView) convertView.findViewById(ViewIds.shopcar_promo_sale_child_item_showname);
            viewHolder.promoArrow = (ImageView) convertView.findViewById(ViewIds.shopcart_promo_sale_group_arrow);
            viewHolder.promoGroupSingle = (FlowLayoutForShopCar)convertView.findViewById(ViewIds.shopcart_promo_sale_group_single);
            viewHolder.promoGroupMultiple = (LinearLayout)convertView.findViewById(ViewIds.shopcart_promo_sale_group_multiple);
            viewHolder.promoMultiple = (LinearLayout)convertView.findViewById(ViewIds.shopcart_promo_sale_multiple);
            // Expansion starts collapsed only for freshly inflated rows; a recycled view keeps the
            // state it last had.
            viewHolder.promoExpanded = false;
            viewHolder.cartLayout = (RelativeLayout) convertView.findViewById(ViewIds.cart_layout);
            viewHolder.itemGoodLayout = (LinearLayout) convertView.findViewById(ViewIds.shopcar_item_good_ll);
            viewHolder.goodsQuantity = (TextView) convertView.findViewById(ViewIds.goods_item_quantity);

            viewHolder.cartGroupLayout = (RelativeLayout) convertView.findViewById(ViewIds.cartgroup_layout);
            viewHolder.product1Layout = (LinearLayout) convertView.findViewById(ViewIds.product1_layout);
            viewHolder.product1Icon = (ImageView) convertView.findViewById(ViewIds.product1_icon);
            viewHolder.product1Status = (ImageView) convertView.findViewById(ViewIds.product1_status);
            viewHolder.product1Name = (TextView) convertView.findViewById(ViewIds.product1_goods_name);
            viewHolder.product1Type = (TextView) convertView.findViewById(ViewIds.product1_goods_type);
            viewHolder.productDelete = (TextView) convertView.findViewById(ViewIds.product_delete);
            viewHolder.product1Multiple = (TextView) convertView.findViewById(ViewIds.product1_multiple);

            viewHolder.product2Layout = (LinearLayout)convertView.findViewById(ViewIds.product2_layout);
            viewHolder.product2Icon = (ImageView) convertView.findViewById(ViewIds.product2_icon);
            viewHolder.product2Status  = (ImageView) convertView.findViewById(ViewIds.product2_status);
            viewHolder.product2Name = (TextView) convertView.findViewById(ViewIds.product2_goods_name);
            viewHolder.product2Type  = (TextView) convertView.findViewById(ViewIds.product2_goods_type);
            viewHolder.product2Multiple  = (TextView) convertView.findViewById(ViewIds.product2_multiple);
            viewHolder.productNumLower  = (TextView) convertView.findViewById(ViewIds.product_num_lower);
            viewHolder.productEditNum  = (TextView) convertView.findViewById(ViewIds.product_edit_num);
            viewHolder.productNumAdd  = (TextView) convertView.findViewById(ViewIds.product_num_add);
            viewHolder.productTotalPrice  = (TextView) convertView.findViewById(ViewIds.product_total_price);
            viewHolder.productTotalPriceText  = (TextView) convertView.findViewById(ViewIds.product_total_pricetext);
            viewHolder.productNumLine1  = convertView.findViewById(ViewIds.product_num_line1);
            viewHolder.productNumLine2  = convertView.findViewById(ViewIds.product_num_line2);
            viewHolder.productNumLine3  = convertView.findViewById(ViewIds.product_num_line3);
            viewHolder.productNumLine4  = convertView.findViewById(ViewIds.product_num_line4);

            viewHolder.confirmGoodsCheck = (TextView) convertView.findViewById(ViewIds.confirm_goods_check);
            viewHolder.confirmProductCheck = (TextView) convertView.findViewById(ViewIds.confirm_product_check);
            // The order buttons get the activity as listener once here because the listener never
            // changes; their tags, which tell the activity which item was tapped, are set during
            // each bind.
            viewHolder.confirmProductCheck.setOnClickListener(activity);
            viewHolder.confirmGoodsCheck.setOnClickListener(activity);

            // Both the combo and the single-item number-editing rows start hidden on a newly
            // inflated view.
            if (!JuMeiBaseActivity.useCircleBitmap && showEditNumber) {
                convertView.findViewById(ViewIds.edit_shopcar_number_ll).setVisibility(View.GONE);
                convertView.findViewById(ViewIds.goods_edit_shopcar_number_ll).setVisibility(View.GONE);
            } else {
                convertView.findViewById(ViewIds.edit_shopcar_number_ll).setVisibility(View.GONE);
                convertView.findViewById(ViewIds.goods_edit_shopcar_number_ll).setVisibility(View.GONE);
            }
            convertView.setTag(viewHolder);
            // Hides the combo quantity controls and dividers and the single item's +/- and
            // edit-number views before the first bind; bindCartItem may show the edit-number view
            // again, but the +/- views only change their enabled state afterwards.
            hideEditControls(viewHolder);
        } else {
            viewHolder = (ShopCarViewHolder) convertView.getTag();
        }
        // Recycled views still carry the previous row's tags, so every clickable child is
        // re-tagged with this position's CartObj on each call; the activity's onClick reads the
        // tag to learn which item was tapped.
        viewHolder.goodsNumLower.setOnClickListener(activity);
        viewHolder.goodsNumLower.setTag(cartItems.get(position));
        viewHolder.goodsNumAdd.setOnClickListener(activity);
        viewHolder.goodsNumAdd.setTag(cartItems.get(position));
        viewHolder.deleteGoods.setOnClickListener(activity);
        viewHolder.deleteGoods.setTag(cartItems.get(position));
        viewHolder.goodsIcon.setTag(cartItems.get(position));
        viewHolder.itemGoodLayout.setTag(cartItems.get(position));

        viewHolder.productEditNum.setOnClickListener(activity);
        viewHolder.productEditNum.setTag(cartItems.get(position));
        viewHolder.productNumLower.setOnClickListener(activity);
        viewHolder.productNumLower.setTag(cartItems.get(position));
        viewHolder.productNumAdd.setOnClickListener(activity);
        viewHolder.productNumAdd.setTag(cartItems.get(position));
        viewHolder.product1Layout.setTag(cartItems.get(position));
        viewHolder.product2Layout.setTag(cartItems.get(position));

        viewHolder.productDelete.setTag(cartItems.get(position));
        viewHolder.productDelete.setOnClickListener(activity);

        ShowShopCarHandler.CartObj item = cartItems.get(position);
        // isCombo picks the layout: the single-product block and the combo block live in the same
        // inflated view and only one of them is made visible.
        if(item != null && !item.isCombo){
            viewHolder.cartGroupLayout.setVisibility(View.GONE);
            viewHolder.cartLayout.setVisibility(View.VISIBLE);

            bindCartItem(viewHolder, cartItems.get(position), position);
        }else{
            viewHolder.cartGroupLayout.setVisibility(View.VISIBLE);
            viewHolder.cartLayout.setVisibility(View.GONE);

            // Combo rows are filled only when there are at least two sub-items, and only the first
            // two are displayed.
            if(item.subItems != null && item.subItems.size() != 0 &&item.subItems.size() > 1 ){
                viewHolder.product1Name.setText(item.subItems.get(0).name);
                viewHolder.product1Name.setTextColor(activity.getResources().getColor(ColorRes.jumeired));
                viewHolder.product1Multiple.setText("x " + item.subItems.get(0).quantity);

              //两个产品
                viewHolder.product2Name.setText(item.subItems.get(1).name);
                viewHolder.product2Name.setTextColor(activity.getResources().getColor(ColorRes.jumeired));
                viewHolder.product2Multiple.setText("x " + item.subItems.get(1).quantity);

                // Attributes longer than five characters are cut to their first five, e.g.
                // "ABCDEFG" becomes "ABCDE"; shorter or empty ones are shown as they are.
                if(!TextUtils.isEmpty(item.subItems.get(0).attribute) && item.subItems.get(0).attribute.length() > 5 ){
                    viewHolder.product1Type.setText(item.subItems.get(0).attribute.substring(0, 5));
                }else{
                    viewHolder.product1Type.setText(item.subItems.get(0).attribute);
                }

                if(!TextUtils.isEmpty(item.subItems.get(1).attribute) && item.subItems.get(1).attribute.length() > 5 ){
                    viewHolder.product2Type.setText(item.subItems.get(1).attribute.substring(0, 5));
                }else{
                    viewHolder.product2Type.setText(item.subItems.get(1).attribute);
                }
                // Replaces the name set above with the name, a space and the already truncated
                // attribute read back from the type view, so the truncation must run first.
                viewHolder.product1Name.setText(item.subItems.get(0).name + " " + viewHolder.product1Type.getText());
                viewHolder.product2Name.setText(item.subItems.get(1).name + " " + viewHolder.product2Type.getText());

                // Sold-out combos show both status images, grey both names and types and disable
                // the quantity buttons; the else branch restores each of these, which a recycled
                // view needs.
                if(item != null && item.soldOut){
                    viewHolder.product1Status.setVisibility(View.VISIBLE);
                    viewHolder.product2Status.setVisibility(View.VISIBLE);
                    viewHolder.product1Name.setTextColor(activity.getResources().getColor(ColorRes.jumeihui));
                    viewHolder.product2Name.setTextColor(activity.getResources().getColor(ColorRes.jumeihui));
                    viewHolder.product1Type.setTextColor(activity.getResources().getColor(ColorRes.jumeihui));
                    viewHolder.product2Type.setTextColor(activity.getResources().getColor(ColorRes.jumeihui));
                    viewHolder.productNumAdd.setEnabled(false);
                    viewHolder.productNumLower.setEnabled(false);
                }
                else{
                    viewHolder.product1Status.setVisibility(View.GONE);
                    viewHolder.product2Status.setVisibility(View.GONE);
                    viewHolder.product1Name.setTextColor(activity.getResources().getColor(ColorRes.black));
                    viewHolder.product2Name.setTextColor(activity.getResources().getColor(ColorRes.black));
                    viewHolder.product1Type.setTextColor(activity.getResources().getColor(ColorRes.jumeihui2));
                    viewHolder.product2Type.setTextColor(activity.getResources().getColor(ColorRes.jumeihui2));

                    viewHolder.productNumAdd.setEnabled(true);
                    viewHolder.productNumLower.setEnabled(true);
                }

                // Clearing the icon when there is no URL keeps a recycled view from showing the
                // previous row's image.
                if(item.subItems.get(0).imageUrl!=null&&!"".equals(item.subItems.get(0).imageUrl)){
                    activity.loadImageWithProgress(item.subItems.get(0).imageUrl, viewHolder.product1Icon, ApiConfig.autoLoadImages,
                            null, true, null, true);
                }else{
                    viewHolder.product1Icon.setImageBitmap(null);
                }

                if(item.subItems.get(1).imageUrl!=null&&!"".equals(item.subItems.get(1).imageUrl)){
                    activity.loadImageWithProgress(item.subItems.get(1).imageUrl, viewHolder.product2Icon, ApiConfig.autoLoadImages,
                            null, true, null, true);
                }else{
                    viewHolder.product2Icon.setImageBitmap(null);
                }

                // With showPrepayAmount set, the deposit is shown in place of the combo total.
                viewHolder.productTotalPriceText.setText(item.totalPriceText);
                if(showPrepayAmount){
                    viewHolder.productTotalPrice.setText("￥" + item.deposit);
                }else{
                    viewHolder.productTotalPrice.setText("￥"+ item.totalPrice);
                }

                if(showPrepayAmount){
                }
                viewHolder.confirmProductCheck.setVisibility(View.VISIBLE);
                // A generated combo's button is disabled and drawn in the disable color; otherwise
                // it is enabled and drawn in the enable color.
                if (item.generated) {
                    viewHolder.confirmProductCheck.setText("已生成");
                    viewHolder.confirmProductCheck.setEnabled(false);
                    viewHolder.confirmProductCheck.setBackgroundDrawable(null);
                    viewHolder.confirmProductCheck.setBackgroundColor(activity.getResources().getColor(
                            ColorRes.pink_btn_disable));
                    viewHolder.confirmProductCheck.setTextColor(activity.getResources().getColor(ColorRes.white));
                } else {
                    viewHolder.confirmProductCheck.setText("生成订单");
                    viewHolder.confirmProductCheck.setEnabled(true);
                    viewHolder.confirmProductCheck.setBackgroundDrawable(null);
                    viewHolder.confirmProductCheck.setBackgroundColor(activity.getResources().getColor(
                            ColorRes.pink_btn_enable));
                    viewHolder.confirmProductCheck.setTextColor(activity.getResources().getColor(ColorRes.text_white));
                }
                // The activity reads this tag on click to know which combo the button belongs to.
                viewHolder.confirmProductCheck.setTag(item);

                viewHolder.productEditNum.setText(item.quantity);
                viewHolder.product1Multiple.setText("x " + cartItems.get(position).subItems.get(0).quantity);
                viewHolder.product2Multiple.setText("x " + cartItems.get(position).subItems.get(1).quantity);
            }
        }
        return convertView;
    }

    /**
     * Binds a single-product row in a fixed order: image, name and price, order button, quantity
     * controls for edit or normal mode, sold-out state, then promotion tags. The order matters
     * because the sold-out block overrides the +/- enabled states set by the edit-mode block.
     */
    private void bindCartItem(final ShopCarViewHolder viewHolder, final ShowShopCarHandler.CartObj item,
            int position) {
        // The loaded image is put on this holder's goodsIcon by ShopCarImageCallback.
        activity.loadBitmap(item.imageUrl, true, false, new ShopCarImageCallback(this, viewHolder));
        // The attribute is cut to five characters, stored in the type view (hidden just below) and
        // appended to the name with no separator, e.g. name "Cream" and attribute "50ml" give
        // "Cream50ml".
        if (item.attribute.length() > 5) {
            viewHolder.goodsType.setText(item.attribute.substring(0, 5));
        } else {
            viewHolder.goodsType.setText(item.attribute);
        }
        viewHolder.goodsType.setVisibility(View.GONE);
        viewHolder.goodsName.setText(item.name + viewHolder.goodsType.getText());
        if (!showPrepayAmount) {
            // total_amount_Y is formatted with the unit price, or, when showPrepayAmount is set,
            // with the deposit behind a fixed prefix.
            viewHolder.unitPrice.setText(activity.getString(StringIds.total_amount_Y, item.price));
        }else{
            viewHolder.unitPrice.setText("订金: " + activity.getString(StringIds.total_amount_Y, item.deposit));
        }
        // Sold-out names are greyed. Otherwise highlightSelected colors the add button red and
        // leaves the name color untouched; without it every channel branch sets the name to black.
        if(item != null && item.soldOut){
            viewHolder.goodsName.setTextColor(activity.getResources().getColor(ColorRes.jumeihui));
        }else{
            if (highlightSelected) {
                viewHolder.goodsNumAdd.setTextColor(activity.getResources().getColor(ColorRes.jumeired));
            } else {
                if (item.getChannel().contains("global_deal") || item.getChannel().contains("global_mall")) {//判断是否是全球购
                    viewHolder.goodsName.setTextColor(activity.getResources().getColor(ColorRes.black));
                } else {
                    if (item.getChannel().contains("global")) {
                        viewHolder.goodsName.setTextColor(activity.getResources().getColor(android.R.color.black));
                    } else {
                        viewHolder.goodsName.setTextColor(activity.getResources().getColor(android.R.color.black));
                    }
                }
            }
        }
        viewHolder.confirmGoodsCheck.setTag(item);
        //普通产品的件数
        viewHolder.goodsQuantity.setText("x" + cartItems.get(position).quantity);
        //默认显示‘生成订单’
        viewHolder.confirmGoodsCheck.setVisibility(View.VISIBLE);
        // A generated item gets a disabled button in the disable color, otherwise an enabled one
        // in the enable color; the tag set above lets the activity find the item on click.
        if (item.generated) {
            viewHolder.confirmGoodsCheck.setText("已生成");
            viewHolder.confirmGoodsCheck.setEnabled(false);
            viewHolder.confirmGoodsCheck.setBackgroundDrawable(null);
            viewHolder.confirmGoodsCheck.setBackgroundColor(activity.getResources().getColor(ColorRes.pink_btn_disable));
            viewHolder.confirmGoodsCheck.setTextColor(activity.getResources().getColor(ColorRes.white));
        } else {
            viewHolder.confirmGoodsCheck.setText("生成订单");
            viewHolder.confirmGoodsCheck.setEnabled(true);
            viewHolder.confirmGoodsCheck.setBackgroundDrawable(null);
            viewHolder.confirmGoodsCheck.setBackgroundColor(activity.getResources().getColor(ColorRes.pink_btn_enable));
            viewHolder.confirmGoodsCheck.setTextColor(activity.getResources().getColor(ColorRes.text_white));
        }

        if (sEditMode) {//如果是在编辑状态
            // The null and empty checks are implied by the equals, so this is simply a redeem
            // test. Redeem items never get an editable quantity: their edit view and +/- are
            // disabled, but delete is shown.
            if ((item.promotionType != null && !"".equals(item.promotionType)) && "redeem".equals(item.promotionType)) {
                viewHolder.goodsEditNum.setEnabled(false);
                //删除按钮
                viewHolder.deleteGoods.setVisibility(View.VISIBLE);
                // + - 按钮
                viewHolder.goodsNumLower.setEnabled(false);
                viewHolder.goodsNumAdd.setEnabled(false);
            } else {//如果是普通的物品
                // A normal item in edit mode gets an enabled, visible edit view that sends clicks
                // to the activity with the item as tag, plus delete and enabled +/-.
                viewHolder.goodsEditNum.setEnabled(true);
                viewHolder.goodsEditNum.setVisibility(View.VISIBLE);
                viewHolder.goodsEditNum.setText(cartItems.get(position).quantity);
                viewHolder.goodsEditNum.setOnClickListener(activity);
                viewHolder.goodsEditNum.setTag(cartItems.get(position));

                //删除按钮
                viewHolder.deleteGoods.setVisibility(View.VISIBLE);
                // + - 按钮
                viewHolder.goodsNumLower.setEnabled(true);
                viewHolder.goodsNumAdd.setEnabled(true);
            }
        }else {//没有编辑状态
            // Outside edit mode a redeem item still shows its quantity and the delete button with
            // editing disabled, while a normal item's edit view is made visible and clickable with
            // the item as tag.
            if ((item.promotionType != null && !"".equals(item.promotionType)) && "redeem".equals(item.promotionType)) {
                viewHolder.goodsEditNum.setText(cartItems.get(position).quantity);
                viewHolder.goodsEditNum.setEnabled(false);
                viewHolder.deleteGoods.setVisibility(View.VISIBLE);
                viewHolder.goodsNumLower.setEnabled(false);
                viewHolder.goodsNumAdd.setEnabled(false);
            } else {//普通商品
                viewHolder.goodsEditNum.setVisibility(View.GONE);
                viewHolder.goodsEditNum.setVisibility(View.VISIBLE);
                viewHolder.goodsEditNum.setText(cartItems.get(position).quantity);
                viewHolder.goodsEditNum.setOnClickListener(activity);
                viewHolder.goodsEditNum.setTag(cartItems.get(position));
            }
        }

        // Runs after the edit-mode block, so the +/- enabled state set here is what the row ends
        // with; redeem items stay disabled.
        if(item != null && item.soldOut){
            // Sold-out rows show the status image, grey the type and multiplier text, and disable
            // both +/- buttons.
            viewHolder.goodsStatus.setVisibility(View.VISIBLE);

            viewHolder.goodsType.setTextColor(activity.getResources().getColor(ColorRes.jumeihui));
            viewHolder.multi.setTextColor(activity.getResources().getColor(ColorRes.jumeihui));

            viewHolder.goodsNumLower.setEnabled(false);
            viewHolder.goodsNumAdd.setEnabled(false);
        }else{
            viewHolder.goodsStatus.setVisibility(View.GONE);

            viewHolder.goodsType.setTextColor(activity.getResources().getColor(ColorRes.filter_item_unselect));
            viewHolder.multi.setTextColor(activity.getResources().getColor(ColorRes.jumeihui2));

            // Calling equals on the literal is null-safe, so a null promotionType counts as not
            // redeem and re-enables buttons that a recycled view may have left disabled.
            boolean isRedeem = "redeem".equals(item.promotionType);
            viewHolder.goodsNumLower.setEnabled(!isRedeem);
            viewHolder.goodsNumAdd.setEnabled(!isRedeem);
        }

        //tags 优惠
        if (item.promoTags.size() > 0) {
            // promoTags must be non-null to reach here; an empty list hides the whole promo area
            // instead.
            viewHolder.promoSaleLayout.setVisibility(View.VISIBLE);

            // A single tag uses the fixed type and name views inside promoGroupMultiple, with no
            // arrow and no expandable list.
            if (item.promoTags.size() == 1) {
                viewHolder.promoGroupSingle.setVisibility(View.GONE);
                viewHolder.promoGroupMultiple.setVisibility(View.VISIBLE);
                viewHolder.promoMultiple.setVisibility(View.GONE);
                viewHolder.promoArrow.setVisibility(View.GONE);
                bindPromoTag(item.promoTags.get(0), viewHolder.promoType, viewHolder.promoShowName, 0);
                //当有多优惠时
            } else {
                // With several tags, each bind installs a new toggle listener holding this holder
                // and the current tag count, which ShopCarPromoToggleListener needs to resize the
                // list.
                viewHolder.promoArrow.setVisibility(View.VISIBLE);
                final int size = item.promoTags.size();
                viewHolder.promoSaleLayout.setOnClickListener(new ShopCarPromoToggleListener(this, viewHolder, size));

                // Expanded: tag 0 fills the fixed views and each further tag gets an inflated
                // child row, e.g. 3 tags give two children using color slots 1 and 2.
                // removeAllViews runs first so rebinds don't stack duplicate rows.
                if (viewHolder.promoExpanded) {//当展开优惠时
                    viewHolder.promoGroupMultiple.setVisibility(View.VISIBLE);
                    viewHolder.promoGroupSingle.setVisibility(View.GONE);
                    viewHolder.promoMultiple.setVisibility(View.VISIBLE);
                    viewHolder.promoArrow.setBackgroundResource(DrawableRes.shopcart_promo_sale_arrow_up_selector);
                    viewHolder.promoMultiple.removeAllViews();
                    for (int i=0; i<size; i++) {
                        if (i == 0) {
                            bindPromoTag(item.promoTags.get(0), viewHolder.promoType, viewHolder.promoShowName, i);
                        } else {
                            LinearLayout child = (LinearLayout) inflater.inflate(JumeiLayoutIds.shopcar_promo_sale_child_item, null);
                            TextView type = (TextView) child.findViewById(ViewIds.shopcar_promo_sale_child_item_type);
                            TextView showName = (TextView) child.findViewById(ViewIds.shopcar_promo_sale_child_item_showname);
                            bindPromoTag(item.promoTags.get(i), type, showName, i);
                            viewHolder.promoMultiple.addView(child);
                        }
                    }
                } else {
                    // Collapsed: every tag becomes a compact badge in the flow layout, passed
                    // without a content view so bindPromoTag uses its badge-only style; clearing
                    // first avoids duplicates on rebind.
                    viewHolder.promoMultiple.setVisibility(View.GONE);
                    viewHolder.promoGroupMultiple.setVisibility(View.GONE);

                    viewHolder.promoGroupSingle.setVisibility(View.VISIBLE);
                    viewHolder.promoArrow.setBackgroundResource(DrawableRes.shopcart_promo_sale_arrow_down_selector);

                    viewHolder.promoGroupSingle.removeAllViews();
                    for (int i=0; i<size; i++) {
                        TagItem tag = item.promoTags.get(i);
                        TextView promoItem = new TextView(activity);
                        bindPromoTag(tag, promoItem, null, i);
                        viewHolder.promoGroupSingle.addView(promoItem);
                    }
                }
            }
        } else {
            viewHolder.promoSaleLayout.setVisibility(View.GONE);
        }
        //tags 优惠 end
    }

    /**
     * Styles one tag badge using its url as text and slot position % 12, e.g. position 13 uses
     * background and color index 1. With a content view, the badge is sized to (url length × 10 +
     * 16)dp by 15dp and the content shows the tag's code in the slot color. Without one, it
     * becomes a white 10sp wrap-content badge with 8dp side padding and a 10dp left margin.
     */
    private void bindPromoTag(TagItem item, TextView typeTextView, TextView contentTextView, int position) {
        int slot = position % 12;
        typeTextView.setText(item.url);
        typeTextView.setBackgroundResource(promoBackgrounds[slot]);
        if (contentTextView != null) {
            typeTextView.setPadding(0, 0, 0, (int)(1 * activity.displayMetrics2.density)); // 底边1dp outline
            // At density 2.0, a three-character url gives (3 × 10 + 16) × 2 = 92 px wide and 15 ×
            // 2 = 30 px high.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)((item.url.length() * 10 + 16) * activity.displayMetrics2.density), (int)(15 * activity.displayMetrics2.density));
            lp.gravity = Gravity.CENTER;
            typeTextView.setLayoutParams(lp);
            contentTextView.setText(item.code);
            contentTextView.setTextColor(promoTextColors[slot]);
        } else {
            typeTextView.setTextColor(activity.getResources().getColor(ColorRes.white));
            typeTextView.setTextSize(10);
            typeTextView.setPadding((int)(8 * activity.displayMetrics2.density), 0, (int)(8 * activity.displayMetrics2.density), 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)(15 * activity.displayMetrics2.density));
            lp.gravity = Gravity.CENTER;
            lp.setMargins((int)(10 * activity.displayMetrics2.density), 0, 0, 0);
            typeTextView.setLayoutParams(lp);
        }
    }

    /**
     * Replaces the list and the highlight flag together, then notifyDataSetChanged makes the
     * ListView call getView again for its rows.
     */
    public void setCartItems(List<ShowShopCarHandler.CartObj> items, boolean highlightSelected) {
        this.highlightSelected = highlightSelected;
        cartItems = items;
        notifyDataSetChanged();
    }

    /**
     * Hides the combo's four dividers and quantity controls and the single item's edit and +/-
     * views, while keeping both order buttons visible; getView calls it once for each newly
     * inflated row.
     */
    public void hideEditControls(ShopCarViewHolder viewHolder){
        viewHolder.productNumLine1.setVisibility(View.GONE);
        viewHolder.productNumLine2.setVisibility(View.GONE);
        viewHolder.productNumLine3.setVisibility(View.GONE);
        viewHolder.productNumLine4.setVisibility(View.GONE);

        viewHolder.productNumLower.setVisibility(View.GONE);
        viewHolder.productEditNum.setVisibility(View.GONE);
        viewHolder.productNumAdd.setVisibility(View.GONE);

        viewHolder.goodsEditNum.setVisibility(View.GONE);
        viewHolder.goodsNumLower.setVisibility(View.GONE);
        viewHolder.goodsNumAdd.setVisibility(View.GONE);
        viewHolder.confirmProductCheck.setVisibility(View.VISIBLE);
        viewHolder.confirmGoodsCheck.setVisibility(View.VISIBLE);
    }
}
