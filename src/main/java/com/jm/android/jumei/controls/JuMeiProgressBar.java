/*
 * A horizontal progress bar that draws two caller-set labels, an order amount and a target amount,
 * over the bar, and moves them sideways with the progress value. setProgress stores the value and
 * builds a percentage string. onDraw uses that string only to measure text height for vertical
 * centring, and paints both labels after the bar itself.
 */
package com.jm.android.jumei.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.jm.android.jumei.DrawableRes;

public class JuMeiProgressBar extends ProgressBar {
	private Paint mPaint;
	private String order_amount = "";
	private int progress = 0;
	private String target_amount = "";
	private String text;

	public JuMeiProgressBar(Context context) {
		super(context);
		initText();
	}

	public JuMeiProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initText();
	}

	public JuMeiProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initText();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		setText(progress);
		super.setProgress(progress);
	}

	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		// this.text is set only by setProgress.
		mPaint.getTextBounds(this.text, 0, this.text.length(), rect);
		int x = (getWidth() / 2) - rect.centerX();
		// Text bounds are measured from the baseline, so subtracting their centre puts the text in
		// the middle. Example: height 40 and bounds top -10, bottom 0 give centerY -5, so y = 25.
		int y = (getHeight() / 2) - rect.centerY();
		int width = getWidth();
		// The raw progress value is used as a pixel offset. Example: width 200 and progress 30 put
		// the order label at x 20 and the target label at x 130.
		canvas.drawText(this.order_amount, ((float) this.progress) - 10.0f,
				(float) y, this.mPaint);
		canvas.drawText(this.target_amount,
				((float) (width / 2)) + ((float) this.progress), (float) y,
				this.mPaint);
	}

	private void initText() {
		this.mPaint = new Paint();
		this.mPaint.setAntiAlias(true);
		this.mPaint.setColor(Color.BLACK);
		this.mPaint.setFakeBoldText(true);
		this.mPaint.setTextSize(12.0f);
		setProgressDrawable(getResources().getDrawable(
				DrawableRes.user_member_progressbar));
		setIndeterminateDrawable(getResources().getDrawable(
				android.R.drawable.progress_indeterminate_horizontal));
	}

	private void setText(int progress) {
		// Gives the percentage of getMax, truncated. Example: 37 of 150 gives 24.66, which becomes
		// "24%".
		this.text = String
				.valueOf((int) ((((float) progress) * 1.0f) / ((float) getMax()) * 100.0f))
				+ "%";
	}

	public String getOrder_amount() {
		return this.order_amount;
	}

	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}

	public String getTarget_amount() {
		return this.target_amount;
	}

	public void setTarget_amount(String target_amount) {
		this.target_amount = target_amount;
	}
}
