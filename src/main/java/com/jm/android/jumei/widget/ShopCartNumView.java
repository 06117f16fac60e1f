/*
 * An ImageView that draws its bitmap at the top-left and, when the count is above zero, paints the
 * count on top in a fixed colour at a 12dp text size. setNum stores the count and posts a redraw.
 * Where the text starts depends on the density and on how many digits the count has.
 */
package com.jm.android.jumei.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jm.android.jumei.tools.DisplayUtils;

public class ShopCartNumView extends ImageView {

    private Paint bitmapPaint,textPaint;

    private float density = 1;
    private int num = 0;

    public ShopCartNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ShopCartNumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        density = DisplayUtils.getDisplayMetrics(this.getContext()).density;

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
    }

    public void setNum(int num){
        this.num = num;
        this.postInvalidate();
    }

    private Bitmap getBitmap() {
        BitmapDrawable bd = (BitmapDrawable) getDrawable();
        if(bd != null)
            return bd.getBitmap();
        else return null;
    }

    /**
     * super.onDraw is skipped, so without a BitmapDrawable nothing is shown, not even the count.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        Bitmap bitmap = this.getBitmap();
        if(bitmap != null){
            canvas.drawBitmap(bitmap, 0,0, bitmapPaint);

            if(this.num > 0){
                String numStr = String.valueOf(this.num);

                float textSize = 12 * density;
                textPaint.setTextSize(textSize);
                textPaint.setColor(0xffed145b);

                float textWidth = textPaint.measureText(numStr);
                // The reference width depends on the digit count: one digit uses the width of "99"
                // plus one density unit, two digits use "99", and three or more use a single "9".
                if(this.num < 10){
                    textWidth = textPaint.measureText("99") + density;
                }else if(this.num < 100){
                    textWidth = textPaint.measureText("99");
                }else{
                    textWidth = textPaint.measureText("9");
                }

                // Example at density 2 with num 5: startX is 32 plus (width of "99" + 2 - width of
                // "5") / 2, and the baseline sits at 36px.
                float startX = 16f * density + (textWidth - textPaint.measureText(numStr)) / density;
                float startY = 18f * density;
                canvas.drawText(numStr, startX, startY, textPaint);
            }
        }

    }
}
