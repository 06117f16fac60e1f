package com.jm.android.jumei.zxing.camera;

/**
 * Whether the scanner holds the camera: set by CameraManager when it opens the driver, cleared
 * when it releases it.
 */
public final class CameraStateHelper {

    private static volatile boolean cameraOpen;

    private CameraStateHelper() {
    }

    static void onCameraOpened() {
        cameraOpen = true;
    }

    static void onCameraClosed() {
        cameraOpen = false;
    }

    public static boolean isCameraOpen() {
        return cameraOpen;
    }
}
