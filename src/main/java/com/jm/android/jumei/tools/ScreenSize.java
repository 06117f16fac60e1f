package com.jm.android.jumei.tools;

/**
 * Screen size in pixels, width being the shorter side.
 */
public class ScreenSize {

    public final int width;
    public final int height;

    public ScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
