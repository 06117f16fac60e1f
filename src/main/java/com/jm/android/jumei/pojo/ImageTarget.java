package com.jm.android.jumei.pojo;

import android.view.View;
import android.widget.ProgressBar;

/**
 * A view waiting for a downloaded image, with the views shown around it and how the image is put
 * in. Two targets are equal when they are for the same image view, so a newer request for a view
 * replaces the older one.
 */
public class ImageTarget {
    public View imageView;
    public View clickView;
    public ProgressBar progressBar;
    public boolean useInflate;
    public boolean useCircle;
    public boolean fadeIn;

    public ImageTarget(View imageView, View clickView, ProgressBar progressBar, boolean useInflate,
            boolean useCircle) {
        this.imageView = imageView;
        this.clickView = clickView;
        this.progressBar = progressBar;
        this.useInflate = useInflate;
        this.useCircle = useCircle;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageTarget && ((ImageTarget) o).imageView == imageView;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(imageView);
    }
}
