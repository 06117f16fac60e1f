/*
 * Draws the scan overlay from the framing rectangle of the CameraManager singleton: a mask around
 * it, a two-pixel border, and a laser line whose alpha steps through a table on each draw. Each
 * draw posts a repaint of the frame area 100 ms later, so the line keeps pulsing until no
 * rectangle is available; redraw starts the loop again.
 */
package com.jm.android.jumei.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.jm.android.jumei.ColorRes;
import com.jm.android.jumei.zxing.camera.CameraManager;

/**
 * Laid over the camera preview: darkens all but the framing rectangle, draws its border and a
 * laser line across its middle that blinks while the scan runs.
 */
public final class ViewfinderView extends View {

    /**
     * Alpha steps of the laser, rising to 255 and falling back; eight draws 100 ms apart make one
     * pulse of about 0.8 s.
     */
    private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};
    private static final long ANIMATION_DELAY = 100L;

    private final Paint paint = new Paint();
    private final int maskColor;
    private final int frameColor;
    private final int laserColor;
    private int scannerAlpha;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskColor = getResources().getColor(ColorRes.viewfinder_mask);
        frameColor = getResources().getColor(ColorRes.viewfinder_frame);
        laserColor = getResources().getColor(ColorRes.viewfinder_laser);
    }

    @Override
    public void onDraw(Canvas canvas) {
        CameraManager cameraManager = CameraManager.getInstance();
        Rect frame = cameraManager == null ? null : cameraManager.getFramingRect();
        // Without a framing rectangle nothing is drawn and no repaint is posted, so the animation
        // loop stops here.
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        paint.setAlpha(255);
        paint.setColor(maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        // The frame's right and bottom edges are treated as inclusive, hence the +1, so the mask
        // bands meet the border without a gap.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        paint.setColor(frameColor);
        canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
        canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
        canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
        canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);

        paint.setColor(laserColor);
        // setColor also replaces the paint's alpha with the color's own, so the laser alpha must
        // be set after it; the index then wraps from 7 back to 0.
        paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
        scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
        // For a frame from top 100 to bottom 300 the middle is 200, and the line covers rows 199
        // to 201.
        int middle = frame.height() / 2 + frame.top;
        canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);

        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    /** Draws the viewfinder again, as at the start of a scan. */
    public void redraw() {
        invalidate();
    }
}
