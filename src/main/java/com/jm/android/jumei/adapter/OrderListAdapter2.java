/*
 * Renders each CartOrder of a checkout as one list row. getView inflates or reuses a row with its
 * OrderItemViewHolder, and bindOrder fills in the title, goods text, shipping radios, reductions
 * and payable amount. bindCoupons and showSingleOption then adjust the coupon and delivery
 * sections. The radios and coupon controls get the activity as click listener and their order as
 * tag. bindOrder writes "0" into empty money fields of the order it binds, changing those objects
 * in place, and its output depends on the presale flag and on static switches in
 * ShopCarSubmitHandler.
 */
package com.jm.android.jumei.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.StringIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.handler.AddressListHandler;
import com.jm.android.jumei.handler.ShopCarSubmitHandler;
import com.jm.android.jumei.handler.ShopCarSubmitHandler.CartOrder;
import com.jm.android.jumei.handler.ShopCarSubmitHandler.CartSummary;
import com.jm.android.jumei.handler.ShopCarSubmitHandler.OrderSummary;
import com.jm.android.jumei.tools.NumberParser;

import java.util.List;

public class OrderListAdapter2 extends BaseAdapter
{
	private JuMeiBaseActivity activity;
	private LayoutInflater inflater;
	private List<CartOrder> orders;
	private AddressListHandler.Adds address;
	/**
	 * Scratch text rebuilt by each bindOrder call and shared by all rows; it holds the goods
	 * summary of whichever order was bound last.
	 */
	private String goodsText;
	private CartSummary summary;

	/**
	 * Passed through unchanged to each row's ShopCarItemAdapter.
	 */
	private Boolean showFlag;

	/**
	 * Read by bindOrder: when true, rows use the alternate item price and show the deposit line.
	 */
	private boolean presale = false;

	private String goodsName;

	/**
	 * With a null activity no field is set, so orders and inflater stay null, getCount returns 0
	 * and getView returns null.
	 */
	public OrderListAdapter2( JuMeiBaseActivity activity, List<CartOrder> orders, AddressListHandler.Adds address,
			CartSummary summary, Boolean showFlag )
	{
		if ( activity != null )
		{
			this.activity = activity;
			this.address = address;
			this.orders = orders;
			this.summary = summary;
			this.showFlag = showFlag;
			inflater = LayoutInflater.from( activity );
		}
	}

	public int getCount()
	{
		return orders == null ? 0 : orders.size();
	}

	public Object getItem( int position )
	{
		return orders == null ? null : orders.get( position );
	}

	public long getItemId( int position )
	{
		return position;
	}

