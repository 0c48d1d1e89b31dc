/*
 * Wraps an Android PopupWindow for popups that share a content view, a background and the window
 * manager. The constructor creates the window and installs InterceptTouchListener, which swallows
 * move events inside it. Subclasses assign contentView or call setContentView, then call
 * prepareWindow before showing the window, as QuickAction.showAtAnchor does.
 */
package com.fennelin.search.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopupWindow {
    private String tag = "PopupWindows";

    /**
     * Null means prepareWindow falls back to an empty BitmapDrawable.
     */
    protected Drawable backgroundDrawable = null;

    /**
     * PopupWindow 内容视图
     */
    protected View contentView;

    protected Context context;

    /**
     * 窗口管理器
     */
    protected WindowManager windowManager;

    protected PopupWindow window;

    /**
     * @param context 上下文
     */
    public BasePopupWindow(Context context) {
        this.context = context;
        window = new PopupWindow(context);
        window.setTouchInterceptor(new InterceptTouchListener(this));
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 准备显示窗口前的必要准备， 包括设置背景、长宽
     */
    protected final void prepareWindow() {
        if (contentView == null)
            throw new IllegalStateException("setContentView was not called with a view to display.");

        // An empty BitmapDrawable still gives the window a background when none was assigned.
        if (backgroundDrawable == null) window.setBackgroundDrawable(new BitmapDrawable());
        else
            window.setBackgroundDrawable(backgroundDrawable);

        // Both dimensions wrap the content, so the window's size follows the measured content
        // view.
        window.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        window.setContentView(contentView);
    }

    /**
     * 设置窗口显示的内容视图
     *
     * @param newContentView 内容视图
     */
    public final void setContentView(View newContentView) {
        this.contentView = newContentView;
        window.setContentView(newContentView);
    }

    /**
     * 设置窗口关闭监听器
     */
    public final void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    /**
     * 关闭窗口
     */
    public final void dismiss() {
        window.dismiss();
    }

    /**
     * Empty hook that QuickAction overrides; QuickAction also registers itself as the window's
     * dismiss listener.
     */
    protected void onDismiss() {
    }
}
