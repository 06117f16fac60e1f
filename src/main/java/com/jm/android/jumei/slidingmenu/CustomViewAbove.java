/*
 * Moves the content sideways by its own scroll offset. setCurrentItem picks a page, turns it into
 * an offset through getDestScrollX and either animates there with the Scroller, which
 * computeScroll steps each frame, or jumps. Every move goes through scrollTo, which drags the
 * behind layer along through scrollBehindTo and reports the offset to the page listener, so both
 * layers stay in step. onInterceptTouchEvent only decides when a drag starts; onTouchEvent moves
 * the content and on release picks a page from the fling speed or the distance moved. dispatchDraw
 * then paints the edge shadows and the fade over the uncovered menu.
 */
package com.jm.android.jumei.slidingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * The content layer of the sliding menu. It slides sideways over the menu layer: page 0 shows
 * the menu, page 1 the content, page 2 the secondary menu. A drag from the content's edge (or
 * anywhere, with TOUCHMODE_FULLSCREEN) moves it, and on release it settles on the nearer page,
 * or the page the fling points to.
 */
public class CustomViewAbove extends ViewGroup {

    /**
     * In pixels per second, as measured by computeCurrentVelocity(1000); a release faster than
     * this moves one page in the fling's direction however far the content was dragged.
     */
    private static final int FLING_VELOCITY = 400;

    CustomViewBehind viewBehind;
    private View content;
    /**
     * Starts on the content page; in this class only setCurrentItem assigns it, and always 0, 1 or
     * 2.
     */
    int currentItem = 1;
    int touchMode = SlidingMenu.TOUCHMODE_MARGIN;
    /**
     * Width in pixels of the edge strips that can start a drag in TOUCHMODE_MARGIN; 48dp is 144 px
     * at density 3.
     */
    int touchMargin;
    Drawable shadowDrawable;
    int shadowWidth;
    boolean fadeEnabled;
    float fadeDegree;
    private final Scroller scroller;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    /**
     * Where the current gesture came down; the drag test measures the slop from here.
     */
    private float downX;
    /**
     * Last processed x; each move scrolls by the difference from it, not from downX.
     */
    private float lastX;
    private boolean dragging;
    private final Paint fadePaint = new Paint();
    private final OnPageChangeListener internalPageListener = new ChildEnablingPageListener(this);
    private OnPageChangeListener pageListener;

