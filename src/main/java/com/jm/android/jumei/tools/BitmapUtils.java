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
     * PNG is lossless, so the quality value 100 has no effect. Recycling happens after compress,
     * so the bytes are already written. bm must not be used afterwards when recycle is true.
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

    /**
     * Returns a circle of diameter min(width, height). For a 300x200 bitmap the output is 200x200,
     * the source is the centred square (50,0)-(250,200) and the radius is 100. A bitmap taller
     * than wide uses its top square, not a centred one. The input bitmap is never recycled.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        float y;
        float bottom;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = 0.0f;
        float length = 0.0f;
        float scale2 = 0.0f;
        float bottom2 = 0.0f;
        if (width <= height) {
            // Integer halving makes the radius for an odd side 201 equal 100.
            scale = (float) (width / 2);
            bottom = (float) width;
            bottom2 = (float) width;
            length = (float) width;
            y = (float) width;
        } else {
            scale = (float) (height / 2);
            scale2 = (float) ((width - height) / 2);
            length = ((float) width) - scale2;
            bottom = (float) height;
            bottom2 = (float) height;
            y = (float) height;
        }
        Bitmap bt = Bitmap.createBitmap((int) bottom2, (int) y, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bt);
            Paint paint = new Paint();
            Rect src = new Rect((int) scale2, (int) 0.0f, (int) length, (int) bottom);
            Rect dst = new Rect((int) 0.0f, (int) 0.0f, (int) bottom2, (int) y);
            RectF rectF = new RectF(dst);
            paint.setAntiAlias(true);
            // Clears to transparent, so pixels outside the circle stay see-through.
            canvas.drawARGB(0, 0, 0, 0);
            // Only this paint's alpha matters, because SRC_IN keeps bitmap pixels only where the
            // round rect was drawn.
            paint.setColor(-12434878);
            canvas.drawRoundRect(rectF, scale, scale, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, src, dst, paint);
            bitmap = bt;
        } catch (Exception e) {
        }
        // On failure the original bitmap is returned unchanged.
        return bitmap;
    }
}
