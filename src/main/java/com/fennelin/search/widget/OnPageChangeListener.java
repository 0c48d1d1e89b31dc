/*
 * Callback that SlidingContainer.dispatchDraw calls with the index of a page resting exactly in
 * the center.
 */
package com.fennelin.search.widget;

public interface OnPageChangeListener {  
	  
    public void onPageChanged(int pageIndex);  
    
}
