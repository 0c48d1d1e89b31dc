/*
 * Process-wide static fields shared between views, with no synchronization: ScrollerView reads
 * touchLocked to block interception and writes currentScreen each time it snaps.
 */
package com.fennelin.search.ui;

public final class ViewState {
	public static boolean touchLocked = false;
	public static boolean pageTurning = false;
	public static boolean animating = false;
	
	public static int pageCount = 0;
	public static int pageIndex = 0;
	
	public static float scaleFactor = 0;
					
	public static int currentScreen = 0;
	public static int lastScreen = 0;
	
	public static int screenMode = 0;
}
