/*
 * Reacts to token error categories for requests made from an activity and shows error dialogs.
 * Category 60000 queues the request again through JuMeiBaseActivity.queueRequest with false, and
 * 60001, 60002 and 60011 queue it with true. When the callback is a TokenHandler, its timestamp is
 * passed along. Codes come from a reflected code in onLoadStarted and from the exception's
 * category in onSuccess and onFailure. Within onFailure, setting the from-cache flag keeps
 * showErrorDialog from showing a second dialog.
 */
package com.jm.android.jumei.tools;

import android.app.Activity;
import android.content.Context;

import com.jm.android.net.AppConfig;
import com.jm.android.net.ReflectUtils;
import com.jm.android.core.image.JmException;
import com.jm.android.cache.loader.LoadCallback;
import com.jm.android.cache.model.LoadResult;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.handler.TokenHandler;

import java.util.List;

public abstract class TokenErrorHandler implements LoadCallback {


    /**
     * One mutable list shared by every instance, so adding a code changes filtering for all
     * handlers.
     */
    public static final List<Integer> ignoredErrorCodes = new DefaultIgnoredErrorCodes();

    private Context context;

    public TokenErrorHandler(Context context) {
        this.context = context;
    }


    @Override
    public void onLoadStarted(LoadResult result) {
        // Only JuMeiBaseActivity contexts with a result key take part; any other context does
        // nothing here.
        if (result != null && result.key != null && context instanceof JuMeiBaseActivity) {
            JuMeiBaseActivity activity = (JuMeiBaseActivity) context;
            // -1 is the fallback code passed in, and it matches none of the token categories
            // below, so such a key queues nothing.
            int errorCode = ReflectUtils.getCode(result.key, -1);
            // Stays 0 unless the key is a TokenHandler, in which case its timestamp is parsed as a
            // long.
            long tokenTime = 0;
            if (result.key instanceof TokenHandler) {
                TokenHandler tokenHandler = (TokenHandler) result.key;
                if (tokenHandler != null) {
                    tokenTime = NumberParser.parseLong(tokenHandler.timestamp);

                }
            }
            if (60000 == errorCode) {
                activity.queueRequest(result.request, false, tokenTime);
            } else if (60001 == errorCode || 60002 == errorCode || 60011 == errorCode) {
                activity.queueRequest(result.request, true, tokenTime);
            }
        }
    }


    @Override
    public final void onFailure(JmException exception) {

        if (exception != null && context != null) {
            int statusCode = exception.getCode();
            if (context != null && context instanceof Activity) {
                // A status of 405 with an unlisted category shows a dialog here and marks the
                // exception so none is shown again at the end. A listed category only skips this
                // dialog: unless it is a token category, it still reaches showErrorDialog, which
                // shows a dialog when the exception is not marked from cache.
                if (statusCode == 405 && !ignoredErrorCodes.contains(exception.getCategory())) {
                    JuMeiBaseActivity.showDialogStatic((Activity) context, AppConfig.tipTitle, exception.getErrorMessage(), "确定", null, null, null);
                    exception.setFromCache(true);
                }
            }
        }

        if (context instanceof JuMeiBaseActivity) {
            JuMeiBaseActivity activity = (JuMeiBaseActivity) context;
            long tokenTime = 0;
            if (exception.getCallback() instanceof TokenHandler) {
                TokenHandler tokenHandler = (TokenHandler) exception.getCallback();
                if (tokenHandler != null) {
                    tokenTime = NumberParser.parseLong(tokenHandler.timestamp);
                }
            }
            // Token categories are marked from cache and queued, and the method returns before
            // showErrorDialog.
            if (60000 == exception.getCategory()) {
                exception.setFromCache(true);
                activity.queueRequest(exception.getRequest(), false, tokenTime);
                return;
            } else if (60001 == exception.getCategory() ||
                    60002 == exception.getCategory() ||
                    60011 == exception.getCategory()) {
                exception.setFromCache(true);
                activity.queueRequest(exception.getRequest(), true, tokenTime);
                return;
            }
        }
        // Reached for contexts that are not JuMeiBaseActivity and for categories outside the token
        // set.
        showErrorDialog(exception);
    }

    @Override
    public void onSuccess(JmException exception) {
        if (context instanceof JuMeiBaseActivity) {
            JuMeiBaseActivity activity = (JuMeiBaseActivity) context;
            long tokenTime = 0;
            if (exception.getCallback() instanceof TokenHandler) {
                TokenHandler tokenHandler = (TokenHandler) exception.getCallback();
                if (tokenHandler != null) {
                    tokenTime = NumberParser.parseLong(tokenHandler.timestamp);
                }

            }
            if (60000 == exception.getCategory()) {
                exception.setFromCache(true);
                activity.queueRequest(exception.getRequest(), false, tokenTime);
            } else if (60001 == exception.getCategory() ||
                    60002 == exception.getCategory() ||
                    60011 == exception.getCategory()) {
                exception.setFromCache(true);
                activity.queueRequest(exception.getRequest(), true, tokenTime);
            }
        }
    }

    public void showErrorDialog(JmException exception) {
        if (exception != null && context != null) {
            // A dialog appears only for activity contexts and for exceptions not already marked
            // from cache, using the shared tip title and a single confirm button.
            if (context != null && context instanceof Activity && !exception.isFromCache()) {
                JuMeiBaseActivity.showDialogStatic((Activity) context, AppConfig.tipTitle, exception.getErrorMessage(), "确定", null, null, null);
            }
        }
    }


}
