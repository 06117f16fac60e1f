/*
 * An image view that loads its URL only while it is in the visible area and drops the bitmap when
 * it leaves. It is driven by onItemUpdated calls from ItemUpdateListener parents or from its own
 * layout pass. loaded2 records that this view already acted during the current visible spell,
 * while the inherited loaded flag guards the actual fetch. Both flags are reset when the view goes
 * out of view, so the next visible call loads again.
 */
package com.jm.android.jumei.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.cache.BitmapCache2;

public class MetroImageView extends UrlImageView implements ItemUpdateListener {
    private boolean loaded2 = false;
    private BitmapCache2 imageLoader;


    public MetroImageView(Context context) {
        super(context);
        setNeedLimitSize(true);
    }

    public MetroImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNeedLimitSize(true);
    }

    public MetroImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNeedLimitSize(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            try {
                // A parent that is not an ItemUpdateListener makes this cast throw, and the
                // exception is swallowed; such a view then loads only if something calls
                // onItemUpdated on it directly.
                ItemUpdateListener parentView = (ItemUpdateListener) this.getParent();
                this.onItemUpdated(parentView);
            } catch (Exception e) {
                //parent is not ItemUpdateListener, do nothing
            }
        }
    }


    @Override
    public void onItemUpdated(ItemUpdateListener listener) {
        boolean isShown = this.isInVisibleArea();

        if (isShown && !loaded2) {
            if (!TextUtils.isEmpty(this.imageUrl) && !loaded) {
                if (this.getContext() instanceof JuMeiBaseActivity) {
                    this.loadImage(imageUrl, ((JuMeiBaseActivity) getContext()).getImageCache(), false);
                } else {
                    if (imageLoader == null) {
                        // Created only for non-activity contexts, and cleared when the view is
                        // detached.
                        imageLoader = new BitmapCache2(30);
                    }
                    this.loadImage(imageUrl, imageLoader, false);
                }
            }
            loaded2 = true;
        } else if (!isShown) {
            // release the image while off screen
            loaded2 = false;
            this.setImageBitmap(null);
            loaded = false;
        }

    }

    private Bitmap getBitmap() {
        BitmapDrawable drawable = (BitmapDrawable) getDrawable();
        if (drawable != null)
            return drawable.getBitmap();
        return null;
    }

    public String getImgUrl() {
        return this.imageUrl;
    }

    /**
     * Only stores the URL; loading waits for the next onItemUpdated call while the view is
     * visible.
     */
    public void setMetroImageUrl(String url) {
        this.imageUrl = url;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (imageLoader != null) {
            imageLoader.clear();
            imageLoader = null;
        }
    }
}
