/*
 * Holds one red-packet coupon record with every value, including amounts and times, kept as a
 * string. Identity rests only on couponNo: equals compares it and hashCode hashes it, so two
 * records with the same number but different status or amounts are equal and collide in hash-based
 * collections. toString joins all twelve fields with Chinese labels into one line of text. Several
 * fields, such as minAmount, createTime and orderNo, have setters here but are read back only
 * through toString.
 */
package com.jm.android.jumei.pojo;

import java.io.Serializable;

public class CouponInfo implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as this value and the
	 * field layout stay compatible.
	 */
	private static final long serialVersionUID = 6139083042577877168L;

	/**
	 * 红包券号
	 */
	private String couponNo;
	
	/**
	 * 描述信息
	 */
	private String description;
	
	/**
	 * 红包券的最小消费金额
	 */
	private String minAmount;
	
	/**
	 * 红包券已使用金额
	 */
	private String usedAmount;
	
	/**
	 * 红包券生成时间
	 */
	private String createTime;
	
	/**
	 * 红包券使用时间
	 */
	private String useTime;
	
	/**
	 * 订单号
	 */
	private String orderNo;
	
	/**
	 * 状态
	 */
	private String status;
	
	/**
	 * 启用时期
	 */
	private String enableTime;
	
	/**
	 * 过期时期
	 */
	private String expireTime;;
	
	/**
	 * 使用限制scrop_id
	 */
	private String scropId;
	
	/**
	 * 购买金额
	 */
	private String purchaseAmount;
	
	public String getCouponNo() {
		return couponNo;
	}

	public void setCouponNo(String couponNo) {
		this.couponNo = couponNo;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setMinAmount(String minAmount) {
		this.minAmount = minAmount;
	}
	
	public String getUsedAmount() {
		return usedAmount;
	}

	public void setUsedAmount(String usedAmount) {
		this.usedAmount = usedAmount;
	}
	
	public String getStatus() {
		return status;
	}

    /**
     * 设置创建时间
     * @param createTime
     */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setEnableTime(String enableTime) {
		this.enableTime = enableTime;
	}

	public void setScropId(String scropId) {
		this.scropId = scropId;
	}

	public void setPurchaseAmount(String purchaseAmount) {
		this.purchaseAmount = purchaseAmount;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}
	
	@Override
	public String toString()
	{
		// Null fields are printed as "null", because string concatenation converts them that way.
		return "红包券号：" + couponNo + "，描述：" + description + "，最小消费金额："
			+ minAmount + "，券的消费金额：" + usedAmount + "，创建时间：" + createTime  + "，使用时间：" + useTime  + "，订单号："
			+ orderNo  + "，状态：" + status  + "，启用时间：" + enableTime  + "，过期时间：" + expireTime 
			+ "，使用限制scrop_id：" + scropId + "，购买金额：" + purchaseAmount ;
	}
	
	@Override
	public boolean equals(Object o)
	{
		// res starts as true, so every path that does not set it to false reports equality.
		boolean res = true;
		
		// Same reference short-circuits to true. Null or a non-CouponInfo gives false. Otherwise
		// the result depends only on whether the two couponNo strings are equal.
		if(this == o)
			res = true;
		else if(o == null)
			res = false;
		else if(!(o instanceof CouponInfo))
			res = false;
		else if(!this.couponNo.equals(((CouponInfo)o).couponNo))
			res = false;
		
		return res;
	}

	@Override
	public int hashCode()
	{
		// A null couponNo hashes to 0; equal couponNo strings give equal hashes, matching equals.
		return couponNo == null ? 0 : couponNo.hashCode();
	}

}
