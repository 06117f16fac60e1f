/*
 * Lays out adapter views side by side and scrolls them through two offsets. Gestures and scrollTo
 * move nextX, either directly or through the Scroller. Each onLayout then removes children pushed
 * past either edge, adds adapter views to fill the gaps, places the children from displayOffset,
 * and sets currentX to nextX. Removed children wait in a queue and go back to the adapter as
 * convert views. maxX is learned only when the last item is added; until then, scrolling on is
 * limited only by the items that exist.
 */
package com.jm.android.jumei.controls;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A list that runs from left to right, e.g. the row of card-type tabs. It recycles its item
 * views like a ListView, follows drags and flings, reports taps to its OnItemClickListener, and
 * scrollTo(x) glides it to the horizontal offset x from its first item.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /** Adapter position of the item just left of the first shown one. */
    private int leftViewIndex = -1;
    /** Adapter position of the item just right of the last shown one. */
    private int rightViewIndex = 0;
    /** Scroll offset the shown items are laid out for. */
    int currentX;
    /** Scroll offset the next layout moves to. */
    int nextX;
    /**
     * Largest allowed nextX; stays at Integer.MAX_VALUE until fillListRight adds the last item and
     * works it out.
     */
    private int maxX = Integer.MAX_VALUE;
    /** Left edge of the first shown item, relative to this view. */
    private int displayOffset = 0;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final LinkedList<View> removedViews = new LinkedList<View>();
    private boolean dataChanged = false;

    /**
     * onChanged only sets a flag so that the next layout rebuilds at the same offset, while
     * onInvalidated drops everything and starts again from offset 0.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            synchronized (HorizontialListView.this) {
                dataChanged = true;
            }
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            reset();
            invalidate();
            requestLayout();
        }
    };

    public HorizontialListView(Context context) {
        this(context, null);
    }

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch down stops a running fling or glide, so the finger takes over from the
                // current position.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                synchronized (HorizontialListView.this) {
                    // distanceX is positive when the finger moves left, which raises the offset
                    // and brings later items in.
                    nextX += (int) distanceX;
                }
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                synchronized (HorizontialListView.this) {
                    // The velocity is negated because a leftward fling, with negative velocity,
                    // must raise the offset; the fling is bounded to 0..maxX.
                    scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
                }
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // Child i stands at adapter position leftViewIndex + 1 + i; e.g. with
                        // leftViewIndex 2 the first child is position 3.
                        int position = leftViewIndex + 1 + i;
                        performItemClick(child, position, adapter.getItemId(position));
                        return true;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first, so its later changes no longer relayout this
        // view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Returns to the first item at offset 0 and forgets maxX, so the next layout fills from
     * position 0.
     */
    private synchronized void reset() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller.forceFinished(true);
        removeAllViewsInLayout();
        requestLayout();
    }

    /**
     * Glides the list so that offset x (pixels from the left edge of the first item) is at the
     * left edge of the view. Offsets past either end stop at that end.
     */
    public synchronized void scrollTo(int x) {
        // Uses the Scroller's default duration; onLayout clamps each step to 0..maxX and stops the
        // scroller once it reaches either end.
        scroller.startScroll(nextX, 0, x - nextX, 0);
        requestLayout();
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // After an adapter change every child is dropped, the offsets go back to 0, and nextX is
        // set to the old offset, so this pass refills from position 0 and shifts the items back to
        // where they were.
        if (dataChanged) {
            int oldX = currentX;
            reset();
            removeAllViewsInLayout();
            nextX = oldX;
            dataChanged = false;
        }
        // While a fling or glide is running, its current position is the target offset for this
        // pass.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }

        // dx is how far the children move in this pass, positive to the right; e.g. currentX 100
        // and nextX 130 give dx -30, which shifts every child 30 pixels left.
        int dx = currentX - nextX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;

        // While the scroller is still running, each pass posts the next layout, and this chain of
        // layouts is what animates a fling or glide.
        if (!scroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    /**
     * Children without layout params get wrap width and full height, and are measured to be at
     * most as big as this view.
     */
    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    private void fillList(int dx) {
        int edge = 0;
        // New items are added right of the last child's right edge and left of the first child's
        // left edge; with no children, both edges start at 0.
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);

        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, removedViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // maxX is the offset at which the last item's right edge meets the view's right
                // edge; e.g. currentX 0, rightEdge 900 and width 720 give 180, and a list narrower
                // than the view gives 0.
                maxX = Math.max(0, currentX + rightEdge - getWidth());
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, removedViews.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            // displayOffset moves left by each added width, so the new first child starts where it
            // should.
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        // Children whose right edge will be at or left of 0 after the move are recycled, and their
        // width is added to displayOffset because the next child becomes the first.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            removedViews.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViews.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            // displayOffset takes dx only here, after the removals and additions have adjusted it
            // for the changed first child.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get each event first, and the gesture detector also sees every event, so a drag
        // that starts on a child still scrolls the list.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }
}
