/*
 * Draws its bitmap clipped to a rounded rectangle with 4dp corners, in place of ImageView's normal
 * drawing. Each frame first fills a rounded background with backgroundPaint. It then rescales the
 * bitmap to the canvas size and paints it through a clamped BitmapShader.
 */
package com.jm.android.jumei.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.jm.android.jumei.tools.DisplayUtils;

public class RoundCornerImgView extends UrlImageView {

    private Paint paint, backgroundPaint;
    private BitmapShader shader;

    private int radiusX = 4;
    private int radiusY = 4;
    private float density = 1;

    public RoundCornerImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundCornerImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        density = DisplayUtils.getDisplayMetrics(this.getContext()).density;
        paint = new Paint();
        paint.setAntiAlias(true);


        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(0xffffff);


        // The radii start in dp and become pixels here: density 3 turns 4 into 12, and because the
        // int cast truncates, density 1.5 gives 6.
        radiusX = (int) (radiusX * density);
        radiusY = (int) (radiusY * density);
    }

    private Bitmap getBitmap() {
        // The drawable must be a BitmapDrawable or null; any other type makes this cast throw.
        BitmapDrawable bd = (BitmapDrawable) getDrawable();
        if (bd != null)
            return bd.getBitmap();
        else return null;
    }

    /**
     * super.onDraw is not called, so the ImageView's scale type and matrix settings have no effect
     * on what is shown.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        RectF background = new RectF(0, 0, this.getWidth(), this.getHeight());
        canvas.drawRoundRect(background, radiusX, radiusY, backgroundPaint);

        RectF rectWindow = new RectF(0, 0, this.getWidth() + 0, this.getHeight() + 0);

        Bitmap bitmap = this.getBitmap();
        if (bitmap != null) {
            // A new scaled bitmap and a new shader are created on every draw.
            shader = new BitmapShader(Bitmap.createScaledBitmap(bitmap, canvas.getWidth(), canvas.getHeight(), false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);

            canvas.drawRoundRect(rectWindow, radiusX, radiusY, paint);
        }

    }
}
