/*
 * A WebView set up in both constructors with JavaScript, zoom, wide viewport, images, plugins,
 * file access and DOM, database and app-cache storage in app-private folders. The two constructors
 * differ in cache mode and in whether an Activity is kept. Both load a few WebView methods by
 * reflection into static fields, once per process. A touch goes first to an optional listener,
 * then to an optional gesture detector, and reaches the normal WebView handling only when the
 * detector does not consume it.
 */
package com.fennelin.search.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Method;

@SuppressWarnings("deprecation")
public class FixedWebView extends WebView {

	/* 加载函数接口 */
	private static boolean methodsLoaded = false;
	/**
	 * Each Method field is set by loadReflectiveMethods and left null when that method cannot be
	 * found on this platform's WebView.
	 */
	private static Method onPauseMethod = null;
	private static Method onResumeMethod = null;
	private static Method setFindIsUpMethod = null;
	private static Method notifyFindDialogDismissedMethod = null;

	int dragState = 0;
	private int lastX = 0;
	private int lastY = 0;
	int flingThreshold = 75;
	int scrollStep = 1;

	/* For gesture detection */
	protected GestureDetector gestureDetector;
	/* the Activity using this View */
	private Activity activity;
	/* 注册Touch事件 */
	View.OnTouchListener touchListener;

	/**
	 * Creates a FixedWebView
	 * 
	 * @param context
	 *            Les Activity Context
	 */
	public FixedWebView(Activity context) {
		// Keeps the Activity so its application context can supply the storage folders.
		super(context);
		this.activity = context;
		WebSettings backSettings = this.getSettings();
		// 支持Javascript
		backSettings.setJavaScriptEnabled(true);
		// 设置支持缩放
		backSettings.setSupportZoom(true);

		backSettings.setBuiltInZoomControls(true);
		// 设置双击改变页面比例
		backSettings.setUseWideViewPort(true);
		// 设置自动加载图片
		backSettings.setLoadsImagesAutomatically(true);

		/* 系统对话框什么的  */
		backSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		backSettings.setPluginState(WebSettings.PluginState.ON);
		// 缩放至屏幕的大小
		backSettings.setLoadWithOverviewMode(true);

		/* 启用数据库存储 */
		backSettings.setAppCacheEnabled(true);
		backSettings.setDatabaseEnabled(true);
		backSettings.setDomStorageEnabled(true);
		// 设置数据库路径
		String dbPath = this.activity.getApplicationContext().getDir("databases", Context.MODE_PRIVATE).getPath();
		backSettings.setDatabasePath(dbPath);

		/* 启用缓存（无的时候则保存，否则使用缓存）  */
		backSettings.setAppCacheMaxSize(8 * 1024 * 1024);
		// getDir creates the folder under the app's private storage if it does not exist yet, and
		// returns it.
		String appCachePath = this.activity.getApplicationContext().getDir("appcache", Context.MODE_PRIVATE).getPath();
		// Cached content is used whenever present, even if stale; the network is used only when
		// nothing is cached.
		backSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		backSettings.setAppCachePath(appCachePath);
		// 可访问文件
		backSettings.setAllowFileAccess(true);
		// 支持长按操作
		this.setLongClickable(true);
		backSettings.setPluginsEnabled(true);

		// 通过反射加载WebView的方法
		FixedWebView.loadReflectiveMethods();
	}

	/**
	 * Used when the view is inflated from a layout; the Activity field stays null here and the
	 * given context supplies the storage folders.
	 */
	public FixedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// get setting and set allow javascript
		WebSettings backSettings = this.getSettings();
		// 支持Javascript
		backSettings.setJavaScriptEnabled(true);
		// 设置支持缩放

		backSettings.setSupportZoom(true);

		backSettings.setBuiltInZoomControls(true);
		// 设置双击改变页面比例
		backSettings.setUseWideViewPort(true);
		// 设置自动加载图片
		backSettings.setLoadsImagesAutomatically(true);

		/* 系统对话框什么的  */
		backSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		backSettings.setPluginState(WebSettings.PluginState.ON);
		// 缩放至屏幕的大小
		backSettings.setLoadWithOverviewMode(true);

		/* 启用数据库存储 */
		backSettings.setAppCacheEnabled(true);
		backSettings.setDatabaseEnabled(true);
		backSettings.setDomStorageEnabled(true);
		// 设置数据库路径
		String dbPath = context.getDir("databases", Context.MODE_PRIVATE).getPath();
		backSettings.setDatabasePath(dbPath);

		/* 启用缓存 */
		backSettings.setAppCacheMaxSize(8 * 1024 * 1024);
		String appCachePath = context.getDir("appcache", Context.MODE_PRIVATE).getPath();
		// Unlike the Activity constructor, this uses the default mode, which follows the normal
		// HTTP cache rules.
		backSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		backSettings.setAppCachePath(appCachePath);
		// 可访问文件
		backSettings.setAllowFileAccess(true);
		// 支持长按操作
		this.setLongClickable(true);
		backSettings.setPluginsEnabled(true);

		// 通过反射加载WebView的方法
		FixedWebView.loadReflectiveMethods();
	}

	/**
	 * The onPause/onResume pair and the find-dialog pair are looked up in separate try blocks, so
	 * a failure in one pair leaves the other intact. Inside a pair, if the second lookup fails,
	 * both fields end up null even when the first succeeded.
	 */
	private static void loadReflectiveMethods() {
		if (!FixedWebView.methodsLoaded) {

			try {
				FixedWebView.onPauseMethod = WebView.class.getMethod("onPause");
				FixedWebView.onResumeMethod = WebView.class.getMethod("onResume");
			} catch (SecurityException e) {
				FixedWebView.onPauseMethod = null;
				FixedWebView.onResumeMethod = null;
			} catch (NoSuchMethodException e) {
				FixedWebView.onPauseMethod = null;
				FixedWebView.onResumeMethod = null;
			}

			try {
				FixedWebView.setFindIsUpMethod = WebView.class.getMethod("setFindIsUp", boolean.class);
				FixedWebView.notifyFindDialogDismissedMethod = WebView.class.getMethod("notifyFindDialogDismissed");
			} catch (SecurityException e) {
				Log.e("FixedWebView", "loadMethods(): " + e.getMessage());
				FixedWebView.setFindIsUpMethod = null;
				FixedWebView.notifyFindDialogDismissedMethod = null;
			} catch (NoSuchMethodException e) {
				FixedWebView.setFindIsUpMethod = null;
				FixedWebView.notifyFindDialogDismissedMethod = null;
			}

			// The flag is set even after failed lookups, so they are never retried.
			FixedWebView.methodsLoaded = true;
		}
	}

	public final void clearCacheAndHistory() {
		// Passing true also removes cached files on disk, not only the in-memory cache.
		clearCache(true);
		clearHistory();
	}

	public final void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	public final void setTouchListener(View.OnTouchListener listener) {
		this.touchListener = listener;
	}

	@Override
	protected void onScrollChanged(int newX, int newY, int oldX, int oldY) {
		super.onScrollChanged(newX, newY, oldX, oldY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The listener sees every event, but its return value is ignored, so it cannot stop the
		// event here.
		if (touchListener != null) {
			touchListener.onTouch(this, event);
		}

		boolean handled = false;
		// A touch gives the view focus first, so key input goes to the page.
		if (!isFocused())
		{
			requestFocus();
		}

		if (gestureDetector != null) {
			handled = gestureDetector.onTouchEvent(event);
		}
		// A gesture the detector handles returns true and skips WebView's own handling, such as
		// scrolling and link clicks.
		return !handled ? super.onTouchEvent(event) : handled;
	}
}