	public View getView( int position, View convertView, ViewGroup parent )
	{
		View ret = null;
		if ( inflater != null && orders != null )
		{
			ret = convertView;
			OrderItemViewHolder holder;
			// On first use a row is inflated, every child is resolved once and the holder is
			// stored as the view's tag; later calls take the holder from the tag.
			if ( convertView == null )
			{
				ret = inflater.inflate( JumeiLayoutIds.paycenter_order_item, null );
				holder = new OrderItemViewHolder();
				holder.orderId = (TextView) ret.findViewById( ViewIds.pco_orderId );
				holder.deliveryHint = (TextView) ret.findViewById( ViewIds.pco_orderDelivyHint );
				holder.useCouponBtn = (TextView) ret.findViewById( ViewIds.pco_useBtn );
				holder.cancelCouponBtn = (TextView) ret.findViewById( ViewIds.pco_cancelBtn );
				holder.useRedpaketBtn = (TextView) ret.findViewById( ViewIds.use_redpaket_btn );
				holder.usedRedpaketAmount = (TextView) ret.findViewById( ViewIds.used_redpaket_amount );
				holder.cancelRedpaketBtn = (TextView) ret.findViewById( ViewIds.cancel_redpaket_btn );
				holder.usedRedpaketLayout = (RelativeLayout) ret.findViewById( ViewIds.used_redpaket_layout );
				holder.redpaketLabel = (TextView) ret.findViewById( ViewIds.red_paket_label );
				holder.redpaketLayout = (RelativeLayout) ret.findViewById( ViewIds.redpaket_layout );
				holder.cashcouponLayout = (RelativeLayout) ret.findViewById( ViewIds.cashcoupon_layout );
				holder.line3Image = (ImageView) ret.findViewById( ViewIds.pco_line3 );
				holder.line6Image = (ImageView) ret.findViewById( ViewIds.pco_line6 );
				holder.totalReduceLayout = (RelativeLayout) ret.findViewById( ViewIds.total_reduce_price_layout );
				holder.totalReducePrice = (TextView) ret.findViewById( ViewIds.total_reduce_price );
				holder.totalAmount = (TextView) ret.findViewById( ViewIds.single_order_payment_total_amount );
				holder.goodsName = (TextView) ret.findViewById( ViewIds.pco_goods_lvname );
				holder.goodsList = (ListView) ret.findViewById( ViewIds.pco_goods_listview );
				holder.expressRadio = (RadioButton) ret.findViewById( ViewIds.pco_EXP );
				holder.emsRadio = (RadioButton) ret.findViewById( ViewIds.pco_EMS );
				holder.sfRadio = (RadioButton) ret.findViewById( ViewIds.pco_SF );
				holder.exp10yRadio = (RadioButton) ret.findViewById( ViewIds.pco_EXP10Y );
				holder.radioGroupLayout = (RelativeLayout) ret.findViewById( ViewIds.pco_radioGroup_lay );
				holder.singleLayout = (RelativeLayout) ret.findViewById( ViewIds.single_pco_layout );
				holder.singleContent = (TextView) ret.findViewById( ViewIds.single_pco_content );
				holder.radioGroup = (RadioGroup) ret.findViewById( ViewIds.pco_radioGroup );
				holder.privilegeLayout = (RelativeLayout) ret.findViewById( ViewIds.pco_privelige_lay );
				holder.cashLayout = (RelativeLayout) ret.findViewById( ViewIds.pco_cash_lay );
				holder.cashLabel = (TextView) ret.findViewById( ViewIds.pco_cash_label );
				holder.cashInfo = (TextView) ret.findViewById( ViewIds.pco_cash_info );
				holder.presaleTotalLayout = (RelativeLayout) ret.findViewById( ViewIds.single_order_presale_payment_total_amount_layout );
				holder.presaleTotalAmount = (TextView) ret.findViewById( ViewIds.single_order_presale_payment_total_amount );
				holder.line2Divider = ret.findViewById( ViewIds.pco_line2 );
				holder.line3Divider = ret.findViewById( ViewIds.pco_line3 );
				holder.line7Divider = ret.findViewById( ViewIds.pco_line7 );
				holder.lastDivideLine = ret.findViewById( ViewIds.last_divide_line );
				ret.setTag( holder );
			}
			else
			{
				holder = (OrderItemViewHolder) convertView.getTag();
			}
			// A NullPointerException while binding, for example from a null field on the order,
			// finishes the activity, and the listener wiring below still runs for this row.
			try{
				bindOrder( position, holder, orders.get( position ) );
			}catch(NullPointerException e){
				activity.finish();
			}

			// Each control gets the activity as click listener and this row's CartOrder as tag, so
			// the activity's onClick must read the tag to know which order was tapped.
			holder.expressRadio.setOnClickListener( activity );
			holder.expressRadio.setTag( orders.get( position ) );
			holder.emsRadio.setOnClickListener( activity );
			holder.emsRadio.setTag( orders.get( position ) );
			holder.sfRadio.setOnClickListener( activity );
			holder.sfRadio.setTag( orders.get( position ) );
			holder.exp10yRadio.setOnClickListener( activity );
			holder.exp10yRadio.setTag( orders.get( position ) );

			holder.useCouponBtn.setOnClickListener( activity );
			holder.useCouponBtn.setTag( orders.get( position ) );
			holder.cancelCouponBtn.setOnClickListener( activity );
			holder.cancelCouponBtn.setTag( orders.get( position ) );
			holder.cashLayout.setOnClickListener( activity );
			holder.cashLayout.setTag( orders.get( position ) );

			holder.useRedpaketBtn.setOnClickListener( activity );
			holder.useRedpaketBtn.setTag( orders.get( position ) );
			holder.cancelRedpaketBtn.setOnClickListener( activity );
			holder.cancelRedpaketBtn.setTag( orders.get( position ) );
			holder.usedRedpaketLayout.setOnClickListener( activity );
			holder.usedRedpaketLayout.setTag( orders.get( position ) );

			// Only the final row hides its bottom divider.
			if ( orders != null && position == orders.size()-1 ){
				holder.lastDivideLine.setVisibility( View.GONE );
			}

		}
		return ret;
	}

