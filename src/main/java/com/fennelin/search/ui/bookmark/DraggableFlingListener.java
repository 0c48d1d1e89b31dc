package com.fennelin.search.ui.bookmark;

import android.graphics.Rect;
import android.view.MotionEvent;

final class DraggableFlingListener 
	extends android.view.GestureDetector.SimpleOnGestureListener
{

	final DraggableListView view;

	DraggableFlingListener(DraggableListView dragGridView)
	{
		super();
		view = dragGridView;
	}

	/**
	 * Returns true whenever a drag view exists, so flings are consumed during a drag even if
	 * nothing is removed.
	 */
	public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
	{
		if (view.dragView != null)
		{
			// f is the horizontal velocity; only a rightward fling faster than 1000 pixels per
			// second counts.
			if (f > 1000F)
			{
				Rect rect = view.hitRect;
				view.dragView.getDrawingRect(rect);
				// The fling must end past two thirds of the drag view's width: for a width of 300
				// the cut-off is x > 200.
				if (motionevent1.getX() > (2 * rect.right) / 3)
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
