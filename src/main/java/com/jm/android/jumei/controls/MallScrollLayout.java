/*
 * Lays its children out left to right in one strip and scrolls so that one page fills the view.
 * Touches reach onInterceptTouchEvent first, which takes the gesture once the finger has moved
 * sideways past the touch slop, or at once while a slide is still running. onTouchEvent then drags
 * the strip with scrollBy. On release it picks a page from the fling speed or from the scroll
 * position, and snapToScreen starts a Scroller that computeScroll applies frame by frame.
 * curScreen is shared by measuring, snapping and the fling choice.
 */
package com.jm.android.jumei.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages side by side, each as wide as this view, of which one is shown; a swipe moves to the
 * next or previous page and the PageListener hears the page shown.
 */
public class MallScrollLayout extends ViewGroup {

    /**
     * Told the index of the page shown after each move.
     */
    public interface PageListener {
        void page(int page);
    }

    /**
     * Pixels per second, matching computeCurrentVelocity(1000); slower releases snap to the
     * nearest page instead.
     */
    private static final int SNAP_VELOCITY = 600;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private int curScreen = 0;
    private float lastMotionX;
    private float downX;
    private boolean dragging;
    private PageListener pageListener;

    public MallScrollLayout(Context context) {
        this(context, null);
    }

    public MallScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    /**
     * Shows page screen at once, without sliding.
     */
    public void setCurScreen(int screen) {
        // The inner max keeps the upper bound at 0 with no children: screen 5 with 3 pages gives
        // 2, and an empty layout always gives 0.
        curScreen = Math.max(0, Math.min(screen, Math.max(getChildCount() - 1, 0)));
        // Before the first layout the width is 0, so this scrolls to 0; onMeasure later re-applies
        // curScreen times the measured width.
        scrollTo(curScreen * getWidth(), 0);
    }

    public int getCurScreen() {
        return curScreen;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child gets this view's own specs, so under an exact width spec every page is as
            // wide as this view.
            child.measure(widthMeasureSpec, heightMeasureSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(getMeasuredWidth(), resolveSize(maxHeight, heightMeasureSpec));
        // Re-applies the page offset after any size change, such as a rotation, so the same page
        // stays shown.
        scrollTo(curScreen * getMeasuredWidth(), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no width, so the pages after them move left.
            if (child.getVisibility() != GONE) {
                int width = child.getMeasuredWidth();
                child.layout(left, 0, left + width, child.getMeasuredHeight());
                left += width;
            }
        }
    }

    /**
     * Slides to page whichScreen (kept within the pages) and tells the listener.
     */
    public void snapToScreen(int whichScreen) {
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        // Example: page 2 of a 480-pixel view scrolled to 700 gives delta 960 - 700 = 260, a 520
        // ms slide.
        int delta = whichScreen * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
        // curScreen and the listener change when the slide starts, not when it ends.
        curScreen = whichScreen;
        invalidate();
        if (pageListener != null) {
            pageListener.page(curScreen);
        }
    }

    /**
     * Slides to the page that holds most of the view.
     */
    public void snapToDestination() {
        // Avoids dividing by zero before layout.
        int width = getWidth() == 0 ? 1 : getWidth();
        // Adding half a width rounds to the nearest page: scrollX 300 at width 480 gives (300 +
        // 240) / 480 = 1.
        snapToScreen((getScrollX() + width / 2) / width);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = ev.getX();
                downX = ev.getX();
                // A touch that lands mid-slide is taken at once so that it can stop the slide.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only sideways distance from the down point counts; vertical moves leave the
                // touch to the children.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive delta and scrolls toward the next page.
                int deltaX = (int) (lastMotionX - x);
                lastMotionX = x;
                scrollBy(deltaX, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();
                // A positive velocity means the finger moved right, so the previous page; on the
                // first page this falls through to snapToDestination.
                if (velocityX > SNAP_VELOCITY && curScreen > 0) {
                    snapToScreen(curScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && curScreen < getChildCount() - 1) {
                    snapToScreen(curScreen + 1);
                } else {
                    snapToDestination();
                }
                // A new tracker is obtained at the next gesture's first event.
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }
}