	/**
	 * Fills one row in a fixed sequence: title and goods text, then reduction and privilege
	 * sections, shipping radios and their suffixes, money fields, nested goods list and coupons.
	 * Later steps read visibility set by earlier ones, so the order matters; for example,
	 * showSingleOption runs last so it sees the final radio texts.
	 */
	private void bindOrder( int orderIndex, OrderItemViewHolder holder, CartOrder order )
	{
		// The title is the first item's name unless that is empty or "0", else order.title, else
		// the ship-from text styled as a small grey line with the delivery hint hidden. An order
		// with no items keeps whatever title the row already had.
		if (order.items.size()>0){
			goodsName = order.items.get(0).name;
			if ( goodsName != null && !goodsName.equals("") && !goodsName.equals( "0" ) ){
				holder.orderId.setText(goodsName);
			}else if(!TextUtils.isEmpty( order.title )){
				holder.orderId.setText(order.title);
			}else{
				holder.orderId.setText(order.shipFrom+"发货");
				holder.orderId.setTextColor(Color.parseColor("#333333"));
				holder.orderId.setTextSize(11.3f);
				holder.deliveryHint.setVisibility( View.INVISIBLE );
			}
		}

        holder.deliveryHint.setText(order.shipFrom+"发货");

		// Builds one line per item, joined with newlines: name, formatted price and quantity, each
		// separated by six spaces.
		for ( int i = 0; i < order.items.size(); i++ )
		{
			if ( i == 0 )
			{
				goodsText = order.items.get( i ).name;
				goodsText += "      " + (JuMeiBaseActivity.formatPrice(order.items.get( i ).price)) + "      " + order.items.get( i ).quantity + "件";
			}
			else
			{
				goodsText += "\n" + order.items.get( i ).name;
				goodsText += "      " + (JuMeiBaseActivity.formatPrice(order.items.get( i ).price)) + "      " + order.items.get( i ).quantity + "件";
			}
		}
        // The total reduction row and its divider appear only when isPositiveAmount finds an
        // amount above zero.
        if ( isPositiveAmount( order.totalReduce ) ){
            holder.totalReduceLayout.setVisibility( View.VISIBLE );
            holder.line6Image.setVisibility( View.VISIBLE );
            holder.totalReducePrice.setText( JuMeiBaseActivity.formatPriceLegacy( order.totalReduce ) );
        }else{
            holder.totalReduceLayout.setVisibility( View.GONE );
            holder.line6Image.setVisibility( View.GONE );
        }
		holder.goodsName.setText( goodsText );
		holder.exp10yRadio.setVisibility( View.GONE );
		holder.radioGroupLayout.setVisibility( View.VISIBLE );

		holder.privilegeLayout.setVisibility( View.VISIBLE );
		// The red packet and cash coupon sections follow static switches on ShopCarSubmitHandler,
		// and only the exact string "on" shows them.
		if("on".equals(ShopCarSubmitHandler.redPacketSwitch)){
			holder.redpaketLayout.setVisibility( View.VISIBLE );
			Log.i("RED",ShopCarSubmitHandler.redPacketSwitch);
		}else {
			holder.redpaketLayout.setVisibility( View.GONE );
		}
		if("on".equals(ShopCarSubmitHandler.cashCouponSwitch)){
			holder.cashcouponLayout.setVisibility( View.VISIBLE );
			Log.i("PRO",ShopCarSubmitHandler.cashCouponSwitch);
		}else {
			holder.cashcouponLayout.setVisibility( View.GONE );
		}

		// When both coupon sections are hidden, the whole privilege block is hidden too.
		if(holder.cashcouponLayout.getVisibility()==View.GONE && holder.redpaketLayout.getVisibility()==View.GONE) {
			holder.privilegeLayout.setVisibility( View.GONE );
			holder.line3Divider.setVisibility( View.GONE );
		}else{
			holder.privilegeLayout.setVisibility( View.VISIBLE);
		}
		holder.line3Image.setVisibility( View.VISIBLE );

		// Per carrier, these locals receive shipping.price and shipping.fee under mixed names.
		// Once the checked radio is resolved below, expSum holds the chosen option's price and
		// expPrice its fee, or both are empty when nothing is checked.
		String expSum = "";
		String exp10ySum = "";
		String exp10yPrice = "";
		String expPrice = "";
		String emsSum = "";
		String sfSum = "";
		String emsPrice = "";
		String sfPrice = "";

		// With no order type the radios keep their current visibility. promo_cards orders drop the
		// shipping and coupon sections entirely.
		if ( order.type != null && !"".equals( order.type ))
		{
			if("promo_cards".equals( order.type )){
				holder.radioGroupLayout.setVisibility( View.GONE );
				holder.line2Divider.setVisibility( View.GONE );
				holder.redpaketLayout.setVisibility( View.GONE );
				holder.cashcouponLayout.setVisibility( View.GONE );
				holder.line3Image.setVisibility( View.INVISIBLE );
			}else {
				// Other typed orders start with all four radios hidden and show only the carriers
				// listed in shippingOptions, each labelled "name: ￥price".
				holder.expressRadio.setVisibility( View.GONE );
				holder.emsRadio.setVisibility( View.GONE );
				holder.sfRadio.setVisibility( View.GONE );
				holder.exp10yRadio.setVisibility( View.GONE );

				// An exception on one option, such as a null code, ends the whole loop, and radios
				// shown before it stay shown.
				try
				{
					if ( order.shippingOptions != null )
					{
						for( ShopCarSubmitHandler.ItemCOD shipping : order.shippingOptions )
						{
							String price = String.valueOf( shipping.price );
							String companyAndPrice = shipping.name + ": ￥"+price;
							String sum = String.valueOf( shipping.fee );
							if ( shipping.code.equals( "Express" ) )
							{
								holder.expressRadio.setText( companyAndPrice );
								holder.expressRadio.setVisibility( View.VISIBLE );
								expSum = price;
								expPrice = sum;
							}
							else if ( shipping.code.equals( "EMS" ) )
							{
								holder.emsRadio.setText( companyAndPrice );
								holder.emsRadio.setVisibility( View.VISIBLE );
								emsPrice = price;
								emsSum = sum;
							}
							else if ( shipping.code.equals( "SfExpress" ) )
							{
								holder.sfRadio.setText( companyAndPrice );
								holder.sfRadio.setVisibility( View.VISIBLE );
								sfPrice = price;
								sfSum = sum;
							}
							else if ( shipping.code.equals( "EXP10Y" ) )
                            {
                                holder.exp10yRadio.setText( companyAndPrice );
                                holder.exp10yRadio.setVisibility( View.VISIBLE );
                                exp10yPrice = price;
                                exp10ySum = sum;
                            }
						}
					}
				}
				catch ( Exception e )
				{
					// malformed shipping options are skipped
				}
			}
		}

		// The order's shippingMethod, matched case-insensitively, decides which radio is checked
		// and makes that radio visible. The SF radio is hidden in the Express, EMS and no-match
		// branches.
		if ( order.shippingMethod != null && "Express".equalsIgnoreCase( order.shippingMethod ) )
		{
			holder.expressRadio.setChecked( true );
			holder.expressRadio.setVisibility( View.VISIBLE );
			holder.emsRadio.setChecked( false );
			holder.sfRadio.setChecked( false );
            holder.sfRadio.setVisibility( View.GONE );
		}
		else if ( order.shippingMethod != null && "EMS".equalsIgnoreCase( order.shippingMethod ) )
		{
			holder.expressRadio.setChecked( false );
			holder.emsRadio.setChecked( true );
			holder.emsRadio.setVisibility( View.VISIBLE );
			holder.sfRadio.setChecked( false );
            holder.sfRadio.setVisibility( View.GONE );
		}
        else if ( order.shippingMethod != null && "SfExpress".equalsIgnoreCase( order.shippingMethod ) )
        {
            holder.expressRadio.setChecked( false );
            holder.emsRadio.setChecked( false );
            holder.sfRadio.setChecked( true );
            holder.sfRadio.setVisibility( View.VISIBLE );
        }
        else if ( order.shippingMethod != null && "EXP10Y".equalsIgnoreCase( order.shippingMethod ) )
        {
            holder.expressRadio.setChecked( false );
            holder.emsRadio.setChecked( false );
            holder.sfRadio.setChecked( false );
            holder.exp10yRadio.setChecked( true );
            holder.exp10yRadio.setVisibility( View.VISIBLE );
        }
		else
		{
			holder.expressRadio.setChecked( false );
			holder.emsRadio.setChecked( false );
			holder.sfRadio.setChecked( false );
            holder.sfRadio.setVisibility( View.GONE );
		}

		// Float.valueOf throws on a null or non-numeric postageReduce, and both cases count as no
		// postage reduction.
		float quan = 0;
		try
		{
			quan = Float.valueOf( order.postageReduce );
		}
		catch ( Exception e )
		{
			quan = 0;
			e.printStackTrace();
		}
		// With a postage reduction, every visible radio gets the reduced-amount note. Otherwise
		// Express, EMS and SF get fixed hint texts and EXP10Y gets none.
		if ( quan > 0 )
		{
			String text = " (已减免 ￥" + order.postageReduce + " )";
			if ( holder.expressRadio.getVisibility() == View.VISIBLE )
			{
				holder.expressRadio.append( text );
			}
			if ( holder.emsRadio.getVisibility() == View.VISIBLE )
			{
				holder.emsRadio.append( text );
			}
            if ( holder.sfRadio.getVisibility() == View.VISIBLE )
            {
                holder.sfRadio.append( text );
            }
            if ( holder.exp10yRadio.getVisibility() == View.VISIBLE )
            {
                holder.exp10yRadio.append( text );
            }
		}
		else
		{
			if ( holder.expressRadio.getVisibility() == View.VISIBLE )
			{
				holder.expressRadio.append( " (系统自动选择)" );
			}
			if ( holder.emsRadio.getVisibility() == View.VISIBLE )
			{
				holder.emsRadio.append( " (可能需要较长时间送达)" );
			}
			if ( holder.sfRadio.getVisibility() == View.VISIBLE )
			{
				holder.sfRadio.append( " (奢侈品全国包邮)" );
			}
		}

		// The RadioGroup reports the radio checked by the setChecked calls above, or -1 when none
		// is, and that id picks which carrier's price and fee feed the totals.
		int id = holder.radioGroup.getCheckedRadioButtonId();
		if ( id == ViewIds.pco_EXP )
		{
			// express values stay selected
		}
		else if ( id == ViewIds.pco_EMS )
		{
			expPrice = emsSum;
			expSum = emsPrice;
		}
		else if ( id == ViewIds.pco_SF )
		{
			expPrice = sfSum;
			expSum = sfPrice;
		}
        else if ( id == ViewIds.pco_EXP10Y )
        {
            expPrice = exp10ySum;
            expSum = exp10yPrice;
        }
		else
		{
			expPrice = "";
			expSum = "";
		}

		// Empty money fields are written back as "0" on the order itself, so the activity and
		// later binds see "0" instead of an empty string.
		if ( TextUtils.isEmpty( order.discount ) )
		{
			order.discount = "0";
		}
		if ( TextUtils.isEmpty( order.postageReduce ) )
		{
			order.postageReduce = "0";
		}
		if ( TextUtils.isEmpty( order.cashCoupon ) )
		{
			order.cashCoupon = "0";
		}
		if ( TextUtils.isEmpty( order.redPacket ) )
		{
			order.redPacket = "0";
		}
        if ( TextUtils.isEmpty( order.totalReduce ) )
        {
            order.totalReduce = "0";
        }

		// Amounts are converted to whole hundredths with Math.round before any arithmetic; for
		// example, "19.9" becomes 1990.
		double cost = Math.round( NumberParser.parseDouble( order.cost ) * 100 );
		double deliver = Math.round( NumberParser.parseDouble( expSum ) * 100 );
		double coupon = Math.round( NumberParser.parseDouble( order.postageReduce ) * 100 );
		double currency = Math.round( NumberParser.parseDouble( order.cashCoupon ) * 100 );
		double redpaketCurrency = Math.round( NumberParser.parseDouble( order.redPacket ) * 100 );
        double totalReducePrice = Math.round(NumberParser.parseDouble( order.totalReduce ) * 100);
		double presaleCost = Math.round( NumberParser.parseDouble( order.deposit ) * 100 );

		if ( order!=null && order.items!=null &&order.items.size()>0&&"promo_cards".equalsIgnoreCase( order.items.get( 0 ).type ) ){
			// no special handling for promo card orders
		}

		// phoneCoupon takes the amount of the first summary entry whose orderKey equals this
		// order's, and stays empty when there is no summary or no match.
		String phoneCoupon = "";
		if ( summary != null )
		{
			for ( OrderSummary sum : summary.orderSummaries )
			{
				if ( sum.orderKey.equals( order.orderKey ) )
				{
					phoneCoupon = sum.amount;
					break;
				}
			}
		}
		// The payable amount is that summary amount plus the chosen option's fee, added in
		// hundredths and divided back: "88.5" and "10" give 8850 + 1000 = 9850, which becomes
		// "98.5".
		double onLinePaySum = Math.round( NumberParser.parseDouble( phoneCoupon ) * 100 )+Math.round( NumberParser.parseDouble( expPrice ) * 100 );
		String onLinePay = String.valueOf( onLinePaySum * 1.0 / 100 );

		// Deposit for presale rows: a deposit of "50" gives 5000, then "50.0" before formatting.
		String presaleAmount = String.valueOf( presaleCost * 1.0 / 100 );

        holder.totalAmount.setText( JuMeiBaseActivity.formatPriceLegacy( onLinePay ) );
		// A fresh item adapter is built on every bind, so the nested list always shows this
		// order's items with the current presale price choice.
		ShopCarItemAdapter shopCarItemAdapter = new ShopCarItemAdapter( activity, order.items, showFlag );
		shopCarItemAdapter.setUseAltPrice( presale );
		if ( presale )
		{
			holder.presaleTotalLayout.setVisibility( View.VISIBLE );
			// A combined value of "1" labels the deposit as a combined deposit; any other value
			// uses the plain label.
			if(order.combined.equals("1")){
				holder.presaleTotalAmount.setText( "组合订金:" +JuMeiBaseActivity.formatPriceLegacy( presaleAmount ));
			}else {
				holder.presaleTotalAmount.setText( "订金:" +JuMeiBaseActivity.formatPriceLegacy( presaleAmount ));
			}

		}
		else
		{
			holder.presaleTotalLayout.setVisibility( View.GONE );
		}
		holder.goodsList.setAdapter( shopCarItemAdapter );
		// The nested list is sized after its adapter is set, because the height is measured from
		// that adapter's rows.
		setListViewHeight( holder.goodsList, activity.displayMetrics2 );

		/**
		 * 显示优惠券使用一行
		 */
		bindCoupons( holder, order );
		// Runs after the shipping labels and suffixes are final, so the single-option line copies
		// the complete label.
		showSingleOption( holder );
	}

