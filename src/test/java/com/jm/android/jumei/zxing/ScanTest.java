/*
 * Drives CaptureActivity through its two sources of codes, camera preview frames and a picture
 * returned by the photo picker, and checks which activity each decoded text starts. Pictures are
 * built on the fly as PNG files with a QR code drawn by ZXing. Camera frames are NV21 byte arrays
 * laid out as the landscape sensor delivers them. Each test signs in and builds a fully set-up
 * activity, which is torn down afterwards. Results are not expected at once, so the helpers poll
 * with short sleeps while idling the main looper.
 */
package com.jm.android.jumei.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jm.android.jumei.ImgURLActivity;
import com.jm.android.jumei.LoginAndRegisterActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.zxing.camera.CameraManager;
import com.jm.android.jumei.zxing.camera.CameraStateHelper;
import com.jm.android.jumei.TestShop;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * The scanner: a code in a camera frame or in a picture chosen from the photos opens its result
 * page; a shop address opens as a web page, another address is refused; a signed-out scan waits
 * for the login; a picture without a code shows the not-found view.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    private Application app;
    private ActivityController<CaptureActivity> controller;
    private CaptureActivity scanner;

    @Before
    public void setUp() throws Exception {
        TestShop.start();
        app = RuntimeEnvironment.getApplication();
        TestShop.signIn("scanner");
        // A silent phone: the scan does not beep.
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // setup() takes the activity through create, start and resume, so the preview, the photo
        // button and the other views can be found straight away.
        controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        scanner = controller.get();
    }

    @After
    public void tearDown() {
        // Takes the activity down after each test. The camera test resumes again after its own
        // pause, so this chain always starts from a resumed activity.
        controller.pause().stop().destroy();
    }

    /** A picture of the text's QR code, white around it, as the photos would hold it. */
    private static File picture(String text) throws Exception {
        // Layout: the 200 x 200 code sits at offset 50 in a 300 x 300 white image, which leaves a
        // 50 px white margin on every side. A null text gives an all-white picture with no code.
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        BitMatrix code = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Only pixels inside the 200 px square are looked up in the matrix, shifted back
                // by 50, so pixel (50, 50) reads module (0, 0).
                boolean dark = code != null && x >= 50 && x < 250 && y >= 50 && y < 250 && code.get(x - 50, y - 50);
                img.setRGB(x, y, dark ? 0x000000 : 0xffffff);
            }
        }
        // The temporary file is deleted when the JVM exits. Its file Uri is handed back as the
        // picker's answer.
        File f = File.createTempFile("scan", ".png");
        f.deleteOnExit();
        ImageIO.write(img, "png", f);
        return f;
    }

    private void choose(File picture) {
        // The photo button is expected to start a pick for result with request code 1. The chosen
        // file then comes back as that result's data Uri.
        scanner.findViewById(ViewIds.from_photos).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * Returns the next explicit activity start, polling for up to ten seconds, or null if none
     * appears in that time.
     */
    private Intent nextStarted() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(scanner).getNextStartedActivity();
            // Explicit starts name a component. An intent without one is passed over and the wait
            // goes on.
            if (next != null && next.getComponent() == null) {
                next = null; // the photo pick
            }
            if (next == null) {
                Thread.sleep(20);
            }
        }
        return next;
    }

    /** An NV21 frame of the landscape camera that, turned to portrait, shows the text's code. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // NV21 size is a full luma plane of width * height bytes plus interleaved chroma at
        // quarter resolution, half as many bytes again. For example, 640 x 480 gives 307200 +
        // 153600 = 460800 bytes.
        byte[] data = new byte[width * height * 3 / 2];
        // Luma 0xff makes every pixel white.
        Arrays.fill(data, (byte) 0xff);
        // Chroma 128 is neutral, so the frame carries no colour.
        Arrays.fill(data, width * height, data.length, (byte) 128);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
            // Portrait (height wide, width high), the code centred; data[x + y * width] is the
            // portrait point (height - 1 - y, x).
            int left = (height - 160) / 2;
            // For example, with a 640 x 480 preview the portrait image is 480 wide and 640 high,
            // so left = (480 - 160) / 2 = 160 and top = (640 - 160) / 2 = 240.
            int top = (width - 160) / 2;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Turning by 90 degrees maps landscape row y to portrait column height - 1 -
                    // y, and landscape column x to portrait row x. With height 480, landscape
                    // point (x 300, y 100) becomes portrait (379, 300).
                    int px = height - 1 - y;
                    int py = x;
                    if (px >= left && px < left + 160 && py >= top && py < top + 160 && code.get(px - left, py - top)) {
                        // Dark modules set only the luma byte to 0; the chroma half stays neutral.
                        data[x + y * width] = 0;
                    }
                }
            }
        }
        return data;
    }

    @Test
    public void aCodeInACameraFrameOpensItsResultPageAndPausingReleasesTheCamera() throws Exception {
        SurfaceView preview = (SurfaceView) scanner.findViewById(ViewIds.preview_view);
        scanner.surfaceCreated(preview.getHolder());
        // Reads CameraManager's private camera field so the test can push frames through the
        // Robolectric camera shadow and read the preview size the manager set.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.getInstance());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A frame without a code asks for the next one: frames are dropped until the decoder,
        // done with the first, has asked.
        shadowOf(camera).invokePreviewCallback(frame(null, size.width, size.height));
        final byte[] coded = frame("d160501p1002", size.width, size.height);
        // Keeps offering the coded frame until a start is recorded, because frames that arrive
        // before the decoder asks again are dropped.
        TestShop.waitFor(() -> {
            shadowOf(camera).invokePreviewCallback(coded);
            return shadowOf(scanner).peekNextStartedActivity() != null;
        });
        Intent result = nextStarted();
        assertEquals(CodeResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("d160501p1002", result.getStringExtra("code"));
        // The get_qucode extra tells the result page where the code came from; camera scans and
        // photo scans carry different texts.
        assertEquals("用摄像头扫描", result.getStringExtra("get_qucode"));

        // Pausing must close the camera. The resume that follows lets tearDown pause again from a
        // resumed state.
        controller.pause();
        assertFalse(CameraStateHelper.isCameraOpen());
        controller.resume();
    }

    @Test
    public void aCodeInAChosenPictureOpensItsResultPageAndAPictureWithoutOneShowsNotFound() throws Exception {
        choose(picture("JM-CARD-PC30"));
        Intent result = nextStarted();
        assertEquals(CodeResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("JM-CARD-PC30", result.getStringExtra("code"));
        assertEquals("相册选取图片", result.getStringExtra("get_qucode"));

        // An all-white picture holds no code, so once the main looper has run, the not-found
        // layout is visible.
        choose(picture(null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, scanner.findViewById(ViewIds.not_found_lay).getVisibility());
    }

    @Test
    public void aShopAddressOpensAsAWebPageAndAnotherAddressIsRefused() throws Exception {
        // An address on the running shop server, built from its URL, so it counts as the shop's
        // own.
        String page = ShopServer.url() + "/share/d160501p1002";
        choose(picture(page));
        Intent web = nextStarted();
        assertEquals(ImgURLActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra(ImgURLActivity.EXTRA_URL));

        choose(picture("http://elsewhere.example/page"));
        long end = System.currentTimeMillis() + 10000;
        // A refused address shows a toast instead of starting an activity, so the test waits for
        // the toast instead.
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The toast uses a custom view, so its text is read from the toast_text view inside it.
        TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.toast_text);
        assertEquals("暂不支持打开该链接", text.getText().toString());
    }

    @Test
    public void aSignedOutScanIsKeptUntilTheLoginReturns() throws Exception {
        // Removing tk from the httphead prefs makes the app count as signed out for the next scan.
        app.getSharedPreferences("httphead", Context.MODE_PRIVATE).edit().remove("tk").commit();
        choose(picture("d160501p1001"));
        // Signed out, the scan starts the login screen for result instead of opening its result
        // page.
        ShadowActivity.IntentForResult login = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(LoginAndRegisterActivity.class.getName(), login.intent.getComponent().getClassName());

        TestShop.signIn("scanner");
        // Signing in first and then delivering the login's result (code 1001, no data) lets the
        // kept scan go on to its result page.
        shadowOf(scanner).receiveResult(login.intent, 1001, null);
        Intent result = nextStarted();
        assertNotNull(result);
        assertEquals("d160501p1001", result.getStringExtra("code"));
    }
}
