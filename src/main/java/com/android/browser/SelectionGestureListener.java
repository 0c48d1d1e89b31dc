/*
 * Handles long presses and text selection for a WebPanel's WebView. On older platforms onLongPress
 * inspects the hit-test result. Images get a wallpaper dialog, and everything else gets the
 * share/bookmark/copy-search popup from showSelectionMenu. Picking copy/search there calls
 * startTextSelection and turns long press off, and the copy/search popup from showCopySearchMenu
 * later ends selection through clearSelection. The static helpers reach private WebView fields and
 * methods by reflection and swallow failures. State is shared through the panel's quickAction,
 * quickActionShown, notSelectingText, longPressExtra and gestureDetector fields.
 */
package com.android.browser;

import android.app.AlertDialog;
import android.os.Build;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.fennelin.search.db.BookmarkDao;
import com.fennelin.search.ui.MenuItem;
import com.fennelin.search.ui.QuickAction;
import com.pd.browser.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class SelectionGestureListener extends GestureDetector.SimpleOnGestureListener {
   /**
    * The panel whose WebView, menus and selection flags every handler here reads and writes,
    * including the helper listener classes that keep this object as their owner.
    */
   final WebPanel browser;

   public SelectionGestureListener(WebPanel panel) {
      this.browser = panel;
   }

   /**
    * Builds a three-item popup anchored on the WebView and sets quickActionShown: id 1 is
    * copy/search, 2 is share and 5 is bookmark. The bookmark label reflects whether the panel's
    * url is already saved. SelectionMenuListener checks again at tap time, so the action follows
    * the state at the tap, not at the moment the label was built.
    */
   private void showSelectionMenu() {
      this.browser.quickActionShown = true;
      MenuItem copySearchItem = new MenuItem(1, "复制/搜索");
      MenuItem shareItem = new MenuItem(2, this.browser.getResources().getString(R.string.text_share).toString());
      MenuItem bookmarkItem;
      if(!BookmarkDao.isBookmarked(WebPanel.activity, this.browser.url)) {
         bookmarkItem = new MenuItem(5, this.browser.getResources().getString(R.string.book_mark_add_bookmark).toString());
      } else {
         bookmarkItem = new MenuItem(5, this.browser.getResources().getString(R.string.book_mark_del_bookmark).toString());
      }

      // The menu is kept in quickAction, replacing any earlier one.
      this.browser.quickAction = new QuickAction(WebPanel.activity);
      this.browser.quickAction.addItem(copySearchItem);
      this.browser.quickAction.addItem(shareItem);
      this.browser.quickAction.addItem(bookmarkItem);
      this.browser.quickAction.setItemClickListener(new SelectionMenuListener(this));
      this.browser.quickAction.setDismissListener(new SelectionDismissListener(this));
      this.browser.quickAction.showAtAnchor(this.browser.webView, 0, true);
   }

   // Puts the WebView into text selection mode through its private API,
   // falling back to a shift key press.
   static void startTextSelection(WebView view) {
      // mExtendSelection is set to false before the shift emulation. On API 5 (Eclair) and below,
      // emulateShiftHeld is looked up with one boolean parameter; above that it is looked up with
      // none.
      try {
         Field extendSelection = WebView.class.getDeclaredField("mExtendSelection");
         extendSelection.setAccessible(true);
         extendSelection.setBoolean(view, false);
         if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR) {
            WebView.class.getMethod("emulateShiftHeld", boolean.class).invoke(view, false);
         } else {
            WebView.class.getMethod("emulateShiftHeld").invoke(view);
         }
      } catch (Exception e) {
         // Any reflective failure leads here, whether a field or method is missing or an invoke
         // throws. The fallback then dispatches a left-shift key-down event to the view instead.
         e.printStackTrace();
         new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0).dispatch(view);
      }
   }

   /**
    * Clears notSelectingText and writes 3 into the private mTouchMode. A failure is ignored, so only the
    * flag changes then.
    */
   static void resetTouchMode(SelectionGestureListener listener, View view) {
      listener.browser.notSelectingText = false;

      try {
         Field touchMode = WebView.class.getDeclaredField("mTouchMode");
         touchMode.setAccessible(true);
         touchMode.setInt(view, 3);
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Calls the private no-argument nativeGetSelection by reflection and returns its string form.
    * The empty string comes back if the method is missing, if the invoke throws, or if it returns
    * null, because toString then throws inside the try.
    */
   static String getWebSelection(View view) {
      String selection = "";

      try {
         Method nativeGetSelection = WebView.class.getDeclaredMethod("nativeGetSelection", new Class[0]);
         nativeGetSelection.setAccessible(true);
         Object result = nativeGetSelection.invoke(view, new Object[0]);
         selection = result.toString();
      } catch (Exception e) {
         ;
      }

      return selection;
   }

   /**
    * Replaces quickAction with a two-item popup anchored on the WebView: id 3 is copy and 4 is
    * search. It passes the same view to CopyOrSearchListener so that listener can clear the
    * selection on it and read the selection from it.
    */
   static void showCopySearchMenu(SelectionGestureListener listener, View view) {
      listener.browser.quickActionShown = true;
      MenuItem copyItem = new MenuItem(3, listener.browser.getResources().getString(R.string.text_copy).toString());
      MenuItem searchItem = new MenuItem(4, listener.browser.getResources().getString(R.string.text_search).toString());
      listener.browser.quickAction = new QuickAction(WebPanel.activity);
      listener.browser.quickAction.addItem(copyItem);
      listener.browser.quickAction.addItem(searchItem);
      listener.browser.quickAction.setItemClickListener(new CopyOrSearchListener(listener, view));
      listener.browser.quickAction.setDismissListener(new EmptyDismissListener(listener));
      listener.browser.quickAction.showAtAnchor(listener.browser.webView, -200, false);
   }

   // Leaves text selection mode by clearing the WebView's private selection flags.
   static void clearSelection(SelectionGestureListener listener, View view) {
      // The flag and the long-press switch are set before the reflection. They therefore take
      // effect even when the private fields are missing and the failure is swallowed.
      listener.browser.notSelectingText = true;
      listener.browser.gestureDetector.setIsLongpressEnabled(true);

      // The three fields are cleared in order. The first missing field throws, which leaves the
      // later fields unchanged.
      try {
         Field extendSelection = WebView.class.getDeclaredField("mExtendSelection");
         extendSelection.setAccessible(true);
         extendSelection.setBoolean(view, false);
         Field selectingText = WebView.class.getDeclaredField("mSelectingText");
         selectingText.setAccessible(true);
         selectingText.setBoolean(view, false);
         Field shiftIsPressed = WebView.class.getDeclaredField("mShiftIsPressed");
         shiftIsPressed.setAccessible(true);
         shiftIsPressed.setBoolean(view, false);
      } catch (Exception e) {
         ;
      }
   }

   @Override
   public final boolean onDown(MotionEvent event) {
      return super.onDown(event);
   }

   @Override
   public final void onLongPress(MotionEvent event) {
      // Only API 14 (ICE_CREAM_SANDWICH) and below get the custom handling. Newer versions call
      // the default onLongPress, which does nothing.
      if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
         // The flag is cleared on every long press here. LongPressDialogListener sets it again
         // when an item in the image dialog is picked.
         WebPanel.longPressHandled = false;
         int action = event.getAction();
         // Menus open only when the event's action is ACTION_DOWN, and only when a hit-test result
         // is available.
         if(action == MotionEvent.ACTION_DOWN) {
            WebView.HitTestResult hitTestResult = this.browser.webView.getHitTestResult();
            if(hitTestResult != null) {
               int type = hitTestResult.getType();
               switch(type) {
               // For links, the hit-test extra is stored in longPressExtra before the popup opens.
               case WebView.HitTestResult.ANCHOR_TYPE:
               case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                  this.browser.longPressExtra = hitTestResult.getExtra();
                  this.showSelectionMenu();
                  return;
               // Phone, geo, email, image-anchor and unknown types get the same popup without
               // updating longPressExtra, so it keeps the value from an earlier press.
               case WebView.HitTestResult.PHONE_TYPE:
               case WebView.HitTestResult.GEO_TYPE:
               case WebView.HitTestResult.EMAIL_TYPE:
               case WebView.HitTestResult.IMAGE_ANCHOR_TYPE:
               default:
                  this.showSelectionMenu();
                  return;
               // Images open a dialog titled with the hit-test extra that offers a single
               // wallpaper entry. LongPressDialogListener acts on index 0 of that entry list.
               case WebView.HitTestResult.IMAGE_TYPE:
               case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                  this.browser.longPressExtra = hitTestResult.getExtra();
                  CharSequence[] items = new CharSequence[]{this.browser.getResources().getString(R.string.longclick_copywallpaper)};
                  this.browser.longPressExtra = hitTestResult.getExtra();
                  AlertDialog.Builder builder = new AlertDialog.Builder(WebPanel.activity);
                  builder.setTitle(this.browser.longPressExtra);
                  LongPressDialogListener itemListener = new LongPressDialogListener(this);
                  builder.setItems(items, itemListener);
                  builder.create();
                  // The key listener is attached before show(), which builds and displays the
                  // dialog from the builder's settings at that moment.
                  DialogBackKeyListener keyListener = new DialogBackKeyListener(this);
                  builder.setOnKeyListener(keyListener);
                  builder.show();
               }
            }
         }
      } else {
         super.onLongPress(event);
      }
   }

   @Override
   public final boolean onScroll(MotionEvent firstEvent, MotionEvent secondEvent, float distanceX, float distanceY) {
      return super.onScroll(firstEvent, secondEvent, distanceX, distanceY);
   }
}