	/**
	 * Acts only while the shipping section is shown. It counts the visible radios and copies the
	 * text of the last visible one into singleContent. Exactly one visible radio swaps the group
	 * for the single-line layout, while zero or several keep the group; for example, only Express
	 * visible gives a count of 1 and the single line shows its label.
	 */
	public void showSingleOption(OrderItemViewHolder holder){
		if ( holder.radioGroupLayout.getVisibility() == View.VISIBLE )
		{
			int visibleCount =0;
			if ( holder.expressRadio.getVisibility() == View.VISIBLE )
			{
				visibleCount++;
				holder.singleContent.setText( holder.expressRadio.getText().toString() );

			}
			if ( holder.emsRadio.getVisibility() == View.VISIBLE )
			{
				visibleCount++;
				holder.singleContent.setText( holder.emsRadio.getText().toString() );
			}
			if ( holder.sfRadio.getVisibility() == View.VISIBLE )
			{
				visibleCount++;
				holder.singleContent.setText( holder.sfRadio.getText().toString() );

			}
			if ( holder.exp10yRadio.getVisibility() == View.VISIBLE )
			{
				visibleCount++;
				holder.singleContent.setText( holder.exp10yRadio.getText().toString() );
			}

			if (visibleCount==1){
				holder.radioGroup.setVisibility( View.GONE );
				holder.singleLayout.setVisibility( View.VISIBLE );
			}else{
				holder.radioGroup.setVisibility( View.VISIBLE );
				holder.singleLayout.setVisibility( View.GONE );
			}
		}
	}

