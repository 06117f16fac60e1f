/*
 * Builds a PullDownView by hand from a 100 px header and a 400 px list, lays it out at 300 by 500,
 * and feeds it synthetic touch events. After each gesture the tests check its mPullStatus and the
 * refresh count. A second group builds a PullUpView inside a real activity, with a short list and
 * header that fit on screen. It checks that a slight upward drag neither refreshes nor swallows
 * the next tap. The last two tests check JuMeiCustomProgressDlg across two screens, and across a
 * dismiss followed by another show.
 */
package com.jm.android.jumei.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.controls.PullDownView.EPullStatus;

import java.time.Duration;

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
    /**
     * Counts onRefresh calls; JUnit makes a new instance for each test, so it starts at 0 every
     * time.
     */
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
        // init runs once both children and their ids are in place, and the listener is attached
        // after it.
        view.init();
        view.setOnRefreshListener(new PullDownView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
        // Measuring and layout must happen before any touch, so that getHeaderHeight reports the
        // header's 100 px.
        view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 500);
    }

    private void touch(int action, float y) {
        touch(view, action, y);
    }

    /** Drags the finger down by distance pixels, in small moves. */
    private void pull(int distance) {
        touch(MotionEvent.ACTION_DOWN, 10);
        // With distance 260 the moves go to y = 10, 30, and so on up to 270, fourteen moves in
        // all.
        for (int y = 10; y <= 10 + distance; y += 20) {
            touch(MotionEvent.ACTION_MOVE, y);
        }
        // One more move at exactly 10 + distance, so the finger ends there even when the distance
        // is not a multiple of 20.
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

        // The status returns to PULL_NORMAL only after this call.
        view.notifyRefreshComplete();
        assertEquals(EPullStatus.PULL_NORMAL, view.mPullStatus);
    }

    @Test
    public void shortPullSpringsBackWithoutRefresh() {
        // Half of a 120 px pull stays short of the 100 px header, so the status is PULL_DOWN and
        // the release springs back.
        pull(120);
        assertEquals(EPullStatus.PULL_DOWN, view.mPullStatus);
        touch(MotionEvent.ACTION_UP, 130);
        assertEquals(EPullStatus.PULL_NORMAL, view.mPullStatus);
        assertEquals(0, refreshes);
    }

    /** A pull-up list of two 100 px rows above a 100 px header, together shorter than the screen. */
    private PullUpView shortPullUpView() {
        // A real activity is needed so setContentView attaches the view; idling the main looper
        // afterwards lets the layout run.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PullUpView up = new PullUpView(screen);
        up.setOrientation(PullUpView.VERTICAL);
        ListView list = new ListView(screen);
        list.setId(ViewIds.pull_up_listview);
        // No divider, so the two 100 px rows take exactly the list's 200 px.
        list.setDividerHeight(0);
        list.setAdapter(new ArrayAdapter<String>(screen, 0, new String[] { "a", "b" }) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = new View(getContext());
                row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 100));
                return row;
            }
        });
        up.addView(list, new PullUpView.LayoutParams(PullUpView.LayoutParams.MATCH_PARENT, 200));
        HeaderView header = new HeaderView(screen);
        header.setId(ViewIds.pull_up_headerview);
        up.addView(header, new PullUpView.LayoutParams(PullUpView.LayoutParams.MATCH_PARENT, 100));
        ImageView divider = new ImageView(screen);
        divider.setId(ViewIds.iv_divider);
        up.addView(divider);
        up.init();
        up.setOnHeaderViewStateChangeListener(null);
        up.setOnRefreshListener(new PullUpView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
        screen.setContentView(up);
        shadowOf(Looper.getMainLooper()).idle();
        return up;
    }

    private static void touch(View target, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x is fixed at 50 and metaState at 0; down time and event time are both now.
        MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
        target.dispatchTouchEvent(event);
        // The event goes back to MotionEvent's pool once dispatch returns.
        event.recycle();
    }

    @Test
    public void aSlightPullUpAtTheEndOfAShortListDoesNotRefresh() {
        PullUpView up = shortPullUpView();
        // A 20 px upward drag from 150 to 130 is enough to enter PULL_UP, but the release must not
        // call onRefresh.
        touch(up, MotionEvent.ACTION_DOWN, 150);
        touch(up, MotionEvent.ACTION_MOVE, 140);
        touch(up, MotionEvent.ACTION_MOVE, 130);
        assertEquals(PullUpView.EPullStatus.PULL_UP, up.mPullStatus);
        touch(up, MotionEvent.ACTION_UP, 130);
        assertEquals(0, refreshes);
    }

    @Test
    public void aRowTappedAfterASlightPullUpOpens() {
        PullUpView up = shortPullUpView();
        final int[] opened = { -1 };
        up.setPullUpViewOnItemClickListener(new PullUpView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                opened[0] = position;
            }
        });
        touch(up, MotionEvent.ACTION_DOWN, 150);
        touch(up, MotionEvent.ACTION_MOVE, 140);
        touch(up, MotionEvent.ACTION_MOVE, 130);
        touch(up, MotionEvent.ACTION_UP, 130);
        // A tap at y = 50 falls inside the first 100 px row, so position 0 is expected.
        touch(up, MotionEvent.ACTION_DOWN, 50);
        touch(up, MotionEvent.ACTION_UP, 50);
        // Idling for a second lets the delayed work from the tap run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, opened[0]);
    }

    @Test
    public void theProgressViewShowsInTheScreenThatAsksForIt() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        // A dialog is first shown on another screen, so the check shows that a later one attaches
        // to the window of the screen that asked for it.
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
        // Showing again after dismiss must make the view visible again.
        progress.show();
        assertEquals(View.VISIBLE, progress.getVisibility());
        progress.recycle();
    }
}
