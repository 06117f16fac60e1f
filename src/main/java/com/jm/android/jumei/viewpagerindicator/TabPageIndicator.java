/*
 * Keeps a LinearLayout of tabs inside a horizontal scroll view and stays in step with a bound
 * ViewPager. setViewPager binds the pager and makes this view its page-change listener, so the
 * caller's own listener must be set through setOnPageChangeListener, which forwards every page
 * event. notifyDataSetChanged rebuilds the tabs from the adapter. setCurrentItem is the one place
 * that selects a tab: it turns the pager, marks the tab and schedules a scroll that centres the
 * tab. A pending scroll is kept in tabSelector, so it survives detaching and reattaching.
 * onMeasure computes the tab width limit from the space this view is given.
 */
package com.jm.android.jumei.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of tabs, one per page of a ViewPager, titled with the pages' titles (and icons, if the
 * adapter is an IconProvider). Tapping a tab turns the pager to its page; turning the pager marks
 * its tab and scrolls it to the middle of the row. A tab is at most 40% of the row wide, or half
 * of it when there are just two.
 */
public class TabPageIndicator extends HorizontalScrollView implements TabPageChangeListener {

    private static final CharSequence EMPTY_TITLE = "";

    /**
     * A scroll waiting to run, or null once it has run or before any was scheduled.
     */
    private Runnable tabSelector;
    private final View.OnClickListener tabClickListener = new TabClickListener(this);
    private final LinearLayout tabLayout;
    ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * A pixel limit, or -1 when there is one tab or fewer or the width is unspecified.
     */
    int maxTabWidth;
    /**
     * The last index passed to setCurrentItem. notifyDataSetChanged and onMeasure re-apply it.
     */
    private int selectedTabIndex;
    OnTabReselectedListener tabReselectedListener;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        tabReselectedListener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an exact width, fill-viewport stretches the weighted tabs across the whole row when
        // their content is narrower.
        boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        int childCount = tabLayout.getChildCount();
        // With width 1080, five tabs give a limit of 432 and two tabs give 540.
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                maxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            maxTabWidth = -1;
        }

        int oldWidth = getMeasuredWidth();
        // The width is read before and after measuring, to tell whether this pass changed it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newWidth = getMeasuredWidth();
        if (lockedExpanded && oldWidth != newWidth) {
            // Reselecting after the width changes re-centres the selected tab at its new position.
            setCurrentItem(selectedTabIndex);
        }
    }

    private void animateToTab(int position) {
        final View tabView = tabLayout.getChildAt(position);
        // Only the latest target is kept: an older pending scroll is dropped.
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
        tabSelector = new Runnable() {
            @Override
            public void run() {
                // Centres the tab: with a tab at left 900 and 200 wide in a row 1080 wide, the
                // scroll is 900 - 440 = 460.
                int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                tabSelector = null;
            }
        };
        // Posting defers the scroll until after layout, when the tab's left and width are known.
        post(tabSelector);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A scroll still pending when the view was detached is posted again here.
        if (tabSelector != null) {
            post(tabSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending scroll keeps it from running while the view is detached. The field
        // stays set so that attaching again reposts it.
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
    }

    private void addTab(int index, CharSequence text, int iconResId) {
        TabView tabView = new TabView(this, getContext());
        // The index set here is the page this tab stands for.
        tabView.index = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setText(text);
        if (iconResId != 0) {
            tabView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }
        // Width 0 with weight 1 shares the row equally when fill-viewport stretches it.
        tabLayout.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Marks the tab before the caller's listener hears of the page. This also sets the pager
        // to the page it already shows.
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    public void setViewPager(ViewPager view) {
        // Binding the same pager again changes nothing.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // The previous pager stops reporting to this view.
            viewPager.setOnPageChangeListener(null);
        }
        if (view.getAdapter() == null) {
            // The check comes before any field changes, so a failed bind leaves the old state
            // apart from the cleared listener.
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        // Needs a bound pager, since it reads viewPager's adapter.
        PagerAdapter adapter = viewPager.getAdapter();
        IconProvider iconProvider = adapter instanceof IconProvider ? (IconProvider) adapter : null;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes empty text.
            if (title == null) {
                title = EMPTY_TITLE;
            }
            // The icon is 0, meaning none, unless the adapter is an IconProvider.
            addTab(i, title, iconProvider != null ? iconProvider.getIconResId(i) : 0);
        }
        if (selectedTabIndex > count) {
            selectedTabIndex = count - 1;
        }
        // Re-applies the saved selection to the new tabs, then asks for a new layout so the width
        // limit is recomputed.
        setCurrentItem(selectedTabIndex);
        requestLayout();
    }

    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Runs after binding, which has already selected the saved index, so the given position
        // wins.
        setCurrentItem(initialPosition);
    }

    public void setCurrentItem(int item) {
        if (viewPager == null) {
            // Throws when no pager has been bound yet.
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        selectedTabIndex = item;
        // Turns the pager as well, so a tab selection and the pager's page stay the same.
        viewPager.setCurrentItem(item);
        int tabCount = tabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View child = tabLayout.getChildAt(i);
            boolean isSelected = i == item;
            child.setSelected(isSelected);
            // Only the matching tab is scrolled to. An index outside the tabs selects none and
            // schedules no scroll.
            if (isSelected) {
                animateToTab(item);
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Receives every page event this view gets from the pager, since the pager's own listener
        // slot is held by this view.
        this.listener = listener;
    }
}
