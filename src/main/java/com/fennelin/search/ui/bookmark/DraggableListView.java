/*
 * Lets the user reorder list rows by dragging a handle, showing a bitmap copy of the row in its
 * own window while the finger moves. A drag starts in onInterceptTouchEvent on ACTION_DOWN over a
 * non-folder row when the touch falls within the handle's horizontal span; the row is snapshotted,
 * added to the WindowManager and its position recorded. onTouchEvent then moves that window, works
 * out the target position, tells the move listener and auto-scrolls near the top and bottom edges;
 * on up or cancel it removes the window and tells the drop listener. A non-null dragView is the
 * shared state that marks a drag in progress.
 */
package com.fennelin.search.ui.bookmark;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.fennelin.search.adapter.BookMarkDropAdapter;
import com.fennelin.search.util.DensityUtils;
import com.pd.browser.R;

public class DraggableListView extends ListView {
    /**
     * Hosts the floating drag image; set when a drag starts and used by onTouchEvent to move it.
     */
    private WindowManager windowManager;

    private WindowManager.LayoutParams dragLayoutParams;

    /**
     * Floating copy of the grabbed row; onTouchEvent treats a non-null value as a drag in
     * progress.
     */
    ImageView dragView;
    private Bitmap dragBitmap;

    /**
     * touchOffsetY is the finger's distance below the grabbed row's top and rawOffsetY turns list
     * y into screen y; both stay fixed for the whole drag so the image keeps its place under the
     * finger.
     */
    private int touchOffsetY;
    private int rawOffsetY;


    /**
     * dragPosition is the position the drag currently targets, updated on each move;
     * originalPosition is where it began, and the drop listener receives both.
     */
    private int dragPosition;
    int originalPosition;


    private int listHeight;

    /**
     * Finger y values past which the list auto-scrolls. They start widened around the touch point
     * so a drag begun near an edge does not scroll at once, then return to the thirds of the list
     * once the finger crosses them.
     */
    private int topScrollBound;
    private int bottomScrollBound;

    // Public attributes

    /*
     * 0 : fling to remove, 1 : fade by horizontal position, 2 : translucent
     */
    private int dragAlphaMode = -1;

    /**
     * Height in pixels that restoreItemViews gives every row, from styled attribute index 0 with
     * default 0; dividerSize defaults to it.
     */
    int dragHeight = -1;
    private int dividerSize = -1;


    // Drag handle attributes
    private int handleId = -1;
    private int handleColor = 0;

    /**
     * Scratch rectangle reused for the handle bounds and child hit tests, so move events allocate
     * no Rect.
     */
    Rect hitRect = new Rect();

    // Callback handlers
    private OnItemMoveListener moveListener;
    private OnItemDropListener dropListener;

    OnItemRemoveListener removeListener;

    /**
     * The floating image sits this many dp above the row's top: at density 2 that is 12 px.
     */
    private final float dpScale = 6.0f;

    private GestureDetector gestureDetector;

    private final int touchSlop;

