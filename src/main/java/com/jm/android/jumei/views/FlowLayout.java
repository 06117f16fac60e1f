/*
 * Measures and places children in two passes that break lines the same way. onMeasure groups
 * visible children into lines to find its own size. onLayout repeats the same line breaks with the
 * final width, records each child's left edge, and places one line at a time through layoutLine
 * once that line's height is known. Gone children take no space. childOffset lets a subclass move
 * a child vertically within its line; here it keeps every child at the line's top.
 */
package com.jm.android.jumei.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right like words of a text: a child that does not fit in the
 * rest of the line starts a new line. Children keep their margins; a line is as tall as its
 * tallest child.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Room for children on a line, padding excluded.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit, so all children stay on one line.
        boolean wrap = widthMode != MeasureSpec.UNSPECIFIED;

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the whole spec, not against the room left on the
            // current line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 guard keeps a child wider than maxWidth on a line of its own
            // rather than leaving an empty line. Example: maxWidth 300 and widths 120, 120, 100;
            // after two children lineWidth is 240, and 240 + 100 > 300, so the third child starts
            // line two.
            if (wrap && lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The widest line plus padding; in the example this is 240 plus the horizontal padding.
        usedWidth = Math.max(usedWidth, lineWidth) + getPaddingLeft() + getPaddingRight();
        usedHeight += lineHeight + getPaddingTop() + getPaddingBottom();

        // An EXACTLY width is taken as given; otherwise resolveSize caps the used size at an
        // AT_MOST limit.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : resolveSize(usedWidth, widthMeasureSpec), resolveSize(usedHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit in this view's own coordinates, hence r - l.
        int maxRight = r - l - getPaddingRight();
        int count = getChildCount();
        // Indexed by child position; entries for gone children stay 0 and are never read.
        int[] lefts = new int[count];
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        int lineStart = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // This matches the measure test, since left minus the left padding equals the line
            // width so far.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                // The finished line is placed before the next one starts, because only now is its
                // height known.
                layoutLine(lefts, lineStart, i, top, lineHeight);
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
                lineStart = i;
            }
            lefts[i] = left;
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last line is never closed inside the loop, so it is placed here, with count as its
        // end.
        layoutLine(lefts, lineStart, count, top, lineHeight);
    }

    /**
     * Places children [from, to) of one line, each at lefts[i] plus its left margin.
     */
    private void layoutLine(int[] lefts, int from, int to, int top, int lineHeight) {
        for (int i = from; i < to; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = lefts[i] + lp.leftMargin;
            // Top of the line, plus the child's top margin, plus the subclass offset.
            int childTop = top + lp.topMargin + childOffset(child, lp, lineHeight);
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
        }
    }

    /**
     * Vertical offset of a child inside its line; 0 puts it at the top of the line.
     */
    int childOffset(View child, MarginLayoutParams lp, int lineHeight) {
        // Default: no offset, so shorter children sit at the top of their line.
        return 0;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Required because measure and layout cast every child's params to MarginLayoutParams.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Built from XML attributes, so the layout_margin values of a child are read.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
