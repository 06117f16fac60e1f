/*
 * Loads the order confirmation for the pay center off the UI thread and stores the result on the
 * activity. It picks the endpoint and parameters from the kind of order (global, presale, from my
 * orders or direct pay) and calls the server into a new ShopCarSubmitHandler. On success it copies
 * the share data, summary and payment gateways, settles the delivery address, carries gift
 * selections over from the previous order list, recalculates totals and posts 2 or 18 to
 * handler31. A server-side failure posts 5 and a request failure posts 3, each with its text left
 * in JuMeiBaseActivity.enterSourceName.
 */
package com.jm.android.jumei;

import android.text.TextUtils;

import com.jm.android.jumei.handler.AddressListHandler.Adds;
import com.jm.android.jumei.handler.ShopCarSubmitHandler;
import com.jm.android.jumei.handler.ShopCarSubmitHandler.CartOrder;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ConfirmationLoadTask implements Runnable {
    final PayCenterActivity activity;
    /**
     * A null array, or a false first element, ends with message 2; a true first element or an
     * empty array ends with message 18.
     */
    final Boolean[] flags;

    ConfirmationLoadTask(PayCenterActivity activity, Boolean[] flags) {
        this.activity = activity;
        this.flags = flags;
    }

    @Override
    public void run() {
        Map<String, String> param = new HashMap<>();
        String confirmationPath = activity.isGlobalOrder() ? "global/confirmation.json"
                : "cart/confirmation.json";

        // 是否预售
        if (activity.isPreSell) {
            // Presale replaces the global or cart path but keeps the parameters added so far.
            confirmationPath = "cart/presale_confirmation.json";
            param.put("confirm_id", activity.getConfirmId());
        }
        System.out.println("confirmation===url");
        // 判断是否来自我的订单
        if (activity.isMyOrder) {
            param.put("order_id", activity.orderId);
        }

        param.put("express", "");
        if (activity.addressObj != null
                && !TextUtils.isEmpty(activity.addressObj.addressId)) {
            param.put("address_id", activity.addressObj.addressId);
        }
        // Direct pay overrides every earlier choice: the path is replaced and param is cleared, so
        // confirm_id, order_id, express and address_id are dropped and only items is sent.
        boolean isDirect = activity.getIntent().getBooleanExtra("is_direct_pay", false);
        // 是否是直接支付
        if (isDirect) {
            confirmationPath = "cart/direct_confirmation.json";
            param.clear();
            param.put("items", activity.getIntent().getStringExtra("items"));
        }

        // init_confirmation is added only for the plain cart path, so global, presale and direct
        // requests do not carry it.
        if (confirmationPath != null && confirmationPath.equals("cart/confirmation.json")) {
            param.put("init_confirmation", "2");
        }

        activity.shopCarHandler = new ShopCarSubmitHandler();
        int result = NetworkRequest.requestApiHttps(activity, confirmationPath, param,
                activity.shopCarHandler);

        if (activity.handler31 == null || activity == null || activity.isFinishing())
            return;

        int resultCode = activity.shopCarHandler.status;

        // payJson is overwritten before result is checked, so it reflects this attempt even when
        // the attempt fails.
        activity.payJson = activity.shopCarHandler.responseJson;
        if (result == 1) {
            JuMeiBaseActivity.enterSourceName = activity.shopCarHandler.message;
            if (resultCode == 1 && activity.payJson != null) {
                List<CartOrder> orders = activity.shopCarHandler.cartOrders;
                // This empty Adds is kept only when the address was changed and addressObj is
                // null.
                Adds add = new Adds();
                activity.shareUrl = activity.shopCarHandler.shareUrl;
                activity.shareImageUrl = activity.shopCarHandler.shareImageUrl;
                activity.recommendText = activity.shopCarHandler.recommendText;
                activity.cartSummary3 = activity.shopCarHandler.cartSummary;
                // The server default address is used only while the user has not changed the
                // address; otherwise the address the user chose is kept.
                add = !activity.addressChanged ? activity.shopCarHandler.address
                        : (activity.addressObj != null ? activity.addressObj : add);

                activity.paymentGateways = activity.shopCarHandler.paymentGateways;

                // 为每个商品设立送货方式
                activity.fillDefaultShipping(activity.cartSummary3, orders);

                activity.loadLastAddress(add);   //加载收货人信息

                activity.loadReceiveTime();    //加载配送时间

                // sameAddress is true only when all four ids are present and both the address id
                // and the structured code match, ignoring case; any null leaves it false, and
                // applyDefaultExpress then resets the express choices.
                boolean sameAddress = false;
                if (add != null && activity.addressObj != null
                        && add.addressId != null
                        && activity.addressObj.addressId != null
                        && add.structuredCode != null
                        && activity.addressObj.structuredCode != null) {
                    sameAddress = add.addressId
                            .equalsIgnoreCase(activity.addressObj.addressId)
                            && add.structuredCode
                            .equalsIgnoreCase(activity.addressObj.structuredCode);
                }

                CartOrder newOrder = new CartOrder();
                CartOrder oldOrder = new CartOrder();
                if (!sameAddress) {
                    activity.applyDefaultExpress();
                } else if (orders != null && orders.size() > 0) {
                    // With the address unchanged, each new order takes giftSelection from every
                    // old order with the same itemId and skuCode, so gift choices survive the
                    // reload; if there are duplicates, the last match wins.
                    for (int i = 0; i < orders.size(); i++) {
                        newOrder = orders.get(i);
                        for (int j = 0; j < activity.orderList.size(); j++) {
                            oldOrder = activity.orderList.get(j);
                            if (newOrder != null && oldOrder != null
                                    && newOrder.itemId != null
                                    && oldOrder.itemId != null
                                    && newOrder.skuCode != null
                                    && oldOrder.skuCode != null
                                    && newOrder.itemId.equals(oldOrder.itemId)
                                    && newOrder.skuCode.equals(oldOrder.skuCode)) {
                                orders.get(i).giftSelection = oldOrder.giftSelection;

                            }
                        }
                    }
                }

                // The address comparison above has to run before addressObj is replaced here,
                // because it compares the new address against the previous one.
                activity.addressObj = add;
                // 更新订单信息
                activity.orderList.clear();
                // The old list is emptied in place before the field takes the server's list, so
                // any other reference to the old list now sees it empty.
                activity.orderList = orders;

                // 重新计算订单金额
                activity.fillDefaultShipping(activity.cartSummary3, activity.orderList);

                // Totals are computed here with an empty pay type code; message 18 recomputes them
                // with the current pay type after applyDefaultExpress.
                activity.calculateTotals(activity.cartSummary3, activity.orderList, "");
                if (this.flags == null || (this.flags.length > 0 && !this.flags[0])) {
                    activity.handler31.sendEmptyMessage(2);
                } else {
                    activity.handler31.sendEmptyMessage(18);
                }
            } else {
                activity.handler31.sendEmptyMessage(5);
            }
        } else {
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(activity,result, confirmationPath));
            activity.handler31.sendEmptyMessage(3);
        }
    }
}
