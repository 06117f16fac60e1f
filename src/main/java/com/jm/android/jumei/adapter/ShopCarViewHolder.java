/*
 * Caches the child views of one shopping-cart row so ShopCarAdapter.getView looks them up once at
 * inflation and reuses them on every rebind. The goods fields serve single-product rows, and the
 * product1, product2 and product fields serve two-product combo rows. promoExpanded carries the
 * row's promotion expansion state, read by bindCartItem and flipped by ShopCarPromoToggleListener.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.views.FlowLayoutForShopCar;

class ShopCarViewHolder {
    TextView goodsName, unitPrice;
    ImageView goodsStatus;
    TextView goodsEditNum;
    TextView goodsNumLower;
    TextView goodsNumAdd;
    TextView goodsType, deleteGoods, multi, line;
    ImageView goodsIcon;
    LinearLayout promoSaleLayout;
    RelativeLayout promoSaleSingle;
    TextView promoType, promoShowName;
    ImageView promoArrow;
    FlowLayoutForShopCar promoGroupSingle;
    LinearLayout promoGroupMultiple, promoMultiple;
    /**
     * Set to false when getView inflates a new row; because it lives on the holder, it follows the
     * recycled view rather than the cart item.
     */
    boolean promoExpanded;
    RelativeLayout cartLayout;
    LinearLayout itemGoodLayout;
    TextView goodsQuantity;       //普通货物的件数

    RelativeLayout cartGroupLayout;
    LinearLayout product1Layout;
    ImageView product1Icon;
    ImageView product1Status;
    TextView product1Name, product1Type, product1Multiple;

    LinearLayout product2Layout;

    ImageView product2Icon;
    ImageView product2Status;
    TextView product2Name, product2Type, product2Multiple, productDelete, productNumLower, productEditNum, productNumAdd, productTotalPrice, productTotalPriceText;
    View productNumLine1, productNumLine2, productNumLine3, productNumLine4;
    TextView confirmProductCheck, confirmGoodsCheck;
}
