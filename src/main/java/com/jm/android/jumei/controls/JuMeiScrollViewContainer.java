/*
 * Lays out its first two children one above the other, each the full size of this view and shifted
 * up by moveLen. Touches go to the children until a move goes up at the bottom of page 0 or down
 * at the top of page 1. At that point the children get a cancel, and later moves change moveLen
 * directly. On release, settle picks the page and starts the Scroller, and computeScroll applies
 * each step of it to moveLen until it stops.
 */
package com.jm.android.jumei.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * Two scroll views one above the other, of which one fills the view: the product page and,
 * below it, its details. Dragging up at the bottom of the first pulls the second into view;
 * dragging down at the top of the second pulls the first back. A pull of an eighth of the height
 * completes the move, a shorter one springs back. The listener hears pulls and the page shown.
 */
public class JuMeiScrollViewContainer extends ViewGroup {

    public interface ScrollViewContainerOnScrollListener {
        /**
         * which: 0 for the first scroll view, 1 for the second.
         */
        void onWhichScrollView(int which);

        void onPullUp();

        void onPullDown();
    }

    /** Page shown: 0 or 1. */
    int currentView = 0;
    /** How far the pages are moved up, 0 to -height. */
    int moveLen = 0;
    private final Scroller scroller;
    private ScrollViewContainerOnScrollListener listener;
    private float lastY;
    private boolean pulling;

    public JuMeiScrollViewContainer(Context context) {
        this(context, null);
    }

    public JuMeiScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public void setOnScrollListener(ScrollViewContainerOnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child is forced to exactly this view's size, so each page fills the view.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        // Only the first two children are placed; e.g. height 1000 and moveLen -300 put the first
        // at top -300 and the second at top 700.
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            int top = moveLen + i * height;
            child.layout(0, top, r - l, top + height);
        }
    }

    private static boolean atBottom(View view) {
        // A view that is not a ScrollView, or has no content, counts as at its bottom, so an
        // upward drag on it starts a pull at once.
        if (!(view instanceof ScrollView) || ((ScrollView) view).getChildCount() == 0) {
            return true;
        }
        ScrollView scrollView = (ScrollView) view;
        // At the bottom once the scrolled distance plus the visible height reaches the content's
        // height.
        return scrollView.getScrollY() + scrollView.getHeight() >= scrollView.getChildAt(0).getMeasuredHeight();
    }

    private static boolean atTop(View view) {
        return view.getScrollY() == 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                // A touch during a slide stops the pages where the slide had got to.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    moveLen = scroller.getCurrY();
                    requestLayout();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (!pulling) {
                    if (currentView == 0 && dy < 0 && atBottom(getChildAt(0))) {
                        pulling = true;
                        if (listener != null) {
                            listener.onPullUp();
                        }
                    } else if (currentView == 1 && dy > 0 && atTop(getChildAt(1))) {
                        pulling = true;
                        if (listener != null) {
                            listener.onPullDown();
                        }
                    }
                    if (pulling) {
                        // The children get a cancel so that they end their own touch handling
                        // before the container takes over the gesture.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (pulling) {
                    // moveLen is kept between -height and 0, so neither page can be dragged past
                    // fully shown.
                    moveLen = Math.max(-getHeight(), Math.min(0, moveLen + (int) dy));
                    requestLayout();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    settle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Slides to the page the pull points at.
     */
    private void settle() {
        int height = getHeight();
        if (currentView == 0) {
            // From page 0, a pull of at least an eighth of the height moves on; e.g. height 800
            // needs moveLen -100 or less.
            currentView = moveLen <= -height / 8 ? 1 : 0;
        } else {
            // From page 1, the pull back must also cover an eighth; with height 800, a moveLen of
            // -700 or more returns to page 0.
            currentView = moveLen >= -height * 7 / 8 ? 0 : 1;
        }
        int target = currentView == 0 ? 0 : -height;
        // The slide runs 300 ms from the present offset to 0 or -height, and computeScroll applies
        // its steps.
        scroller.startScroll(0, moveLen, 0, target - moveLen, 300);
        invalidate();
        if (listener != null) {
            listener.onWhichScrollView(currentView);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            moveLen = scroller.getCurrY();
            requestLayout();
            postInvalidate();
        }
    }
}
