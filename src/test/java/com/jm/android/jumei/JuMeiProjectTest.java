/*
 * Builds the launcher activity, lets its start-up run against the shop server, then reads which
 * screens it started from the application's started-activity queue. The start-up ad comes from the
 * catalog slot intercept_app_start_ads: noAd empties that slot, and tearDown restores it. The
 * guide is suppressed by setting the guide-shown preference first. Start-up work runs on other
 * threads, so waitFor polls the main looper with real sleeps until a flag or a finish is seen.
 * started() returns the starts in their order.
 */
package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.net.AppPreferences;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import shopserver.ShopServer;

/**
 * The launcher against the stand-in server: its route to the home screen and its rules (guide on
 * the first run, the start-up ad, a start from a push), and the tab bar it fetches for the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class JuMeiProjectTest {

    /**
     * The catalog ad slot the launcher reads for its start-up ad.
     */
    private static final String AD_POSITION = "intercept_app_start_ads";

    private Application app;
    private ActivityController<? extends JuMeiProject> launcher;
    /**
     * The slot's original content, saved in setUp so that tests which empty it leave the shared
     * catalog as it was.
     */
    private Object catalogAds;

    @Before
    public void setUp() throws Exception {
        TestShop.start();
        catalogAds = ShopServer.catalog().ads.get(AD_POSITION);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Restores the saved ad list; JUnit runs this after failed tests too.
        ShopServer.catalog().ads.put(AD_POSITION, catalogAds);
        if (launcher != null) {
            launcher.get().finish();
            launcher.pause().stop().destroy();
        }
    }

    @Test
    public void startFromTheLauncherReachesTheHomeScreenWithTheGuideOnTop() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Built with the real launch intent on the first-run path, with no guide-shown flag and
        // the server's ad in place.
        launcher = Robolectric.buildActivity(com.jm.android.global.JuMeiProject.class, launch).setup();
        // The server has a start-up ad: it is shown, then skipped after its 6 s.
        waitFor(20000, new Callable<Boolean>() {
            public Boolean call() {
                return launcher.get().isFinishing();
            }
        });
        List<Intent> started = started();
        // Two starts in order: the home screen, then the guide over it.
        assertEquals(2, started.size());
        assertEquals(SpecialTimeSaleActivity.class.getName(), started.get(0).getComponent().getClassName());
        // The home screen is told it came from the launcher.
        assertEquals("JuMeiProject", started.get(0).getStringExtra("from"));
        assertEquals(DownAppGuidePageActivity.class.getName(), started.get(1).getComponent().getClassName());
    }

    @Test
    public void theGuideIsShownOnlyOnce() throws Exception {
        AppPreferences.getInstance(app).setHasShowGuideView();
        // With no ad and the guide already shown, only the home screen is started.
        noAd();
        launcher = Robolectric.buildActivity(com.jm.android.global.JuMeiProject.class).setup();
        waitFor(10000, new Callable<Boolean>() {
            public Boolean call() {
                return launcher.get().isFinishing();
            }
        });
        List<Intent> started = started();
        assertEquals(1, started.size());
        assertEquals(SpecialTimeSaleActivity.class.getName(), started.get(0).getComponent().getClassName());
    }

    /** The tab bar as the server sends it: each tab opens its screen, the mall its own deals. */
    @Test
    public void theHomeScreensTabBarOpensHomeTheMallTheCartAndTheMyTab() throws Exception {
        AppPreferences.getInstance(app).setHasShowGuideView();
        noAd();
        launcher = Robolectric.buildActivity(com.jm.android.global.JuMeiProject.class).setup();
        waitFor(10000, () -> launcher.get().isFinishing());
        ActivityController<SpecialTimeSaleActivity> home =
                Robolectric.buildActivity(SpecialTimeSaleActivity.class, started().get(0)).setup();
        ActivityController<MianShuiDianActivity> mall = null;
        try {
            final GridView bar = (GridView) home.get().findViewById(ViewIds.tab_bar_gridview);
            // The home's own deals shown: its ad-page load, whose answer the mall would read too, is done.
            TestShop.waitFor(() -> bar.getChildCount() == 4 && !home.get().isProgressShowing()
                    && !home.get().dealList.isEmpty());
            // The first two tabs share the other_textview id and are told apart by their cell in
            // the grid: index 0 is home and index 1 is the mall.
            int[] ids = {ViewIds.other_textview, ViewIds.other_textview, ViewIds.shopcar_textview, ViewIds.more_textview};
            Class<?>[] screens = {SpecialTimeSaleActivity.class, MianShuiDianActivity.class, ShopCarActivity.class,
                    MoreActivity.class};
            List<Intent> started = new ArrayList<Intent>();
            for (int i = 0; i < ids.length; i++) {
                // Each tap starts one screen; started() drains the queue every time, so get(0) is
                // that screen.
                TestShop.tap(home.get(), bar.getChildAt(i).findViewById(ids[i]));
                started.add(started().get(0));
                assertEquals(screens[i].getName(), started.get(i).getComponent().getClassName());
            }
            mall = Robolectric.buildActivity(MianShuiDianActivity.class, started.get(1)).setup();
            final MianShuiDianActivity page = mall.get();
            // The mall loads its own deals: pageFlag mall and two deals, the first m1006.
            TestShop.waitFor(() -> "mall".equals(page.pageFlag) && page.dealList.size() == 2);
            assertEquals("m1006", page.dealList.get(0).itemId);
            assertEquals("商城", page.titleView.getText().toString());
        } finally {
            // Both screens are torn down here, since tearDown only handles the launcher field.
            if (mall != null) {
                mall.pause().stop().destroy();
            }
            home.pause().stop().destroy();
        }
    }

    @Test
    public void theAdIsShownAndItsHomeLinkSkipsIt() throws Exception {
        final JuMeiProject project = awaitAd();
        // The home link leaves the ad at once: one home start with no ad extra.
        project.findViewById(ViewIds.goSpecHomepage).performClick();
        assertTrue(project.isFinishing());
        List<Intent> started = started();
        assertEquals(1, started.size());
        assertEquals(SpecialTimeSaleActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertNull(started.get(0).getSerializableExtra("ad"));
    }

    @Test
    public void aClickOnTheAdOpensItOnTheHomeScreen() throws Exception {
        final JuMeiProject project = awaitAd();
        // Tapping the cover starts home with the ad as an AdItem extra, and marks the ads as
        // skipped and no longer shown.
        project.findViewById(ViewIds.simple_cover).performClick();
        List<Intent> started = started();
        assertEquals(1, started.size());
        AdItem ad = (AdItem) started.get(0).getSerializableExtra("ad");
        assertEquals("d160501p1002", ad.hashId);
        assertTrue(project.adsSkipped);
        assertFalse(project.adsShown);
    }

    @Test
    public void withoutAnAdTheLauncherSkipsIt() throws Exception {
        AppPreferences.getInstance(app).setHasShowGuideView();
        noAd();
        launcher = Robolectric.buildActivity(com.jm.android.global.JuMeiProject.class).setup();
        waitFor(10000, new Callable<Boolean>() {
            public Boolean call() {
                // With an empty slot the launcher sets adsSkipped and the cover stays GONE.
                return ((JuMeiProject) launcher.get()).adsSkipped;
            }
        });
        assertEquals(View.GONE, launcher.get().findViewById(ViewIds.simple_cover).getVisibility());
    }

    @Test
    public void aStartFromAPushPlaysTheVideoAndGoesHomeOnlyWhenTheUserComesBack() throws Exception {
        AppPreferences.getInstance(app).setHasShowGuideView();
        noAd();
        // The notification-click action, limited to this package so that the app's own receiver
        // takes it.
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver starts the launcher, then the push's own screen on top of it.
        List<Intent> started = started();
        assertEquals(JuMeiProject.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals(SpecialTimeSaleActivity.class.getName(), started.get(1).getComponent().getClassName());
        // The launcher is built from the intent the receiver started, so it sees the push start.
        launcher = Robolectric.buildActivity(JuMeiProject.class, started.get(0)).setup();
        // The host plays the splash video: prepared, then done; the video slides up for 2 s and
        // the user taps 进入首页.
        ShadowVideoView video = shadowOf(launcher.get().videoView);
        // The video URI ends with the raw resource id, as android.resource URIs do.
        assertTrue(video.getVideoURIString().endsWith("/" + RawRes.start_profile));
        // Prepared and completion are fired by hand because the shadow VideoView plays nothing.
        video.getOnPreparedListener().onPrepared(null);
        assertTrue(launcher.get().videoView.isPlaying());
        video.getOnCompletionListener().onCompletion(null);
        // Idling 3 s of looper time covers the 2 s slide-up, so the go_home button is ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        launcher.get().findViewById(ViewIds.go_home).performClick();
        // Waits for the launcher's three static start-up flags.
        waitFor(3000, new Callable<Boolean>() {
            public Boolean call() {
                return JuMeiProject.skipGuide && JuMeiProject.cityCacheReady && JuMeiProject.initialized;
            }
        });
        // Every waiter is done long before this; the push's own screen is on top meanwhile.
        Thread.sleep(2000);
        // Runs whatever the background work posted; while the push screen is in front, the
        // launcher still must not go home.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(launcher.get().isFinishing());
        assertTrue(started().isEmpty());

        // Coming back to the launcher is what finally starts home; these lifecycle calls act out
        // returning from the push's screen.
        launcher.pause().stop().restart().start().resume();
        waitFor(5000, new Callable<Boolean>() {
            public Boolean call() {
                return launcher.get().isFinishing();
            }
        });
        started = started();
        assertEquals(1, started.size());
        assertEquals(SpecialTimeSaleActivity.class.getName(), started.get(0).getComponent().getClassName());
    }

    /**
     * Shared start for the ad tests: the guide is marked shown and the server's ad is left in
     * place. It waits until adsShown is set, then checks that the cover is visible.
     */
    private JuMeiProject awaitAd() throws Exception {
        AppPreferences.getInstance(app).setHasShowGuideView();
        launcher = Robolectric.buildActivity(com.jm.android.global.JuMeiProject.class).setup();
        waitFor(10000, new Callable<Boolean>() {
            public Boolean call() {
                return ((JuMeiProject) launcher.get()).adsShown;
            }
        });
        JuMeiProject project = launcher.get();
        assertEquals(View.VISIBLE, project.findViewById(ViewIds.simple_cover).getVisibility());
        return project;
    }

    private void noAd() {
        // An empty list in the slot means the server offers no start-up ad.
        ShopServer.catalog().ads.put(AD_POSITION, new ArrayList<Object>());
    }

    /** The screens started since the last call, in the order they were started. */
    private List<Intent> started() {
        List<Intent> started = new ArrayList<Intent>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // Robolectric hands back the most recent start first, so inserting at index 0 restores
            // the order: starts home then guide pop as guide then home, giving [home, guide].
            started.add(0, next);
        }
        return started;
    }

    /** Runs the main looper until the condition holds; the start-up work runs on its own threads. */
    private static void waitFor(long timeoutMs, Callable<Boolean> condition) throws Exception {
        // The deadline uses wall-clock time because the start-up threads run in real time; idling
        // the looper each round runs what they posted.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The short sleep lets the other threads progress between checks.
            Thread.sleep(50);
        }
        // Fails the test instead of hanging when the condition never holds.
        throw new AssertionError("timed out after " + timeoutMs + " ms");
    }
}
