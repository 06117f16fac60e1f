/*
 * Starts FloatWindowService through a ServiceController and polls until FloatWindowManager reports
 * a window shown. It then reads the manager's private static smallWindow and bigWindow fields by
 * reflection, to check the figures and to press close. The order matters: the big window is shown
 * and the small one hidden before close is clicked. The controller is destroyed last to end the
 * service's lifecycle.
 */
package com.jm.android.jumei.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jm.android.jumei.ViewIds;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The floating window: the running service shows the small window with the app's figures; the
 * menu's close button takes both windows away and stops the service.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowServiceTest {

    @Test
    public void theServiceShowsTheFiguresAndCloseStopsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class,
                new Intent(app, FloatWindowService.class)).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 5000;
        // Alternates sleeping and running the main looper until a window shows or 5 seconds pass;
        // the assert below then reports a timeout.
        while (!FloatWindowManager.isWindowShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(FloatWindowManager.isWindowShowing());
        Field small = FloatWindowManager.class.getDeclaredField("smallWindow");
        small.setAccessible(true);
        // get(null) works because the field is static.
        FloatBallView ball = (FloatBallView) small.get(null);
        assertTrue(((TextView) ball.findViewById(ViewIds.memory_percent)).getText().toString().endsWith("MB"));
        // The memory figure is only checked for its unit, while the CPU figure must read exactly
        // 0.00%.
        assertEquals("0.00%", ((TextView) ball.findViewById(ViewIds.cpu_percent)).getText().toString());

        FloatWindowManager.showBigWindow(app);
        FloatWindowManager.hideSmallWindow(app);
        Field big = FloatWindowManager.class.getDeclaredField("bigWindow");
        big.setAccessible(true);
        ((FloatMenuView) big.get(null)).findViewById(ViewIds.close).performClick();
        assertFalse(FloatWindowManager.isWindowShowing());
        // The close button must also have stopped the service, which the application's shadow
        // records.
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
    }
}
