package com.jm.android.jumei.views;

import android.view.View;
import android.view.animation.Animation;

/**
 * Operations a page exposes for its height, color, title and animation.
 */
public interface PageController {

    View getView();

    void startAnimation(Animation animation);

    void setTitle(String text);

    void setHeight(int height);

    void setHeightAnimated(int height, boolean animated);

    void hide();

    void setBackgroundColor(int color);

    /**
     * Full height of the header.
     */
    int getHeight();

    /**
     * Height of the header part that a pull must uncover to refresh.
     */
    int getWidth();

}
