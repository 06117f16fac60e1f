/*
 * Draws images as circles in two ways. getCircleBitmap crops a bitmap once into a new square
 * bitmap with transparent corners, while onDraw scales the view's current bitmap to the view's
 * shorter side on every draw and fills a circle with it through a BitmapShader. Drawables that are
 * not bitmaps fall back to ordinary ImageView drawing.
 */
package com.jm.android.jumei.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows its bitmap cut to a circle, as used for avatars.
 */
public class CircleImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns a square bitmap, as wide as the shorter side of the source, holding the centre of
     * the source inside a circle and transparent corners. A null source gives null.
     */
    public static Bitmap getCircleBitmap(Bitmap source) {
        if (source == null) {
            return null;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the shader so that the centre square lands at the origin; e.g. a 200x100 source
        // gives size 100 and a shift of -50 in x and 0 in y.
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        return output;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Non-bitmap drawables and a view not yet laid out draw normally, since a zero size cannot
        // be passed to createScaledBitmap.
        if (!(drawable instanceof BitmapDrawable) || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // A recycled bitmap cannot be read, so nothing is drawn at all.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The circle sits in the top-left square of the view, its diameter the shorter side; a
        // non-square picture is stretched to that square, not cropped.
        int size = Math.min(getWidth(), getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size, size, true);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
    }
}