    public DraggableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(
                    attrs, com.fennelin.theme.ThemeAttrs.ids, 0, 0);
            // Attributes are read by index from ThemeAttrs.ids: 0 drag height, 1 divider size, 2
            // handle view id (-1 if absent), 3 handle color, 4 alpha mode (-1 if absent). The
            // indices must follow that array's order, and both constructors repeat this block, so
            // a change belongs in each.
            dragHeight = a.getDimensionPixelSize(0, 0);
            dividerSize = a.getDimensionPixelSize(1, dragHeight);
            handleId = a.getResourceId(2, -1);
            handleColor = a.getColor(3, 0);
            dragAlphaMode = a.getInt(4, -1);
            a.recycle();
        }
    }

    public DraggableListView(Context context, AttributeSet attrs,
            int defaultStyle) {
        super(context, attrs, defaultStyle);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(
                    attrs, com.fennelin.theme.ThemeAttrs.ids, 0, 0);
            dragHeight = a.getDimensionPixelSize(0, 0);
            dividerSize = a.getDimensionPixelSize(1, dragHeight);
            handleId = a.getResourceId(2, -1);
            handleColor = a.getColor(3, 0);
            dragAlphaMode = a.getInt(4, -1);
            a.recycle();
        }
    }

    /**
     * Removes the floating window, drops the image and recycles the bitmap; with no drag shown it
     * does nothing, which lets the down handler call it before each new drag.
     */
    final void clearDragView() {
        if (dragView != null) {
            final WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(dragView);
            dragView.setImageDrawable(null);
            dragView = null;
        }

        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
    }

    // Restores every item view to the normal height and makes it visible again
    static void restoreItemViews(DraggableListView view) {
        int i = 0;
        while (true) {
            View child = view.getChildAt(i);
            // A null child means the index has passed the attached rows; the list is rebuilt and
            // the same index tried once more, and a second null ends the method.
            if (child == null) {
                // Re-attach the adapter so the list rebuilds its children, then look again
                int firstVisiblePosition = view.getFirstVisiblePosition();
                // Reads the first child's top, so this path needs at least one attached row.
                int top = view.getChildAt(0).getTop();
                view.setAdapter(view.getAdapter());
                // setAdapter resets the scroll, so the saved first visible position and its pixel
                // offset are put back before layoutChildren rebuilds the rows.
                view.setSelectionFromTop(firstVisiblePosition, top);
                view.layoutChildren();
                child = view.getChildAt(i);
                if (child == null) {
                    return;
                }
            }
            ViewGroup.LayoutParams params = child.getLayoutParams();
            params.height = view.dragHeight;
            child.setLayoutParams(params);
            child.setVisibility(View.VISIBLE);
            i++;
        }
    }

    public final void setMoveListener(OnItemMoveListener onMoveListener) {
        moveListener = onMoveListener;
    }

    public final void setDropListener(OnItemDropListener onDropListener) {
        dropListener = onDropListener;
    }

    public final void setRemoveListener(OnItemRemoveListener onRemoveListener) {
        removeListener = onRemoveListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent evt) {
        // The fling detector is built once, on the first intercepted event after a remove listener
        // is set, and only in alpha mode 0.
        if (removeListener != null && gestureDetector == null) {
            if (dragAlphaMode == 0) {
                gestureDetector = new GestureDetector(getContext(),
                        new DraggableFlingListener(this));
            }
        }
        // With neither a move nor a drop listener set, every event goes straight to the ListView.
        if (moveListener != null || dropListener != null) {
            switch (evt.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    requestLayout();
                    invalidateViews();

                    final int x = (int)evt.getX();
                    final int y = (int)evt.getY();

                    int itemNum = pointToPosition(x, y);

                    if (itemNum == AdapterView.INVALID_POSITION) {
                        break;
                    }

                    BookMarkDropAdapter adapter = (BookMarkDropAdapter)getAdapter();

                    // Rows before the folder count are folders and never start a drag: with 3
                    // folders, positions 0 to 2 are skipped and 3 is the first draggable row. The
                    // adapter must be a BookMarkDropAdapter or the cast throws.
                    if (null == adapter || itemNum < adapter.getFolders().size()) {
                        break;
                    }

                    // Children are indexed from the first visible row, so position 12 with first
                    // visible 10 is child 2.
                    ViewGroup item = (ViewGroup)getChildAt(itemNum - getFirstVisiblePosition());

                    touchOffsetY = y - item.getTop();

                    rawOffsetY = (int)evt.getRawY() - y;

                    // Each row must contain a view with handleId; only its left and right edges
                    // decide the grab, any y inside the row counts, and the edge pixels themselves
                    // do not.
                    final View dragHandle = item.findViewById(handleId);
                    final Rect r = hitRect;
                    r.left = dragHandle.getLeft();
                    r.right = dragHandle.getRight();
                    r.top = dragHandle.getTop();
                    r.bottom = dragHandle.getBottom();

                    if (r.left < x && x < r.right) {
                        item.setDrawingCacheEnabled(true);

                        // Copy the drawing cache into a bitmap of our own
                        Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache());

                        item.setDrawingCacheEnabled(false);

                        clearDragView();

                        dragLayoutParams = new WindowManager.LayoutParams();
                        dragLayoutParams.gravity = Gravity.TOP;
                        // Screen y of the row's top: y 200, touchOffsetY 30 and rawOffsetY 150
                        // give 320, and at density 2 the window y becomes 308.
                        int top = y - touchOffsetY + rawOffsetY;
                        dragLayoutParams.x = 0;
                        dragLayoutParams.y = top
                                - (int)(DensityUtils.getDensity(
                                        getContext()) * dpScale);

                        dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

                        // Not focusable and not touchable, so the floating window never takes
                        // touches from the list that is tracking the finger.
                        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

                        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
                        dragLayoutParams.windowAnimations = 0;

                        ImageView view = new ImageView(getContext());
                        view.setBackgroundDrawable(this.getResources()
                                .getDrawable(R.drawable.bookmark_list_item_drap_bg));
                        view.setImageBitmap(bitmap);
                        dragBitmap = bitmap;

                        windowManager = (WindowManager)getContext()
                                .getSystemService(Context.WINDOW_SERVICE);

                        windowManager.addView(view, dragLayoutParams);

                        dragView = view;


                        dragPosition = itemNum;
                        originalPosition = dragPosition;

                        // Initialize the bounds for scrolling
                        listHeight = getHeight();
                        int touchSlop = this.touchSlop;
                        // With listHeight 900, slop 16 and a touch at y 100, the top bound is
                        // min(84, 300) = 84 and the bottom bound max(116, 600) = 600.
                        topScrollBound = Math.min(y - touchSlop, listHeight / 3);
                        bottomScrollBound = Math.max(y + touchSlop, listHeight * 2 / 3);

                        return false;
                    }
                    // A touch beside the handle leaves dragView null, so onTouchEvent hands later
                    // events to the ListView.
                    dragView = null;
                    break;
            }

        }

        return super.onInterceptTouchEvent(evt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(evt);
        }
        // While a drag image exists and a move or drop listener is set, every event is consumed
        // here.
        if ((moveListener != null || dropListener != null) && dragView != null) {
            int action = evt.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    Rect r = hitRect;

                    dragView.getDrawingRect(r);

                    clearDragView();
                    // The window is removed first, then the drop is reported from the start
                    // position to the last target, for a target from 0 up to getCount inclusive.
                    if (dropListener != null && dragPosition >= 0
                            && dragPosition <= getCount()) {

                        dropListener.onItemDropped(originalPosition, dragPosition);
                    }

                    break;


                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:

                    int x = (int)evt.getX();
                    int y = (int)evt.getY();

                    float alpha = 1;
                    int width = dragView.getWidth();

                    // Mode 1 keeps full opacity over the left half and fades linearly across the
                    // right: width 400 and x 300 give 100 / 200 = 0.5. Mode 2 fixes it at 0.8;
                    // other modes leave alpha unchanged.
                    if (dragAlphaMode == 1) {
                        if (x > width / 2) {
                            alpha = ((float)(width - x)) / (width / 2);
                        }
                        dragLayoutParams.alpha = alpha;

                    } else if (dragAlphaMode == 2) {
                        dragLayoutParams.alpha = 0.8f;
                    }

                    int top = y - touchOffsetY + rawOffsetY;

                    dragLayoutParams.y = top
                            - (int)(DensityUtils.getDensity(getContext())
                                    * dpScale);

                    windowManager.updateViewLayout(dragView, dragLayoutParams);

                    int itemnum = -1;
                    // The probe y lies half a standard row height above the dragged row's top: y
                    // 500, touchOffsetY 30 and row height 96 give 422.
                    int overTop = y - touchOffsetY
                            - getResources().getDimensionPixelSize(R.dimen.list_item_height) / 2;
                    Rect rect = hitRect;
                    // Children are scanned bottom up, and the first whose hit rect holds the
                    // probe, 3 px in from its left edge, gives the target.
                    for (int i = getChildCount() - 1; i >= 0; --i) {
                        final View view = getChildAt(i);
                        view.getHitRect(rect);
                        if (rect.contains(rect.left + 3, overTop)) {
                            itemnum = i + getFirstVisiblePosition();
                            break;
                        }
                    }

                    // A row at or above the start position puts the target one past it: starting
                    // at 5, hovering row 2 gives 3 and row 7 gives 7. With no row hit and the
                    // probe above the list the target is 0; otherwise it stays -1 and nothing
                    // moves or scrolls.
                    if (itemnum >= 0) {
                        if (itemnum <= originalPosition) {
                            itemnum++;
                        }
                    } else if (overTop < 0) {
                        itemnum = 0;
                    }

                    if (itemnum >= 0) {
                        // The move listener hears the old and new targets on a down event and
                        // afterwards only when the target changes.
                        if (action == MotionEvent.ACTION_DOWN || itemnum != dragPosition) {
                            if (moveListener != null) {
                                moveListener.onItemMoved(dragPosition, itemnum);
                            }
                            dragPosition = itemnum;
                        }

                        // Set the top and bottom scrolling bound when the top and bottom items are dragging across
                        // them.
                        if (y >= listHeight / 3) {
                            topScrollBound = listHeight / 3;
                        }

                        if (y <= listHeight * 2 / 3) {
                            bottomScrollBound = listHeight * 2 / 3;
                        }

                        int speed = 0;
                        // Scroll faster the closer the dragged item is to the top or bottom edge.
                        if (y > bottomScrollBound) {
                            // With listHeight 900 and bottom bound 600, y 700 scrolls 4 px per
                            // event and y above 750 scrolls 16; with top bound 300, y 200 gives -4
                            // and y below 150 gives -16.
                            if (y > (listHeight + bottomScrollBound) / 2)
                                speed = 16;
                            else
                                speed = 4;
                        } else if (y < topScrollBound) {
                            if (y < topScrollBound / 2)
                                speed = -16;
                            else
                                speed = -4;
                        }

                        if (speed != 0) {
                            // The row under the finger anchors the scroll; without one, the row at
                            // x 0 just below the middle is used, at listHeight / 2 plus the
                            // divider height plus 64.
                            int ref = pointToPosition(x, y);
                            if (ref == AdapterView.INVALID_POSITION) {
                                ref = pointToPosition(0, listHeight / 2 + getDividerHeight() + 64);
                            }
                            View view = getChildAt(ref - getFirstVisiblePosition());
                            if (view != null) {
                                int pos = view.getTop();
                                // Shifting the anchor row's top by speed pixels scrolls the
                                // content; when the anchor is not an attached child this event
                                // does not scroll.
                                setSelectionFromTop(ref, pos - speed);
                            }
                        }
                    }

                    break;

            }
            return true;
        }
        return super.onTouchEvent(evt);
    }

}
