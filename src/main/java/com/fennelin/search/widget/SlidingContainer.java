/*
 * Horizontal pager of tab thumbnails laid side by side, each page pageWidth wide and centered in
 * the view by getCenterOffset. A drag scrolls the content directly. On release a Scroller animates
 * to the nearest page, and computeScroll moves targetIndex into currentIndex once it settles.
 * addTab inflates tabs, appendTab adds one and scrolls to it, and removeTab animates one away
 * while its listeners and runnables clear, slide and remove views later on the UI thread.
 * onMeasure tags each tab's close button and thumbnail with the tab's index, which
 * TabClickListener reads on click.
 */
package com.fennelin.search.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;

import com.fennelin.search.model.OpenTab;
import com.pd.browser.R;

public class SlidingContainer extends FrameLayout{  
	
	/**
	 * Thumbnail height in pixels from setItemSize; addTab sizes each new tab from it, so it must
	 * be set before tabs are added.
	 */
	public int itemHeight;
	
	public int itemWidth;
	
	private static final int IDLE = 0;  
    private static final int DRAG = 1;  
    /**
     * IDLE or DRAG; moves scroll the content only in DRAG, which starts once a move passes
     * touchSlop.
     */
    private int touchState = IDLE; 
    
    private int touchSlop;
    
    /**
     * Page the view rests on; TabClickListener also sets it on a click, without scrolling.
     */
    int currentIndex;
    
    /**
     * Page a running scroll heads for, or -1 when none; computeScroll copies it into currentIndex
     * when the Scroller finishes.
     */
    private int targetIndex;
    
    private OnPageChangeListener pageChangeListener;
    
    private float lastTouchX;
    
    
    
    /**
     * True until the first layout; until then trySetPageSize may change the page size, and the
     * first onLayout jumps to currentIndex without animation.
     */
    private boolean layoutPending;
    
    /**
     * Stays 0 unless trySetPageSize sets it; -1 means the measured height.
     */
    private int pageHeight;
    
    /**
     * Set to 350 pixels by init; -1 means the measured width.
     */
    private int pageWidth;
    
    private Scroller scroller;
    
    
    
    private Context context;
    
    
    /**
     * Always this container, set in init; the runnables reach its children through it.
     */
    SlidingContainer owner;
    
    
    private float density;
    
    OnTabClickListener tabClickListener;
    
    /**
     * One listener shared by every tab's close button and thumbnail; onMeasure attaches it.
     */
    View.OnClickListener clickListener = new TabClickListener(this);
     
    /**
     * Set only by the (Context, Handler) constructor; CloseTabRunnable posts its delayed removal
     * through it.
     */
    Handler handler;
    
    public SlidingContainer(Context context, Handler handler) {  
        super(context); 
        this.handler = handler;
        init(context);
    }  
      
    public SlidingContainer(Context context, AttributeSet attrs) {  
        super(context, attrs); 
        init(context);
    }  
  
