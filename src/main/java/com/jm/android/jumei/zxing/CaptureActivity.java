/*
 * Screen that scans QR codes from the camera preview or from a picked photo and passes each
 * decoded result on. onResume runs initCaptureState, which opens the camera once the preview
 * surface exists, either at once or from surfaceCreated, and then creates a CaptureHandler;
 * onPause stops both. Every result goes through handleDecodeResultFrom, which either defers it
 * until login returns with result code 1001 or beeps, vibrates and hands it to ScanImageUtils.
 * checkCodeUrl sends text to the server on a CodeUrlCheckTask thread, and the reply comes back
 * through resultHandler on the main thread.
 */
package com.jm.android.jumei.zxing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.LoginAndRegisterActivity;
import com.jm.android.jumei.RawRes;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.ShareUtils;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.zxing.camera.CameraManager;
import com.jm.android.jumei.zxing.decoding.CaptureHandler;
import com.jm.android.jumei.zxing.decoding.InactivityTimer;
import com.jm.android.jumei.zxing.decoding.ScanImageUtils;
import com.jm.android.jumei.zxing.view.ViewfinderView;
import com.jm.android.net.AppConfig;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * Null until initCamera opens the camera, and cleared again by stopCamera, so getHandler can
     * return null.
     */
    private CaptureHandler captureHandler;
    /**
     * True between surfaceCreated and surfaceDestroyed; it decides whether initCaptureState opens
     * the camera now or waits for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Reset to null on every initCaptureState and passed to CaptureHandler unchanged, together
     * with characterSet.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    private ViewfinderView viewfinderView;
    private TextView leftButton;
    /**
     * Bitmap decoded from a picked photo; it is recycled in onDestroy.
     */
    private Bitmap currentBitmap;
    View notFoundLayout;
    private TextView shareButton;
    Context context;
    /**
     * Built in the constructor, so it runs on the main thread; it takes CodeUrlCheckTask replies
     * and RestartScanTask posts.
     */
    Handler resultHandler;
    /**
     * Result and bitmap held while the login screen is open, replayed when login returns 1001.
     */
    private Result pendingResult;
    private Bitmap pendingBitmap;
    ProgressDialog progressDialog;

    private final MediaPlayer.OnCompletionListener beepCompletionListener;
    /**
     * Shared with CodeUrlCheckTask, which sets the path and overwrites the "text" key on each
     * check.
     */
    protected Map<String, String> requestParams;
    String requestPath;

    public CaptureActivity() {
        pendingResult = null;
        resultHandler = new CaptureResultHandler(this);
        pendingBitmap = null;
        beepCompletionListener = new PlaybackCompletionListener(this);
        requestParams = new HashMap();
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(JumeiLayoutIds.camera);
        context = this;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在识别二维码，请稍候...");
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(ViewIds.viewfinder_view);
        leftButton = (TextView) findViewById(ViewIds.left_bt);
        notFoundLayout = findViewById(ViewIds.not_found_lay);
        notFoundLayout.setOnClickListener(new NotFoundClickListener(this));
        shareButton = (TextView) findViewById(ViewIds.share);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        StatTracker.trackEvent(this, "二维码", "扫码页PV");
        leftButton.setOnClickListener(new BackClickListener(this));
        shareButton.setOnClickListener(new HelpClickListener(this));
        findViewById(ViewIds.from_photos).setOnClickListener(new FromPhotosClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        initCaptureState();
    }

    /**
     * Opens the camera if the surface already exists; otherwise it registers this activity as the
     * holder callback so surfaceCreated does it later.
     */
    private void initCaptureState() {
        SurfaceHolder holder = ((SurfaceView) findViewById(ViewIds.preview_view)).getHolder();
        if (hasSurface) {
            initCamera(holder);

        } else {
            holder.addCallback(this);
            // Camera preview needed push buffers before API 11.
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        }

        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        // Ringer mode 2 is RINGER_MODE_NORMAL, so silent and vibrate modes turn the beep off;
        // vibration stays on in every mode.
        if (((AudioManager) getSystemService("audio")).getRingerMode() != 2) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopCamera();
    }

    /**
     * Quits and clears the decode handler before closing the driver; package-visible so
     * RestartScanTask can call it.
     */
    final void stopCamera() {
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        CameraManager.getInstance().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
        }
        super.onDestroy();
    }

    public void handleDecodeResult(Result result, Bitmap bitmap) {
        handleDecodeResultFrom(result, bitmap, "用摄像头扫描");
    }

    /**
     * Reads the login from the "httphead" preferences; if either the account or the token is
     * empty, the result waits for login.
     */
    public void handleDecodeResultFrom(Result result, Bitmap bitmap, String source) {
        SharedPreferences prefs = context.getSharedPreferences("httphead", Context.MODE_PRIVATE);
        String account = prefs.getString("account", "");
        String token = prefs.getString("tk", "");
        if ("".equals(account) || "".equals(token)) {
            // Not logged in: keep the result and handle it after login returns
            pendingResult = result;
            pendingBitmap = bitmap;
            startActivityForResult(new Intent(this, LoginAndRegisterActivity.class), 2014722);
        } else {
            // Logged in: the timer is told of activity, sound and vibration play only when text
            // was decoded, and the result goes to ScanImageUtils with its source label.
            inactivityTimer.onActivity();
            if (result != null && result.getText() != null) {
                playBeepAndVibrate();
            }
            notFoundLayout.setVisibility(View.GONE);
            ScanImageUtils.handleResult(this, captureHandler, result, source);
        }
    }

    /**
     * An IOException shows a no-rear-camera toast and finishes the screen; a RuntimeException
     * returns without a handler, so no decoding starts. The handler is only created when none
     * exists.
     */
    private void initCamera(SurfaceHolder holder) {
        try {
            CameraManager.getInstance().openDriver(holder);
        } catch (IOException ioexception) {
            ToastUtils.makeToast(this, (new StringBuilder()).append(AppConfig.tipTitle).append(":没有后置摄像头,无法扫描二维码!").toString(), 1).show();
            finish();
            return;
        } catch (RuntimeException runtimeexception) {
            return;
        }
        if (captureHandler == null) {
            captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    /**
     * Only clears the flag; the camera itself is closed in onPause.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.redraw();
    }

    /**
     * Builds the player once, only while beeping is allowed; stream 3 is STREAM_MUSIC, so the
     * volume keys control it. If loading fails, the player is set back to null and
     * playBeepAndVibrate skips the sound.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(3);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(3);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor assetfiledescriptor = getResources().openRawResourceFd(RawRes.beep);
            try {
                mediaPlayer.setDataSource(assetfiledescriptor.getFileDescriptor(), assetfiledescriptor.getStartOffset(), assetfiledescriptor.getLength());
                assetfiledescriptor.close();
                mediaPlayer.setVolume(10F, 10F);
                mediaPlayer.prepare();
            } catch (IOException ioexception) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService("vibrator");
            // Vibrates for 200 ms.
            vibrator.vibrate(200L);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cleared without recycling; a new photo replaces it below.
        currentBitmap = null;
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 carries a picked image, which is scaled to the screen size before
        // decoding.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1 && intent != null) {
                // The picked image is scaled to the screen size, for example 1080 by 1920, before
                // decoding, and is then handled with the photo-source label.
                String picturePath = ScanImageUtils.getPicturePath(this, intent);
                LogManager.getInstance().logTrace("CaptureActivity", (new StringBuilder()).append("picturePath=").append(picturePath).toString());
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                currentBitmap = ShareUtils.decodeSampledBitmap(picturePath, displaymetrics.widthPixels, displaymetrics.heightPixels);
                handleDecodeResultFrom(ScanImageUtils.decodeBitmap(this, currentBitmap), currentBitmap, "相册选取图片");
            }
        } else if (resultCode == 1001 && pendingResult != null && pendingBitmap != null) {
            // Returned from login: handle the result kept before
            handleDecodeResult(pendingResult, pendingBitmap);
        }
    }

    /**
     * Null or empty text is ignored; without a network only the error is shown.
     * CaptureResultHandler dismisses the progress dialog when the reply arrives.
     */
    public void checkCodeUrl(String s) {
        if (!TextUtils.isEmpty(s)) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                NetworkUtils.showNetworkError(this);
            } else {
                progressDialog.show();
                (new Thread(new CodeUrlCheckTask(this, s))).start();
            }
        }
    }

    /**
     * Not timed: the task is posted to run next on the main thread, and skipped if the activity is
     * finishing.
     */
    public void restartScanDelayed() {
        if (resultHandler != null && !isFinishing()) {
            resultHandler.post(new RestartScanTask(this));
        }
    }

    /**
     * Reruns the capture setup and hides the not-found layout, undoing RestartScanTask.
     */
    public void restartPreview() {
        initCaptureState();
        notFoundLayout.setVisibility(View.GONE);
    }

}
