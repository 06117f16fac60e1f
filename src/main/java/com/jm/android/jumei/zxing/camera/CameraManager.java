package com.jm.android.jumei.zxing.camera;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.jm.android.net.LogManager;
import com.jm.android.jumei.tools.ToastUtils;

import java.io.IOException;

/**
 * This object wraps the Camera service object and expects to be the only one talking to it. The
 * implementation encapsultes the steps needed to take preview-sized images, which are used for both preview and decoding.
 *
 */
public final class CameraManager {

	private static final String TAG = CameraManager.class.getSimpleName();

	/**
	 * sdk的api版本号
	 */
	static final int sdkVersion;

	static {
		// If SDK cannot be parsed, sdkVersion stays 10000, so any check that sdkVersion is below a
		// level comes out false.
		int api = 10000;
		try {
			api = Integer.parseInt(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			/* 可以确认不影响判断 */
		}
		sdkVersion = api;
	}

	private final Context context;
	private final CameraConfigManager configManager;

	private Camera camera;

	private static CameraManager instance;

	private final boolean useOneShotPreview;
	private final PreviewCallbackHandler previewCallback;
	private final AutoFocusCallbackHandler autoFocusCallback;

	/**
	 * Initializes this static object with the Context of the calling Activity.
	 *
	 * @param context The Activity which wants to use the camera.
	 */
	public static void init(Context context) {
		// Only the first context is kept; later calls do nothing. getInstance returns null until
		// init has run.
		if (instance == null) {
			instance = new CameraManager(context);
		}
	}

	/**
	 * Gets the CameraManager singleton instance.
	 *
	 * @return A reference to the CameraManager singleton.
	 */
	public static CameraManager getInstance() {
		return instance;
	}

	private boolean initialized;
	private boolean previewing;
	private Rect framingRect;
	private Rect framingRectInPreview;

	private CameraManager(Context context) {

		this.context = context;
		this.configManager = new CameraConfigManager(context);

		// One-shot preview callbacks are used above API level 3.
		useOneShotPreview = Integer.parseInt(Build.VERSION.SDK) > 3;

		previewCallback = new PreviewCallbackHandler(configManager, useOneShotPreview);
		autoFocusCallback = new AutoFocusCallbackHandler();
	}

	/**
	 * Opens the camera driver and initializes the hardware parameters.
	 *
	 * @param holder The surface object which the camera will draw preview frames into.
	 * @throws IOException Indicates the camera driver failed to open.
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			// Camera.open returns null when there is no back-facing camera; that is reported as an
			// IOException.
			if (camera == null) {
				throw new IOException();
			}
			camera.setPreviewDisplay(holder);

			// Screen and camera values are read from the first camera only, but the desired
			// parameters are applied on every open, since each new Camera object starts from its
			// own parameters.
			if (!initialized) {
				initialized = true;
				configManager.initFromCameraParameters(camera);
			}
			configManager.setDesiredCameraParameters(camera);
			CameraStateHelper.onCameraOpened();
		}

	}

	/**
	 * Closes the camera driver if still in use.
	 */
	public void closeDriver() {
		if (camera != null) {
			// camera is set to null so the next openDriver opens and configures a fresh camera.
			CameraStateHelper.onCameraClosed();
			camera.release();
			camera = null;
		}
	}

	/**
	 * Asks the camera hardware to begin drawing preview frames to the screen.
	 */
	public void startPreview() {
		if (camera != null && !previewing) {
			try {
				camera.startPreview();
				previewing = true;
			} catch (Exception e) {
				ToastUtils.makeToast(context, "摄像头未授予权限、被占用或者不存在", Toast.LENGTH_LONG).show();
				LogManager.getInstance().logError(TAG, "打开摄像头异常 ： " + e.getMessage());
			}
		}
	}

	/**
	 * Tells the camera to stop drawing preview frames.
	 */
	public void stopPreview() {
		if (camera != null && previewing) {
			// A one-shot callback removes itself after firing; only a repeating callback has to be
			// cleared by hand.
			if (!useOneShotPreview) {
				camera.setPreviewCallback(null);
			}
			try {
				camera.stopPreview();
			} catch (Exception e) {
				ToastUtils.makeToast(context, "摄像头未授予权限、被占用或者不存在", Toast.LENGTH_LONG).show();
				LogManager.getInstance().logError(TAG, "关闭摄像头异常 ： " + e.getMessage());
			}

			// Disarming both callbacks stops a late focus or frame result from being delivered to
			// a handler of a finished scan.
			previewCallback.setHandler(null, 0);
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/**
	 * 借照相机的Callback功能获取预览图片数据
	 *
	 * @param handler
	 *            The handler to send the message to.
	 * @param message
	 *            The what field of the message to be sent.
	 */
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, message);
			// In one-shot mode each requestPreviewFrame yields at most one frame, so the caller
			// must request again for each decode.
			if (useOneShotPreview) {
				camera.setOneShotPreviewCallback(previewCallback);
			} else {
				camera.setPreviewCallback(previewCallback);
			}
		}
	}

