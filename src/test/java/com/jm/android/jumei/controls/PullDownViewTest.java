package com.jm.android.jumei.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;

import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.controls.PullDownView.EPullStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Pull-to-refresh: a pull at the top of the list that uncovers the whole header refreshes once on
 * release and stays refreshing until told the refresh is complete; a shorter pull springs back.
 */
@RunWith(RobolectricTestRunner.class)
public class PullDownViewTest {

    private PullDownView view;
    private int refreshes;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        view = new PullDownView(app);
        HeaderView header = new HeaderView(app);
        header.setId(ViewIds.pull_down_headerview);
        view.addView(header, new PullDownView.LayoutParams(PullDownView.LayoutParams.MATCH_PARENT, 100));
        ListView list = new ListView(app);
        list.setId(ViewIds.pull_down_listview);
        view.addView(list, new PullDownView.LayoutParams(PullDownView.LayoutParams.MATCH_PARENT, 400));
        view.init();
        view.setOnRefreshListener(new PullDownView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
        view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 500);
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags the finger down by distance pixels, in small moves. */
    private void pull(int distance) {
        touch(MotionEvent.ACTION_DOWN, 10);
        for (int y = 10; y <= 10 + distance; y += 20) {
            touch(MotionEvent.ACTION_MOVE, y);
        }
        touch(MotionEvent.ACTION_MOVE, 10 + distance);
    }

    @Test
    public void fullPullRefreshesUntilComplete() {
        assertEquals(100, view.getHeaderHeight());
        // The header is 100 px and the view moves half the finger's way: 260 px gives about 120.
        pull(260);
        assertEquals(EPullStatus.PULL_RELEASE, view.mPullStatus);
        touch(MotionEvent.ACTION_UP, 270);
        assertEquals(EPullStatus.PULL_REFRESHING, view.mPullStatus);
        assertEquals(1, refreshes);

        // While refreshing, pulls are ignored.
        pull(260);
        touch(MotionEvent.ACTION_UP, 270);
        assertEquals(1, refreshes);

        view.notifyRefreshComplete();
        assertEquals(EPullStatus.PULL_NORMAL, view.mPullStatus);
    }

    @Test
    public void shortPullSpringsBackWithoutRefresh() {
        pull(120);
        assertEquals(EPullStatus.PULL_DOWN, view.mPullStatus);
        touch(MotionEvent.ACTION_UP, 130);
        assertEquals(EPullStatus.PULL_NORMAL, view.mPullStatus);
        assertEquals(0, refreshes);
    }

    @Test
    public void theProgressViewShowsInTheScreenThatAsksForIt() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        JuMeiCustomProgressDlg.createDialog(first).show();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        JuMeiCustomProgressDlg progress = JuMeiCustomProgressDlg.createDialog(second);
        progress.show();
        assertSame(second.getWindow().getDecorView(), progress.getRootView());
        progress.recycle();
    }

    @Test
    public void theProgressViewShowsAgainAfterItWasDismissed() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        JuMeiCustomProgressDlg progress = JuMeiCustomProgressDlg.createDialog(screen);
        progress.show();
        progress.dismiss();
        progress.show();
        assertEquals(View.VISIBLE, progress.getVisibility());
        progress.recycle();
    }
}
