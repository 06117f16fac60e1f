/*
 * Turns vertical drags at the end of the list into a pull-up gesture. It scrolls the whole
 * PullUpView with damping, moves the status through PULL_UP and PULL_RELEASE by distance, and on
 * lift either starts a refresh or goes back to normal. The down event records the start point and
 * the row under the finger, and up or cancel clears them to -1. It shares mPullStatus, mMoved and
 * mLastVisibleItem with PullUpView, and every status change goes through setPullStatus.
 */
package com.jm.android.jumei.controls;

import android.view.MotionEvent;
import android.view.View;

import com.jm.android.jumei.controls.PullUpView.EPullStatus;
import com.jm.android.jumei.tools.ScreenUtils;

class ListViewTouchListener implements View.OnTouchListener {

    private float mPreMotionY;//上一个Move Y
    private float mFirstMotionY;
    private int mPointPosition;
    /**
     * Return codes of performActionMove: only TRUE makes onTouch consume the event, while FALSE
     * and OTHER let the list handle it too.
     */
    private final int FALSE = 0;
    private final int TRUE = 1;
    private final int OTHER = 2;

    final PullUpView pullUpView;

    ListViewTouchListener(PullUpView pullUpView) {
        this.pullUpView = pullUpView;
        mPreMotionY = -1;
        mFirstMotionY = -1;
        mPointPosition = -1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean eventState = false;
        // Touches are ignored while pull-up is disabled, while the list is empty, or while either
        // kind of refresh runs, so no pull can start during a refresh.
        if (pullUpView.mPullUpEnabled && EPullStatus.MORE_REFRESHING != pullUpView.mPullStatus
                && 0 != pullUpView.mListView.getCount()
                && EPullStatus.PULL_REFRESHING != pullUpView.mPullStatus) {
            if (pullUpView.mOnTouchViewListener != null)
                pullUpView.mOnTouchViewListener.onTouch(v, event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://按下
                    performActionDown(event);
                    break;
                case MotionEvent.ACTION_UP://抬起
                    performActionUp();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mPreMotionY = -1;
                    mPointPosition = -1;
                    // Cancel clears the tracking as lifting does, but it never starts a refresh,
                    // even from PULL_RELEASE.
                    if (pullUpView.mPullStatus == EPullStatus.PULL_UP
                            || pullUpView.mPullStatus == EPullStatus.PULL_RELEASE) {
                        pullUpView.setPullStatus(EPullStatus.PULL_NORMAL);
                    }
                    break;
                case MotionEvent.ACTION_MOVE://移动
                    int state = performActionMove(event);
                    switch (state) {
                        case TRUE:
                            eventState = true;
                            break;
                    }
                    break;
            }
        }
        return eventState;
    }

    private void performActionDown(MotionEvent event) {
        if (pullUpView.mListView.getCount() > 0) {
            mPreMotionY = event.getRawY();
            mFirstMotionY = mPreMotionY;
            pullUpView.mMoved = false;
            // pointToPosition takes view-local coordinates and returns -1 when no row is under the
            // finger, which skips the down and up callbacks.
            mPointPosition = pullUpView.mListView.pointToPosition((int) event.getX(), (int) event.getY());
            if (mPointPosition != -1 && pullUpView.mOnTouchDownUpListener != null)
                pullUpView.mOnTouchDownUpListener.onTouchDown(mPointPosition);
        }
    }

    private void performActionUp() {
        if (pullUpView.mOnTouchDownUpListener != null && mPointPosition != -1)
            pullUpView.mOnTouchDownUpListener.OnTouchUp(mPointPosition);
        mPreMotionY = -1;
        mPointPosition = -1;
        // Lifting in PULL_RELEASE starts a refresh. With a refresh listener, the header is reset
        // as soon as onRefresh returns. Lifting in PULL_UP goes back to PULL_NORMAL.
        if (pullUpView.mPullStatus == EPullStatus.PULL_RELEASE) {
            pullUpView.setPullStatus(EPullStatus.PULL_REFRESHING);
            pullUpView.preparePullRefresh();
            if (pullUpView.mOnRefreshListener != null) {
                pullUpView.mOnRefreshListener.onRefresh();
                pullUpView.notifyRefreshComplete();
            }
        } else if (pullUpView.mPullStatus == EPullStatus.PULL_UP) {
            pullUpView.setPullStatus(EPullStatus.PULL_NORMAL);
        }
    }

    boolean needScroll(int diffY) {
        if (diffY > pullUpView.mTouchSlop) {
            return true;
        } else {
            return false;
        }
    }

