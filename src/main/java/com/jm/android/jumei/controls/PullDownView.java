package com.jm.android.jumei.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.StringIds;
import com.jm.android.jumei.ViewIds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A list with pull-to-refresh: at the top of the list, dragging down pulls the whole view down
 * and uncovers the header above the list. Released once the header is fully uncovered, the view
 * refreshes: it keeps the header in view with a spinner and calls its OnRefreshListener, and
 * notifyRefreshComplete() slides the header away again. A shorter pull slides back without
 * refreshing. A "loading more" footer can be set below the last row.
 *
 * The list, the header and the divider come from the layout pull_down_view, which init() puts
 * into this view unless the view's own layout holds them already.
 */
public class PullDownView extends LinearLayout {

    public enum EPullStatus {
        PULL_NORMAL,
        PULL_DOWN,
        PULL_RELEASE,
        PULL_REFRESHING
    }

    /**
     * Finger travel per pixel of pull.
     */
    static final float PULL_RESISTANCE = 2.0f;

    EPullStatus mPullStatus = EPullStatus.PULL_NORMAL;
    ListView mListView;
    HeaderView mHeaderView;
    private ImageView mDivider;
    private View mFooterView;
    private OnRefreshListener mOnRefreshListener;
    private OnItemClickListener mOnItemClickListener;
    private OnTouchViewListener mOnTouchViewListener;
    private final Scroller mScroller;
    protected String[] mStatusLabels;
    private String mLastUpdateTitle;
    private int mTouchSlop;
    private float mDownY;
    private float mPullStartY;
    private boolean mPulling;
    /** Set once a gesture pulled the view, so the tap that ends it opens no row. */
    private boolean mMoved;
    private RotateAnimation mFlipAnimation;
    private RotateAnimation mReverseFlipAnimation;

