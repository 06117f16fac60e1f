package com.jm.android.jumei.handler;

public class PhoneRechargeHandler$Sku{
	public String skuNo;
	public String marketPrice;
	public String customersPrice;
	public String discount;
	public Boolean showDefault;
	/**
	 * Owning handler, set once by the constructor.
	 */
	final PhoneRechargeHandler handler;

	public PhoneRechargeHandler$Sku(PhoneRechargeHandler phonerechargehandler)
	{
		handler = phonerechargehandler;
	}
}
