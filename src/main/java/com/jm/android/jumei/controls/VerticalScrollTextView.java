/*
 * Draws a list of text lines as a vertical ticker that scrolls upward inside a TextView. setList
 * splits each input string into two display lines, so entries come in pairs. updateUI starts a
 * background thread that advances the pixel offset positionIndex and the current index, and posts
 * invalidate to the UI thread through mHandler. onDraw paints the current line near the vertical
 * middle, shifted by that offset, plus the lines above it and, wrapping to the start of the list,
 * the lines below it. stopRunning clears the flag the thread loops on.
 */
package com.jm.android.jumei.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class VerticalScrollTextView extends TextView {
	Paint mPaint, mPathPaint;
	Context context;
	ArrayList<String> listString;
	public DisplayMetrics metrics;
	float mX;
	float mY;
	float middleY;
	/**
	 * Line spacing in dp; init multiplies it by the screen density once, so afterwards it is in
	 * pixels (19 at density 2 becomes 38).
	 */
	float DY = 19;
	float textSize = 14;
	boolean isRunnable = false;
	int startX = 0;
	int start = 0;
	int maxlength = 0;

	int width;
	int index; // 主要显示,第一个
	int positionIndex = 0; // 具体定位，平滑
	
	Handler mHandler = new Handler();
	/**
	 * Posted from the scroller thread so that invalidate runs on the thread that owns mHandler.
	 */
	Runnable mUpdateResults = new Runnable() {
		public void run() {
			invalidate();
		}
	};
	
	public VerticalScrollTextView(Context context) {
		super(context);
		init(context);
	}

	public VerticalScrollTextView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init(context);
	}

	public VerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		setFocusable(true);

		// The cast throws ClassCastException if the view is created with a context that is not an
		// Activity.
		metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

		width = metrics.widthPixels;
		start = (int) (startX * metrics.density);
		// A placeholder entry keeps listString.get(index) in onDraw valid before setList is
		// called.
		if (listString == null || listString.size() == 0) {
			listString = new ArrayList<String>();
			listString.add("  ");
		}

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(textSize * metrics.density);
		mPaint.setColor(Color.BLACK);

		mPathPaint = new Paint();
		mPathPaint.setAntiAlias(true);
		mPathPaint.setColor(Color.RED);
		mPathPaint.setTextSize(textSize * metrics.density);
		mPathPaint.setTypeface(Typeface.SANS_SERIF);

		DY *= metrics.density;

		// One full scroll step moves two lines, matching the pair of lines setList adds for each
		// entry; with DY at 38 this is 76 pixels.
		maxlength = (int) (DY * 2);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(0x0efeffff);
		Paint textPain = mPaint;
		Paint numberPain = mPathPaint;
		if (index != -1) {
			numberPain.setTextAlign(Paint.Align.CENTER);
			
			if (listString == null || listString.size() == 0) {
				listString = new ArrayList<String>();
				listString.add("  ");
			}
			// The baseline sits at middleY minus the offset, so the lines move up as positionIndex
			// grows from 0.
			canvas.drawText(getStringForPoint(listString.get(index)), start, middleY - positionIndex, textPain);

			float Y = middleY - positionIndex;
			// Earlier lines are drawn one DY higher each, stopping once a line would be more than
			// one line above the top.
			for (int i = index - 1; i >= 0; i--) {
				Y = Y - DY;
				if (Y < -DY) {
					break;
				}
				canvas.drawText(getStringForPoint(listString.get(i)), start, Y, textPain);
			}

			Y = middleY - positionIndex;
			// Later lines wrap to entry 0 at the end of the list, so the ticker looks continuous;
			// the loop ends only through the Y test, once a line would fall more than DY below the
			// bottom.
			for (int i = index + 1; i < listString.size()+1; i++) {
				if (i == listString.size()) {
					i = 0;
				}
				Y = Y + DY;

				if (Y > mY + DY) {
					break;
				}
				canvas.drawText(getStringForPoint(listString.get(i)), start, Y, textPain);
			}
		}

	}

	
	/**
	 * Trims a string to the screen width minus start and a 60 dp margin, measured with mPaint, and
	 * appends "..." when it is cut; on a 720-pixel screen at density 2 the limit is 720 - 0 - 120
	 * = 600 pixels.
	 */
	public String getStringForPoint(String point) {
		String shop = "";
		int widthRs = width - start - (int) (60 * metrics.density);
		int n = mPaint.breakText(point, true, widthRs, null);

		if (n < point.length()) {
			shop = point.substring(0, n) + "...";
		} else {
			shop = point;
		}
		return shop;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		mX = w * 0.5f; // remember the center of the screen
		mY = h;
		// Baseline for the current line, 7 pixels below the vertical centre.
		middleY = h * 0.5f + 7;
	}

	/**
	 * Returns -1 without storing it, which makes the scroller thread stop; any other value becomes
	 * the drawn index.
	 */
	final long updateIndex(int index) {
		if (index == -1) {
			return -1;
		}
		this.index = index;
		return index;
	}

	/**
	 * Starts at most one scroller thread while isRunnable stays set; each 30 ms tick moves the
	 * text up one pixel.
	 */
	public void updateUI() {
		if (!isRunnable) {
			isRunnable = true;
            new Thread(new Runnable()
            {
                long time = 30;
                int itemIndex = 0;
				@Override
                public void run()
                {
                    while (isRunnable)
                    {
                        if (itemIndex >= listString.size())
                        {
                            itemIndex = 0;
                        }
                        long x = updateIndex(itemIndex);
                        mHandler.post(mUpdateResults);
                        if (x == -1)
                        {
                            break;
                        }
                        try
                        {
                            Thread.sleep(time);
                            // Holds an extra 900 ms (30 × 30) when the offset reaches 15 pixels.
                            if (positionIndex == 15)
                            {
                                Thread.sleep(time * 30);
                            }
                            positionIndex++;
                            // After a full two-line step the next pair of entries becomes current;
                            // itemIndex wraps to 0 here on an exact match, and at the top of the
                            // loop if it runs past the end.
                            if (positionIndex == maxlength)
                            {
                                positionIndex = 0;
                                itemIndex = itemIndex+2;
                                if (itemIndex == listString.size())
                                {
                                    itemIndex = 0;
                                }
                            }
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
		}
	}
	/**
	 * Rebuilds listString with two lines per entry: the part of the string that fits the width,
	 * then the rest, trimmed with "..." if it still does not fit, or a single space when the whole
	 * string fits. A null or empty list yields two blank entries, so stepping by pairs still
	 * works.
	 */
	public void setList(ArrayList<String>list)
	{
		listString = new ArrayList<String>();
		if (list!=null&&list.size()!=0)
		{
			for (int i = 0,len = list.size(); i < len; i++) {
			    String p = list.get(i);

				String shop = "";
				String des = " ";

				int widthRs = width - start - (int) (60 * metrics.density);
				int n = mPaint.breakText(p, true, widthRs, null);


				if (n < p.length()) {
					shop = p.substring(0, n);
					des = p.substring(n);
					n = mPaint.breakText(des, true, widthRs, null);
					if (n < des.length()) {
						des = des.substring(0, n) + "...";
					}

				} else {
					shop = p;
				}
				listString.add(shop);
				listString.add(des);
	
	
			}
		}
		else
		{
			listString.add("  ");
			listString.add("  ");
		}
	}
	
	/**
	 * The scroller thread exits at its next loop check, after its current sleep.
	 */
	public void stopRunning() {
		isRunnable = false;
	}
	
	public boolean isVisible() {
		return getVisibility() == View.VISIBLE;
	}
}