    private int performActionMove(MotionEvent event) {
        if (pullUpView.mListView == null) {
            return FALSE;
        }
        pullUpView.mLastVisibleItem = pullUpView.mListView.getLastVisiblePosition();
        int itemCount = pullUpView.mListView.getCount();
        int pointPosition = pullUpView.mListView.pointToPosition((int) event.getX(), (int) event.getY());
        int listViewHeight = pullUpView.mListView.getHeight();//列表高度
        int listViewLocationY = pullUpView.mListView.getBottom();//列表与y轴的坐标之差
        // Once the finger is more than the slop away from the down point, the touch-up callback
        // fires for the row now under the finger. This repeats on every later move.
        if (needScroll((int) Math.abs(event.getRawY() - mFirstMotionY))) {
            if (pullUpView.mOnTouchDownUpListener != null && pointPosition != -1) {
                pullUpView.mOnTouchDownUpListener.OnTouchUp(pointPosition);
            }
        }
        int listViewMoveDistance = pullUpView.getScrollY();
        // With no recorded start, this move only sets the start point and the row, and it is
        // consumed without scrolling.
        if (mPreMotionY == -1) {//第一次Move
            mPreMotionY = event.getRawY();
            mFirstMotionY = mPreMotionY;
            mPointPosition = pointPosition;
            return TRUE;
        }
        if (EPullStatus.PULL_NORMAL == pullUpView.mPullStatus) {//正常状态
            // A pull starts only when the finger is not moving down and the last adapter row is
            // visible. getChildAt takes a child index, so the bottom check runs only when a child
            // exists at index itemCount - 1.
            if (mPreMotionY < event.getRawY() || pullUpView.mLastVisibleItem != itemCount - 1) {
                return FALSE;
            }
            if (pullUpView.mListView.getChildAt(itemCount - 1) != null) {
                if (pullUpView.mListView.getChildAt(itemCount - 1).getBottom() != listViewLocationY) {
                    return FALSE;
                }
            }
        }

        if (pullUpView.mPullStatus == EPullStatus.PULL_UP || pullUpView.mPullStatus == EPullStatus.PULL_RELEASE || pullUpView.mPullStatus == EPullStatus.PULL_NORMAL) {//前提是该三种状态
            if (Math.abs(event.getRawY() - mFirstMotionY) > pullUpView.mTouchSlop) {
                // mMoved makes the next item click or long click be swallowed once, so releasing a
                // drag over a row does not open it. Disallowing intercept keeps parent views from
                // taking over the gesture.
                pullUpView.mMoved = true;
                if (mPointPosition != -1) {
                    View pointViewItem = pullUpView.mListView.getChildAt(mPointPosition - pullUpView.mLastVisibleItem);
                    pullUpView.mListView.setPressed(false);
                    if (pointViewItem != null)
                        pointViewItem.setPressed(false);
                    pullUpView.mListView.requestDisallowInterceptTouchEvent(true);
                }
            }
            // Damping example: list height 1000 and scrollY 0 give dampedHeight 1000 and reduction
            // 1.2, so a 60 px finger move gives 50.
            double strongerValue = 1.2;
            // The double minus makes this listViewHeight + 2 * scrollY, so dampedHeight grows as
            // scrollY grows.
            int dampedHeight = listViewHeight - -listViewMoveDistance * 2;
            double reductionValue = (double) listViewHeight / dampedHeight * strongerValue;
            int distance = (int) ((event.getRawY() - mPreMotionY) / reductionValue);
            // A finger moving up gives a negative distance and so a positive scroll, which shifts
            // the list and the header upward.
            pullUpView.scrollBy(0, -distance);
            if (-(-listViewMoveDistance + distance <= 0 ? distance : listViewMoveDistance) > pullUpView.mHeaderView.getHeight()) {
            }
            mPreMotionY = event.getRawY();
            // Example: list 1000, screen 800, header 150 gives PULL_UP once |scrollY| reaches 200
            // and PULL_RELEASE at 350. A list shorter than the screen counts from 0, so PULL_RELEASE
            // needs the header's whole height.
            int reachTopEdgeDistance = Math.max(0, listViewHeight - ScreenUtils.getScreenHeight());
            int reachBtmEdgeDistance = pullUpView.mHeaderView.getHeight() + reachTopEdgeDistance;
            // Both threshold branches return FALSE, so the list also receives the move. Dropping
            // back under the release distance returns the status to PULL_UP. When
            // reachTopEdgeDistance is 0, every move that reaches this point sets at least PULL_UP.
            if (Math.abs(pullUpView.getScrollY()) >= reachBtmEdgeDistance) {
                pullUpView.setPullStatus(EPullStatus.PULL_RELEASE);
                return FALSE;
            } else if (Math.abs(pullUpView.getScrollY()) >= reachTopEdgeDistance) {
                pullUpView.setPullStatus(EPullStatus.PULL_UP);
                return FALSE;
            } else {
                return TRUE;
            }
        } else {
            // Any other status is reported as OTHER, which onTouch treats the same as FALSE.
            return OTHER;
        }
    }
}
