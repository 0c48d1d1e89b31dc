/*
 * A horizontal pager that sizes every child to its own exact size, places them side by side and
 * moves between them by dragging, then snaps to a whole screen with a Scroller. Interception
 * decides when a horizontal drag takes the gesture from the children. Dragging allows up to half a
 * screen of overscroll at either end, and on release the target screen comes from fling speed or
 * the nearest screen. Each snap updates the shared ViewState.currentScreen and tells the page
 * listener, and ViewState.touchLocked can stop interception.
 */
package com.fennelin.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollerView extends ViewGroup {
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	/**
	 * Start page used for currentScreen in the constructors.
	 */
	private int defaultScreen = 0;
	private int currentScreen;
	private float lastX;
	private float lastY;
	
	/**
	 * Fling speed in pixels per second; a release faster than this moves exactly one page.
	 */
	private static final int SNAP_VELOCITY = 600;
	/**
	 * 0 means at rest; 1 means this view owns the drag or is stopping a running snap.
	 */
	private int touchState = 0;
	/**
	 * Distance in pixels a finger must travel before movement counts as a drag.
	 */
	private int touchSlop;
	private OnItemSelectedListener pageListener;
	/**
	 * Set on the first measure so the initial scrollTo to currentScreen happens only once.
	 */
	boolean measured;
	/**
	 * When false, interception and touch handling fall back to the ViewGroup defaults; enableTouch
	 * turns it back on.
	 */
	private boolean scrollEnabled = true;
	public boolean touchEnabled = false;
	/**
	 * Makes sure the current child's long press is cancelled only once per gesture.
	 */
	boolean firstTouch = true;
	
	public ScrollerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		setFocusable(true);
	}
	
	public ScrollerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFocusable(true);
		scroller = new Scroller(context);
		currentScreen = defaultScreen;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}
	
	public ScrollerView(Context context) {
		super(context);
		setFocusable(true);
		scroller = new Scroller(context);
		currentScreen = defaultScreen;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	private void snapToScreen(int whichScreen) {
		// Clamps the target to a valid child: with 3 children, 5 becomes 2 and -1 becomes 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		// When the view already sits exactly on the target, nothing changes and the listener is
		// not called.
		if (getScrollX() != (whichScreen * getWidth())) {
			
			final int delta = whichScreen * getWidth() - getScrollX();
			// The duration in milliseconds equals the distance in pixels, so a 480 px snap takes
			// 480 ms.
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 1);	
			
			currentScreen = whichScreen;
			// In either direction the shared index is set to the new screen and the listener is
			// told.
			if (currentScreen >= ViewState.currentScreen) {
				ViewState.currentScreen = whichScreen;
				if (pageListener != null)
					pageListener.onItemSelected(ViewState.currentScreen);
			} else if (currentScreen < ViewState.currentScreen) {
				ViewState.currentScreen = whichScreen;
				if (pageListener != null)
					pageListener.onItemSelected(ViewState.currentScreen);
			}
			// The redraw triggers computeScroll, which plays the Scroller animation.
			invalidate();
		}
	}
	
	public final void enableTouch() {
		scrollEnabled = true;
	}
	
	public final void setPageListener(OnItemSelectedListener listener) {
		this.pageListener = listener;
	}
	
	@Override
	public void computeScroll() {
		// Called during drawing; while the Scroller is running, each frame moves to its current
		// position and posts another redraw.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!scrollEnabled) {
			return super.onInterceptTouchEvent(ev);
		}
		// A global lock: while set, this view never intercepts and children get every event.
		if (ViewState.touchLocked) {
			return false;
		}
		
		int action = ev.getAction();
		
		// Once a drag has started, later moves are taken without checking the slop again.
		if ((action == MotionEvent.ACTION_MOVE) && (touchState != 0)){
			return true;
		}

		final float x = ev.getX();
        final float y = ev.getY();
		
        switch(action) {
        	case MotionEvent.ACTION_DOWN:
        		firstTouch = true;
        		lastX = x;
        		lastY = y;
        		// A touch that lands during a snap animation takes the gesture at once, so the
        		// finger can catch the moving page.
        		touchState = scroller.isFinished() ? 0 : 1;
        		break;
        		
        	case MotionEvent.ACTION_MOVE:
        		// With a slop of 16, xDiff 20 and yDiff 10 start a horizontal drag, while xDiff 20
        		// and yDiff 20 move past the slop without starting one.
        		final int xDiff = (int)Math.abs(lastX - x);
        		final int yDiff = (int)Math.abs(y - lastY);

        		boolean xMoved = xDiff > touchSlop;
        		boolean yMoved = yDiff > touchSlop;
                
                if (xMoved || yMoved) {
                	
                	if (xMoved && (!yMoved)) {
                		// dragging horizontally
                		touchState = 1;
                	}
                	// Movement past the slop in either direction cancels the current child's long
                	// press, but only once per gesture.
                	if(firstTouch) {
                		firstTouch = false;
                		View currentView = getChildAt(currentScreen);
                		currentView.cancelLongPress();
                	}
                }
        		
        		break;
        		
        	case MotionEvent.ACTION_CANCEL:
        	case MotionEvent.ACTION_UP:
        		touchState = 0;
        		break;
        }
        // Returning true takes the rest of the gesture, and the child receives ACTION_CANCEL.
        return touchState != 0;
	}
	
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Children are placed left to right at their measured widths, skipping GONE ones; since
		// each is as wide as this view, child i starts at i × width when none are gone.
		int childLeft = 0;
        final int count = getChildCount();

		for(int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if(child.getVisibility() != View.GONE) {
				final int childWidth = child.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Both dimensions must be EXACTLY, or measuring throws IllegalStateException.
		if(widthMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("ScrollLayout only canmCurScreen run at EXACTLY mode!");
		}
		
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if(heightMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
		}
		
		
		final int count = getChildCount();
		for(int i = 0; i < count; i++) {
			// Every child gets this view's own specs, so each page fills the whole view.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		
		// Done only once so later measures do not undo scrolling; currentScreen 2 at width 480
		// starts at offset 960.
		if(!measured) {
			measured = true;
			scrollTo(currentScreen * width, 0);
		}		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(scrollEnabled == false)
			return super.onTouchEvent(event);
		// Obtained lazily here and recycled on ACTION_UP and ACTION_CANCEL.
		if(velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		
		final int action = event.getAction();
		final float x = event.getX();
		
		switch(action) {
			case MotionEvent.ACTION_DOWN:
				// Stops a running snap so the drag continues from the current offset.
				if(!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				lastX = x;
				break;
				
			case MotionEvent.ACTION_MOVE:
				// Positive when the finger moves left, which scrolls toward the next screen.
				int deltaX = (int)(lastX - x);
				
				// allow overscrolling by at most half a screen at either end
				if (currentScreen == 0 && deltaX < 0) {
					// At width 480 the left limit is -240: with scrollX -200, a deltaX of -60 is
					// cut to -40; once at -240, further leftward moves are dropped without
					// updating lastX.
					if (getScrollX() > -getWidth() / 2) {
						if (getScrollX() + deltaX <= -getWidth() / 2) {
							deltaX = -getWidth() / 2 - getScrollX();
						}
					} else {
						break;
					}			
				}
				if (currentScreen == getChildCount() - 1
						&& deltaX > 0) {
					
					// With 3 children at width 480 the right limit is 960 + 240 = 1200.
					if (getScrollX() < getWidth() * (getChildCount() - 1) + getWidth() / 2) {
						if (getScrollX() + deltaX >= getWidth() * (getChildCount() - 1) + getWidth() / 2) {
							deltaX = getWidth() * (getChildCount() - 1) + getWidth() / 2 - getScrollX();
						}
					} else {
						break;
					}
				}

				
				// lastX moves only when a scroll is applied, so the next delta is measured from
				// there.
				lastX = x;
				scrollBy(deltaX, getScrollY());
				break;
				
			case MotionEvent.ACTION_UP:
				final VelocityTracker tracker = velocityTracker;
				// Units of 1000 give pixels per second, the same unit as SNAP_VELOCITY.
				tracker.computeCurrentVelocity(1000);
				int velocityX = (int)tracker.getXVelocity();
				// A positive velocity means the finger moved right, so 800 px/s on screen 2 snaps
				// to screen 1.
				if(velocityX > SNAP_VELOCITY && currentScreen > 0) {
					snapToScreen(currentScreen -1);
				}else if(velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
					snapToScreen(currentScreen + 1);
				}else {
					final int screenWidth = getWidth();
					// Picks the nearest screen: scrollX 700 at width 480 gives (700 + 240) / 480 =
					// 1; an overscroll of -200 gives 40 / 480 = 0.
					final int whichScreen = (getScrollX() + (screenWidth / 2)) / screenWidth;
					snapToScreen(whichScreen);
				}
				// Recycled and cleared so the next gesture obtains a fresh tracker.
				if(velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				touchState = 0;
				break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled drag snaps to the nearest screen, as a slow release does.
			snapToScreen((getScrollX() + (getWidth() / 2)) / getWidth());
			if(velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			touchState = 0;
			break;
		}
		// Always consumes, so this view receives the rest of the gesture.
		return true;		

	}

}
