package com.jm.android.jumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/**
 * The upgrade check broadcast against the stand-in server: an older client is offered the
 * update, a current one is not, a very old one must update, and "later" keeps the reminder away
 * for two days.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckServiceTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestShop.start();
        app = RuntimeEnvironment.getApplication();
        UpgradeCheckService.upgradeChecked = false;
    }

    private void checkAs(String clientVersion) throws Exception {
        app.getSharedPreferences("httphead", Context.MODE_PRIVATE).edit().putString("client_v", clientVersion).commit();
        app.getSharedPreferences("app", Context.MODE_PRIVATE).edit().remove("KEY_HAS_UPDATE").commit();
        app.sendBroadcast(new Intent("com.jm.android.jumei.action.needupgrade").setPackage(app.getPackageName()));
        TestShop.waitFor(() -> app.getSharedPreferences("app", Context.MODE_PRIVATE).contains("KEY_HAS_UPDATE"));
        // The check's thread stores the answer, then hands an update to the main thread, which
        // marks the check done as it takes it.
        if (app.getSharedPreferences("app", Context.MODE_PRIVATE).getInt("KEY_HAS_UPDATE", 0) == 1) {
            TestShop.waitFor(() -> UpgradeCheckService.upgradeChecked);
        }
    }

    /** The newest upgrade dialog shown, or null; a dialog that another test's thread left is not one. */
    private static Dialog upgradeDialog() {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = (TextView) d.findViewById(ViewIds.dialog_title);
            if (title != null && "新版升级提示".equals(title.getText().toString())) {
                found = d;
            }
        }
        return found;
    }

    @Test
    public void anOlderClientIsOfferedTheUpdateAndItsPackage() throws Exception {
        checkAs("3.100");
        assertEquals(1, app.getSharedPreferences("app", Context.MODE_PRIVATE).getInt("KEY_HAS_UPDATE", -1));
        Dialog dialog = upgradeDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(ViewIds.dialog_msg)).getText().toString();
        assertTrue(text, text.startsWith("发现新版本\n新版本3.174"));
        // "升级" opens the upgrade screen with the package's address.
        dialog.findViewById(ViewIds.dialog_left_btn).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CheckUpgradeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ShopServer.url() + "/download/jumei-3.174.apk", next.getStringExtra("url"));
    }

    @Test
    public void theCurrentVersionGetsNoDialog() throws Exception {
        checkAs("3.174");
        assertEquals(0, app.getSharedPreferences("app", Context.MODE_PRIVATE).getInt("KEY_HAS_UPDATE", -1));
        assertNull(upgradeDialog());
    }

    @Test
    public void anUnsupportedVersionMustUpdateAndLaterKeepsTheReminderAwayForTwoDays() throws Exception {
        checkAs("2.9");
        Dialog forced = upgradeDialog();
        assertEquals("取消", ((TextView) forced.findViewById(ViewIds.dialog_right_btn)).getText().toString());
        assertTrue(!shadowOf(forced).isCancelable());
        forced.dismiss();

        // A later reminder answered "暂不" stays away on the next check.
        UpgradeCheckService.upgradeChecked = false;
        checkAs("3.100");
        Dialog remind = upgradeDialog();
        assertEquals("暂不", ((TextView) remind.findViewById(ViewIds.dialog_right_btn)).getText().toString());
        remind.findViewById(ViewIds.dialog_right_btn).performClick();
        ShadowDialog.reset();
        UpgradeCheckService.upgradeChecked = false;
        checkAs("3.100");
        assertNull(upgradeDialog());
    }
}
