/*
 * Dispatches UI messages for BrandDiscountDetailActivity. Every message resets isRefreshing, hides
 * progress and ends the pull-to-refresh, but the switch runs only while isActive is true. Cases
 * cover list options, the like state, and applying brand details from brandDetailHandler. One
 * message starts ImageLoadThread on bannerUrl and another shows activity.bitmap when set. The rest
 * refresh the adapter and play the add or remove favourite animations.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jumei.tools.SoundManager;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.AppConfig;
import com.jm.android.net.LogManager;

/**
 * <code>BrandDiscountDetailHandler</code> handles the messages of {@link BrandDiscountDetailActivity}.
 */
class BrandDiscountDetailHandler extends Handler {

    /**
     * Instance of {@link BrandDiscountDetailActivity}.
     */
    final BrandDiscountDetailActivity activity;

    /**
     * Create a new <code>BrandDiscountDetailHandler</code> instance
     * for the {@link BrandDiscountDetailActivity}.
     *
     * @param activity specified {@link BrandDiscountDetailActivity} instance
     */
    BrandDiscountDetailHandler(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleMessage(Message msg) {
        // These resets run before the isActive check, so refresh state is cleared even when the
        // activity is no longer active.
        activity.isRefreshing = false;
        activity.hideProgress();
        activity.pullDownView.notifyRefreshComplete();
        if (activity.isActive) {
            switch (msg.what) {
                case 0:
                    // Cases 0 to 4 pass msg.what unchanged to showFirstListOptions.
                    activity.showFirstListOptions(0);
                    break;
                case 1:
                    activity.showFirstListOptions(1);
                    break;
                case 2:
                    activity.showFirstListOptions(2);
                    break;
                case 3:
                    activity.showFirstListOptions(3);
                    break;

                case 4:
                    activity.showFirstListOptions(4);
                    break;
                case 15:
                    activity.refreshLikeState();
                    break;
                // Runs only for status "1". With no extInfo, brandId keeps its earlier value,
                // and that value is used to load categories.
                case 222:
                    if (activity.brandDetailHandler != null
                            && "1".equals(activity.brandDetailHandler.hasContent)) {

                        if (activity.brandDetailHandler.extInfo != null) {
                            activity.logoUrl = activity.brandDetailHandler.extInfo.brandLogo;
                            activity.descriptionText = activity.brandDetailHandler.extInfo.description;
                            activity.brandId = activity.brandDetailHandler.extInfo.brandId;
                        }
                        // Categories are requested before the product list is refreshed, both for
                        // the current brandId.
                        activity.loadCategoryData(activity.brandId);
                        activity.refreshProductList();
                    }
                    break;
                case 333:
                    LogManager.getInstance().logError("BrandDiscountDetailActivity", "请求失败");
                    break;
                case 444:
                    LogManager.getInstance().logError("BrandDiscountDetailActivity", "网络异常错误");
                    break;

                case 667:
                    // Each such message starts a new thread with the current bannerUrl, so the
                    // load does not run on this handler's thread.
                    new ImageLoadThread(activity, activity.bannerUrl).start();
                    break;
                case 668:
                    // A null bitmap leaves the current background image in place.
                    if (activity.bitmap != null) {
                        activity.backgroundView.setImageBitmap(activity.bitmap);
                    }
                    break;
                case 669:
                    activity.refreshAdapter();
                    if (activity.productList == null) {

                    }
                    break;
                // The id is marked only when extInfo exists, but isLiked is set whenever
                // brandDetailHandler exists.
                case 555:
                    if (activity.brandDetailHandler != null) {
                        // The background view is made visible before the animations start on it
                        // and on the number view.
                        activity.favouriteBkgView.setVisibility(View.VISIBLE);
                        activity.favouriteBkgView.startAnimation(activity.likeAddAnim);
                        activity.favouriteNumberView.startAnimation(activity.likeNumberAddAnim);
                        ToastUtils.makeToast(activity.self, "已加入收藏列表", Toast.LENGTH_SHORT).show();
                        SoundManager.getInstance(activity.appContext).playSound(2);

                        if (activity.brandDetailHandler.extInfo != null) {
                            activity.favouriteHandler.dealFavourites
                                    .put(activity.brandDetailHandler.extInfo.brandId, true);
                        }
                        activity.isLiked = true;
                    }
                    break;
                case 666:
                    if (activity.brandDetailHandler != null) {
                        activity.favouriteBkgView.setVisibility(View.VISIBLE);
                        activity.favouriteBkgView.startAnimation(activity.likeRemoveAnim);
                        activity.favouriteNumberView.startAnimation(activity.likeNumberRemoveAnim);
                        SoundManager.getInstance(activity.appContext).playSound(3);
                        ToastUtils.makeToast(activity.self, "已从收藏列表移除", Toast.LENGTH_SHORT).show();

                        if (activity.brandDetailHandler.extInfo != null) {
                            activity.favouriteHandler.dealFavourites
                                    .put(activity.brandDetailHandler.extInfo.brandId, false);
                        }
                        activity.isLiked = false;
                    }
                    break;
                case 665:
                    // The message text comes from the static JuMeiBaseActivity.enterSourceName,
                    // not from a field of this activity.
                    activity.showTitledMessage(activity, AppConfig.tipTitle, JuMeiBaseActivity.enterSourceName);
                    break;
            }
        }
    }
}
