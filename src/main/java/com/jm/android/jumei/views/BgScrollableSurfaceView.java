package com.jm.android.jumei.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The wide background behind the guide pages: it shows one page-wide window of its picture (the
 * view's background in the layout) and, when the guide turns to another page, slides the window
 * there on a thread of its own (ScrollRunnable).
 */
public class BgScrollableSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Pages the picture is divided into: the guide's four.
     */
    static final int PAGES = 4;

    Bitmap backgroundBitmap;
    /** The window last drawn, cut out of backgroundBitmap. */
    Bitmap cachedBitmap;
    SurfaceHolder holder;
    /** Pages the picture is divided into. */
    int scrollStep = PAGES;
    /** Pause between two frames of a slide, in ms. */
    long scrollInterval = 20L;
    /** Page the window is at. */
    int scrollX = 0;
    /** Set by release(); a running slide stops. */
    volatile boolean stopped = false;
    private boolean surfaceReady = false;

    public BgScrollableSurfaceView(Context context) {
        super(context);
        init();
    }

    public BgScrollableSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BgScrollableSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        Drawable background = getBackground();
        if (background instanceof BitmapDrawable) {
            backgroundBitmap = ((BitmapDrawable) background).getBitmap();
            // The surface draws the picture; the view's own background would cover it.
            setBackgroundDrawable(null);
        }
        holder = getHolder();
        holder.addCallback(this);
    }

    /**
     * Slides the window from the page it is at to page position.
     */
    public void showPage(int position) {
        if (stopped || !surfaceReady || backgroundBitmap == null || backgroundBitmap.isRecycled()
                || position == scrollX) {
            return;
        }
        new Thread(new ScrollRunnable(this, scrollX, position)).start();
    }

    /**
     * Stops any slide and frees the pictures; the view draws nothing more.
     */
    public void release() {
        stopped = true;
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
        }
        cachedBitmap = null;
    }

    /**
     * Draws the window of the page the view is at.
     */
    private void drawCurrentPage() {
        if (backgroundBitmap == null || backgroundBitmap.isRecycled() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int step = backgroundBitmap.getWidth() / scrollStep;
        int x = Math.max(0, Math.min(step * scrollX, backgroundBitmap.getWidth() - getWidth()));
        int w = Math.min(backgroundBitmap.getWidth(), getWidth());
        int h = Math.min(backgroundBitmap.getHeight(), getHeight());
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            canvas.drawBitmap(Bitmap.createBitmap(backgroundBitmap, x, 0, w, h), 0, 0, null);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        surfaceReady = true;
        drawCurrentPage();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        drawCurrentPage();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surfaceReady = false;
    }
}
