/*
 * Parses an order-list response into header tabs and display rows of orders. handleJsonObject
 * reads the page fields and builds HeaderItemEntity entries. It turns each item_list entry into an
 * OrderItemObj with OrderId details, and records every shipping_list entry in shippingMap by its
 * shipping_no so that details can be linked to their package. BagManager then splits each order
 * whose details carry shipping data into one row per shipping number. getItems returns those rows
 * in insertion order into orderItems, with first and last flags marking where each order's rows
 * begin and end.
 */
package com.jm.android.jumei.handler;

import android.text.TextUtils;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.pojo.BaseDeal;
import com.jm.android.jumei.pojo.KeyValueBean;
import com.jm.android.jumei.tools.ShareUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListHandler implements JsonCallback {
	public String code;
	public String message;

	public String itemCount;
	public String itemsPerPage;
	public String page;
	public String pageCount;

	private JSONObject resultObject;
	private JSONArray itemListArray;
	public ArrayList<OrderItemObj> orderItems;
	private JSONArray headerArray;
	public List<HeaderItemEntity> headerItems;
	/**
	 * Entries are added here for every order of a response and are not removed in this class, so
	 * they carry across orders and across later calls on this handler. Each detail finds its
	 * package by looking up its own shipping_no in this map.
	 */
	public Map<String, Map<String, Object>> shippingMap = new HashMap<String, Map<String,Object>>();
	/**
	 * Reassigned for each shipping_list entry, so after parsing it holds the last entry read.
	 */
	public Map<String, Object> currentShipping = new HashMap<String, Object>();

	public BagManager bagManager;

	@Override
	public void handleJsonArray(JSONArray objCallback) {
	}

	@Override
	public synchronized void handleJsonObject(JSONObject objCallback) {
		code = objCallback.optString("code");
		message = objCallback.optString("message");
		// optString returns a JSON null as the text "null", so that text is blanked here.
		if ("null".equals(message)) {
			message = "";
		}
		if ("0".equals(code)) {
			resultObject = objCallback.optJSONObject("result");
			if (resultObject != null) {
				itemCount = resultObject.optString("item_count");
				itemsPerPage = resultObject.optString("item_per_page");
				page = resultObject.optString("page");
				pageCount = resultObject.optString("pageCount");
				headerArray = resultObject.optJSONArray("header");
				// When header is missing or empty, headerItems keeps its earlier list; entries
				// that are not objects are skipped.
				if (headerArray != null && headerArray.length() > 0) {
					headerItems = new ArrayList<HeaderItemEntity>();
					for (int i = 0; i < headerArray.length(); i++) {
						JSONObject object = headerArray.optJSONObject(i);
						if(object != null){
							HeaderItemEntity item = new HeaderItemEntity();
							item.category = object.optString("category");
							item.name = object.optString("name");
							headerItems.add(item);
						}
					}
				}
				itemListArray = resultObject.optJSONArray("item_list");
				// When item_list is missing or empty, bagManager and orderItems keep what they
				// held before. A fresh BagManager per response keeps rows from earlier responses
				// out of this list.
				if (itemListArray != null && itemListArray.length() > 0) {
					bagManager = new BagManager();
					for (int i = 0; i < itemListArray.length(); i++) {
						OrderItemObj item = new OrderItemObj();
						// raw keeps the whole order as a map; the OrderItemObj copy constructor
						// used by BagManager reads its fields from raw, not from the fields set
						// below.
						item.raw = ShareUtils.jsonToMap(itemListArray.optJSONObject(i));
						item.sellingForms = itemListArray.optJSONObject(i).optString("selling_forms");
						item.balancePaid = itemListArray.optJSONObject(i).optString("balance_paid");
						item.refundUrl = itemListArray.optJSONObject(i).optString("refund_url");
						item.paymentStartTime = itemListArray.optJSONObject(i).optString("payment_start_time");
						item.paymentEndTime = itemListArray.optJSONObject(i).optString("payment_end_time");
						item.period = itemListArray.optJSONObject(i).optString("period");
						item.balanceRemindText = itemListArray.optJSONObject(i).optString("balance_remind_text");
						item.orderId = itemListArray.optJSONObject(i).optString("order_id");
						item.orderTitle = itemListArray.optJSONObject(i).optString("order_title");
						item.setStatus(itemListArray.optJSONObject(i).optString("status"));
						item.paymentMethod = itemListArray.optJSONObject(i).optString("payment_method");
						item.paymentStatus = itemListArray.optJSONObject(i).optString("payment_status");
						item.promoCards = itemListArray.optJSONObject(i).optString("promo_cards");
						item.creationTime = itemListArray.optJSONObject(i).optString("creation_time");
						item.deliveryFee = itemListArray.optJSONObject(i).optString("delivery_fee");
						item.totalPrice = itemListArray.optJSONObject(i).optString("total_price");
						item.shipping = itemListArray.optJSONObject(i).optString("shipping");
						item.haveShipping =  itemListArray.optJSONObject(i).optString("have_shipping");
						item.priceDiscountAmount = itemListArray.optJSONObject(i).optString("price_discount_amount");
						item.promoCardDiscountPrice = itemListArray.optJSONObject(i).optString("promo_card_discount_price");
						item.orderDiscountPrice = itemListArray.optJSONObject(i).optString("order_discount_price");
						item.orderType = itemListArray.optJSONObject(i).optString("order_type");
						item.orderIcon = itemListArray.optJSONObject(i).optString("order_icon");
						item.rechargeMobile = itemListArray.optJSONObject(i).optString("recharge_mobile");
						item.orderTypeNo = itemListArray.optJSONObject(i).optString("order_type_no");
						JSONArray shippingListArray = itemListArray.optJSONObject(i).optJSONArray("shipping_list");
						// Example: a shipping_list of [S1, S2] stores S1 with shipping_no_no "1"
						// and S2 with "2", the 1-based position within this order's list. Entries
						// without a shipping_no are not stored.
						if(shippingListArray != null && shippingListArray.length() > 0){
							for(int index = 0; index < shippingListArray.length(); index++){
								currentShipping = ShareUtils.jsonToMap(shippingListArray.optJSONObject(index));
								if(currentShipping != null && currentShipping.get("shipping_no") != null){
									currentShipping.put("shipping_no_no", String.valueOf(index + 1));
									shippingMap.put((String)currentShipping.get("shipping_no"), currentShipping);
								}
							}
						}
						JSONArray itemDetailArray = new JSONArray();
						itemDetailArray = itemListArray.optJSONObject(i).optJSONArray("item_details");
						if (itemDetailArray != null && itemDetailArray.length() > 0) {
							item.details = new ArrayList<OrderId>();
							for (int j = 0; j < itemDetailArray.length(); j++) {
								OrderId id = new OrderId();
								JSONObject object = new JSONObject();
								object = itemDetailArray.optJSONObject(j);
								id.raw = ShareUtils.jsonToMap(object);
								id.orderId = object.optString("order_id");
								id.setType(object.optString("type"));
								id.setItemId(object.optString("item_id"));
								id.areaIcon = object.optString("area_icon");
								id.globalTag = object.optString("global_tag");
								id.dealHashId = object.optString("deal_hash_id");
								id.dealPrice = object.optString("deal_price");
								id.quantity = object.optString("quantity");
								id.attributeSelections = object.optString("attribute_selections");
								id.subStatus = object.optString("sub_status");
								id.ext = object.optString("ext");
								id.skipComment = object.optString("skip_comment");
								id.dealShortName = object.optString("deal_short_name");
								id.productId = object.optString("product_id");
								id.skuNo = object.optString("sku_no");
								id.isB2cItem = object.optString("is_b2c_item");
								// Null when the detail has no shipping_no or it matches no stored
								// entry; getShippingMap then falls back to the detail's own raw
								// shipping value.
								id.shippingMap = shippingMap.get(object.optString("shipping_no"));
								
								id.isCombination = object.optString("is_combination");
								id.deposit = object.optString("deposit");
								id.balanceDue = object.optString("balance_due");
								id.depositTotal = object.optString("deposit_total");
								id.balanceDueTotal = object.optString("balance_due_total");
								
								item.details.add(id);
							}
						}
						
						JSONObject buttonObject =  itemListArray.optJSONObject(i).optJSONObject("button");
						// Only pay_deposit and pay_balance are read, each into a KeyValueBean with
						// the title as key and the url as value. buttons stays null when there is
						// no button object.
						if(buttonObject != null){
							item.buttons = new HashMap<String, KeyValueBean>();
							JSONObject payDepositObject = buttonObject.optJSONObject("pay_deposit");
							if(payDepositObject != null){
								KeyValueBean bean = new KeyValueBean();
								bean.key = payDepositObject.optString("title");
								bean.value = payDepositObject.optString("url");
							    item.buttons.put("pay_deposit", bean);
							}
							JSONObject payBalanceObject = buttonObject.optJSONObject("pay_balance");
							if(payBalanceObject != null){
							    KeyValueBean bean = new KeyValueBean();
							    bean.key = payBalanceObject.optString("title");
							    bean.value = payBalanceObject.optString("url");
							    item.buttons.put("pay_balance", bean);
							}
						}
						
						// addItem drops an order that has no item_details.
						bagManager.addItem(item);
					}
					orderItems = bagManager.getItems();
				}
			}
		}
	}

    public class HeaderItemEntity implements Serializable{
		public String category;
		public String name;
    }
	
	/**
	 * Splits orders into display rows. itemsByKey maps a row key (shipping number or order id) to
	 * its row, and orderKeys keeps the keys in first-seen order, which getItems uses as the row
	 * order.
	 */
	class BagManager {
		private Map<String, OrderItemObj> itemsByKey;
		private ArrayList<String> orderKeys;

		BagManager() {
			itemsByKey = new HashMap<String, OrderItemObj>();
			orderKeys = new ArrayList<String>();
		}
		
		/**
		 * An order where no detail resolves a shipping map becomes a single row keyed by its
		 * order_id.
		 */
		public void addItem(OrderItemObj item) {
			if(item == null || item.details == null || item.details.isEmpty()){
				return;
			}
			if(!item.hasShippingDetails()){
				itemsByKey.put(item.getOrderId(), item);
				orderKeys.add(item.getOrderId());
			} else {
				// Example: order O with details d1 and d3 in package S1 and d2 in S2 gives rows S1
				// [d1, d3] and S2 [d2], with keys in the order S1, S2. Visiting d3 rebuilds the S1
				// row with the same details.
				String key = null;
				for (int i = 0; i < item.details.size(); i++) {
					OrderId detail = item.details.get(i);
					// A detail with no shipping map is keyed by order_id, and that row collects
					// this order's details that have no shipping number.
					String shippingNo = detail.getShippingNo();
					// Calling getShippingNo first also fills detail.shippingMap through the lazy
					// fallback in getShippingMap, so the row built below gets that map as its
					// data.
					key = shippingNo != null ? shippingNo : item.getOrderId();
					OrderItemObj tempItem = itemsByKey.get(key);
					if(tempItem == null){
						// The new row copies its order fields from the parent's raw map. Its
						// buttons start empty, and shipping, haveShipping and rechargeMobile are
						// not copied. Its data is the detail's shipping map, which is null for the
						// order_id row.
						tempItem = new OrderItemObj(item, detail.shippingMap);
					}
					// The details are rebuilt from the full detail list on every visit. A row
					// already stored under this key therefore loses its earlier details and ends
					// up holding only this order's details with the same shipping number.
					tempItem.details.clear();
					for (OrderId itemDetail : item.details) {
						if (shippingNo != null ? shippingNo.equals(itemDetail.getShippingNo()) : itemDetail.getShippingNo() == null) {
							tempItem.details.add(itemDetail);
						}
					}
					itemsByKey.put(key, tempItem);
					// Keeps each key once, at the position where it first appeared.
					if (!orderKeys.contains(key)) {
						orderKeys.add(key);
					}
				}
			}
		}

		/**
		 * Returns the rows in orderKeys order and sets first and last on each one. Example: rows
		 * O1/S1, O1/S2, O2 give O1/S1 first only, O1/S2 last only, and O2 both.
		 */
		public ArrayList<OrderItemObj> getItems() {
			ArrayList<OrderItemObj> result = new ArrayList<OrderItemObj>();
			String orderId = null;
			// orderList holds each row's order_id at the same index as orderKeys, so indexOf and
			// lastIndexOf find the first and last row of an order.
			ArrayList<String> orderList = new ArrayList<String>();
			for (int i=0; i<orderKeys.size(); i++) {
				orderId = orderKeys.get(i);
				OrderItemObj item = itemsByKey.get(orderId);
				result.add(item);
				orderList.add(item.getOrderId());
			}
			for (int i=0; i<orderKeys.size(); i++) {
				orderId = orderKeys.get(i);
				OrderItemObj item = itemsByKey.get(orderId);
				if (i == orderList.indexOf(item.getOrderId())) {
					item.first = true;
				} else {
					item.first = false;
				}
				if (i == orderList.lastIndexOf(item.getOrderId())) {
					item.last = true;
				} else {
					item.last = false;
				}
			}
			return result;
		}
	}

	/**
	 * One item of an order, filled from an item_details entry. raw keeps the whole entry, and
	 * shippingMap links the item to its shipping package.
	 */
	public static class OrderId extends BaseDeal implements Serializable {
		public String orderId;
		private String type;
		private String itemId;
		public String areaIcon;
		public String globalTag;
		public String dealHashId;
		public String dealPrice;
		public String quantity;
		public String attributeSelections;
		public String subStatus;
		public String ext;
		public String skipComment;
		public String dealShortName;
		public String productId;
		public String skuNo;
		public String isB2cItem;
		
		public JSONObject jsonData;
		public String isCombination;
		public String reservedR;
		public String reservedS;
		public String deposit;
		public String balanceDue;
		public String depositTotal;
		public String balanceDueTotal;
		public String reservedX;
		public ArrayList<String> reservedList;
		public Map<String, Object> raw;
	    /**
	     * Set by handleJsonObject from the handler's shippingMap. When it is null, getShippingMap
	     * fills it lazily from raw's shipping value.
	     */
	    Map<String, Object> shippingMap;
		
	    public String getImage() {
	    	return getDetail("image");
	    }

	    public Map<String, Object> getShippingMap() {
	    	// Returns null whenever raw is null, even when shippingMap is already set.
	    	if (raw == null) {
	    		return null;
	    	}
	    	if (shippingMap == null) {
	    		shippingMap = ShareUtils.jsonToMap(raw.get("shipping"));
	    	}
	    	return shippingMap;
	    }

	    public String getDetail(String key) {
	        if (raw == null) {
	        	return null;
	        }
	        // The value must be a String or absent, since it is cast.
	        return (String) raw.get(key);
	    }

	    public String getShippingValue(String key) {
	    	// Stores the result back into shippingMap, so once a map is found the conversion is
	    	// not repeated.
	    	shippingMap = getShippingMap();
	        if (shippingMap == null) {
	        	return null;
	        }
	        return (String) shippingMap.get(key);
	    }

		public String getShippingNo() {
			return getShippingValue("shipping_no");
		}

		public String getItemId() {
			return itemId;
		}

		public void setItemId(String itemId) {
			this.itemId = itemId;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	/**
	 * An order, or one shipping-package row of an order. raw holds the order JSON as a map. data
	 * is set only by the copy constructor and holds the package's shipping map, which getStatus,
	 * getShippingNo, getShippingTitle and getConfirmButton read.
	 */
	public static class OrderItemObj implements Serializable {
		public Map<String, Object> raw;
		public String orderId;
		public String orderTitle;
		private String status;
		public String displayStatus;
		public String paymentMethod;
		public String paymentStatus;
		public String promoCards;
		public String deliveryFee;
		public String creationTime;
		public String totalPrice;
		public String priceDiscountAmount;
		public String promoCardDiscountPrice;
		public String orderDiscountPrice;
		public String balancePaidAmount;
		public String paymentAmount;
		public String orderType;
		public String orderIcon;
		public String sellingForms;
		public String balancePaid;
		public String refundUrl;
		public String paymentStartTime;
		public String paymentEndTime;
		public String period;
		public String balanceRemindText;
		public String rechargeMobile;
		public String shipping;
		public String haveShipping;
		public String orderTypeNo = "";
		
		private Map<String, Object> extra = null;
		private Map<String, Object> data = null;
		/**
		 * Both default to true, so a row that never passes through getItems counts as the only row
		 * of its order.
		 */
		public boolean first = true;
		public boolean last = true;
		public ArrayList<OrderId> details;
		public Map<String, KeyValueBean> buttons;

		public OrderItemObj() {
			
		}

		/**
		 * When parent is null, every field keeps its default and details stays null.
		 */
		public OrderItemObj(OrderItemObj parent, Map<String, Object> sinfo) {
			if(parent != null){
				raw = parent.raw;
				orderId = getRawValue("order_id");
				orderTitle = getRawValue("order_title");
				status = getRawValue("status");
				displayStatus = status;
				paymentMethod = getRawValue("payment_method");
				paymentStatus = getRawValue("payment_status");
				promoCards = getRawValue("promo_cards");
				deliveryFee = getRawValue("delivery_fee");
				creationTime = getRawValue("creation_time");
				totalPrice = getRawValue("total_price");
				priceDiscountAmount = getRawValue("price_discount_amount");
				promoCardDiscountPrice = getRawValue("promo_card_discount_price");
				orderDiscountPrice = getRawValue("order_discount_price");
				balancePaidAmount = getRawValue("balance_paid_amount");
				paymentAmount = getRawValue("payment_amount");
				orderType = getRawValue("order_type");
				orderIcon = getRawValue("order_icon");
				orderTypeNo = getRawValue("order_type_no");
				sellingForms = getRawValue("selling_forms");
				balancePaid = getRawValue("balance_paid");
				refundUrl = getRawValue("refund_url");
				paymentStartTime = getRawValue("payment_start_time");
				paymentEndTime = getRawValue("payment_end_time");
				period = getRawValue("period");
				balanceRemindText = getRawValue("balance_remind_text");
				details = new ArrayList<OrderId>();
				buttons = new HashMap<String, KeyValueBean>();
				data = sinfo;			
			}
		}
		
		/**
		 * True as soon as any detail resolves a shipping map; getShippingMap may fill each
		 * detail's map as a side effect.
		 */
		public boolean hasShippingDetails() {
			if (details == null || details.isEmpty()) {
				return false;
			}
			for (OrderId item : details) {
				if (item.getShippingMap() != null) {
					return true;
				}
			}
			return false;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getStatus() {
			// A non-empty status in the package data takes precedence over the order's own status.
			String value = getDataValue("status");
			if (TextUtils.isEmpty(value)) {
				value = status;
			}
			return value;
		}

		public KeyValueBean getConfirmButton() {
			// Requires data to be non-null and to hold a button map. A missing confirm entry gives
			// a bean with a null key and value.
			Map<String, Object> button = (Map<String, Object>) ((Map<String, Object>) data.get("button")).get("confirm");
			KeyValueBean bean = new KeyValueBean();
			if (button != null) {
				bean.key = (String) button.get("title");
				bean.value = (String) button.get("url");
			}
			return bean;
		}
		
		public boolean hasShippingNo() {
			return !TextUtils.isEmpty(getShippingNo());
		}

		public String getRawValue(String key) {
			if (raw == null) {
				return null;
			}
			return (String) raw.get(key);
		}
		
		public String getShippingNo() {
			String value = getDataValue("shipping_no");
			if (TextUtils.isEmpty(value)) {
				value = "";
			}
			return value;
		}
		
		public String getShippingTitle() {
			String value = getDataValue("shipping_title");
			if (TextUtils.isEmpty(value)) {
				value = "";
			}
			return value;
		}
		
		public String getDataValue(String key) {
			// An absent data map reads as "", while a key missing from a present map reads as
			// null; getStatus, getShippingNo and getShippingTitle treat both as empty through
			// TextUtils.isEmpty.
			if (data == null) {
				return "";
			}
			return (String) data.get(key);
		}
		
		/**
		 * Read from raw, so it is null when raw is null or has no order_id. BagManager uses it as
		 * a row key and for first and last grouping.
		 */
		public String getOrderId() {
			return getRawValue("order_id");
		}

		public boolean isTypeThree() {
			return "3".equals(orderTypeNo);
		}
	}

}