	/**
	 * 启动自动对焦。
	 * 对焦完成后，会延迟向提供的处理程序发送一次带有对焦结果的消息
	 *
	 * @param handler
	 *            The Handler to notify when the autofocus completes.
	 * @param message
	 *            The message to deliver.
	 */
	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, message);
			camera.autoFocus(autoFocusCallback);
		}
	}

	/**
	 * 二维码扫描UI的一部图形。
	 *
	 * @return 完整的扫描矩形。 如果相机资源不可用，则返回null
	 */
	public Rect getFramingRect() {
		Point screenResolution = configManager.getScreenResolution();

		// Computed once and cached. A null return before the camera opens leaves the cache empty,
		// so the next call tries again.
		if (framingRect == null) {
			if (camera == null) {
				return null;
			}
			// Three quarters of the screen, clamped to 240..480 wide and 240..360 high, then
			// centered. For 1080x1920: 810 becomes 480 and 1440 becomes 360, giving Rect(300, 780,
			// 780, 1140).
			int width = (screenResolution.x) * 3 / 4;
			if (width < 240) { // MIN
				width = 240;
			} else if (width > 480) { // MAX
				width = 480;
			}

			int height = screenResolution.y * 3 / 4;
			if (height < 240) { // MIN
				height = 240;
			} else if (height > 360) { // MAX
				height = 360;
			}

			int leftOffset = (screenResolution.x - width) / 2;
			int topOffset = (screenResolution.y - height) / 2;
			framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);

			Log.d(TAG, "Calculated framing rect: " + framingRect);
		}
		return framingRect;
	}

	public Point getCameraResolution() {
		return configManager.getCameraResolution();
	}

	/**
	 * 在相机坐标中返回“ framing rect”。
	 */
	public Rect getFramingRectInPreview() {
		// Cached like framingRect, so later resolution changes are not reflected.
		if (framingRectInPreview == null) {
			Rect framingRect = getFramingRect();
			Rect rect = new Rect(framingRect);
			Point cameraResolution = configManager.getCameraResolution();
			Point screenResolution = configManager.getScreenResolution();
			// x is scaled by camera y over screen x, and y by camera x over screen y. Multiplying
			// before dividing keeps integer precision. For a 1280x720 camera on a 1080x1920
			// screen, Rect(300, 780, 780, 1140) becomes Rect(200, 520, 520, 760).
			rect.left = rect.left * cameraResolution.y / screenResolution.x;
			rect.right = rect.right * cameraResolution.y / screenResolution.x;
			rect.top = rect.top * cameraResolution.x / screenResolution.y;
			rect.bottom = rect.bottom * cameraResolution.x / screenResolution.y;
			framingRectInPreview = rect;
		}
		return framingRectInPreview;
	}

	/**
	 * A factory method to build the appropriate luminance source object based on the format
	 * of the preview buffers, as described by Camera.Parameters.
	 *
	 * @param data   A preview frame.
	 * @param width  The width of the image.
	 * @param height The height of the image.
	 * @return A PlanarYUVLuminanceSource instance.
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRectInPreview();
		int previewFormat = configManager.getPreviewFormat();
		String previewFormatString = configManager.getPreviewFormatString();
		// Semi-planar 420 and 422 buffers and the "yuv420p" string all get the same source cropped
		// to the preview rect. Any other format throws.
		switch (previewFormat) {
		case PixelFormat.YCbCr_420_SP:
		case PixelFormat.YCbCr_422_SP:
			return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
		default:
			if ("yuv420p".equals(previewFormatString)) {
				return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
			}
		}
		throw new IllegalArgumentException("Unsupported picture format: " + previewFormat + '/' + previewFormatString);
	}

}
