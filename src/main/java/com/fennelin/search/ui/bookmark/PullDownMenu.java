/*
 * Builds a popup list of bookmark selection entries from the bookmark_select_names array and shows
 * it either at window coordinates or below an anchor view. The constructor inflates the layout,
 * applies night mode, wires PullDownAdapter, PullDownItemClickListener and PullDownKeyListener,
 * and configures the popup. The tab and dismiss listeners should be set before showing, since
 * showAt and showAsDropDown hand the dismiss listener to the popup only at show time.
 */
package com.fennelin.search.ui.bookmark;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.android.browser.Browser;
import com.fennelin.search.ui.menu.PullDownDismissListener;
import com.fennelin.search.ui.menu.UUPopupWindow;
import com.fennelin.search.util.AppPrefs;
import com.pd.browser.R;

public final class PullDownMenu
{

	private PullDownDismissListener menuDismissListener;
	private Context context;
	private LayoutInflater inflater;
	private View contentView;
	/**
	 * Package-private so the item click and key listeners can dismiss the popup.
	 */
	UUPopupWindow popupWindow;
	private ListView listView;
	private Animation enterAnimation;
	private Animation exitAnimation;
	/**
	 * adapter and tabListener are read by PullDownItemClickListener to mark the chosen entry and
	 * report it.
	 */
	PullDownAdapter adapter;
	OnTabSelectedListener tabListener;

	/**
	 * The context must be an Activity, or the cast in showAt fails.
	 */
	public PullDownMenu(Context context)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.menu_pulldown, null);
		Browser.applyNightMode(context, (ViewGroup) contentView, AppPrefs.isNightMode(context));
		listView = (ListView)contentView.findViewById(R.id.menu_pulldown_list1);
		popupWindow = new UUPopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT);
		enterAnimation = AnimationUtils.loadAnimation(context, R.anim.enter_menu_pulldown);
		exitAnimation = AnimationUtils.loadAnimation(context, R.anim.exit_menu_pulldown);
		adapter = new PullDownAdapter(context, context.getResources().getStringArray(R.array.bookmark_select_names));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PullDownItemClickListener(this));
		listView.setSelector(R.drawable.menu_pulldown_item_bg);
		// Focus in touch mode lets the content view receive key events, which PullDownKeyListener
		// needs for Menu and Back.
		contentView.setFocusableInTouchMode(true);
		contentView.setOnKeyListener(new PullDownKeyListener(this));
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setExitAnimation(contentView, exitAnimation);
		popupWindow.setFocusable(true);
		popupWindow.update();
		popupWindow.setOutsideTouchable(false);
	}

	public final void showAt(int x, int y)
	{
		// The dismiss listener is handed over on each show, so one set after construction still
		// takes effect; a null listener leaves whatever the popup already has.
		if (menuDismissListener != null)
		{
			popupWindow.setPopupDismissListener(menuDismissListener);
		}
		// NO_GRAVITY places the popup at the absolute coordinates x, y of the
		// activity's window, whose token the popup needs.
		popupWindow.showAtLocation(((android.app.Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, x, y);
		contentView.startAnimation(enterAnimation);
	}

	public final void showAsDropDown(View view)
	{
		if (menuDismissListener != null)
		{
			popupWindow.setPopupDismissListener(menuDismissListener);
		}
		// Vertical and horizontal offsets come from dimension resources, which getDimension
		// returns in pixels, truncated to int.
		int i = (int)context.getResources().getDimension(R.dimen.downloadmanger_title_menu_padding);
		int j = (int)context.getResources().getDimension(R.dimen.downloadmanger_title_menu_padding_left);
		popupWindow.showAsDropDown(view, j, i);
		contentView.startAnimation(enterAnimation);
	}

	public final void setOnTabSelectedListener(OnTabSelectedListener ontabselectedlistener)
	{
		tabListener = ontabselectedlistener;
	}

	public final void setOnMenuDismissListener(PullDownDismissListener pulldowndismisslistener)
	{
		menuDismissListener = pulldowndismisslistener;
	}

}
