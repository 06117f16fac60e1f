/*
 * Hosts a list and a header inside a LinearLayout and lets the user pull past the end of the list
 * to refresh, or tap the footer to load more. After inflation the client calls init() or
 * init(resID), which finds the child views and installs the package listener classes on the list.
 * Those classes read and write this class's package fields and report each status change through
 * setPullStatus, which fires the pull callbacks and the header listener. preparePullRefresh and
 * resetHeader animate the view's own scroll offset with a Scroller that computeScroll steps on
 * each frame.
 */
package com.jm.android.jumei.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.StringIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.tools.TimeFormatter;

public class PullUpView extends LinearLayout {
    /**
     * Current pull state, shared with the touch, click and header listeners; change it only
     * through setPullStatus so that the callbacks fire.
     */
    EPullStatus mPullStatus;
    ListView mListView;
    int mLastVisibleItem;
    OnRefreshListener mOnRefreshListener;
    private OnHeaderViewStateChangeListener mOnHeaderViewStateChangeListener;
    OnObtainMoreListener mOnObtainMoreListener;
    HeaderView mHeaderView;
    /**
     * Status labels that HeaderViewStateChange reads at index 0 for PULL_UP, 1 for PULL_RELEASE
     * and 2 for PULL_REFRESHING.
     */
    String[] mStrHeaderStatusInfo;
    private String mLastUpdateTitle;
    OnItemClickListener mPullUpViewOnItemClickListener;
    OnItemLongClickListener mPullUpViewOnItemLongClickListener;
    private OnPullUpListener mPullUpListener;
    private OnPullDownBackListener mOnPullUpBackListener;
    private Scroller mScroller;
    OnTouchDownUpListener mOnTouchDownUpListener;
    OnTouchViewListener mOnTouchViewListener;
    /**
     * Stays 0 until init(), or init(resID) with a layout, reads the system touch slop; while it is
     * 0, any movement counts as a drag.
     */
    int mTouchSlop;
    /**
     * Set by the touch listener once a drag passes the slop; the next item click or long click
     * clears it instead of being handled.
     */
    boolean mMoved;
    boolean mPullUpEnabled;
    private View mFooterView;
    private ImageView mDivider;

    int mArrowIcon;
    private final String TAG = "PullUpView";

    /**
     * Each listener object is built once with this view; initControls attaches them to the list.
     */
    private final AbsListView.OnScrollListener ON_LISTVIEW_SCROLL_LISTENER = new ListViewScrollListener(this);
    private final View.OnTouchListener ON_LISTVIEW_TOUCH_LISTENER = new ListViewTouchListener(this);
    private final AdapterView.OnItemClickListener ON_ITEM_CLICK_LISTENER = new ItemClickListener(this);
    private final AdapterView.OnItemLongClickListener ON_ITEM_LONG_CLICK_LISTENER = new ItemLongClickListener(this);
    private final OnHeaderViewStateChangeListener ON_HEADER_VIEW_STATE_CHANGE_LISTENER = new HeaderViewStateChange(this);

    /**
     * Both constructors set the same defaults; the child views stay unset until init is called.
     */
    public PullUpView(Context context) {
        super(context);
        mPullStatus = EPullStatus.PULL_NORMAL;
        mLastVisibleItem = -1;
        mOnRefreshListener = null;
        mOnHeaderViewStateChangeListener = null;
        mOnObtainMoreListener = null;
        mPullUpViewOnItemClickListener = null;
        mPullUpViewOnItemLongClickListener = null;
        mPullUpListener = null;
        mOnPullUpBackListener = null;
        mOnTouchViewListener = null;
        mTouchSlop = 0;
        mMoved = false;
        mPullUpEnabled = true;
        mFooterView = null;
        mArrowIcon = DrawableRes.goicon;
        mScroller = new Scroller(context);
    }

