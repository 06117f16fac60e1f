/*
 * Caches every view of a presale cart row, covering both the single-product and the two-product
 * combo layouts, so PresaleShopCarAdapter can rebind a recycled row without repeated findViewById
 * lookups.
 */
package com.jm.android.jumei.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.views.FlowLayoutForShopCar;

class ShopCarViewHolder2 {
  LinearLayout promoMultiple;
  TextView product2Type;
  ImageView product1Status;
  TextView unitPrice;
  RelativeLayout promoSaleSingle;
  ImageView goodsIcon;
  TextView product2Name;
  TextView goodsName;
  LinearLayout goodsLayout;
  TextView numLower;
  TextView productDelete;
  FlowLayoutForShopCar promoGroupSingle;
  TextView promoChildName;
  ImageView promoGroupArrow;
  LinearLayout product2Layout;
  ImageView product2Icon;
  ImageView product2Status;
  TextView productEditNum;
  TextView deleteGoods;
  ImageView goodsStatus;
  TextView goodsType;
  LinearLayout promoSaleLayout;
  TextView numAdd;
  LinearLayout product1Layout;
  TextView promoChildType;
  TextView productTotalPrice;
  TextView product1Type;
  TextView product2Multiple;
  /**
   * Whether this row's promotion tags are shown expanded; it lives on the holder, so it follows
   * the recycled row view rather than a cart item, and PromoToggleListener flips it.
   */
  boolean expanded;
  TextView productNumAdd;
  TextView multi;
  RelativeLayout cartLayout;
  TextView line;
  LinearLayout promoGroupMultiple;
  ImageView product1Icon;
  TextView productNumLower;
  TextView product1Name;
  RelativeLayout cartGroupLayout;
  TextView product1Multiple;
  TextView productTotalPriceText;
  TextView editNum;

  ShopCarViewHolder2() {}
}
