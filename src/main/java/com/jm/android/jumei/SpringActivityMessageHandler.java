/*
 * Receives the messages posted for BrandDiscountDetailSpringActivity and turns each what code into
 * UI work on that activity. Every message first ends the loading state, hides the progress view
 * and completes the pull-down refresh. Only then, and only while activity.alive is true, is the
 * code dispatched. Codes 0 to 4 open a filter list, 222 applies loaded brand details, 555 and 666
 * update favourite state, and 667 to 669 handle the header image and list refresh.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jm.android.net.AppConfig;
import com.jm.android.net.LogManager;
import com.jm.android.jumei.handler.AddMyFavouriteHandler;
import com.jm.android.jumei.tools.SoundManager;
import com.jm.android.jumei.tools.ToastUtils;

class SpringActivityMessageHandler extends Handler {
	final BrandDiscountDetailSpringActivity activity;

    @Override
    public void handleMessage(Message message)
    {
        // These three steps run for every code, including unknown ones and after alive turns
        // false, so a stalled spinner or refresh header is always closed.
        activity.loading = false;
        activity.hideProgress();
        activity.pullDownView.notifyRefreshComplete();
        if (activity.alive)
            switch (message.what)
            {
            // Codes 0 to 4 pass the same number to showFilterList.
            case 0:
                activity.showFilterList(0);
                break;

            case 1:
                activity.showFilterList(1);
                break;

            case 2:
                activity.showFilterList(2);
                break;

            case 3:
                activity.showFilterList(3);
                break;

            case 4:
                activity.showFilterList(4);
                break;

            // Code 15 only refreshes the like state.
            case 15:
                activity.refreshLikeState();
                break;

            case 222:
                // Brand data is applied only when detailHandler reports content ("1"). Without extInfo,
                // the previous brandId is passed to checkBrandLiked.
                if (activity.detailHandler != null && "1".equals(activity.detailHandler.hasContent)) {

                    if (null != activity.detailHandler.extInfo) {
                        activity.logoUrl = activity.detailHandler.extInfo.brandLogo;
                        activity.descriptionText = activity.detailHandler.extInfo.description;
                        activity.brandId = activity.detailHandler.extInfo.brandId;
                    }

                    activity.checkBrandLiked(activity.brandId);

                    activity.pullDownView.mRemoveFootView();
                    activity.updateView();
                }
                break;

            // Code 333 is only logged; the user sees nothing.
            case 333:
                LogManager.getInstance().logError("BrandDiscountDetailSpringActivity", "\u8BF7\u6C42\u5931\u8D25");
                break;

            // Code 444 is logged and also shown to the user through showTitledMessage.
            case 444:
                LogManager.getInstance().logError("BrandDiscountDetailSpringActivity", "\u7F51\u7EDC\u5F02\u5E38\u9519\u8BEF");
                activity.showTitledMessage(activity, AppConfig.tipTitle, JuMeiBaseActivity.enterSourceName);
                break;

            case 555: // add to my favourites
                if (activity.detailHandler != null)
                {
                    // The background is made visible before the add animations start, with a toast
                    // and sound 2. Nothing happens for this code when detailHandler is null.
                    activity.myFavouriteBkg.setVisibility(View.VISIBLE);
                    activity.myFavouriteBkg.startAnimation(activity.likeAddAnim);
                    activity.myFavouriteNumber.startAnimation(activity.likeNumberAddAnim);
                    ToastUtils.makeToast(activity.self, "\u5DF2\u52A0\u5165\u6536\u85CF\u5217\u8868", 0).show();
                    SoundManager.getInstance(activity.appContext).playSound(2);
                    // dealFavourites is updated only when extInfo is present, but favourited is
                    // set either way.
                    if (activity.detailHandler.extInfo != null)
                        AddMyFavouriteHandler.dealFavourites.put(activity.detailHandler.extInfo.brandId, true);
                    activity.favourited = true;
                }
                break;

            // Codes 556 and 665 show the same titled message as 444, without logging.
            case 556:
                activity.showTitledMessage(activity, AppConfig.tipTitle, JuMeiBaseActivity.enterSourceName);
                break;

            case 665:
                activity.showTitledMessage(activity, AppConfig.tipTitle, JuMeiBaseActivity.enterSourceName);
                break;

            // Runs the remove animations and sound 3 instead of the add ones. It marks the brand
            // false in the shared dealFavourites map when extInfo exists, and sets favourited
            // false in all cases.
            case 666: // remove from my favourites
                if (activity.detailHandler != null)
                {
                    activity.myFavouriteBkg.setVisibility(View.VISIBLE);
                    activity.myFavouriteBkg.startAnimation(activity.likeRemoveAnim);
                    activity.myFavouriteNumber.startAnimation(activity.likeNumberRemoveAnim);
                    SoundManager.getInstance(activity.appContext).playSound(3);
                    ToastUtils.makeToast(activity.self, "\u5DF2\u4ECE\u6536\u85CF\u5217\u8868\u79FB\u9664", 0).show();
                    if (activity.detailHandler.extInfo != null)
                        AddMyFavouriteHandler.dealFavourites.put(activity.detailHandler.extInfo.brandId, false);
                    activity.favourited = false;
                }
                break;

            // Code 667 starts a UrlLoadThread for the banner on a new thread.
            case 667:
                (new UrlLoadThread(activity, activity.banner)).start();
                break;

            // Code 668 shows backgroundBitmap only when one has been set; otherwise the header is
            // left as it is.
            case 668:
                if (activity.backgroundBitmap != null)
                    activity.brandBackground.setImageBitmap(activity.backgroundBitmap);
                break;

            // Code 669 redraws the product list through refreshAdapter.
            case 669:
                activity.refreshAdapter();
                break;

            default:
                break;
            }
    }

	SpringActivityMessageHandler(BrandDiscountDetailSpringActivity brandDiscountDetailSpringActivity) {
		activity = brandDiscountDetailSpringActivity;
	}
}