    public PullDownView(Context context) {
        super(context);
        mScroller = new Scroller(context);
        setOrientation(VERTICAL);
    }

    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        setOrientation(VERTICAL);
    }

    /**
     * Finds (or first inflates) the header, divider and list and hooks the list up. Call it once,
     * before anything else.
     */
    public void init() {
        if (findViewById(ViewIds.pull_down_listview) == null) {
            LayoutInflater.from(getContext()).inflate(JumeiLayoutIds.pull_down_view, this, true);
        }
        mListView = (ListView) findViewById(ViewIds.pull_down_listview);
        mHeaderView = (HeaderView) findViewById(ViewIds.pull_down_headerview);
        mDivider = (ImageView) findViewById(ViewIds.iv_divider);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mMoved) {
                    mMoved = false;
                } else if (mOnItemClickListener != null && mPullStatus != EPullStatus.PULL_DOWN
                        && mPullStatus != EPullStatus.PULL_RELEASE) {
                    mOnItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        initHeader();
    }

    /**
     * Reads the header texts and makes the arrow animations; mHeaderView may be set before.
     */
    protected void initHeader() {
        Context context = getContext();
        mStatusLabels = new String[] { context.getString(StringIds.pull_to_refresh_pull_label),
                context.getString(StringIds.pull_to_refresh_release_label),
                context.getString(StringIds.pull_to_refresh_refreshing_label) };
        mLastUpdateTitle = context.getString(StringIds.last_update);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFlipAnimation = new RotateAnimation(0F, -180F, RotateAnimation.RELATIVE_TO_SELF, 0.5F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        mFlipAnimation.setInterpolator(new LinearInterpolator());
        mFlipAnimation.setDuration(250L);
        mFlipAnimation.setFillAfter(true);
        mReverseFlipAnimation = new RotateAnimation(-180F, 0F, RotateAnimation.RELATIVE_TO_SELF, 0.5F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
        mReverseFlipAnimation.setDuration(250L);
        mReverseFlipAnimation.setFillAfter(true);
        updateHeader();
    }

    public ListView getListView() {
        return mListView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setPullDownViewOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * The listener sees every touch event of this view; what it returns is not used.
     */
    public void setOnTouchViewListener(OnTouchViewListener listener) {
        mOnTouchViewListener = listener;
    }

    public void setDividerEnabled(boolean enable) {
        if (mDivider != null) {
            mDivider.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Puts the layout resID (a row with a spinner, refresh_progress) under the list as its
     * "loading more" footer, replacing an earlier one.
     */
    public void setFooterView(int resID) {
        mRemoveFootView();
        mFooterView = LayoutInflater.from(getContext()).inflate(resID, mListView, false);
        mListView.addFooterView(mFooterView, null, false);
    }

    /**
     * Shows or hides the footer set by setFooterView, if there is one.
     */
    public void showFooterView(boolean show) {
        if (mFooterView != null) {
            mFooterView.setVisibility(show ? View.VISIBLE : View.GONE);
            View progress = mFooterView.findViewById(ViewIds.refresh_progress);
            if (progress != null) {
                progress.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Takes the footer set by setFooterView off the list.
     */
    public void mRemoveFootView() {
        if (mFooterView != null) {
            mListView.removeFooterView(mFooterView);
            mFooterView = null;
        }
    }

    /**
     * Ends a refresh: the header shows the time and slides away.
     */
    public void notifyRefreshComplete() {
        setPullStatus(EPullStatus.PULL_NORMAL);
        setLastUpdateTime();
        scrollBackTo(0);
    }

    /**
     * Shows the refreshing header without a pull, e.g. for a first load. The listener is not
     * called.
     */
    public void setRefreshState() {
        setPullStatus(EPullStatus.PULL_REFRESHING);
        scrollBackTo(-getHeaderHeight());
    }

    public void setLastUpdateTime() {
        if (mHeaderView == null) {
            return;
        }
        TextView textView = (TextView) mHeaderView.findViewById(ViewIds.last_update);
        if (textView != null) {
            textView.setText(mLastUpdateTitle + " "
                    + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
        }
    }

    /**
     * The height the pull must reach to refresh, and the part of the header that stays in view
     * while refreshing: the header's height, or 60 dp before it is laid out.
     */
    protected int getHeaderHeight() {
        int height = mHeaderView != null ? mHeaderView.getHeight() : 0;
        if (height == 0) {
            height = dipToPx(60);
        }
        return height;
    }

    /**
     * dp to pixels for this view's screen, rounded.
     */
    protected int dipToPx(int dip) {
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The header above the content, kept out of view by a negative top margin of its own
     * height.
     */
    protected View getPullHeader() {
        return mHeaderView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View header = getPullHeader();
        if (header != null && header.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams lp = (MarginLayoutParams) header.getLayoutParams();
            if (lp.topMargin != -header.getMeasuredHeight()) {
                lp.topMargin = -header.getMeasuredHeight();
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Whether the view holds what it pulls with (set up by init()).
     */
    protected boolean isReady() {
        return mListView != null;
    }

    /**
     * Whether the content is scrolled to its very top, where a downward drag starts a pull.
     */
    protected boolean isContentAtTop() {
        if (mListView.getCount() == 0 || mListView.getChildCount() == 0) {
            return true;
        }
        return mListView.getFirstVisiblePosition() == 0
                && mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnTouchViewListener != null) {
            mOnTouchViewListener.onTouch(this, ev);
        }
        if (!isReady() || mPullStatus == EPullStatus.PULL_REFRESHING) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                mPulling = false;
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mPulling && ev.getRawY() - mDownY > mTouchSlop && isContentAtTop()) {
                    // From here the gesture pulls this view; the list lets go of it.
                    mPulling = true;
                    mMoved = true;
                    mPullStartY = ev.getRawY();
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mPulling) {
                    pullTo((int) ((ev.getRawY() - mPullStartY) / PULL_RESISTANCE));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Moves the view down by distance pixels (never up) and sets the state for it.
     */
    private void pullTo(int distance) {
        if (distance < 0) {
            distance = 0;
        }
        mScroller.forceFinished(true);
        scrollTo(0, -distance);
        if (distance >= getHeaderHeight()) {
            setPullStatus(EPullStatus.PULL_RELEASE);
        } else if (distance > 0) {
            setPullStatus(EPullStatus.PULL_DOWN);
        } else {
            setPullStatus(EPullStatus.PULL_NORMAL);
        }
    }

    /**
     * End of a pull: refresh if the header was fully uncovered, else slide back.
     */
    private void release() {
        if (mPullStatus == EPullStatus.PULL_RELEASE) {
            setPullStatus(EPullStatus.PULL_REFRESHING);
            scrollBackTo(-getHeaderHeight());
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh();
            }
        } else {
            setPullStatus(EPullStatus.PULL_NORMAL);
            scrollBackTo(0);
        }
    }

    private void scrollBackTo(int y) {
        int from = getScrollY();
        mScroller.startScroll(0, from, 0, y - from, 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        } else {
            super.computeScroll();
        }
    }

    private void setPullStatus(EPullStatus status) {
        if (mPullStatus == status) {
            return;
        }
        EPullStatus old = mPullStatus;
        mPullStatus = status;
        onPullStatusChanged(old, status);
    }

    /**
     * Shows the new state in the header: texts, arrow turn and spinner.
     */
    protected void onPullStatusChanged(EPullStatus old, EPullStatus status) {
        updateHeader();
        ImageView arrow = mHeaderView != null ? (ImageView) mHeaderView.findViewById(ViewIds.status_img) : null;
        if (arrow != null) {
            if (status == EPullStatus.PULL_RELEASE) {
                arrow.clearAnimation();
                arrow.startAnimation(mFlipAnimation);
            } else if (status == EPullStatus.PULL_DOWN && old == EPullStatus.PULL_RELEASE) {
                arrow.clearAnimation();
                arrow.startAnimation(mReverseFlipAnimation);
            }
        }
    }

    /**
     * Header text, arrow and spinner for the current state.
     */
    private void updateHeader() {
        if (mHeaderView == null || mStatusLabels == null) {
            return;
        }
        TextView statusText = (TextView) mHeaderView.findViewById(ViewIds.status_info);
        ImageView arrow = (ImageView) mHeaderView.findViewById(ViewIds.status_img);
        ProgressBar progress = (ProgressBar) mHeaderView.findViewById(ViewIds.refresh_progress);
        boolean refreshing = mPullStatus == EPullStatus.PULL_REFRESHING;
        if (statusText != null) {
            statusText.setText(refreshing ? mStatusLabels[2]
                    : mPullStatus == EPullStatus.PULL_RELEASE ? mStatusLabels[1] : mStatusLabels[0]);
        }
        if (arrow != null) {
            if (refreshing) {
                arrow.clearAnimation();
            } else if (arrow.getDrawable() == null) {
                arrow.setImageResource(DrawableRes.goicon);
            }
            arrow.setVisibility(refreshing ? View.GONE : View.VISIBLE);
        }
        if (progress != null) {
            progress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> adapterView, View view, int position, long id);
    }

    public interface OnTouchViewListener {
        boolean onTouch(View view, MotionEvent event);
    }
}
