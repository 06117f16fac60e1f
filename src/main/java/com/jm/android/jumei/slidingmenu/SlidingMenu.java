/*
 * Builds the two layers, the behind layer first and the content layer over it, links the content
 * layer to the behind layer and to a page-change listener, then applies the layout attributes.
 * Public calls such as showMenu, showContent, toggle and setMode forward to the layers, and every
 * page change comes from CustomViewAbove.setCurrentItem. The page shown is saved and restored
 * across a restart through SavedState.
 */
package com.jm.android.jumei.slidingmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jm.android.jumei.R;

/**
 * A content view that slides aside to uncover a menu behind it: the menu on the left, a
 * secondary menu on the right, or both (mode). While a menu is open a dark mask lies over the
 * content. The layout attributes (attrs.xml, SlidingMenu) set the mode, the menu and content
 * layouts, how much content stays in view, the touch area, the edge shadow and the menu fade.
 */
public class SlidingMenu extends RelativeLayout {

    /**
     * Values of mode, checked by setMode; they decide which of pages 0 and 2 the content may move
     * to.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    /**
     * Values for the content layer's touchMode: edge strips only, the whole content, or no drag
     * while the content shows.
     */
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private final CustomViewAbove viewAbove;
    private final CustomViewBehind viewBehind;
    /** Lies over the content while a menu is open. */
    View maskView;
    OnOpenListener openListener;
    OnCloseListener closeListener;
    OnSecondaryOpenListener secondaryOpenListener;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewBehind = new CustomViewBehind(context);
        viewAbove = new CustomViewAbove(context);
        // Set before any layout or touch; without it the content layer takes the menu width as 0
        // and the mode as LEFT.
        viewAbove.viewBehind = viewBehind;
        // Added first so it is drawn underneath; the content layer added next covers it.
        addView(viewBehind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(viewAbove, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // GONE at first, so it takes no space or touches until something makes it visible.
        maskView = new View(context);
        maskView.setVisibility(View.GONE);
        viewAbove.setOnPageChangeListener(new PageChangeDispatcher(this));
        // Defaults; setOnOpenListener and setOnCloseListener replace them rather than adding to
        // them.
        openListener = new ShadowShowCallback(this);
        closeListener = new ShadowHideCallback(this);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingMenu);
        // Set before the layouts are inflated; an attribute value other than 0, 1 or 2 throws from
        // setMode.
        setMode(ta.getInt(R.styleable.SlidingMenu_mode, LEFT));
        int above = ta.getResourceId(R.styleable.SlidingMenu_viewAbove, -1);
        if (above != -1) {
            setContent(LayoutInflater.from(context).inflate(above, null));
        }
        int behind = ta.getResourceId(R.styleable.SlidingMenu_viewBehind, -1);
        if (behind != -1) {
            setMenu(LayoutInflater.from(context).inflate(behind, null));
        }
        viewAbove.touchMode = ta.getInt(R.styleable.SlidingMenu_touchModeAbove, TOUCHMODE_MARGIN);
        // -1 marks an absent attribute. behindOffset wins when both are given; behindWidth becomes
        // an offset against the screen width, so a 1080 px screen and a 900 px width give 180.
        // With neither, the offset stays 0 and a menu is the full width.
        int offset = (int) ta.getDimension(R.styleable.SlidingMenu_behindOffset, -1);
        int width = (int) ta.getDimension(R.styleable.SlidingMenu_behindWidth, -1);
        if (offset != -1) {
            viewBehind.widthOffset = offset;
        } else if (width != -1) {
            viewBehind.widthOffset = context.getResources().getDisplayMetrics().widthPixels - width;
        }
        viewBehind.scrollScale = ta.getFloat(R.styleable.SlidingMenu_behindScrollScale, 0.33f);
        viewAbove.shadowDrawable = ta.getDrawable(R.styleable.SlidingMenu_shadowDrawable);
        viewAbove.shadowWidth = (int) ta.getDimension(R.styleable.SlidingMenu_shadowWidth, 0);
        viewAbove.fadeEnabled = ta.getBoolean(R.styleable.SlidingMenu_fadeEnabled, true);
        viewAbove.fadeDegree = ta.getFloat(R.styleable.SlidingMenu_fadeDegree, 0.33f);
        // Released once every attribute has been read; the TypedArray cannot be used after this.
        ta.recycle();
    }

    /**
     * The content; the mask goes over it.
     */
    public void setContent(View view) {
        // The content is wrapped in a new frame with the mask as its second child, so the mask is
        // drawn above the content.
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A view can have only one parent, so the mask is detached from the previous frame when
        // the content is replaced.
        if (maskView.getParent() != null) {
            ((ViewGroup) maskView.getParent()).removeView(maskView);
        }
        frame.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewAbove.setContent(frame);
        // Each new content returns to the content page with an animation, which closes an open
        // menu.
        showContent();
    }

    public void setMenu(View view) {
        viewBehind.setMenu(view);
    }

    public void setSecondaryMenu(View view) {
        viewBehind.setSecondaryMenu(view);
    }

    /**
     * LEFT, RIGHT or LEFT_RIGHT.
     */
    public void setMode(int mode) {
        if (mode != LEFT && mode != RIGHT && mode != LEFT_RIGHT) {
            throw new IllegalArgumentException("SlidingMenu mode must be LEFT, RIGHT or LEFT_RIGHT");
        }
        // Takes effect on the next page change or drag; the page already shown is left as it is.
        viewBehind.mode = mode;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public void setOnSecondaryOpenListener(OnSecondaryOpenListener listener) {
        secondaryOpenListener = listener;
    }

    public void showMenu() {
        // Animated; in RIGHT mode page 0 is forbidden, so setCurrentItem turns this into the
        // content page.
        viewAbove.setCurrentItem(0, true);
    }

    public void showSecondaryMenu() {
        // In LEFT mode page 2 is forbidden and this shows the content instead.
        viewAbove.setCurrentItem(2, true);
    }

    public void showContent() {
        viewAbove.setCurrentItem(1, true);
    }

    public boolean isMenuShowing() {
        // True for either menu, primary or secondary.
        return viewAbove.getCurrentItem() != 1;
    }

    /**
     * Opens the menu when the content shows, else shows the content.
     */
    public void toggle() {
        // Only the primary menu is opened by toggle; from the secondary menu it shows the content.
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the page number is added to the base view state.
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.item = viewAbove.getCurrentItem();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State not written by this class goes to the base class untouched.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // Restores without animation; an invalid or forbidden page becomes the content page.
        viewAbove.setCurrentItem(saved.item, false);
    }

    /**
     * The page shown (0 menu, 1 content, 2 secondary menu) across a restart.
     */
    public static class SavedState extends BaseSavedState {
        /**
         * Used by Parcelable to rebuild the state from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        int item;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            // Read after the base state, in the same order writeToParcel writes it.
            item = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(item);
        }
    }
}
