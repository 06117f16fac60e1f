/*
 * Background thread that fetches the mall category list into a fresh ClassificationHandler stored
 * on the activity. It then reports the outcome to handler23 as message 4526 on success or 4529 on
 * failure.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.ClassificationHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class ClassificationLoader extends Thread {
    final MallEffectDetailActivity activity;

    ClassificationLoader(MallEffectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.classificationHandler = new ClassificationHandler();
        int result = NetworkRequest.getApi(this.activity, "mall/allcategories.json", this.activity.requestParams, this.activity.classificationHandler);
        // Results are dropped if the activity is finishing or has no handler, so nothing is posted
        // to a closed screen.
        if (this.activity.handler23 == null || this.activity == null || this.activity.isFinishing()) {
            return;
        }
        if (result == 1) {
            this.activity.loadCategoryData(this.activity.categoryId);
            this.activity.handler23.sendEmptyMessage(4526);
            return;
        }
        // On failure the error text goes into the shared static message field, which
        // EffectDetailHandler reads when it shows the failure.
        JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(this.activity, result, "mall/allcategories.json"));
        this.activity.handler23.sendEmptyMessage(4529);
    }
}
