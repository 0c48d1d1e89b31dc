/*
 * Reimplements PopupWindow's showing, positioning, updating and closing on its own fields and a
 * WindowManager, with overridden getters and setters that keep their values here. setContentView
 * supplies the content, context and window manager. showAsDropDown then attaches the anchor,
 * builds the window parameters with createLayoutParams and adjustFlags, wraps the content in
 * preparePopupView, places it with computePosition and adds it in addPopup. While the popup is
 * showing, the update methods push a changed size, position or flags with updateViewLayout.
 * dismiss only starts the exit animation given to setExitAnimation; dismissPopup removes the
 * window, detaches from the anchor and fires the dismiss listener once.
 */
package com.fennelin.search.ui.menu;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

/**
 * 自定义PopupWindow, 关闭时播放指定View的退出动画
 */
public class UUPopupWindow extends PopupWindow {
    /**
     * Taken from the first content view passed to setContentView; preparePopupView refuses to show
     * without it and without windowManager.
     */
    private Context context;
    private WindowManager windowManager;

    /**
     * The view the caller supplies. popupView is the view actually added to the window, either
     * contentView or a PopupContentView wrapping it, and it is null while not showing.
     */
    View contentView;
    View popupView;

    private Animation exitAnimation;
    private boolean focusable;
    boolean aboveAnchor;
    /**
     * Weak, so the popup does not keep the anchor alive; releaseAnchor clears it.
     */
    WeakReference anchorRef;
    private View animatedView;
    int anchorXOffset;
    int anchorYOffset;
    private Drawable aboveAnchorBackground;
    private Drawable belowAnchorBackground;
    private Drawable backgroundDrawable;
    private int inputMethodMode;
    private boolean ignoreCheekPress;
    private boolean showing;
    private boolean anchored;
    /**
     * Size last applied to the window. preparePopupView copies it from the layout parameters,
     * computePosition uses it to test whether the popup fits, and -1 passed to the anchor update
     * methods means reuse it.
     */
    private int lastWidth;
    private int lastHeight;
    private boolean outsideTouchable;
    private boolean clippingEnabled;
    private PullDownDismissListener popupDismissListener;
    View.OnTouchListener touchInterceptor;
    /**
     * Scratch arrays for anchor coordinates, refilled before each use by computePosition and
     * getMaxAvailableHeight.
     */
    private int[] anchorLocation;
    private int[] screenLocation;
    private Rect tempPadding;
    private PopupScrollListener scrollListener;

    /**
     * When true, dismiss does not start the exit animation.
     */
    boolean skipDismissAnimation;
    private int width;
    private int height;
    private int popupWidth;
    private int popupHeight;
    private int softInputMode;
    private boolean touchable;
    /**
     * Set by setWindowLayoutMode; a negative value, a layout constant such as MATCH_PARENT,
     * overrides the numeric width or height at show and at update.
     */
    private int windowWidthMode;
    private int windowHeightMode;
    private int animationStyle;

    static final int[] EMPTY_STATE = new int[0];

    /**
     * Every constructor sets the same defaults: input method mode derived from focusability,
     * clipping on, touchable, not outside-touchable, no animation style (-1) and the dismiss
     * animation enabled.
     */
    public UUPopupWindow() {
        inputMethodMode = INPUT_METHOD_FROM_FOCUSABLE;
        clippingEnabled = true;
        anchorLocation = new int[2];
        screenLocation = new int[2];
        tempPadding = new Rect();
        animationStyle = -1;
        touchable = true;
        outsideTouchable = false;
        ignoreCheekPress = false;
        scrollListener = new PopupScrollListener(this);
        skipDismissAnimation = false;
    }

