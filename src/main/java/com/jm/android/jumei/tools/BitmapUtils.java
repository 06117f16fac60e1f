/*
 * Converts bitmaps in two ways: one method encodes a bitmap as PNG bytes and can recycle it, and
 * the other crops a bitmap to a square on its shorter side and masks that square into an
 * anti-aliased circle. Neither method keeps any state.
 */
package com.jm.android.jumei.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    /**
     * PNG is lossless, so the quality of 100 has no effect. When recycle is true, the caller must
     * not use bm afterwards.
     */
    public static byte[] bitmapToPngBytes(Bitmap bm, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (recycle) {
            bm.recycle();
        }
        byte[] bts = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bts;
    }

    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        float outHeight;
        float bottom;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float radius = 0.0f;
        float right = 0.0f;
        float left = 0.0f;
        float outWidth = 0.0f;
        // The square's side is the shorter edge. For a landscape 300x200 bitmap, radius is 100,
        // left is 50 and right is 250, so src runs from (50,0) to (250,200), which is centred. A
        // portrait 200x300 bitmap crops (0,0) to (200,200), the top of the image, not its middle.
        if (width <= height) {
            // The integer division happens before the cast, so a width of 201 gives a radius of
            // 100.
            radius = (float) (width / 2);
            bottom = (float) width;
            outWidth = (float) width;
            right = (float) width;
            outHeight = (float) width;
        } else {
            radius = (float) (height / 2);
            left = (float) ((width - height) / 2);
            right = ((float) width) - left;
            bottom = (float) height;
            outWidth = (float) height;
            outHeight = (float) height;
        }
        Bitmap circle = Bitmap.createBitmap((int) outWidth, (int) outHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(circle);
            Paint paint = new Paint();
            Rect src = new Rect((int) left, 0, (int) right, (int) bottom);
            Rect dst = new Rect(0, 0, (int) outWidth, (int) outHeight);
            RectF rectF = new RectF(dst);
            paint.setAntiAlias(true);
            // The transparent background keeps the corners outside the circle see-through.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(-12434878);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            // SRC_IN keeps the bitmap's pixels only where the circle was just painted.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, src, dst, paint);
            bitmap = circle;
        } catch (Exception e) {
        }
        // On failure the original bitmap is returned unchanged.
        return bitmap;
    }
}
