package com.jm.android.jumei.alarm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical picker wheel: the adapter's items are drawn one under another with the current one
 * in the middle. Dragging scrolls it (WheelGestureListener), a fling or a justify runs the
 * scroller, whose steps WheelScrollHandler applies.
 */
public class WheelView extends View {

    /** Scrolling duration of a justify, in ms. */
    private static final int SCROLLING_DURATION = 400;

    /** Offsets of this size or less count as no scroll. */
    private static final int MIN_DELTA_FOR_SCROLLING = 1;

    /** Items shown at once; the current one is in the middle. */
    private static final int VISIBLE_ITEMS = 5;

    /** Handler message that ends with a justify (a finished fling). */
    private static final int MESSAGE_SCROLL = 0;
    /** Handler message that ends the scrolling (a finished justify). */
    private static final int MESSAGE_JUSTIFY = 1;

    private static final int ITEMS_TEXT_COLOR = 0xFF999999;
    private static final int VALUE_TEXT_COLOR = 0xFF333333;

    WheelAdapter adapter = null;
    int currentItem = 0;
    boolean isCyclic = false;

    /** True from the first scroll step until the wheel has settled on an item. */
    boolean isScrollingPerformed;
    /** Distance in pixels that the items are drawn away from their resting place. */
    int scrollingOffset;
    /** Scroller position at the last step. */
    int lastScrollY;
    Scroller scroller;
    Handler animationHandler = new WheelScrollHandler(this);

    private GestureDetector gestureDetector;
    private Paint itemsPaint;
    private Paint valuePaint;
    private int itemHeight = 0;

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public WheelView(Context context) {
        super(context);
        initData(context);
    }

    private void initData(Context context) {
        gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);

        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                context.getResources().getDisplayMetrics());
        itemsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemsPaint.setTextSize(textSize);
        itemsPaint.setTextAlign(Paint.Align.CENTER);
        itemsPaint.setColor(ITEMS_TEXT_COLOR);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextSize(textSize);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setFakeBoldText(true);
        valuePaint.setColor(VALUE_TEXT_COLOR);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the item at index. Out of range, a cyclic wheel wraps round and any other wheel
     * stays where it is.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (isCyclic) {
                while (index < 0) {
                    index += count;
                }
                index %= count;
            } else {
                return;
            }
        }
        if (index != currentItem) {
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onWheelChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    /** Height of one item: twice the text size, the text and a gap as high as the text. */
    int getItemHeight() {
        if (itemHeight == 0) {
            itemHeight = (int) (valuePaint.getTextSize() * 2);
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int length = adapter == null ? 2 : Math.max(adapter.getMaxTextLength(), 2);
        int width = (int) (valuePaint.measureText("0") * (length + 2)) + getPaddingLeft()
                + getPaddingRight();
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        int height = getItemHeight();
        float x = getWidth() / 2f;
        float centerY = getHeight() / 2f + scrollingOffset;
        // Baseline that puts the text's middle on the item's middle.
        float toBaseline = -(valuePaint.ascent() + valuePaint.descent()) / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                while (index < 0) {
                    index += count;
                }
                index %= count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text != null) {
                canvas.drawText(text, x, centerY + i * height + toBaseline,
                        i == 0 ? valuePaint : itemsPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return true;
        }
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    /**
     * Moves the items by delta pixels: each whole item height passed changes the current item,
     * and the rest stays as the offset.
     */
    void scrollBy(int delta) {
        scrollingOffset += delta;
        int itemsCount = adapter.getItemsCount();
        int count = scrollingOffset / getItemHeight();
        int pos = currentItem - count;
        if (isCyclic && itemsCount > 0) {
            while (pos < 0) {
                pos += itemsCount;
            }
            pos %= itemsCount;
        } else if (isScrollingPerformed) {
            // Dragging past either end stops at that end.
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemsCount) {
                count = currentItem - itemsCount + 1;
                pos = itemsCount - 1;
            }
        } else {
            pos = Math.max(pos, 0);
            pos = Math.min(pos, itemsCount - 1);
        }

        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        } else {
            invalidate();
        }
        scrollingOffset = offset - count * getItemHeight();
        if (scrollingOffset > getHeight() && getHeight() > 0) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
    }

    void setNextMessage(int message) {
        clearMessages();
        animationHandler.sendEmptyMessage(message);
    }

    void clearMessages() {
        animationHandler.removeMessages(MESSAGE_SCROLL);
        animationHandler.removeMessages(MESSAGE_JUSTIFY);
    }

    /**
     * Scrolls the rest of the offset away so that an item rests in the middle: back to the
     * current item, or on to the next one when more than half of it has been passed.
     */
    void justify() {
        if (adapter == null) {
            return;
        }
        lastScrollY = 0;
        int offset = scrollingOffset;
        int height = getItemHeight();
        boolean needToIncrease = offset > 0 ? currentItem > 0 : currentItem < adapter.getItemsCount() - 1;
        if ((isCyclic || needToIncrease) && Math.abs((float) offset) > (float) height / 2) {
            if (offset < 0) {
                offset += height + MIN_DELTA_FOR_SCROLLING;
            } else {
                offset -= height + MIN_DELTA_FOR_SCROLLING;
            }
        }
        if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
            scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
            setNextMessage(MESSAGE_JUSTIFY);
        } else {
            finishScrolling();
        }
    }

    void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    void finishScrolling() {
        if (isScrollingPerformed) {
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
            isScrollingPerformed = false;
        }
        invalidate();
    }
}