	public void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
	}

	/**
	 * Picks the used or unused state for each coupon type with isPositiveAmount, so "0" shows the
	 * use button. bindOrder has already replaced empty amounts with "0".
	 */
	private void bindCoupons( OrderItemViewHolder holder, final CartOrder order )
	{
		if ( isPositiveAmount( order.cashCoupon ) )
		{
			holder.cashLayout.setVisibility( View.VISIBLE );
			holder.cashLabel.setText( "已使用 :" );
			holder.cashInfo.setText( order.cashCoupon + "元现金券" );
			holder.useCouponBtn.setVisibility( View.GONE );
		}
		else
		{
			holder.cashLayout.setVisibility( View.GONE );
			holder.cashLabel.setText( "现金券" );
			holder.cashInfo.setText( "" );
			holder.useCouponBtn.setVisibility( View.VISIBLE );
		}

		if ( isPositiveAmount( order.redPacket ) )
		{
			holder.usedRedpaketLayout.setVisibility( View.VISIBLE );
			// The red packet amount is inserted into a string resource format.
			holder.usedRedpaketAmount.setText( activity.getString( StringIds.paycenter_used_redpaket_amount_text, order.redPacket ) );
			holder.useRedpaketBtn.setVisibility( View.GONE );
			holder.redpaketLabel.setVisibility( View.GONE );
		}
		else
		{
			holder.usedRedpaketLayout.setVisibility( View.GONE );
			holder.useRedpaketBtn.setVisibility( View.VISIBLE );
			holder.redpaketLabel.setVisibility( View.VISIBLE );
		}
	}

	/**
	 * True only for a string that NumberParser reads as above zero. Null, empty, the literal
	 * "null" and any parse exception give false; for example, "0.01" is true and "0" is false.
	 */
	public Boolean isPositiveAmount( String amount )
	{
		Boolean ret;
		try
		{
			if ( amount != null && !"".equals( amount ) && !"null".equals( amount ) )
			{
				if ( NumberParser.parseDouble( amount ) > 0 )
				{
					ret = true;
				}
				else
				{
					ret = false;
				}
			}
			else
			{
				ret = false;
			}
		}
		catch ( Exception e )
		{
			ret = false;
		}
		return ret;
	}

	// 动态设置listview高度
	private void setListViewHeight( final ListView lv, DisplayMetrics dm )
	{
		// Measures every row the adapter produces at unspecified size via measure(0, 0). It sets
		// the ListView height to their sum plus the dividers between rows; for example, three
		// 120px rows with 2px dividers give 360 + 2 × 2 = 364.
		if ( lv.getAdapter() != null )
		{
			ListAdapter adapter = lv.getAdapter();
			if ( adapter != null )
			{
				int height = 0;
				for ( int i = 0; i < adapter.getCount(); i++ )
				{
					View temp = adapter.getView( i, null, lv );
					if(null!=temp){
						temp.measure( 0, 0 );
						height += temp.getMeasuredHeight();
					}

				}

				ViewGroup.LayoutParams layoutParams = lv.getLayoutParams();
				layoutParams.height = height + ( lv.getDividerHeight() * ( adapter.getCount() - 1 ) );
				lv.setLayoutParams( layoutParams );
			}
		}
	}

	/**
	 * Affects only rows bound afterwards; rows already on screen change only when getView binds
	 * them again, for example after notifyDataSetChanged.
	 */
	public void setPresale( boolean flag )
	{
		this.presale = flag;
	}
}
