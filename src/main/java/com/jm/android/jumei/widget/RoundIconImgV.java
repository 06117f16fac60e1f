/*
 * An image view that turns every bitmap set through setImageBitmap into a circular crop and shows
 * it with CENTER_CROP. scaleBitmap takes a square of the shorter edge from the source and draws a
 * fully rounded mask into a new transparent ARGB_8888 bitmap. It then paints the source through
 * that mask with SRC_IN, so only the pixels inside the circle remain.
 */
package com.jm.android.jumei.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundIconImgV extends UrlImageView{
    public RoundIconImgV(Context context) {
        super(context);
    }

    public RoundIconImgV(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    public RoundIconImgV(Context pContext, AttributeSet pAttrs, int pDefStyle) {
        super(pContext, pAttrs, pDefStyle);
    }

    @Override
    public void setImageBitmap(Bitmap pBm) {
        super.setScaleType(ImageView.ScaleType.CENTER_CROP);
        super.setImageBitmap(scaleBitmap(pBm));
    }

    public static Bitmap scaleBitmap(Bitmap pBitmap) {
        if(pBitmap == null) return null;

        // A zero width or height leads to createBitmap being called with a zero edge, which throws
        // IllegalArgumentException.
        int sourceWidth = pBitmap.getWidth();
        int sourceHeight = pBitmap.getHeight();

        //计算出这个截然的方框，对于不是正方形的图片来说
        float diameter = 0;
        float leftStartOnDestination = 0;
        float topStartOnDestination = 0;
        int selectedEdgeLength = 0;
        float destinationLeftOnSource = 0;
        float sourceTopOnSource = 0;
        float destinationRightOnSource = 0;
        float sourceBottomOnSource = 0;
        float destinationRightOnDestination = 0;
        float destinationBottomOnDestination = 0;

        // Portrait or square images keep the top square, not a centred one: a 100x200 image copies
        // (0,0)-(100,100).
        if(sourceWidth <= sourceHeight){
            // Half the edge, used as the corner radius so the rounded rectangle becomes a circle;
            // because of integer division, an edge of 101 gives 50.
            diameter = sourceWidth / 2;

            selectedEdgeLength = sourceWidth;

            destinationLeftOnSource = 0;
            destinationRightOnSource = sourceWidth;
            sourceTopOnSource = 0;
            sourceBottomOnSource = sourceWidth;
            destinationRightOnDestination = sourceWidth;
            destinationBottomOnDestination = sourceWidth;
        }else{
            diameter = sourceHeight / 2;

            selectedEdgeLength = sourceHeight;

            // Landscape images keep the centred square: a 200x100 image gives left 50 and right
            // 150, so the output is 100x100.
            destinationLeftOnSource = (sourceWidth - sourceHeight) / 2;
            destinationRightOnSource = sourceWidth - (sourceWidth - sourceHeight) / 2;
            sourceTopOnSource = 0;
            sourceBottomOnSource = sourceHeight;
            destinationRightOnDestination = sourceHeight;
            destinationBottomOnDestination = sourceHeight;
        }
        
        //输出位图
        Bitmap output = Bitmap.createBitmap(selectedEdgeLength, selectedEdgeLength, Bitmap.Config.ARGB_8888);

        //画布
        Canvas canvas = new Canvas(output);

        //画笔
        Paint paint = new Paint();
        Rect source = new Rect((int)destinationLeftOnSource, (int)sourceTopOnSource, (int)destinationRightOnSource, (int)sourceBottomOnSource);
        Rect destination = new Rect((int)leftStartOnDestination, (int)topStartOnDestination, (int)destinationRightOnDestination, (int)destinationBottomOnDestination);
        RectF destinationFloat = new RectF(destination);

        paint.setAntiAlias(true);
        // Clears the new bitmap to transparent so everything outside the mask stays see-through.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(destinationFloat, diameter, diameter, paint);
        // SRC_IN keeps the source pixels only where the mask was already drawn, which gives the
        // circular cut.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(pBitmap, source, destination, paint);

        return output;
    }
}
