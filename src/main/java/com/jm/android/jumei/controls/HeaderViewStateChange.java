/*
 * Updates the pull-up header and the footer whenever PullUpView changes its pull status. It sets
 * the status text from PullUpView's three-entry label array, swaps the arrow image with a
 * half-turn flip animation, and shows or hides the progress bars. PullUpView installs it in init()
 * and calls onStateChange from setPullStatus with the header's first child. The labels and the
 * arrow icon are read from PullUpView on every call, so later setter changes take effect.
 */
package com.jm.android.jumei.controls;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.controls.PullUpView.EPullStatus;
import com.jm.android.jumei.controls.PullUpView.OnHeaderViewStateChangeListener;

class HeaderViewStateChange implements OnHeaderViewStateChangeListener {
    private RotateAnimation mFlipAnimation;
    private RotateAnimation mReverseFlipAnimation;

    final PullUpView pullUpView;

    public HeaderViewStateChange(PullUpView pullUpView) {
        this.pullUpView = pullUpView;
        // Type 1 is Animation.RELATIVE_TO_SELF, so both flips pivot on the arrow's centre.
        // fillAfter keeps the image at its final angle between states, so the next flip starts
        // from the turned position.
        mFlipAnimation = new RotateAnimation(0F, -180F, 1, 0.5F, 1, 0.5F);
        mFlipAnimation.setInterpolator(new LinearInterpolator());
        mFlipAnimation.setDuration(250L);
        mFlipAnimation.setFillAfter(true);
        mReverseFlipAnimation = new RotateAnimation(-180F, 0F, 1, 0.5F, 1, 0.5F);
        mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
        mReverseFlipAnimation.setDuration(250L);
        mReverseFlipAnimation.setFillAfter(true);
    }

    public void onStateChange(View view, View footerView, EPullStatus status) {
        TextView textView = (TextView) view.findViewById(ViewIds.status_info);
        ProgressBar progressBar = (ProgressBar) view.findViewById(ViewIds.refresh_progress);
        ImageView imageView = (ImageView) view.findViewById(ViewIds.status_img);
        // PULL_NORMAL has no branch here, so returning to normal leaves the text, the arrow angle
        // and the progress bar as the last state set them.
        if (status == EPullStatus.PULL_UP) {
            textView.setText(pullUpView.mStrHeaderStatusInfo[0]);
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(pullUpView.mArrowIcon);
            imageView.clearAnimation();
            imageView.startAnimation(mReverseFlipAnimation);
        } else if (status == EPullStatus.PULL_RELEASE) {
            textView.setText(pullUpView.mStrHeaderStatusInfo[1]);
            imageView.setImageResource(pullUpView.mArrowIcon);
            imageView.clearAnimation();
            imageView.startAnimation(mFlipAnimation);
        } else if (status == EPullStatus.PULL_REFRESHING) {
            textView.setText(pullUpView.mStrHeaderStatusInfo[2]);
            imageView.setVisibility(View.GONE);
            // Clearing the drawable also drops the arrow's rotated look; PULL_UP sets the image
            // again before it shows the arrow.
            imageView.setImageDrawable(null);
            progressBar.setVisibility(View.VISIBLE);
            if (footerView != null)
                footerView.setClickable(false);
        } else if (status == EPullStatus.MORE_REFRESHING) {
            // the footer view may be absent
            if (footerView != null) {
                ProgressBar footerProgress = (ProgressBar) footerView.findViewById(ViewIds.refresh_progress);
                footerProgress.setVisibility(View.VISIBLE);
            }
        }
    }
}
