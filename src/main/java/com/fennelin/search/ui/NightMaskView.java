/*
 * Dims whatever its parent shows by painting translucent black over the parent's full area. It
 * measures as zero but lays itself out over the parent's whole bounds.
 */
package com.fennelin.search.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NightMaskView extends View {
	private Paint maskPaint;
	private int maskAlpha;
	
	public NightMaskView(Context context) {
		this(context, null);
	}
	
	public NightMaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.maskPaint = new Paint();
		// An alpha of 160 out of 255 is about 63% opacity.
		this.maskAlpha = 160;
		
		// setColor also sets alpha, so it has to come before setAlpha; the other way round, the
		// zero alpha in this color would make the mask invisible.
		this.maskPaint.setColor(0x00000000);
		this.maskPaint.setAlpha(this.maskAlpha);
	}
	
	/** Takes no room, so a root that wraps its content keeps its size: the mask lies over it. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	@Override
	public void layout(int l, int t, int r, int b) {
		// The bounds passed in are ignored; the parent must be a View, and its current size is
		// used instead.
		View parent = (View) getParent();
		super.layout(0, 0, parent.getWidth(), parent.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// drawPaint fills the whole clip area with the mask color.
		canvas.drawPaint(maskPaint);
	}
}
