/*
 * Holder that pairs an ImageView with an AnimationSet; both public fields start null.
 */
package com.jm.android.jumei;

import android.view.animation.AnimationSet;
import android.widget.ImageView;

class AnimationHolder {
    public AnimationSet animationSet;
    public ImageView imageView;

    AnimationHolder() {
    }
}
