/*
 * Shape that paints a rounded rectangle in one color, at the size given to the constructor, with
 * 15px corner radii.
 */
package com.jm.android.jumei.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

public class RoundRectShape extends Shape {
    private int color;
    private int width;
    private int height;

    public RoundRectShape(Context context, int color, int width, int height) {
        this.color = color;
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setColor(color);
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        paint.setStrokeWidth(3);
        // Uses the stored width and height rather than the bounds the Shape is resized to, so the
        // drawn size never changes.
        RectF rect = new RectF(0, 0, width, height);// 设置个新的长方形
        // 画笔样式为填充才可以填充颜色
        canvas.drawRoundRect(rect, 15, 15, paint);// 第二个参数是x半径，第三个参数是y半径

    }

}
