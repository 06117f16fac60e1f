/*
 * Runs the two download services in Robolectric against the test shop server and checks what they
 * leave behind. The start helper marks each intent for an immediate download and drives the
 * service's start command. The tests then wait for notification 1 to appear or check after a pause
 * that it did not. The app package is checked through the install intent of that notification and
 * the bytes of the file it points to. The region database is checked through the unzipped file
 * under external storage.
 */
package com.jm.android.jumei.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.jm.android.jumei.TestShop;

import java.io.File;
import java.nio.file.Files;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import shopserver.ShareRoutes;
import shopserver.ShopServer;

/**
 * Downloads from the stand-in server: the app package ends in the install prompt, a missing file
 * in none; the region list is taken only when its md5 matches the one the server named.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private Application app;
    /**
     * Records the notifications the services post, so tests can look one up by its id.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        // Starts the shop server before each test, so the download routes under ShopServer.url()
        // can be reached.
        TestShop.start();
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Adds FLAG_DOWNLOAD_NOW to every intent, then creates the service and sends it one start
     * command with flags 0 and start id 1. The IntentService does its work on its own worker
     * thread, so results show up later and the tests have to wait or sleep for them.
     */
    private <T extends IntentService> void start(Class<T> service, Intent intent) {
        intent.putExtra("FLAG_DOWNLOAD_NOW", true);
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    @Test
    public void aDownloadedPackageEndsInTheInstallPrompt() throws Exception {
        start(DownloadService.class, new Intent(app, DownloadService.class)
                .putExtra("url", ShopServer.url() + "/download/jumei-3.174.apk").putExtra("appName", "新版客户端"));
        // Notification id 1 is the one that says the download finished.
        TestShop.waitFor(() -> notifications.getNotification(1) != null);
        Notification done = notifications.getNotification(1);
        assertEquals("新版客户端下载成功，点击安装", shadowOf(done).getContentTitle().toString());
        // Tapping the notification fires its content intent; its saved intent is the install
        // request for the downloaded file.
        Intent install = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file path is taken from the intent's data URI, so the assertions read the exact file
        // the prompt would install.
        File apk = new File(install.getData().getPath());
        assertEquals("stand-in package of release 3.174", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void withTheCardUnwritableThePackageIsKeptInTheAppFilesAndPrompted() throws Exception {
        // Creates a plain file named apk inside the jumei folder, so a folder of that name cannot
        // be made there and the package has to be stored elsewhere.
        File jumei = new File(Environment.getExternalStorageDirectory(), "jumei");
        jumei.mkdirs();
        new File(jumei, "apk").createNewFile();
        start(DownloadService.class, new Intent(app, DownloadService.class)
                .putExtra("url", ShopServer.url() + "/download/jumei-3.174.apk").putExtra("appName", "新版客户端"));
        TestShop.waitFor(() -> notifications.getNotification(1) != null);
        File apk = new File(shadowOf(notifications.getNotification(1).contentIntent).getSavedIntent().getData().getPath());
        // The fallback file sits in the app's files directory and keeps the last path segment of
        // the URL as its name.
        assertEquals(new File(app.getFilesDir(), "jumei-3.174.apk"), apk);
        assertEquals("stand-in package of release 3.174", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void aMissingFileOrAnAddressThatIsNoWebAddressGivesNoPrompt() throws Exception {
        // A path the server does not serve, then an ftp address; neither may post the finished
        // notification.
        start(DownloadService.class, new Intent(app, DownloadService.class)
                .putExtra("url", ShopServer.url() + "/download/nothing.apk"));
        start(DownloadService.class, new Intent(app, DownloadService.class).putExtra("url", "ftp://127.0.0.1/a.apk"));
        // There is no event to wait for when nothing is posted, so the test sleeps, then runs any
        // work already queued on the main looper before it checks.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notifications.getNotification(1));
    }

    @Test
    public void theRegionListIsTakenOnlyWithTheMd5TheServerNamed() throws Exception {
        File unzipped = new File(Environment.getExternalStorageDirectory(), "jumei/db/address.db");
        String url = ShopServer.url() + "/download/address.zip";
        // The first start names a fixed md5 instead of one computed from the archive, so the
        // unzipped database must not appear.
        start(DownloadAddressDbService.class, new Intent(app, DownloadAddressDbService.class)
                .putExtra("url", url).putExtra("md5", "0123456789abcdef0123456789abcdef").putExtra("latest_ts", "20160501"));
        Thread.sleep(1000);
        assertFalse(unzipped.exists());

        // The second start names the md5 of the archive the server serves, so the database is
        // unzipped.
        start(DownloadAddressDbService.class, new Intent(app, DownloadAddressDbService.class)
                .putExtra("url", url).putExtra("md5", DigestUtils.md5Hex(ShareRoutes.addressZip())).putExtra("latest_ts", "20160501"));
        // The file shows as soon as the service starts writing it: wait until it is whole.
        byte[] db = Files.readAllBytes(new File("src/main/res/raw/address.db").toPath());
        // Waits until the file has the full length of the database in the app's raw resources,
        // then compares every byte.
        TestShop.waitFor(() -> unzipped.length() == db.length);
        assertArrayEquals(db, Files.readAllBytes(unzipped.toPath()));
    }
}
