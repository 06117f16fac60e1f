/*
 * Binds each OrderId line of one order into an orderdetail_item row. Each row lists virtual-info
 * lines, shows the name and quantity, works out which unit price and total to display, and decides
 * whether the confirm button appears and what it does. The constructor takes order-wide values
 * (status, id, pay method, payment status, extra info and order type); every row shares them, and
 * the click listeners created here read orderId back from this adapter. Presale orders use their
 * own pricing rules keyed on status "13"/"14"; all other orders price from detail.price. Rows
 * reuse views through an OrderDetailViewHolder kept in the view's tag.
 */
package com.jm.android.jumei.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.R;
import com.jm.android.jumei.handler.OrderListHandler;
import com.jm.android.jumei.pojo.KeyValueBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderDetailAdapter extends ArrayAdapter<OrderListHandler.OrderId> {

	/**
	 * This is the same list handed to ArrayAdapter. getView indexes it directly and compares
	 * position with its size to find the last row.
	 */
	List<OrderListHandler.OrderId> orders;
	private LayoutInflater inflater;
	Activity activity;
	private boolean hideConfirm = false;
	/**
	 * Compared with "3"/"4" for the confirm button and with "13"/"14" for presale pricing. The
	 * constructor replaces this default.
	 */
	String orderStatus = "0";
	/**
	 * Sent as the order_id extra by both comment click listeners.
	 */
	String orderId = "";
	/**
	 * Lower-cased before being compared with "cod", so "COD" matches too.
	 */
	String payMethod = "";
	String paymentStatus = "";
	/**
	 * Its "confirm" entry gates the confirm button: the button can show only when that entry
	 * exists and its value is empty or null.
	 */
	Map<String, KeyValueBean> extraInfo;
	/**
	 * Only "presale" is special-cased; any other value takes the plain detail.price path.
	 */
	String orderType = "";

	public OrderDetailAdapter(Activity activity, List<OrderListHandler.OrderId> values, String orderStatus, String id,
			String pay, String paymentStatus, Map<String, KeyValueBean> extraInfo, String orderType) {
		super(activity, R.layout.orderdetail_item, values);
		this.activity = activity;
		this.orders = values;
		inflater = LayoutInflater.from(activity);
		this.orderStatus = orderStatus;
		orderId = id;
		payMethod = pay;
		this.paymentStatus = paymentStatus;
		this.extraInfo = extraInfo;
		this.orderType = orderType;
	}

	/**
	 * getView reads this at bind time, so rows already on screen keep their button until they are
	 * rebound. When true, the confirm button is hidden on every row.
	 */
	public void setHideConfirm(boolean hide) {
		hideConfirm = hide;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		OrderDetailViewHolder holder;
		// Inflating with a null parent means the layout root's layout params are not applied. The
		// holder caches the lookups so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.orderdetail_item, null);
			holder = new OrderDetailViewHolder(this);
			holder.productLayout = (LinearLayout) convertView.findViewById(R.id.virtual_product_layout);
			holder.productName = (TextView) convertView.findViewById(R.id.prdname);
			holder.quantity = (TextView) convertView.findViewById(R.id.num);
			holder.singleNum = (TextView) convertView.findViewById(R.id.singlenum);
			holder.totalPrice = (TextView) convertView.findViewById(R.id.total);
			holder.productImage = (ImageView) convertView.findViewById(R.id.img);
			holder.confirmBtn = (TextView) convertView.findViewById(R.id.confirm_btn);
			holder.priceLabel = (TextView) convertView.findViewById(R.id.text12);
			holder.totalLabel = (TextView) convertView.findViewById(R.id.text13);
			convertView.setTag(holder);
		} else {
			holder = (OrderDetailViewHolder) convertView.getTag();
		}

		OrderListHandler.OrderId detail = orders.get(position);

        // A single params object is reused for every added line, with margins of 20 pixels on the
        // left, right and top.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A recycled row still holds the previous row's virtual-info lines, so they are removed
        // before this row's lines are added.
        holder.productLayout.removeAllViews();
        ArrayList<String> virtualInfo = detail.virtualInfo;

        if(virtualInfo != null && virtualInfo.size() > 0) {
            for(int i = 0; i < virtualInfo.size(); i++) {
                TextView extrainfoTextView = new TextView(activity);
                extrainfoTextView.setTextSize(13f);
                extrainfoTextView.setTextColor(Color.parseColor("#707070"));
                extrainfoTextView.setMaxLines(3);
                extrainfoTextView.setEllipsize(TextUtils.TruncateAt.END);
                // Each entry gets a "--" prefix, so "abc" displays as "--abc"; a line longer than
                // three lines ends in an ellipsis.
                extrainfoTextView.setText("--"+virtualInfo.get(i));
                params.leftMargin = 20;
                params.rightMargin = 20;
                params.topMargin = 20;
                holder.productLayout.addView(extrainfoTextView, params);
            }
        }


		holder.productName.setText(detail.shortName);
		holder.quantity.setText(detail.quantity);
		
		// For presale orders, priceHidden "1" hides all four price views. Otherwise status "13" or
		// "14" shows the deposit as the unit price and totalPrice as the total, and any other
		// status sums the deposit and the balance due.
		if("presale".equals(orderType)){
			if("1".equals(detail.priceHidden)){
				holder.priceLabel.setVisibility(View.GONE);
				holder.singleNum.setVisibility(View.GONE);
				holder.totalLabel.setVisibility(View.GONE);
				holder.totalPrice.setVisibility(View.GONE);
			}else{
				// Each parsed value starts at -1 as a "not available" marker. A null, empty,
				// "null" or unparsable string leaves it at -1, which hides the matching label and
				// value.
				if("13".equals(orderStatus)||"14".equals(orderStatus)){
					float depositPrice = -1;
					float depositTailPrice = -1;
					if(detail.depositPrice != null && !"".equals(detail.depositPrice) && !"null".equals(detail.depositPrice)){
						try{
							depositPrice = Float.parseFloat(detail.depositPrice);
						}catch(Exception ex){
							ex.printStackTrace();
						}
					}
					if(detail.totalPrice != null && !"".equals(detail.totalPrice) && !"null".equals(detail.totalPrice)){
						try{
							depositTailPrice = Float.parseFloat(detail.totalPrice);
						}catch(Exception ex){
							ex.printStackTrace();
						}
					}
					if (depositPrice >= 0) {
						holder.priceLabel.setVisibility(View.VISIBLE);
						holder.singleNum.setVisibility(View.VISIBLE);
						// The formatted original string is displayed, not the parsed float; the
						// parse only decides visibility.
						holder.singleNum.setText(JuMeiBaseActivity.formatPrice(detail.depositPrice));
					} else {
						holder.priceLabel.setVisibility(View.GONE);
						holder.singleNum.setVisibility(View.GONE);
					}

					if (depositTailPrice >= 0) {
						holder.totalLabel.setVisibility(View.VISIBLE);
						holder.totalPrice.setVisibility(View.VISIBLE);
						holder.totalPrice.setText(JuMeiBaseActivity.formatPrice(detail.totalPrice));
					} else {
						holder.totalLabel.setVisibility(View.GONE);
						holder.totalPrice.setVisibility(View.GONE);
					}														           
		    	}else{					
					// This outer try catches anything thrown by the arithmetic or setText calls
					// below; views already set keep their state.
					try{					
						//计算商品单价(看是否有定金价格的情况)
						float depositPrice = -1;
						if(detail.depositPrice != null && !"".equals(detail.depositPrice) && !"null".equals(detail.depositPrice)){
							try{
								depositPrice = Float.parseFloat(detail.depositPrice);
							}catch(Exception ex){
								ex.printStackTrace();
							}
						}
						
						float depositTailPrice = -1;
						if(detail.balanceDuePrice != null && !"".equals(detail.balanceDuePrice) && !"null".equals(detail.balanceDuePrice)){
							try{
								depositTailPrice = Float.parseFloat(detail.balanceDuePrice);
							}catch(Exception ex){
								ex.printStackTrace();
							}
						}
						
						// singlePrice stays 0 unless both parts parse. For example, deposit "20"
						// and balance "80.5" give 100.5.
						float singlePrice = 0f;
						if(depositPrice >= 0 && depositTailPrice >= 0){
							singlePrice = depositPrice + depositTailPrice;
							holder.priceLabel.setVisibility(View.VISIBLE);
							holder.singleNum.setVisibility(View.VISIBLE);
							holder.singleNum.setText(JuMeiBaseActivity.formatPrice(String.valueOf(singlePrice)));
						} else {
							holder.priceLabel.setVisibility(View.GONE);
							holder.singleNum.setVisibility(View.GONE);
						}
						
						
						//计算总计(单价乘以数量)
						int quantity = 0;
						// Quantity defaults to 0 here (the non-presale path uses 1), so a missing
						// or unparsable quantity gives a total of 0.
						if(detail.quantity != null && !"".equals(detail.quantity)){
							try{
								quantity = Integer.parseInt(detail.quantity);
							}catch(Exception ex){
								ex.printStackTrace();
							}
						} 
						
						// singlePrice is either 0 or the sum of two non-negatives, so this branch
						// always shows the total; when the unit price was hidden, it shows "￥0.0".
						if(singlePrice >= 0){
							// Rounds to cents. For example, quantity 3 at 19.99 gives
							// Math.round(5997.0) = 5997, then 59.97. Float.toString prints a whole
							// amount as "￥60.0", not with two decimals.
							float total = (float) Math.round(quantity * singlePrice * 100) / 100;									
							holder.totalLabel.setVisibility(View.VISIBLE);
							holder.totalPrice.setVisibility(View.VISIBLE);
							holder.totalPrice.setText("￥" + total);
						} else {
							holder.totalLabel.setVisibility(View.GONE);
							holder.totalPrice.setVisibility(View.GONE);
						}
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}
			}
		}else{
			// Non-presale path: the unit price shows only when detail.price parses to a
			// non-negative float; otherwise both the label and the value are hidden.
			float unitPrice = -1;
			if (detail != null && detail.price != null && !"".equals(detail.price)) {
				try {
					unitPrice = Float.parseFloat(detail.price);
				} catch (Exception e) {
					// leave the unit price hidden
				}
			}
			if(unitPrice >= 0) {
				holder.priceLabel.setVisibility(View.VISIBLE);
				holder.singleNum.setVisibility(View.VISIBLE);
				holder.singleNum.setText(JuMeiBaseActivity.formatPrice(detail.price));
			} else {
				holder.priceLabel.setVisibility(View.GONE);
				holder.singleNum.setVisibility(View.GONE);
			}
			// Quantity defaults to 1 and price to 0. An unparsable price therefore still shows a
			// total of "￥0.0" while the unit price is hidden, and a negative price such as "-5"
			// hides both.
			try{
				int quantity = 1;
				float singlePrice = 0f;
				float total;
				if (detail.quantity != null && !"".equals(detail.quantity)) {
					try {
						quantity = Integer.parseInt(detail.quantity);
					} catch (Exception e) {
						// keep the default quantity
					}
				}
				if (detail.price != null && !"".equals(detail.price)) {
					try {
						singlePrice = Float.parseFloat(detail.price);
					} catch (Exception e) {
						// keep the default price
					}
				}
				if(singlePrice >= 0) {
					total = (float) Math.round(quantity * singlePrice * 100) / 100;
					holder.totalLabel.setVisibility(View.VISIBLE);
					holder.totalPrice.setVisibility(View.VISIBLE);
					holder.totalPrice.setText("￥" + total);
				}else{
					holder.totalLabel.setVisibility(View.GONE);
					holder.totalPrice.setVisibility(View.GONE);
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}

		// The last row hides productImage and every other row shows it; setting it both ways
		// resets recycled rows.
		if (position == this.orders.size() - 1) {
			holder.productImage.setVisibility(View.GONE);
		} else {
			holder.productImage.setVisibility(View.VISIBLE);
		}

		// add logic for showing confirm/comment button
		if (!hideConfirm && detail.productId != null && !detail.productId.equals("") && !detail.productId.equals("0")) {
			// Every branch of this decision sets the button's visibility, so a recycled row never
			// keeps an earlier row's state. A missing extraInfo map, a missing "confirm" entry, or
			// a non-empty confirm value all hide the button.
			if (extraInfo == null || extraInfo.get("confirm") == null
					|| !TextUtils.isEmpty(extraInfo.get("confirm").value)) {
				holder.confirmBtn.setVisibility(View.GONE);
			} else if (orderStatus.equals("3") || orderStatus.equals("4")) {				
				// For "cod" orders the button appears only once paymentStatus is "paid". Comment
				// status "0" makes it an enabled 确认收货 button with a CodCommentClickListener; any
				// other value makes it a disabled 已评价 button.
				if (payMethod.toLowerCase().equals("cod")) {
					if(paymentStatus.equals("paid")){
						holder.confirmBtn.setVisibility(View.VISIBLE);
						
						if(detail.commentStatus.equals("0")){
							holder.confirmBtn.setText("确认收货");
							holder.confirmBtn.setEnabled(true);
							CodCommentClickListener listener = new CodCommentClickListener(this, detail);
							holder.confirmBtn.setOnClickListener(listener);							
						}else{
							holder.confirmBtn.setText("已评价");
							holder.confirmBtn.setEnabled(false);
							// Clearing the listener also drops any reference a recycled row held
							// to an earlier row's OrderId.
							holder.confirmBtn.setOnClickListener(null);
						}
						
					}else{
						holder.confirmBtn.setVisibility(View.GONE);
					}
            	} else if(detail.commentStatus.equals("0")) {
            		// Other pay methods skip the payment check. Comment status "0" wires a
            		// CommentClickListener; otherwise the button shows as disabled with no
            		// listener.
            		holder.confirmBtn.setVisibility(View.VISIBLE);
            		CommentClickListener listener = new CommentClickListener(this, detail);
					holder.confirmBtn.setText("确认收货");	
					holder.confirmBtn.setEnabled(true);		
					holder.confirmBtn.setOnClickListener(listener);	    					
				} else {
					holder.confirmBtn.setVisibility(View.VISIBLE);
					holder.confirmBtn.setText("已评价");	
					holder.confirmBtn.setEnabled(false);					
					holder.confirmBtn.setOnClickListener(null);
				}
			} else {
				holder.confirmBtn.setVisibility(View.GONE);
			}
		} else {
			holder.confirmBtn.setVisibility(View.GONE);
		}

		return convertView;
	}
}