    public SlidingContainer(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle); 
        init(context);
    }  
    
    private void init(Context context) {
    	this.context = context;
    	owner = this;
    	density = context.getResources().getDisplayMetrics().density;
    	pageWidth = 350;
    	touchState = IDLE;
    	layoutPending = true;
    	currentIndex = 0;
    	targetIndex = -1;
    	scroller = new Scroller(context);
    	ViewConfiguration config = ViewConfiguration.get(context);
    	touchSlop = config.getScaledTouchSlop();
    	
	}

    /**
     * Scroll offset that centers a page; with pageWidth 350 in a 1080-wide view the center offset
     * is 365, so page 2 needs 700 - 365 = 335 and page 0 needs -365.
     */
    private int getPageScrollX(int pageIndex) {
    	return pageWidth * pageIndex - getCenterOffset();
    }
    
    private int getCenterOffset() {
		return (getMeasuredWidth() - pageWidth) >> 1;
	}
    
    /**
     * Child drawing caches stay on while pages scroll and go off when they settle.
     */
    private void setChildCacheEnabled(boolean enabled) {
		setChildrenDrawingCacheEnabled(enabled);
		setChildrenDrawnWithCacheEnabled(enabled);
	}
    
    private void onDragMoved(float touchX) {
		// lastTouchX still holds the down position here, so this measures total horizontal travel;
		// smaller moves stay IDLE and leave the touch to the children.
		float xDiff = Math.abs(touchX - lastTouchX);
		if (xDiff > touchSlop) {
			touchState = DRAG;
			this.setChildCacheEnabled(true);
		}
	}
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // -1 means fill the measured size. Either way the page is clamped to 0..measured size, once
        // there is a size: clamped at 0 the page would stay 0 wide.
        if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
        pageWidth = (pageWidth == -1) ? getMeasuredWidth() : pageWidth;
		pageWidth = Math.min(Math.max(0, pageWidth), getMeasuredWidth());
		pageHeight = (pageHeight == -1) ? getMeasuredHeight() : pageHeight;
		pageHeight = Math.min(Math.max(0, pageHeight), getMeasuredHeight());
        }
		// Every child is measured to exactly the page size and must contain close_btn and
		// webview_image. Their tags are rewritten with the current index on each measure, so after
		// a removal they follow the new positions.
		for (int index = 0, count = getChildCount(); index < count; index ++) {
			int widthMeasure = MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY);
			int heightMeasure = MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY);
			View child = getChildAt(index);
			child.measure(widthMeasure, heightMeasure);
			child.findViewById(R.id.close_btn).setTag(index);
			child.findViewById(R.id.webview_image).setTag(index);
			child.findViewById(R.id.close_btn).setOnClickListener(clickListener);
			child.findViewById(R.id.webview_image).setOnClickListener(clickListener);
		}
	}
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Pages go left to right with no gap, each vertically centered; gone children take no
		// space, so later pages shift left.
		int offsetX = 0;
		for (int index = 0, count = getChildCount(); index < count; index ++) {
			View child = getChildAt(index);
			if (child.getVisibility() == GONE) {
				continue;
			} else {
				int width = child.getMeasuredWidth();
				int height = child.getMeasuredHeight();
				int offsetY = (getMeasuredHeight() - pageHeight) / 2;
				child.layout(offsetX, offsetY, offsetX + width, offsetY + height);
				offsetX += width;
			}
		}
		// Only the first layout jumps to currentIndex; later layouts keep the current scroll.
		if (layoutPending) {
			scrollTo(getPageScrollX(currentIndex), 0);
			layoutPending = false;
		}
	}
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
		final long drawingTime = this.getDrawingTime();
		for (int index = 0, count = getChildCount(); index < count; ++index) {
			this.drawChild(canvas, this.getChildAt(index), drawingTime);
		}
		// notify only when a page sits exactly in the center
		if (pageChangeListener != null) {
			// Adding the center offset back gives the left edge of the centered page, e.g. 335 +
			// 365 = 700 = 2 × 350 reports page 2; mid-scroll values leave a remainder and report
			// nothing.
			int scrollX = getScrollX() + getCenterOffset();
			if (scrollX % pageWidth == 0) {
				pageChangeListener.onPageChanged(scrollX / pageWidth);
			}
		}
	}
    
    @Override
	public void computeScroll() {
		// While the Scroller runs, each draw moves to its current position and asks for another
		// frame; when it ends, the pending target becomes currentIndex.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (targetIndex != -1) {
			currentIndex = targetIndex;
			targetIndex = -1;
			setChildCacheEnabled(false);
		}
	}
    
    @Override
	public boolean onTouchEvent(MotionEvent ev) {
		super.onTouchEvent(ev);
		int action = ev.getAction();
		float touchX = ev.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
                // Stops a running settle scroll so the pages stop where they are under the finger.
                lastTouchX = touchX; 
                if (!scroller.isFinished()){
                	scroller.abortAnimation();
                }
                break;
                
        case MotionEvent.ACTION_MOVE:  
            if (touchState == IDLE) {
                onDragMoved(touchX);
            } else if (touchState == DRAG) {
    			// A finger moving 20 pixels left gives deltaX 20, scrolling the content toward
    			// later pages.
    			int deltaX = (int) (lastTouchX - touchX);
                lastTouchX = touchX;
    			// drag at half speed beyond the first and last page, and with no page at all
    			if (getScrollX() < -getCenterOffset() || getChildCount() == 0
    					|| getScrollX() > getChildAt(getChildCount() - 1).getLeft() - getCenterOffset()) {
    				// Halved, so a 30-pixel move past an end scrolls only 15.
    				deltaX = deltaX >> 1;
    			}
    			scrollBy(deltaX, 0); 
    		}
            break;
            
        case MotionEvent.ACTION_UP:
            
        case MotionEvent.ACTION_CANCEL:  
            // After a drag, the page changes only if the content is more than an eighth of the
            // view width away from the current page's position, and by one page at most; a
            // 1080-wide view gives a threshold of 135.
            if (touchState == DRAG) {  
                int index = currentIndex;
                int scrollX = getPageScrollX(index);
        		int currX = getScrollX();
        		int threshold = getWidth() / 8;
        		// Left of the page position means an earlier page, clamped at 0; right of it means
        		// a later page, clamped at the last child.
        		if (currX < scrollX - threshold) {
        			index --;
        			index = Math.max(0, index);
        		} else if (currX > scrollX + threshold) {
        			index ++;
        			index = Math.min(getChildCount() - 1, index);
        		}
        		scrollToPage(index);
                touchState = IDLE;
            }  
            break;
		}
		// Always consumes the event, so this view keeps receiving the rest of the gesture.
		return true;
	}

	@Override  
    public boolean onInterceptTouchEvent(MotionEvent ev) {  
        int action = ev.getAction();  
        if ((action == MotionEvent.ACTION_MOVE) && (touchState != IDLE)) {  
            return true;  
        }  
  
        float touchX = ev.getX();  
        switch (action) {  
        case MotionEvent.ACTION_DOWN:  
            lastTouchX = touchX;  
            // A touch landing during a settle scroll counts as a drag at once, so the pages are
            // grabbed without waiting for touchSlop.
            touchState = (scroller.isFinished() ? IDLE : DRAG);  
            break;  
            
        case MotionEvent.ACTION_MOVE:  
            if (touchState == IDLE) {  
                onDragMoved(touchX);  
            }  
            break;  
        case MotionEvent.ACTION_UP:  
        case MotionEvent.ACTION_CANCEL:  
            setChildCacheEnabled(false);
            touchState = IDLE;  
            break;  
        }  
        return touchState != IDLE;  
    }  

    
    /**
     * Changes the page without scrolling; before the first layout it picks the page that onLayout
     * jumps to.
     */
    public void setCurrentIndex(int pageIndex) {
		this.currentIndex = pageIndex;
	}

	/**
	 * The web frame is itemWidth × itemHeight plus its own padding, and the outer frame and child
	 * also add the outer frame's horizontal padding. Item 300×200 with 10 padding on every side of
	 * both frames gives a 320×220 web frame and a 340×220 outer frame and child.
	 */
	public void addTab(OpenTab tab) {
		LayoutInflater li = (LayoutInflater) context  
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		View tabView = li.inflate(R.layout.multi_window_item,null);
		FrameLayout framelayout = (FrameLayout)tabView.findViewById(R.id.frame);
		FrameLayout websitelayout = (FrameLayout)tabView.findViewById(R.id.web_frame);
		int w = itemWidth + websitelayout.getPaddingLeft() + websitelayout.getPaddingRight();
		int h = itemHeight + websitelayout.getPaddingTop() + websitelayout.getPaddingBottom();
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(w,h);
		websitelayout.setLayoutParams(layoutparams);
		
		ImageView webimage = (ImageView)tabView.findViewById(R.id.webview_image);
		
		FrameLayout.LayoutParams webimagelayout = new FrameLayout.LayoutParams(itemWidth,itemHeight);
		webimage.setLayoutParams(webimagelayout);
		// FIT_XY when the tab has a view or view state 0, else CENTER.
		if(tab.getView() != null){
			webimage.setScaleType(ImageView.ScaleType.FIT_XY);
		}else{
			if(tab.getViewState() == 0){
				webimage.setScaleType(ImageView.ScaleType.FIT_XY);
			}else{
				webimage.setScaleType(ImageView.ScaleType.CENTER) ;
			}
		}
		webimage.setImageBitmap(tab.getThumbnail());
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
				itemWidth + websitelayout.getPaddingLeft() + websitelayout.getPaddingRight() +framelayout.getPaddingLeft() + framelayout.getPaddingRight(),
				itemHeight + websitelayout.getPaddingTop() + websitelayout.getPaddingBottom());
		framelayout.setLayoutParams(frameParams);
		int right = itemWidth + websitelayout.getPaddingLeft() + websitelayout.getPaddingRight() + framelayout.getPaddingLeft() + framelayout.getPaddingRight() ;
		int bottom = itemHeight + websitelayout.getPaddingTop() + websitelayout.getPaddingBottom() ;
		LayoutParams param = new LayoutParams(right,bottom);
		addView(tabView,param);
	}
	
	public final void setOnTabClickListener(OnTabClickListener listener) {
		this.tabClickListener = listener;
	}
	
	
	public final void setOnPageChangeListener(
			OnPageChangeListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}
	
	/**
	 * Works only before the first layout and returns false afterwards, leaving the size unchanged;
	 * -1 for either dimension means fill the measured size.
	 */
	public final boolean trySetPageSize(int newPageWidth, int newPageHeight) {
		if (layoutPending) {
			pageWidth = newPageWidth;
			pageHeight = newPageHeight;
			return true;
		}
		return false;
	}
	
	public final void setItemSize(int newItemWidth, int newItemHeight) {
		itemWidth = newItemWidth;
		itemHeight = newItemHeight;
	}
	
	final void fadeOutView(View parentview){
		
		// Alpha runs from 0 to 0, so the view turns invisible at once and fill-after keeps it so
		// for the 450 ms; ClearAnimationListener then clears the animation.
		Animation animation = new AlphaAnimation(0.0f, 0.0f);
		animation.setFillEnabled(true);  
		animation.setFillAfter(true);  
		animation.setDuration(450);  
		animation.setAnimationListener(new ClearAnimationListener(this, parentview));
		parentview.startAnimation(animation);
	}
	
	/**
	 * The scroll to the new last page is skipped if an earlier scroll is still running, but the
	 * add animation plays either way.
	 */
	public final void appendTab(OpenTab tab){
		addTab(tab);
		scrollToPage(getChildCount()-1);
		Animation addAnimation = AnimationUtils.loadAnimation(context, R.anim.add_new_tab_anim);
		getChildAt(getChildCount()-1).startAnimation(addAnimation);
	}
	
	/**
	 * Returns false for an index out of range or while a scroll is still running; otherwise it
	 * animates toward the page and records it as targetIndex.
	 */
	public final boolean scrollToPage(int pageIndex) {
		boolean result = pageIndex >= 0 && pageIndex < getChildCount() 
			&& scroller.isFinished();
		if (result) {
			this.setChildCacheEnabled(true);
			boolean newTarget = (pageIndex != currentIndex);
			targetIndex = pageIndex;
			View focusedChild = getFocusedChild();
			// Focus is dropped only when the page actually changes and the old page holds it.
			if (newTarget && focusedChild != null 
					&& focusedChild == this.getChildAt(currentIndex)) {
				focusedChild.clearFocus();
			}
			int scrollX = getScrollX();
    		int relativeScrollX = getPageScrollX(targetIndex) - scrollX;
    		int absScrollX = Math.abs(relativeScrollX);
    		// Duration grows with distance up to one page, e.g. 175 pixels with pageWidth 350
    		// takes 250 ms, while a page or more takes 500 ms.
    		final int duration = absScrollX < pageWidth 
    			? absScrollX * 500 / pageWidth  : 500;
    		scroller.startScroll(scrollX, 0, relativeScrollX, 0, duration);
    		invalidate();
		}
		return result;
	}
	
	 
	
	/**
	 * Makes the tab unclickable first so it takes no more clicks while it animates. Both branches
	 * play the same 300 ms shrink-to-center and fade. With several tabs, CloseTabAnimationListener
	 * then slides the later tabs over; with one tab, RemoveTabAnimationListener just removes it.
	 */
	public final void removeTab(int position){
		getChildAt(position).findViewById(R.id.close_btn).setClickable(false);
		getChildAt(position).findViewById(R.id.webview_image).setClickable(false);
		if (getChildCount() > 1) {
			final View view = getChildAt(position);
			ScaleAnimation zoomAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			zoomAnimation.setFillEnabled(false);
			zoomAnimation.setDuration(300);
			// Draws the shrinking tab above its neighbours.
			zoomAnimation.setZAdjustment(Animation.ZORDER_TOP);
			Animation.AnimationListener listener = new CloseTabAnimationListener(this, position,  view);
			zoomAnimation.setAnimationListener(listener);
			Animation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
			fadeAnimation.setFillEnabled(false);
			fadeAnimation.setDuration(300);
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.setFillEnabled(false);
			animationSet.setDuration(300);
			animationSet.addAnimation(zoomAnimation);
			animationSet.addAnimation(fadeAnimation);
			view.startAnimation(animationSet);
		}else{
			final View view = getChildAt(position);
			ScaleAnimation zoomAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			zoomAnimation.setFillEnabled(false);
			zoomAnimation.setDuration(300);
			zoomAnimation.setZAdjustment(Animation.ZORDER_TOP);
			Animation.AnimationListener listener = new RemoveTabAnimationListener(this, position, view);
			zoomAnimation.setAnimationListener(listener);
			Animation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
			fadeAnimation.setFillEnabled(false);
			fadeAnimation.setDuration(300);
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.setFillEnabled(false);
			animationSet.setDuration(300);
			animationSet.addAnimation(zoomAnimation);
			animationSet.addAnimation(fadeAnimation);
			view.startAnimation(animationSet);
		}
		
	}
	
	/**
	 * Moves the view left by its own width over 500 ms with no fill, so the view snaps back when
	 * the animation ends; the removal and relayout that follow place it one slot left.
	 */
	final void animateSlideOut(View curView){
		int toXDelta = -curView.getWidth();
		int fromXDelta = 0;
		TranslateAnimation animation = new TranslateAnimation( fromXDelta, toXDelta, 0, 0);
		animation.setFillEnabled(false);
		animation.setDuration(500);
		animation.setAnimationListener(new EmptyAnimationListener(this));
		
		curView.startAnimation(animation);
	}
	
}
