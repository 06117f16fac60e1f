package com.jm.android.jumei.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.zxing.CaptureActivity;
import com.jm.android.jumei.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Drives a camera scan on the main thread: it starts the preview, asks the camera for a frame and
 * an auto focus, has the decode thread read each frame with zxing, asks for the next frame while
 * nothing is found and hands a found code with its picture to the activity. The ids of ViewIds
 * serve as message codes.
 */
public final class CaptureHandler extends Handler {

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final CaptureActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private State state;

    public CaptureHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        final MultiFormatReader reader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        } else {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, ScanImageUtils.DEFAULT_FORMATS);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == ViewIds.decode) {
                    decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == ViewIds.quit) {
                    getLooper().quit();
                }
            }
        };
        state = State.SUCCESS;
        CameraManager.getInstance().startPreview();
        restartPreviewAndDecode();
    }

    /**
     * Runs on the decode thread: turns the landscape frame to portrait, reads the part inside the
     * viewfinder and reports decode_succeeded (with the picture) or decode_failed.
     */
    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        byte[] rotated = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        Result rawResult = null;
        PlanarYUVLuminanceSource source = CameraManager.getInstance().buildLuminanceSource(rotated, height, width);
        try {
            rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // nothing found in this frame
        } finally {
            reader.reset();
        }
        if (rawResult != null) {
            int[] pixels = source.renderThumbnail();
            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, source.getThumbnailWidth(),
                    source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            obtainMessage(ViewIds.decode_succeeded, new Object[] {rawResult, bitmap}).sendToTarget();
        } else {
            obtainMessage(ViewIds.decode_failed).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == ViewIds.auto_focus) {
            // Focus again for as long as the scan looks for a code.
            if (state == State.PREVIEW) {
                CameraManager.getInstance().requestAutoFocus(this, ViewIds.auto_focus);
            }
        } else if (message.what == ViewIds.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == ViewIds.decode_succeeded) {
            state = State.SUCCESS;
            Object[] found = (Object[]) message.obj;
            activity.handleDecodeResult((Result) found[0], (Bitmap) found[1]);
        } else if (message.what == ViewIds.decode_failed) {
            // Nothing found: decode the next frame.
            state = State.PREVIEW;
            CameraManager.getInstance().requestPreviewFrame(decodeHandler, ViewIds.decode);
        }
    }

    /**
     * Stops the preview and the decode thread and drops the results still on their way.
     */
    public void quit() {
        state = State.DONE;
        CameraManager.getInstance().stopPreview();
        Message.obtain(decodeHandler, ViewIds.quit).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        removeMessages(ViewIds.decode_succeeded);
        removeMessages(ViewIds.decode_failed);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.getInstance().requestPreviewFrame(decodeHandler, ViewIds.decode);
            CameraManager.getInstance().requestAutoFocus(this, ViewIds.auto_focus);
            activity.drawViewfinder();
        }
    }
}
