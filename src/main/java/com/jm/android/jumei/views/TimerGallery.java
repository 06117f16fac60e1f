package com.jm.android.jumei.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jm.android.jumei.pojo.AdItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner gallery that moves on to its next picture every few seconds while its timer runs
 * (GalleryTimer), with a row of dots over its bottom edge that marks the picture shown.
 */
public class TimerGallery extends Gallery {

    /**
     * Time each picture stays before the gallery moves on.
     */
    static final long ADVANCE_INTERVAL = 5000L;

    /**
     * Receives the key press that moves the gallery one picture to the right.
     */
    KeyEvent.Callback keyHandler;
    /**
     * The dots, placed over the bottom of the gallery once it is in a layout.
     */
    ImageView imageView;
    /**
     * The banner items, in order.
     */
    List<AdItem> images = new ArrayList<AdItem>();
    /**
     * Index into images of the picture shown.
     */
    int index;

    private GalleryTimer timer;
    private final float density;

    public TimerGallery(Context context) {
        this(context, null);
    }

    public TimerGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        keyHandler = this;
        imageView = new ImageView(context);
        setSpacing(0);
        setUnselectedAlpha(1.0f);
    }

    /**
     * Takes the banner items and marks the first one in the dots. The adapter is set apart.
     */
    public void setItems(Context context, List<AdItem> items) {
        images = items != null ? items : new ArrayList<AdItem>();
        index = 0;
        if (!images.isEmpty()) {
            imageView.setImageBitmap(getBitmapAt(images.size(), 0));
        }
    }

    /**
     * Called when the item at position (an adapter position, which may run past the item count
     * in an endless adapter) became the selected one: the dots and the index follow it.
     */
    public void setCurrentPosition(int position) {
        if (images == null || images.isEmpty()) {
            return;
        }
        index = position % images.size();
        imageView.setImageBitmap(getBitmapAt(images.size(), index));
    }

    /**
     * Starts (or restarts) moving on: at once, then every ADVANCE_INTERVAL. A banner of one
     * picture stays.
     */
    public void startTimer() {
        stopScroll();
        if (images == null || images.size() < 2) {
            return;
        }
        timer = new GalleryTimer(this, Long.MAX_VALUE, ADVANCE_INTERVAL);
        timer.start();
    }

    /**
     * Stops the automatic moves, e.g. while the page is hidden.
     */
    public void stopScroll() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Draws count dots in a row, the one at current highlighted. A count below 1 still draws one
     * dot; a current outside 0..count-1 highlights none.
     */
    Bitmap getBitmapAt(int count, int current) {
        int length = Math.max(count, 1);
        int slot = (int) (12 * density + 0.5f);
        Bitmap bitmap = Bitmap.createBitmap(slot * length, slot, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float radius = slot / 4f;
        for (int i = 0; i < length; i++) {
            paint.setColor(i == current ? Color.parseColor("#ED145B") : Color.parseColor("#AAFFFFFF"));
            canvas.drawCircle(slot * i + slot / 2f, slot / 2f, radius, paint);
        }
        return bitmap;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                attachDots();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }

    /**
     * Puts the dots over the bottom middle of the gallery in its parent, if the parent can stack
     * them there.
     */
    private void attachDots() {
        if (imageView.getParent() != null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            parent.addView(imageView, lp);
        } else if (parent instanceof FrameLayout) {
            parent.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
    }
}
