/*
 * Builds a pull-down popup of search channels and shows it under an anchor view. The names come
 * from the search_names array and the icons from SearchChannelManager. Taps go through
 * PullDownItemClickListener, which updates the selection, dismisses the popup and notifies the
 * select listener. Menu and Back go through PullDownKeyListener. These helpers read adapter,
 * popupWindow and itemSelectListener through package access.
 */
package com.fennelin.search.ui.menu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.browser.Browser;
import com.fennelin.search.model.SearchChannelManager;
import com.fennelin.search.util.AppPrefs;
import com.pd.browser.R;

public final class PullDownMenu {

	private Context context;
	private LayoutInflater inflater;
	private Animation enterAnimation;
	private Animation exitAnimation;
	private RelativeLayout rootView;
	PullDownAdapter adapter;
	UUPopupWindow popupWindow;
	private View contentView;
	private ListView listView;
	PullDownSelectListener itemSelectListener;
	private PullDownDismissListener dismissListener;

	public PullDownMenu(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		contentView = inflater.inflate(R.layout.menu_pulldown, null);
		rootView = (RelativeLayout)contentView.findViewById(R.id.root_view);
		listView = (ListView) contentView
				.findViewById(R.id.menu_pulldown_list1);
		popupWindow = new UUPopupWindow(contentView,
				LayoutParams.WRAP_CONTENT);
		enterAnimation = AnimationUtils.loadAnimation(this.context,
				R.anim.enter_menu_pulldown);
		exitAnimation = AnimationUtils.loadAnimation(this.context,
				R.anim.exit_menu_pulldown);

		// The names array and both icon arrays are paired by index. They must stay in the same
		// order, and each icon array must be at least as long as the names array.
		adapter = new PullDownAdapter(this.context, this.context.getResources()
				.getStringArray(R.array.search_names),
				SearchChannelManager.normalIcons,
				SearchChannelManager.pressedIcons);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PullDownItemClickListener(this));
		listView.setSelector(R.drawable.menu_pulldown_item_bg);
		contentView.setFocusableInTouchMode(true);
		contentView.setOnKeyListener(new PullDownKeyListener(this));
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setExitAnimation(this.contentView, exitAnimation);
		popupWindow.setFocusable(true);
		popupWindow.update();
		popupWindow.setOutsideTouchable(false);
	}

	public void showDropDown(View anchor) {
		// Night mode is reapplied on every show, so a setting changed while the menu was hidden is
		// picked up.
		if (AppPrefs.isNightMode(context)) {
			Browser.applyNightMode(context,rootView,true);
		}else {
			Browser.applyNightMode(context,rootView,false);
		}
		// Only a non-null listener is passed to the window, and only here, so a listener set after
		// showDropDown takes effect at the next show.
		if (dismissListener != null) {
			popupWindow.setPopupDismissListener(dismissListener);
		}
		popupWindow.showAsDropDown(anchor, 2, -9);
		contentView.startAnimation(enterAnimation);
	}

	public void setItemSelectListener(PullDownSelectListener itemSelectListener) {
		this.itemSelectListener = itemSelectListener;
	}

	public void setDismissListener(PullDownDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}
}
