/*
 * Main-thread message handler for the favourites screen, receiving numeric codes posted by the
 * product, brand and wish-list loaders and by local delete operations. Every message first clears
 * the progress indicator and the pull-to-refresh state; a switch on msg.what then refills a list,
 * shows an error, opens the login screen or prunes a removed item from one of the three backing
 * lists. Error text travels through the static JuMeiBaseActivity.enterSourceName, which the
 * loaders set before posting.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jumei.handler.EnjoyBrandJumpHandler;
import com.jm.android.net.AppConfig;

class EnjoyHandler extends Handler {

    final MyEnjoyActivity activity;

    EnjoyHandler(MyEnjoyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // These two steps run for every message, including codes the switch has no case for, so
        // the spinner and pull-down indicator are cleared after any reply.
        activity.hideProgress();
        if (activity.pullDownView != null) {
            activity.pullDownView.notifyRefreshComplete();
        }
        switch (msg.what) {
            /*************** 网络请求方面的处理 ***********************/
            case 222:
                activity.refreshProductTab();// 重新填充列表
                break;
            case 223:
                // 223 is posted by BrandLikesLoader after a successful brand page and is routed to
                // onPayComplete.
                activity.onPayComplete();// 品牌数据获取成功
                break;
            case 224:
                activity.findLatestItem();// 心愿单数据获取成功
                break;
            // A null or empty server message falls back to a generic text, which is also written
            // back into enterSourceName before being shown.
            case 333:// 获取商品数据失败，呈现错误信息
                if (JuMeiBaseActivity.enterSourceName != null
                        && !"".equals(JuMeiBaseActivity.enterSourceName)) {
                    activity.showMessage(
                            JuMeiBaseActivity.enterSourceName);
                } else {
                    JuMeiBaseActivity.enterSourceName = "请求数据失败";
                    activity.showMessage(
                            JuMeiBaseActivity.enterSourceName);
                }
                break;
            case 444:// 请求失败，未登录时跳转登录页
                // Code 40000 on the wish-list reply sends the user to the login screen; any other
                // code shows the stored message in a dialog whose confirm button runs
                // SubSetNavigationListener.
                if (activity.wishHandler != null && activity.wishHandler.code != null && activity.wishHandler.code.equals("40000")) {
                    Intent intent = new Intent();
                    intent.setClass(activity,
                            LoginAndRegisterActivity.class);
                    activity.startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName)) {
                        activity.showDialog(activity, AppConfig.tipTitle, JuMeiBaseActivity.enterSourceName,
                                "确定", new SubSetNavigationListener(this), null, null);
                    }
                }
                break;
            case 225:
                // 品牌跳转处理
                EnjoyBrandJumpHandler handler = (EnjoyBrandJumpHandler) msg.obj;
                activity.handleBrandJump(handler);
                break;
            case 555:// 重新加载商品收藏列表
                // Reloads the product list at the current page and page size.
                activity.loadProductPage(activity.productPage, activity.productPageSize);
                break;
            /*************** 客户端收藏项修改的处理 ***********************/
            case 666:
                // Walks the product list and removes a row whose productId equals
                // removedProductId, then notifies the adapter so the list view redraws.
                for (int i = 0; i < activity.productItems.size(); i++) {
                    if (activity.productItems.get(i).productId.equals(activity.removedProductId)) {
                        activity.productItems.remove(i);
                    }
                }
                System.out.println("接受删除商品id--" + activity.removedProductId);
                activity.productItems.remove(activity.removedProductId);
                activity.productAdapter.notifyDataSetChanged();
                break;
            case 667:
                // Same pruning for the wish list, matched on shareTitle, the key
                // DeleteWishProductListener used.
                for (int i = 0; i < activity.desireItems.size(); i++) {
                    if (activity.desireItems.get(i).shareTitle.equals(activity.removedWishId)) {
                        activity.desireItems.remove(i);
                    }
                }
                activity.desireItems.remove(activity.removedWishId);
                activity.desireAdapter.notifyDataSetChanged();
                break;
            case 668:
                // Same pruning for the brand list, matched on brandId.
                for (int i = 0; i < activity.brandItems.size(); i++) {
                    if (activity.brandItems.get(i).brandId.equals(activity.removedBrandId)) {
                        activity.brandItems.remove(i);
                    }
                }
                activity.brandItems.remove(activity.removedBrandId);
                activity.brandAdapter.notifyDataSetChanged();

                break;

        }
    }
}
