/*
 * Builds the browser's main menu once in the constructor, as a popup of eight items, and shows it
 * again on each showMenu call. A click on an item becomes a Handler message whose what field holds
 * the item's view id. MainMenuHandler then dismisses the popup and runs the action, reading
 * activity, hostHandler and popupWindow through package access. Key presses on the menu view go to
 * MainMenuKeyListener. Before every show, showMenu reapplies night mode and recomputes the state
 * of the bookmark and refresh items.
 */
package com.fennelin.search.ui.menu;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.browser.Browser;
import com.android.browser.BrowserActivity;
import com.fennelin.search.db.BookmarkDao;
import com.fennelin.search.util.AppPrefs;
import com.pd.browser.R;

public final class MainMenu implements View.OnClickListener {

	BrowserActivity activity;
	private LayoutInflater inflater;
	private Animation enterAnimation;
	private Animation exitAnimation;
	private RelativeLayout rootView;
	UUPopupWindow popupWindow;
	private View menuView;
	private View menuItem1;
	private View menuItem2;
	private View menuItem3;
	private View menuItem4;
	private View menuItem5;
	private View menuItem6;
	private View menuItem7;
	private View menuItem8;
	private TextView bookmarkText;
	private TextView refreshText;
	private ImageView bookmarkIcon;
	private ImageView refreshIcon;
	Handler hostHandler;

	/**
	 * Created in a field initializer with no looper argument, so it binds to the looper of the
	 * thread that constructs MainMenu, and that thread must have one.
	 */
	private Handler handler = new MainMenuHandler(this);

	public MainMenu(BrowserActivity activity, Handler hostHandler) {
		this.activity = activity;
		this.hostHandler = hostHandler;
		inflater = LayoutInflater.from(this.activity);
		menuView = inflater.inflate(R.layout.menu_main, null);
		rootView = (RelativeLayout) menuView.findViewById(R.id.root_view);
		menuItem1 = menuView.findViewById(R.id.menu_item1);
		menuItem2 = menuView.findViewById(R.id.menu_item2);
		menuItem3 = menuView.findViewById(R.id.menu_item3);
		menuItem4 = menuView.findViewById(R.id.menu_item4);
		menuItem5 = menuView.findViewById(R.id.menu_item5);
		menuItem6 = menuView.findViewById(R.id.menu_item6);
		menuItem7 = menuView.findViewById(R.id.menu_item7);
		menuItem8 = menuView.findViewById(R.id.menu_item8);
		bookmarkIcon = (ImageView) menuView.findViewById(R.id.menu_shuqian);
		refreshIcon = (ImageView) menuView.findViewById(R.id.menu_shuaxin);
		bookmarkText = (TextView) menuView.findViewById(R.id.menu_shuqian_text);
		refreshText = (TextView) menuView.findViewById(R.id.menu_shuaxin_text);
		popupWindow = new UUPopupWindow(menuView,
				LayoutParams.FILL_PARENT);
		enterAnimation = AnimationUtils.loadAnimation(this.activity,
				R.anim.enter_menu_main);
		exitAnimation = AnimationUtils.loadAnimation(this.activity,
				R.anim.exit_menu_main);
		menuItem1.setOnClickListener(this);
		menuItem2.setOnClickListener(this);
		menuItem3.setOnClickListener(this);
		menuItem4.setOnClickListener(this);
		menuItem5.setOnClickListener(this);
		menuItem6.setOnClickListener(this);
		menuItem7.setOnClickListener(this);
		menuItem8.setOnClickListener(this);
		// Lets the menu view hold focus in touch mode, so its key listener receives Menu and Back
		// while the focusable popup shows.
		menuView.setFocusableInTouchMode(true);
		menuView.setOnKeyListener(new MainMenuKeyListener(this));
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setExitAnimation(this.menuView, exitAnimation);
		popupWindow.setFocusable(true);
		popupWindow.update();
		popupWindow.setOutsideTouchable(false);
	}

	public void showMenu(int top) {
		if (AppPrefs.isNightMode(activity)) {
			Browser.applyNightMode(activity, rootView, true);
		} else {
			Browser.applyNightMode(activity, rootView, false);
		}
		// bookmark and refresh items are only usable once the page has loaded (state 2)
		if (activity.getState() == 2) {
			menuItem1.setClickable(true);
			menuItem2.setClickable(true);
			refreshIcon.setImageResource(R.drawable.menu_refreshpage);
			bookmarkText.setTextColor(Color.WHITE);
			refreshText.setTextColor(Color.WHITE);
			// The bookmark state is read on every show, so the label and icon follow bookmarks
			// added or removed since the previous show.
			boolean isExist = BookmarkDao.isBookmarked(activity,
					activity.webPanel.url);
			if (!isExist) {
				bookmarkText.setText(activity.getResources().getString(
						R.string.book_mark_add_bookmark));
				bookmarkIcon.setImageResource(R.drawable.menu_addbookmark);
			} else {
				bookmarkText.setText(activity.getResources().getString(
						R.string.book_mark_del_bookmark));
				bookmarkIcon.setImageResource(R.drawable.menu_delbookmark);
			}
		} else {
			// With clicking turned off, taps on items 1 and 2 post no message. The grey
			// rgb(121,121,121) text and the _n drawables mark them as disabled.
			menuItem1.setClickable(false);
			menuItem2.setClickable(false);
			bookmarkIcon.setImageResource(R.drawable.menu_addbookmark_n);
			refreshIcon.setImageResource(R.drawable.menu_refreshpage_n);
			bookmarkText.setTextColor(Color.rgb(121, 121, 121));
			refreshText.setTextColor(Color.rgb(121, 121, 121));
			// Resets the label to the add text, so a delete label left by an earlier show does not
			// linger while the item is disabled.
			bookmarkText.setText(activity.getResources().getString(
					R.string.book_mark_add_bookmark));
		}
		// The window token comes from the browser's view: the menu's own view has none before it shows.
		popupWindow.showAtLocation(activity.rootLayout, Gravity.BOTTOM, 0, top);
		menuView.startAnimation(enterAnimation);
	}

	@Override
	public void onClick(View view) {
		// Posting the view id with a 1 ms delay moves the action out of the touch dispatch and
		// into a later pass of the message queue.
		handler.sendEmptyMessageDelayed(view.getId(), 1);
	}
}
