/*
 * Routes list item clicks. A click that ends a drag is swallowed once, a click on the first footer
 * row asks for more data, and any other click goes to the client's listener unless a pull is in
 * progress.
 */
package com.jm.android.jumei.controls;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.controls.PullUpView.EPullStatus;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final PullUpView pullUpView;

    ItemClickListener(PullUpView pullUpView) {
        this.pullUpView = pullUpView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (pullUpView.mMoved)
            pullUpView.mMoved = false;
        else if (position == pullUpView.mListView.getCount() - pullUpView.mListView.getFooterViewsCount() + 1-1 && pullUpView.mListView.getFooterViewsCount() > 0
                && pullUpView.mListView.getCount() > 0) {
            if (pullUpView.mOnObtainMoreListener != null && pullUpView.mPullStatus == EPullStatus.PULL_NORMAL) {
                pullUpView.setPullStatus(EPullStatus.MORE_REFRESHING);
                pullUpView.mOnObtainMoreListener.onObtainMore(view);
            }
        } else if (pullUpView.mPullStatus != EPullStatus.PULL_UP && pullUpView.mPullStatus != EPullStatus.PULL_RELEASE
                && pullUpView.mPullUpViewOnItemClickListener != null)
            pullUpView.mPullUpViewOnItemClickListener.onItemClick(parent, view, position, id);
    }
}
