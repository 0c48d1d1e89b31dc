package com.fennelin.search.ui.bookmark;

import android.graphics.Rect;
import android.view.MotionEvent;

final class DraggableFlingListener 
	extends android.view.GestureDetector.SimpleOnGestureListener
{

	final DraggableListView view;

	DraggableFlingListener(DraggableListView listView)
	{
		super();
		view = listView;
	}

	/**
	 * Returns true whenever a drag view exists, so flings are consumed during a drag even if
	 * nothing is removed.
	 */
	public final boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY)
	{
		if (view.dragView != null)
		{
			// Only a rightward fling faster than 1000 pixels per
			// second counts.
			if (velocityX > 1000F)
			{
				Rect rect = view.hitRect;
				view.dragView.getDrawingRect(rect);
				// The fling must end past two thirds of the drag view's width: for a width of 300
				// the cut-off is x > 200.
				if (up.getX() > (2 * rect.right) / 3)
				{
					// The drag view is cleared before the remove listener runs, then restoreItemViews
					// is called.
					view.clearDragView();
					view.removeListener.onItemRemoved(view.originalPosition);
					DraggableListView.restoreItemViews(view);
				}
			}
			return true;
		} else
		{
			return false;
		}
	}
}
