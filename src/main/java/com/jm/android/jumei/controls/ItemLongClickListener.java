/*
 * Applies the same routing as the click listener to long presses. The end of a drag is swallowed,
 * the first footer row requests more data, and other rows reach the client's long-click listener
 * when no pull is in progress.
 */
package com.jm.android.jumei.controls;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.controls.PullUpView.EPullStatus;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final PullUpView pullUpView;

    ItemLongClickListener(PullUpView pullUpView) {
        this.pullUpView = pullUpView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (pullUpView.mMoved)
            pullUpView.mMoved = false;
        else if (position == pullUpView.mListView.getCount() - pullUpView.mListView.getFooterViewsCount() + 1-1
                && pullUpView.mListView.getFooterViewsCount() > 0 && pullUpView.mListView.getCount() > 0) {
            if (pullUpView.mOnObtainMoreListener != null && pullUpView.mPullStatus == EPullStatus.PULL_NORMAL) {
                pullUpView.setPullStatus(EPullStatus.MORE_REFRESHING);
                pullUpView.mOnObtainMoreListener.onObtainMore(view);
            }
        } else if (pullUpView.mPullStatus != EPullStatus.PULL_UP && pullUpView.mPullStatus != EPullStatus.PULL_RELEASE
                && pullUpView.mPullUpViewOnItemLongClickListener != null)
            pullUpView.mPullUpViewOnItemLongClickListener.onItemLongClick(parent, view, position, id);
        // Returns false whatever the client's listener returned, so the list treats the long press
        // as unhandled and may still fire the normal click afterwards.
        return false;
    }
}
