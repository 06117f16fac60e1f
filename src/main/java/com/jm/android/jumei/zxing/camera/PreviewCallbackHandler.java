package com.jm.android.jumei.zxing.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

/**
 * Hands one preview frame to the handler set last, as a message with the frame in obj and the
 * camera's width and height in arg1 and arg2. Each setHandler call allows one delivery.
 */
final class PreviewCallbackHandler implements Camera.PreviewCallback {

    private static final String TAG = PreviewCallbackHandler.class.getSimpleName();

    private final CameraConfigManager configManager;
    private final boolean useOneShotPreview;
    private Handler handler;
    private int messageId;

    PreviewCallbackHandler(CameraConfigManager configManager, boolean useOneShotPreview) {
        this.configManager = configManager;
        this.useOneShotPreview = useOneShotPreview;
    }

    void setHandler(Handler handler, int message) {
        this.handler = handler;
        this.messageId = message;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = configManager.getCameraResolution();
        if (!useOneShotPreview) {
            camera.setPreviewCallback(null);
        }
        if (handler != null) {
            handler.obtainMessage(messageId, cameraResolution.x, cameraResolution.y, data).sendToTarget();
            handler = null;
        } else {
            Log.d(TAG, "Got preview callback, but no handler for it");
        }
    }
}
