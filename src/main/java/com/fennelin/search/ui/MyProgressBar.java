/*
 * Draws a progress bar from two bitmaps: a cell image stretched from the left edge to the progress
 * point, and a ball image centered on that point. The maximum is fixed at 100, and setProgress
 * stores the value and asks for a redraw.
 */
package com.fennelin.search.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.pd.browser.R;

public class MyProgressBar extends View {
	
	/**
	 * There is no setter for the maximum, so progress is always measured against 100.
	 */
	private final int initialMax = 100;
	private Bitmap progressCell = null;
	private Bitmap progressBall = null;
	private Rect ballRect = null;
	private Rect cellRect = null;
	
	private int progress = 0;
	private int maxProgress = 0;
	private Context context;
	
	/**
	 * 
	 * @param context
	 *            the context in which this view exists
	 */
	public MyProgressBar(Context context) {
		super(context);
		this.context = context;
		initialize();
	}
	
	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initialize();
	}
	
	public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initialize();
	}
	
	private void initialize() {

		progressCell = BitmapFactory.decodeResource(this.getResources(), R.drawable.progress_cell);
		progressBall = BitmapFactory.decodeResource(this.getResources(), R.drawable.progress_ball);
		
		this.maxProgress = initialMax;
		this.progress = 0;
		this.ballRect = new Rect();
		this.cellRect = new Rect();

	}
	
	/**
	 * The value is stored as given; onDraw scales it against maxProgress.
	 */
	public final void setProgress(int value) {
		this.progress = value;
		
		this.invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		double ballWidthDp = 15.33;
		// Converts dp to pixels with rounding: at density 2.0, 15.33 × 2 + 0.5 = 31.16, truncated
		// to 31 px.
		int ballWidth = (int)(ballWidthDp * context.getResources().getDisplayMetrics().density + 0.5);

		// Multiplying before dividing keeps precision under integer division: progress 40 on a 500
		// px view gives 40 × 500 / 100 = 200.
		int cellRight = this.progress * this.getWidth() / maxProgress;
		// With cellRight 200 and a 31 px ball, ballWidth/2 is 15, so the ball spans 184 to 215
		// across the full height.
		ballRect.set(cellRight - ballWidth/2 - 1, 0, cellRight + ballWidth/2, this.getHeight());
		cellRect.set(0, 0, cellRight, this.getHeight());
		
		// A null source rectangle scales the whole bitmap into the target rectangle.
		canvas.drawBitmap(progressCell, null, cellRect, null);
		canvas.drawBitmap(progressBall, null, ballRect, null);

	}
}
