package com.jm.android.jumei.zxing.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

/**
 * Reads the screen size and the camera's preview sizes once, picks the preview size closest to
 * the screen (the camera's landscape frame against the portrait screen turned sideways) and
 * applies it, with the YUV 420 semi-planar format the decoder reads and a portrait orientation.
 */
final class CameraConfigManager {

    private final Context context;
    private Point screenResolution;
    private Point cameraResolution;
    private int previewFormat;
    private String previewFormatString;

    CameraConfigManager(Context context) {
        this.context = context;
    }

    void initFromCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenResolution = size;
        // The camera's frames are landscape; compare them with the screen turned the same way.
        Point screenForCamera = new Point(Math.max(size.x, size.y), Math.min(size.x, size.y));
        cameraResolution = findBestPreviewSize(parameters.getSupportedPreviewSizes(), screenForCamera);
    }

    void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        parameters.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
        parameters = camera.getParameters();
        previewFormat = parameters.getPreviewFormat();
        previewFormatString = parameters.get("preview-format");
    }

    /**
     * The supported size nearest to the screen's, by the sum of the differences of both sides;
     * the screen size itself, in multiples of 8, when the camera names none.
     */
    private static Point findBestPreviewSize(List<Camera.Size> sizes, Point screen) {
        if (sizes == null || sizes.isEmpty()) {
            return new Point((screen.x >> 3) << 3, (screen.y >> 3) << 3);
        }
        Camera.Size best = sizes.get(0);
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size s : sizes) {
            int diff = Math.abs(s.width - screen.x) + Math.abs(s.height - screen.y);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = s;
            }
        }
        return new Point(best.width, best.height);
    }

    Point getCameraResolution() {
        return cameraResolution;
    }

    Point getScreenResolution() {
        return screenResolution;
    }

    int getPreviewFormat() {
        return previewFormat;
    }

    String getPreviewFormatString() {
        return previewFormatString;
    }
}