    public PullUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullStatus = EPullStatus.PULL_NORMAL;
        mLastVisibleItem = -1;
        mOnRefreshListener = null;
        mOnHeaderViewStateChangeListener = null;
        mOnObtainMoreListener = null;
        mPullUpViewOnItemClickListener = null;
        mPullUpViewOnItemLongClickListener = null;
        mPullUpListener = null;
        mOnPullUpBackListener = null;
        mOnTouchViewListener = null;
        mTouchSlop = 0;
        mMoved = false;
        mPullUpEnabled = true;
        mFooterView = null;
        mArrowIcon = DrawableRes.goicon;
        mScroller = new Scroller(context);
    }

    /**
     * Must run after the child views exist, because initControls looks them up by id and fails if
     * the list is missing. It installs the built-in header updater and the default labels.
     */
    public void init() {
        initControls();
        Context context = getContext();
        mStrHeaderStatusInfo = new String[] { context.getString(StringIds.pull_to_refresh_pull_up_label), context.getString(StringIds.pull_to_refresh_release_label),
                context.getString(StringIds.pull_to_refresh_refreshing_label) };
        mLastUpdateTitle = context.getString(StringIds.last_update);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mOnHeaderViewStateChangeListener = ON_HEADER_VIEW_STATE_CHANGE_LISTENER;
    }

    /**
     * The array needs at least three labels, because the header updater reads indexes 0 to 2.
     */
    public void setHeaderStatusInfo(String[] info) {
        mStrHeaderStatusInfo = info;
    }

    public void setLastUpdateTitle(String title) {
        mLastUpdateTitle = title;
    }

    /**
     * Replaces the header's content with the given layout and drops the built-in header updater,
     * so the client must set its own with setOnHeaderViewStateChangeListener. With resID -1 only
     * the listeners are wired, and the labels and touch slop stay unset.
     */
    public void init(int resID) {
        initControls();
        if (resID != -1) {
            mHeaderView.removeAllViews();
            Context context = getContext();
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
            View view = layoutInflater.inflate(resID, null);
            mHeaderView.addView(view);
            mOnHeaderViewStateChangeListener = null;
            mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
    }

    private void initControls() {
        mListView = (ListView) findViewById(ViewIds.pull_up_listview);
        mHeaderView = (HeaderView) findViewById(ViewIds.pull_up_headerview);
        mDivider = (ImageView) findViewById(ViewIds.iv_divider);
        mListView.setOnScrollListener(ON_LISTVIEW_SCROLL_LISTENER);
        mListView.setOnTouchListener(ON_LISTVIEW_TOUCH_LISTENER);
        mListView.setOnItemClickListener(ON_ITEM_CLICK_LISTENER);
        mListView.setOnItemLongClickListener(ON_ITEM_LONG_CLICK_LISTENER);
    }

    public ListView getListView() {
        return mListView;
    }

    public HeaderView getHeaderView() {
        return mHeaderView;
    }

    public void setPullUpEnabled(boolean enable) {
        mPullUpEnabled = enable;
    }

    public void setOnPullUpListener(OnPullUpListener listener) {
        mPullUpListener = listener;
    }

    public void setOnPullDownBackListener(OnPullDownBackListener listener) {
        mOnPullUpBackListener = listener;
    }

    public void setHeaderViewBkg(int resID) {
        mHeaderView.setBackgroundResource(resID);
    }

    public void setHeaderViewBkg(Drawable drawable) {
        mHeaderView.setBackgroundDrawable(drawable);
    }

    public void setDividerEnabled(boolean enable) {
        if (enable)
            mDivider.setVisibility(View.VISIBLE);
        else
            mDivider.setVisibility(View.GONE);
    }

    public void setHeaderViewStatusTextColor(int color) {
        TextView textView = (TextView) mHeaderView.findViewById(ViewIds.status_info);
        textView.setTextColor(color);
    }

    public void setHeaderViewUpdateTimeTextColor(int color) {
        TextView textView = (TextView) mHeaderView.findViewById(ViewIds.last_update);
        textView.setTextColor(color);
    }

    public void setArrowImage(int resId) {
        mArrowIcon = resId;
    }

    public void setUpdateTimeVisibility(int visibility) {
        TextView textView = (TextView) mHeaderView.findViewById(ViewIds.last_update);
        textView.setVisibility(visibility);
    }

    /**
     * Returns the status to normal, stamps the update time, and then animates the scroll back to
     * 0. The touch listener calls it as soon as onRefresh returns.
     */
    public void notifyRefreshComplete() {
        setPullStatus(EPullStatus.PULL_NORMAL);
        setLastUpdateTime();
        onRefreshComplete();
    }

    private void onRefreshComplete() {
        resetHeader();
    }

    private void resetFooter() {
        if (mFooterView != null) {
            ProgressBar progressBar = (ProgressBar) mFooterView.findViewById(ViewIds.refresh_progress);
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setOnTouchDownUpListener(OnTouchDownUpListener listener) {
        mOnTouchDownUpListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnHeaderViewStateChangeListener(OnHeaderViewStateChangeListener listener) {
        mOnHeaderViewStateChangeListener = listener;
    }

    public void setOnObtainMoreListener(OnObtainMoreListener listener) {
        mOnObtainMoreListener = listener;
    }

    public void setPullUpViewOnItemClickListener(OnItemClickListener listener) {
        mPullUpViewOnItemClickListener = listener;
    }

    public void setPullDownViewOnItemLongClickListener(OnItemLongClickListener listener) {
        mPullUpViewOnItemLongClickListener = listener;
    }

    public void setOnTouchViewListener(OnTouchViewListener listener) {
        mOnTouchViewListener = listener;
    }

    /**
     * Animates from the current offset by -scrollY over 800 ms and ends at offset 0. The
     * invalidate makes computeScroll run and step the Scroller.
     */
    private void resetHeader() {
        int scrollY = getScrollY();
        mScroller.startScroll(0, scrollY, 0, -scrollY, 800);
        invalidate();
    }

    /**
     * Animates over 800 ms by scrollY minus the header height. A header with height 0 falls back
     * to 60 dp, for example 120 px at density 2.
     */
    final void preparePullRefresh() {
        int newHeight = mHeaderView.getHeight();
        if (newHeight == 0)
            newHeight = convertDIP2PX(getContext(), 60);
        int scrollY = getScrollY();
        mScroller.startScroll(0, scrollY, 0, scrollY - newHeight, 800);
        invalidate();
    }


    /**
     * Rounds half away from zero: at density 1.5, 60 dip gives 90 (90.5 truncated) and -3 dip
     * gives -5 (-4.5 - 0.5).
     */
    public static int convertDIP2PX(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        int sign = dip >= 0 ? 1 : -1;
        return (int) (density * dip + 0.5F * sign);
    }

    /**
     * Lets the client show the refreshing state without a gesture; it does not call onRefresh.
     */
    public void setRefreshState() {
        setPullStatus(EPullStatus.PULL_REFRESHING);
        preparePullRefresh();
    }

    public void setLastUpdateTime() {
        TextView textView = (TextView) mHeaderView.findViewById(ViewIds.last_update);
        textView.setText(mLastUpdateTitle + " " + TimeFormatter.getCurrentTime());
    }

    /**
     * A call with the current state does nothing. Only NORMAL to PULL_UP fires startPullDown, and
     * only PULL_UP to NORMAL fires onPullUpBack. On every change the header listener gets the
     * header's first child and the footer, which may be null.
     */
    final void setPullStatus(EPullStatus state) {
        if (mPullStatus != state) {
            if (mPullStatus == EPullStatus.PULL_NORMAL && state == EPullStatus.PULL_UP) {
                if (mPullUpListener != null)
                    mPullUpListener.startPullDown();
            } else if (mPullStatus == EPullStatus.PULL_UP && state == EPullStatus.PULL_NORMAL) {
                if (mOnPullUpBackListener != null)
                    mOnPullUpBackListener.onPullUpBack();
            }
            mPullStatus = state;
            if (mOnHeaderViewStateChangeListener != null)
                mOnHeaderViewStateChangeListener.onStateChange(mHeaderView.getChildAt(0), mFooterView, mPullStatus);
        }
    }

    /**
     * Returns true only in PULL_NORMAL.
     */
    public boolean isMoving() {
        return mPullStatus == EPullStatus.PULL_NORMAL;
    }

    /**
     * Shows the footer progress through the header listener without calling onObtainMore.
     */
    public void setObtainingMoreStatus() {
        setPullStatus(EPullStatus.MORE_REFRESHING);
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * The framework calls this while drawing. Each step scrolls to the Scroller's current position
     * and invalidates again until the animation ends.
     */
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        } else {
            super.computeScroll();
        }
    }

    public enum EPullStatus
    {
        PULL_NORMAL,//正常
        PULL_UP,//上拉
        PULL_RELEASE,//准备刷新状态
        PULL_REFRESHING,//正在刷新
        MORE_REFRESHING;//获取更多
    }

    /**
     * onStateChange receives the header's first child, not the header itself.
     */
    public interface OnHeaderViewStateChangeListener
    {
        public abstract void onStateChange(View headerView, View footerView, EPullStatus status);
    }

    public interface OnItemClickListener
    {
        public abstract void onItemClick(AdapterView<?> adapterView, View view, int position, long id);
    }

    public interface OnItemLongClickListener
    {
        public abstract boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id);
    }

    /**
     * onObtainMore is called with the view of the tapped footer row.
     */
    public interface OnObtainMoreListener
    {
        public abstract void onObtainMore(View footerView);
    }

    public interface OnPullDownBackListener
    {
        public abstract void onPullUpBack();
    }

    public interface OnPullUpListener
    {
        public abstract void startPullDown();
    }

    public interface OnRefreshListener
    {
        public abstract void onRefresh();
    }

    /**
     * onTouchDown gets the adapter position under the finger on down. OnTouchUp fires on lift and
     * on each move beyond the slop.
     */
    public interface OnTouchDownUpListener
    {

        public abstract void onTouchDown(int position);

        public abstract void OnTouchUp(int position);
    }

    public interface OnTouchViewListener {
        public abstract boolean onTouch(View view, MotionEvent event);
    }
}