    public UUPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputMethodMode = INPUT_METHOD_FROM_FOCUSABLE;
        clippingEnabled = true;
        anchorLocation = new int[2];
        screenLocation = new int[2];
        tempPadding = new Rect();
        animationStyle = -1;
        touchable = true;
        outsideTouchable = false;
        ignoreCheekPress = false;
        scrollListener = new PopupScrollListener(this);
        skipDismissAnimation = false;
    }

    public UUPopupWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inputMethodMode = INPUT_METHOD_FROM_FOCUSABLE;
        clippingEnabled = true;
        anchorLocation = new int[2];
        screenLocation = new int[2];
        tempPadding = new Rect();
        animationStyle = -1;
        touchable = true;
        outsideTouchable = false;
        ignoreCheekPress = false;
        scrollListener = new PopupScrollListener(this);
        skipDismissAnimation = false;
    }

    /**
     * Android's PopupWindow(View, int, int) constructor calls setContentView, setWidth and
     * setHeight, which dispatch to the overrides here. So contentView, context, windowManager,
     * width and the WRAP_CONTENT height are already stored when this body runs.
     */
    public UUPopupWindow(View contentView, int width) {
        super(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputMethodMode = INPUT_METHOD_FROM_FOCUSABLE;
        clippingEnabled = true;
        anchorLocation = new int[2];
        screenLocation = new int[2];
        tempPadding = new Rect();
        animationStyle = -1;
        touchable = true;
        outsideTouchable = false;
        ignoreCheekPress = false;
        scrollListener = new PopupScrollListener(this);
        skipDismissAnimation = false;
    }

    /**
     * 根据WindowManager.LayoutParams的标签值设置PopupWindow对应的显示属性
     * 
     * @param flags LayoutParams的标签值
     * @return flags
     */
    private int adjustFlags(int flags) {
        // All flags this method manages are cleared first, so the result depends only on the
        // current fields and repeated calls give the same value.
        flags &= ~(WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        if (ignoreCheekPress) {
            flags |= WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES;
        }

        // A non-focusable window gets ALT_FOCUSABLE_IM only when the input method is needed, and a
        // focusable one only when it is not needed, because the flag inverts how the window
        // relates to the input method.
        if (!focusable) {
            flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            if (inputMethodMode == INPUT_METHOD_NEEDED) {
                flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            }
        } else if (inputMethodMode == INPUT_METHOD_NOT_NEEDED) {
            flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        }

        if (!touchable) {
            flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }

        if (outsideTouchable) {
            flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        }

        if (!clippingEnabled) {
            flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        }

        return flags;
    }

    /**
     * 根据特定参数创建对应的LayoutParams
     * 
     * @param token 锚点View所在窗口的token
     * @return 返回创建的LayoutParams
     */
    private WindowManager.LayoutParams createLayoutParams(IBinder token) {
        // Gravity is top-left so x and y are measured from that corner; computePosition may later
        // change it.
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.gravity = Gravity.LEFT | Gravity.TOP;
        // Records the requested size as the size in use; with WRAP_CONTENT this is the negative
        // constant, not a pixel count.
        p.width = popupWidth = width;
        p.height = popupHeight = height;

        // With a background, the window uses that drawable's opacity as its pixel format;
        // otherwise the window is translucent.
        if (backgroundDrawable != null) {
            p.format = backgroundDrawable.getOpacity();
        } else {
            p.format = PixelFormat.TRANSLUCENT;
        }

        p.flags = adjustFlags(p.flags);
        // A panel window attached to the anchor's window through its token.
        p.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        p.token = token;
        p.softInputMode = softInputMode;
        // The hash code keeps the titles of different popups apart.
        p.setTitle("PopupWindow:" + Integer.toHexString(hashCode()));
        return p;
    }

    /**
     * 令PopupWindow(PullView)附着到目标View(anchorView)
     * 
     * @param anchorView 目标View
     * @param xOffset 水平X轴偏移量
     * @param yOffset 垂直Y轴偏移量
     */
    private void attachToAnchor(View anchorView, int xOffset, int yOffset) {
        // Releasing first removes the scroll listener from any previous anchor, so it does not
        // stay registered there.
        releaseAnchor();
        anchorRef = new WeakReference(anchorView);
        ViewTreeObserver vto = anchorView.getViewTreeObserver();
        if (vto != null) {
            vto.addOnScrollChangedListener(scrollListener);
        }
        anchorXOffset = xOffset;
        anchorYOffset = yOffset;
    }

    private void applyAnchorUpdate(View anchor, boolean computeOffsets, int xOffset, int yOffset, int width, int height) {
        // Does nothing unless showing. The anchor is reattached only if it changed or, when
        // offsets are computed, if they differ from the stored ones.
        if (isShowing() && contentView != null) {
            WeakReference oldRef = anchorRef;
            if (oldRef == null || oldRef.get() != anchor
                    || (computeOffsets && (anchorXOffset != xOffset || anchorYOffset != yOffset))) {
                attachToAnchor(anchor, xOffset, yOffset);
            }

            WindowManager.LayoutParams p = (WindowManager.LayoutParams) popupView.getLayoutParams();

            // -1 keeps the last size: update(anchor, 300, -1) stores 300 as lastWidth and reuses
            // lastHeight.
            if (width == -1) {
                width = lastWidth;
            } else {
                lastWidth = width;
            }

            if (height == -1) {
                height = lastHeight;
            } else {
                lastHeight = height;
            }

            int oldX = p.x;
            int oldY = p.y;
            // update(View, int, int) passes computeOffsets false, so the offsets stored at attach
            // time are used.
            if (computeOffsets) {
                setAboveAnchor(computePosition(anchor, p, xOffset, yOffset));
            } else {
                setAboveAnchor(computePosition(anchor, p, anchorXOffset, anchorYOffset));
            }
            // computePosition has already written the new x and y into p, so update would see no
            // difference; the last argument forces the window update when the position moved.
            update(p.x, p.y, width, height, oldX != p.x || oldY != p.y);
        }
    }

    private void preparePopupView(WindowManager.LayoutParams p) {
        // Needs setContentView to have supplied the content and, through it, the context and the
        // window manager.
        if (contentView == null || context == null || windowManager == null) {
            throw new IllegalStateException("You must specify a valid content view by "
                    + "calling setContentView() before attempting to show the popup.");
        }

        // With a background, the content is wrapped in a PopupContentView that draws it and is
        // filled completely by the content. Otherwise the content view itself
        // becomes the window.
        if (backgroundDrawable != null) {
            ViewGroup.LayoutParams viewParams = contentView.getLayoutParams();
            int height = 0;
            if (viewParams != null) {
                height = viewParams.height;
            }

            PopupContentView popupContentView = new PopupContentView(this, context);
            FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            popupContentView.setBackgroundDrawable(backgroundDrawable);
            popupContentView.addView(contentView, listParams);
            popupView = popupContentView;
        } else {
            popupView = contentView;
        }

        // Seeds the size used by computePosition and by the anchor updates.
        lastWidth = p.width;
        lastHeight = p.height;
    }

    void setAboveAnchor(boolean aboveAnchor) {
        // Acts only when the side changes, and only when there is a background. A separate
        // above-anchor drawable is swapped in, otherwise the wrapper's drawable state is
        // refreshed; popupView must exist, so this runs only after preparePopupView.
        if (aboveAnchor != this.aboveAnchor) {
            this.aboveAnchor = aboveAnchor;
            if (backgroundDrawable != null) {
                if (this.aboveAnchorBackground != null) {
                    if (this.aboveAnchor) {
                        this.popupView.setBackgroundDrawable(this.aboveAnchorBackground);
                    } else {
                        this.popupView.setBackgroundDrawable(this.belowAnchorBackground);
                    }
                } else {
                    this.popupView.refreshDrawableState();
                }
            }
        }
    }

    final boolean computePosition(View anchor, WindowManager.LayoutParams p, int xOffset, int yOffset) {
        boolean onTop = false;

        // First placement is just under the anchor in window coordinates: an anchor at (100, 200),
        // 50 tall, with offsets (10, 0) gives x 110 and y 250.
        anchor.getLocationInWindow(anchorLocation);

        p.x = anchorLocation[0] + xOffset;
        p.y = anchorLocation[1] + anchor.getHeight() + yOffset;

        p.gravity = (Gravity.LEFT | Gravity.TOP);

        anchor.getLocationOnScreen(screenLocation);

        Rect displayFrame = new Rect();
        anchor.getWindowVisibleDisplayFrame(displayFrame);

        final View screen = anchor.getRootView();

        // The popup is placed again only when it would pass the bottom of the visible frame or the
        // right edge of the root view.
        if (p.y + lastHeight > displayFrame.bottom || p.x + lastWidth - screen.getWidth() > 0) {
            int scrollX = anchor.getScrollX();
            int scrollY = anchor.getScrollY();
            Rect r = new Rect(scrollX, scrollY, scrollX + lastWidth + xOffset, scrollY + lastHeight + anchor.getHeight()
                    + yOffset);
            // Asks the anchor's parents to scroll so that the anchor plus the popup's size become
            // visible, then measures the anchor again because it may have moved.
            anchor.requestRectangleOnScreen(r, true);

            anchor.getLocationInWindow(anchorLocation);
            p.x = anchorLocation[0] + xOffset;
            p.y = anchorLocation[1] + anchor.getHeight() + yOffset;

            anchor.getLocationOnScreen(screenLocation);

            final int distanceToBottom = displayFrame.bottom - (screenLocation[1] + anchor.getHeight()) - yOffset;
            final int distanceToTop = screenLocation[1] - yOffset - displayFrame.top;
            // The side with more room wins: with a frame of 0..800 and an anchor 50 tall whose top
            // is at 600, there are 150 below and 600 above, so the popup goes above.
            onTop = distanceToBottom < distanceToTop;

            // 默认在底下
            if (onTop) {
                p.gravity = Gravity.LEFT | Gravity.BOTTOM;
                // With bottom gravity, y counts up from the bottom: a root height of 1000 and an
                // anchor top at 600 give y 400, so the popup's lower edge meets the anchor's top.
                p.y = screen.getHeight() - anchorLocation[1] + yOffset;
                onTop = true;
            } else {
                p.y = anchorLocation[1] + anchor.getHeight() + yOffset;
                onTop = false;
            }
        }

        // Lets the window manager clip the popup vertically to the display.
        p.gravity |= Gravity.DISPLAY_CLIP_VERTICAL;
        return onTop;
    }

    private void addPopup(WindowManager.LayoutParams p) {
        p.packageName = context.getPackageName();
        // Failures from addView are only printed, not rethrown; the popup is then not showing, and
        // its content can be wrapped again on the next show.
        try {
            windowManager.addView(popupView, p);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (popupView != contentView && (popupView instanceof ViewGroup)) {
                ((ViewGroup) popupView).removeView(contentView);
            }
            popupView = null;
            showing = false;
        }
    }

    private void releaseAnchor() {
        WeakReference oldRef = anchorRef;
        // The anchor may already have been collected, in which case there is no listener to remove
        // from it.
        View anchor = oldRef != null ? (View) oldRef.get() : null;
        if (anchor != null) {
            anchor.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        anchorRef = null;
    }

    public final void dismissPopup() {
        // Does nothing when not showing, so repeated calls have no further effect.
        if (isShowing() && popupView != null) {
            releaseAnchor();
            try {
                // The cleanup in finally runs even if removeView throws, so either way the popup
                // is marked closed and the content is unwrapped.
                windowManager.removeView(popupView);
            } finally {
                if (popupView != contentView && (popupView instanceof ViewGroup)) {
                    ((ViewGroup) popupView).removeView(contentView);
                }
                popupView = null;
                showing = false;
                // The listener is called once and then dropped; DropListMenu sets it again on each
                // show.
                if (popupDismissListener != null) {
                    popupDismissListener.onDismiss();
                    popupDismissListener = null;
                }
            }
        }
    }

    public final void setExitAnimation(View view, Animation animation) {
        animatedView = view;
        // The animation gets a PopupAnimationListener for this popup; dismiss dereferences
        // animatedView, so this must be called before the first dismiss.
        animation.setAnimationListener(new PopupAnimationListener(this));
        exitAnimation = animation;
    }

    public final void setPopupDismissListener(PullDownDismissListener listener) {
        popupDismissListener = listener;
    }

    @Override
    public void dismiss() {
        // Starts the exit animation and nothing else; the window is removed in dismissPopup, and
        // with skipDismissAnimation set, this call does nothing.
        if (!skipDismissAnimation) {
            animatedView.startAnimation(exitAnimation);
        }
    }

    @Override
    public int getAnimationStyle() {
        return animationStyle;
    }

    @Override
    public Drawable getBackground() {
        return backgroundDrawable;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getInputMethodMode() {
        return inputMethodMode;
    }

    @Override
    public int getMaxAvailableHeight(View anchor) {
        return getMaxAvailableHeight(anchor, 0);
    }

    @Override
    public int getMaxAvailableHeight(View anchor, int yOffset) {
        // Returns the larger room above or below the anchor, minus the background padding: a frame
        // of 0..800 and an anchor 50 tall with its top at 200 and offset 0 give max(550, 200) =
        // 550.
        Rect displayFrame = new Rect();
        anchor.getWindowVisibleDisplayFrame(displayFrame);

        // Reuses anchorLocation as scratch space, overwriting the last value computePosition
        // stored there.
        int[] anchorPos = this.anchorLocation;
        anchor.getLocationOnScreen(anchorPos);

        int bottomEdge = displayFrame.bottom;
        int distanceToBottom = bottomEdge - (anchorPos[1] + anchor.getHeight()) - yOffset;
        int distanceToTop = anchorPos[1] - displayFrame.top + yOffset;
        int returnedHeight = Math.max(distanceToBottom, distanceToTop);

        if (backgroundDrawable != null) {
            backgroundDrawable.getPadding(tempPadding);
            returnedHeight -= tempPadding.top + tempPadding.bottom;
        }
        return returnedHeight;
    }

    @Override
    public int getSoftInputMode() {
        return softInputMode;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public boolean isAboveAnchor() {
        return aboveAnchor;
    }

    @Override
    public boolean isClippingEnabled() {
        return clippingEnabled;
    }

    @Override
    public boolean isFocusable() {
        return focusable;
    }

    @Override
    public boolean isOutsideTouchable() {
        return outsideTouchable;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public boolean isTouchable() {
        return touchable;
    }

    @Override
    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Only stored; whether the content gets wrapped is decided at the next show.
        backgroundDrawable = background;
    }

    @Override
    public void setClippingEnabled(boolean enabled) {
        clippingEnabled = enabled;
    }

    @Override
    public void setContentView(View contentView) {
        // Ignored while showing; the context and window manager are taken from the first view that
        // supplies them and kept afterwards.
        if (!isShowing()) {
            this.contentView = contentView;
            if (context == null && this.contentView != null) {
                context = this.contentView.getContext();
            }
            if (windowManager == null && context != null) {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
        }
    }

    @Override
    public void setFocusable(boolean focusable) {
        // Like the other touch and focus setters, this only stores the value; adjustFlags applies
        // it at the next show or update call.
        this.focusable = focusable;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void setIgnoreCheekPress() {
        ignoreCheekPress = true;
    }

    @Override
    public void setInputMethodMode(int mode) {
        inputMethodMode = mode;
    }

    @Override
    public void setOutsideTouchable(boolean touchable) {
        outsideTouchable = touchable;
    }

    @Override
    public void setSoftInputMode(int mode) {
        softInputMode = mode;
    }

    @Override
    public void setTouchInterceptor(View.OnTouchListener l) {
        touchInterceptor = l;
    }

    @Override
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void setWindowLayoutMode(int widthSpec, int heightSpec) {
        windowWidthMode = widthSpec;
        windowHeightMode = heightSpec;
    }

    @Override
    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // A second call while showing, or a call without content, is ignored.
        if (isShowing() || contentView == null) {
            return;
        }

        attachToAnchor(anchor, xoff, yoff);

        // The popup is marked showing before the window is added; addPopup resets the flag if
        // adding fails.
        showing = true;
        anchored = true;

        WindowManager.LayoutParams p = createLayoutParams(anchor.getWindowToken());
        // Must come before computePosition, which tests the fit with the lastWidth and lastHeight
        // set here.
        preparePopupView(p);

        setAboveAnchor(computePosition(anchor, p, xoff, yoff));

        // Negative layout modes replace the numeric size after positioning.
        if (windowHeightMode < 0) {
            p.height = popupHeight = windowHeightMode;
        }

        if (windowWidthMode < 0) {
            p.width = popupWidth = windowWidthMode;
        }

        // Window animations are off; showing and closing are animated on the views instead, as
        // DropListMenu does.
        p.windowAnimations = 0;
        addPopup(p);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (isShowing() || contentView == null) {
            return;
        }
        // Unanchored: any previous anchor is released and x and y are used as given, with gravity
        // 0 meaning top-left.
        releaseAnchor();
        showing = true;
        anchored = false;
        WindowManager.LayoutParams p = createLayoutParams(parent.getWindowToken());
        p.windowAnimations = 0;
        preparePopupView(p);
        if (gravity == 0) {
            gravity = Gravity.LEFT | Gravity.TOP;
        }
        p.gravity = gravity;
        p.x = x;
        p.y = y;
        addPopup(p);
    }

    @Override
    public void update() {
        if (isShowing() && contentView != null) {
            boolean needsUpdate = false;
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) popupView.getLayoutParams();
            // Re-applies only the animation setting and the flags, and calls the window manager
            // only if one of them changed.
            if (p.windowAnimations != 0) {
                p.windowAnimations = 0;
                needsUpdate = true;
            }
            int newFlags = adjustFlags(p.flags);
            if (newFlags != p.flags) {
                p.flags = newFlags;
                needsUpdate = true;
            }
            if (needsUpdate) {
                windowManager.updateViewLayout(popupView, p);
            }
        }
    }

    @Override
    public void update(int width, int height) {
        // Reads popupView's parameters without a check, so this needs the popup to be showing.
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) popupView.getLayoutParams();
        update(p.x, p.y, width, height, false);
    }

    @Override
    public void update(int x, int y, int width, int height) {
        update(x, y, width, height, false);
    }

    @Override
    public void update(int xPos, int yPos, int width, int height, boolean forceUpdate) {
        // -1 leaves a dimension as it is; other values are stored even when not showing and used
        // by the next show.
        if (width != -1) {
            popupWidth = width;
            setWidth(width);
        }
        if (height != -1) {
            popupHeight = height;
            setHeight(height);
        }
        if (isShowing() && contentView != null) {
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) popupView.getLayoutParams();
            boolean needsUpdate = forceUpdate;
            // A negative layout mode wins over the pixel size: with windowWidthMode MATCH_PARENT,
            // update(x, y, 300, -1) still keeps the window width at MATCH_PARENT.
            int newWidth = windowWidthMode < 0 ? windowWidthMode : popupWidth;
            if (width != -1 && p.width != newWidth) {
                popupWidth = newWidth;
                p.width = newWidth;
                needsUpdate = true;
            }
            int newHeight = windowHeightMode < 0 ? windowHeightMode : popupHeight;
            if (height != -1 && p.height != newHeight) {
                popupHeight = newHeight;
                p.height = newHeight;
                needsUpdate = true;
            }
            if (p.x != xPos) {
                p.x = xPos;
                needsUpdate = true;
            }
            if (p.y != yPos) {
                p.y = yPos;
                needsUpdate = true;
            }
            if (p.windowAnimations != 0) {
                p.windowAnimations = 0;
                needsUpdate = true;
            }
            int newFlags = adjustFlags(p.flags);
            if (newFlags != p.flags) {
                p.flags = newFlags;
                needsUpdate = true;
            }
            if (needsUpdate) {
                windowManager.updateViewLayout(popupView, p);
            }
        }
    }

    @Override
    public void update(View anchor, int width, int height) {
        // Keeps the offsets given at attach time.
        applyAnchorUpdate(anchor, false, 0, 0, width, height);
    }

    @Override
    public void update(View anchor, int xOff, int yOff, int width, int height) {
        // Uses and stores the new offsets, reattaching if they changed.
        applyAnchorUpdate(anchor, true, xOff, yOff, width, height);
    }

}
