package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.cache.model.LoadResult;
import com.jm.android.core.image.JmException;
import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.tools.TokenErrorHandler;

/**
 * Request listener that hands the filled handler to onPostExecute once the answer is parsed, and
 * calls onCompleteBackground when the request ends without one (a refused or failed request).
 */
abstract class ApiExtraListener2<T extends JsonCallback> extends TokenErrorHandler {

    ApiExtraListener2(Context context) {
        super(context);
    }

    public abstract void onCompleteBackground();

    public abstract void onPostExecute(T handler);

    @SuppressWarnings("unchecked")
    @Override
    public void onLoadStarted(LoadResult result) {
        super.onLoadStarted(result);
        onPostExecute((T) result.key);
    }

    @Override
    public void onSuccess(JmException exception) {
        super.onSuccess(exception);
        onCompleteBackground();
    }

    @Override
    public void showErrorDialog(JmException exception) {
        super.showErrorDialog(exception);
        onCompleteBackground();
    }
}
