/*
 * Lays children side by side horizontally, each measured with the view's own exact width and
 * height, and moves among them with a Scroller. On the first measure it jumps straight to a start
 * offset. After that, computeScroll moves the content one step per frame for as long as the
 * scroller reports motion.
 */
package com.fennelin.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class MeticulousScrollerView extends ViewGroup {
	private Scroller scroller;
	private int initialScreen = 0;
	private int currentScreen;
	public boolean enabled = false;
	int targetY;

	public MeticulousScrollerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MeticulousScrollerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.scroller = new Scroller(context);
		this.currentScreen = initialScreen;
	}

	// 滚动时要计算的
	/**
	 * 一直重绘
	 */
	@Override
	public void computeScroll() {
		if (this.scroller.computeScrollOffset()) {
			scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
			// Posting another invalidate makes the next draw call computeScroll again, so the
			// steps continue until computeScrollOffset returns false.
			postInvalidate();
		}
	}

	/**
	 * 将可见的子View按测量宽度横向依次排列
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int offset = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int childWidth = child.getMeasuredWidth();
				child.layout(offset, 0, offset + childWidth,
						child.getMeasuredHeight());
				// Children marked GONE take no space. In a view 480 wide with three visible
				// children, the children start at x 0, 480 and 960.
				offset += childWidth;
			}
		}
	}

	/**
	 * 测量当前window窗体 预算添加的子View的状态
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Both specs must be EXACTLY because children receive the parent's specs unchanged, and
		// these define the page size.
		if (widthMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"ScrollLayout only canmCurScreen run at EXACTLY mode!");
		}

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"ScrollLayout only can run at EXACTLY mode!");
		}

		// The children are given the same width and height as the scrollLayout
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Only the first measure sets the start position, so later measures do not undo scrolling.
		// sbh evaluates to 0, so with currentScreen 0, targetY 1000 and height 800 the view
		// scrolls to (0, 200).
		if (!this.firstLayoutDone) {
			this.firstLayoutDone = true;

			int height = MeasureSpec.getSize(heightMeasureSpec);
			float density = getContext().getResources().getDisplayMetrics().density;
			int sbh = (int) (density * 0 + 0.5F);

			scrollTo(currentScreen * width, this.targetY - height + sbh);
		}
	}

	boolean firstLayoutDone;

}