    public CustomViewAbove(Context context) {
        super(context);
        scroller = new Scroller(context, new EaseOutQuintInterpolator());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        touchMargin = (int) (48 * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    /**
     * Only one content child is kept: the earlier one is removed before the new one is added.
     */
    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(content);
    }

    public View getContent() {
        return content;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageListener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Scroll offset of page item: menu width left of the content for 0, none for 1, secondary
     * menu width right of it for 2.
     */
    int getDestScrollX(int item) {
        // Without a behind layer the width is 0 and every page maps to offset 0. With a 1080 px
        // behind layer and widthOffset 180 the width is 900, so page 0 is -900 and page 2 is 900.
        int width = viewBehind != null ? viewBehind.getBehindWidth() : 0;
        if (item == 0) {
            return -width;
        } else if (item == 2) {
            return width;
        }
        return 0;
    }

    private boolean pageAllowed(int item) {
        // Falls back to LEFT with no behind layer, which allows page 0 but not page 2.
        int mode = viewBehind != null ? viewBehind.mode : SlidingMenu.LEFT;
        if (item == 0) {
            return mode == SlidingMenu.LEFT || mode == SlidingMenu.LEFT_RIGHT;
        } else if (item == 2) {
            return mode == SlidingMenu.RIGHT || mode == SlidingMenu.LEFT_RIGHT;
        }
        return true;
    }

    public void setCurrentItem(int item, boolean smooth) {
        // A page outside 0..2, or one the mode forbids such as 2 in LEFT mode, becomes the content
        // page.
        if (item < 0 || item > 2 || !pageAllowed(item)) {
            item = 1;
        }
        // Compared before currentItem is overwritten, so listeners hear only real changes, not a
        // repeat of the same page.
        boolean changed = item != currentItem;
        currentItem = item;
        int dest = getDestScrollX(item);
        if (smooth) {
            // Animates from the current offset over 250 ms; from -900 back to page 1 the delta is
            // +900. computeScroll applies each step.
            scroller.startScroll(getScrollX(), 0, dest - getScrollX(), 0, 250);
            invalidate();
        } else {
            // Stops a running animation first, or computeScroll would keep pulling the content
            // toward the old target.
            scroller.forceFinished(true);
            scrollTo(dest, 0);
        }
        if (changed) {
            // The internal listener hears the new page before the outside listener.
            internalPageListener.onPageSelected(item);
            if (pageListener != null) {
                pageListener.onPageSelected(item);
            }
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Drags, animation frames and jumps all pass through here, so the behind layer and the
        // listener always see the same offset.
        super.scrollTo(x, y);
        if (viewBehind != null) {
            viewBehind.scrollBehindTo(x);
        }
        if (pageListener != null) {
            pageListener.onPageScrolled(currentItem, 0, x);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Requests another frame only while the Scroller still runs; once it finishes the
            // content rests at the target.
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (content != null) {
            // The content is forced to exactly this view's size, so each page is one full width.
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (content != null) {
            content.layout(0, 0, r - l, b - t);
        }
        // After a size change the offset is recomputed for the current page, since the menu width
        // it rests on may have changed.
        if (changed) {
            scroller.forceFinished(true);
            scrollTo(getDestScrollX(currentItem), 0);
        }
    }

    private boolean touchAllowed(float x) {
        if (currentItem != 1) {
            // With a menu open, the uncovered strip of content takes the drag (and a tap closes).
            return x >= -getScrollX() && x <= getWidth() - getScrollX();
        }
        if (touchMode == SlidingMenu.TOUCHMODE_FULLSCREEN) {
            return true;
        }
        if (touchMode == SlidingMenu.TOUCHMODE_NONE) {
            return false;
        }
        // With the content shown in TOUCHMODE_MARGIN, only the edge strips count: width 1080 and
        // margin 144 allow x up to 144 or from 936.
        return x <= touchMargin || x >= getWidth() - touchMargin;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                lastX = downX;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only once the finger has moved past the touch slop from its down
                // point, and only if that point was in the allowed area; until then taps reach the
                // children.
                if (!dragging && touchAllowed(downX) && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the children and sends it to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events of a gesture that is not being dragged are ignored, except a down, which can
        // start a drag here when no child took it.
        if (!dragging && ev.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !touchAllowed(ev.getX())) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downX = ev.getX();
                lastX = downX;
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger right lowers the offset and slides the content right: lastX
                // 500 and a new x of 530 from offset 0 give -30.
                int x = getScrollX() + (int) (lastX - ev.getX());
                lastX = ev.getX();
                // Clamped between the allowed pages: in LEFT mode right is 0, so the content
                // cannot move past the content page the other way.
                int left = pageAllowed(0) ? getDestScrollX(0) : 0;
                int right = pageAllowed(2) ? getDestScrollX(2) : 0;
                scrollTo(Math.max(left, Math.min(right, x)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getXVelocity();
                // Recycled at the end of each gesture and obtained again on the next down or move.
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                int target;
                // A positive velocity, finger moving right, aims at the page to the left;
                // setCurrentItem turns a result out of range or forbidden by the mode into page 1.
                if (Math.abs(velocity) > FLING_VELOCITY) {
                    target = velocity > 0 ? currentItem - 1 : currentItem + 1;
                } else {
                    int scrollX = getScrollX();
                    // Without a fling the distance decides: past half the menu width either way
                    // opens that side, else the content returns. With a 900 px menu half is 450,
                    // so offset -500 picks page 0 and -300 page 1; the threshold is kept at least
                    // 1.
                    int half = Math.max(1, viewBehind != null ? viewBehind.getBehindWidth() / 2 : 1);
                    target = scrollX < -half ? 0 : scrollX > half ? 2 : 1;
                }
                setCurrentItem(target, true);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The shadows lie just outside the content's left and right edges, each only on a side
        // where the mode lets a menu open.
        if (shadowDrawable != null && shadowWidth > 0) {
            if (pageAllowed(0)) {
                shadowDrawable.setBounds(-shadowWidth, 0, 0, getHeight());
                shadowDrawable.draw(canvas);
            }
            if (pageAllowed(2)) {
                shadowDrawable.setBounds(getWidth(), 0, getWidth() + shadowWidth, getHeight());
                shadowDrawable.draw(canvas);
            }
        }
        if (fadeEnabled && viewBehind != null && getScrollX() != 0) {
            // The uncovered menu is dimmed less the further the content has moved away.
            float open = Math.abs(getScrollX()) / (float) Math.max(1, viewBehind.getBehindWidth());
            // Alpha falls from fadeDegree × 255 near closed to 0 when fully open: fadeDegree 0.33
            // with the content halfway open gives 0.33 × 255 × 0.5 ≈ 42.
            fadePaint.setColor(Color.argb((int) (fadeDegree * 255 * (1 - open)), 0, 0, 0));
            // A negative offset uncovers space left of x = 0, so the rectangle spans from the
            // offset to 0; a positive one spans past the right edge by the offset.
            if (getScrollX() < 0) {
                canvas.drawRect(getScrollX(), 0, 0, getHeight(), fadePaint);
            } else {
                canvas.drawRect(getWidth(), 0, getWidth() + getScrollX(), getHeight(), fadePaint);
            }
        }
    }
}
