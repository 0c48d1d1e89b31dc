/*
 * Shows a string list as a drop-down popup under an anchor view, with one row marked as selected.
 * The constructor inflates R.layout.menu_droplist, puts the items in a DropListAdapter and hosts
 * the view in a UUPopupWindow. MenuItemClickListener and MenuKeyListener reach back through the
 * package-private adapter, popupWindow and onSelectListener fields. Each show applies the current
 * night mode, reinstalls the dismiss listener and starts the enter animation, while closing plays
 * the exit animation.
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
import com.fennelin.search.util.AppPrefs;
import com.pd.browser.R;

/**
 * 下拉选项列表
 */
public final class DropListMenu {
    /**
     * Package-private, like popupWindow and onSelectListener, so the list listeners can reach it.
     */
    DropListAdapter adapter;
    private Context context;
    private String[] items;
    private int selected;

    private Animation hideAnimation;
    private Animation showAnimation;
    private PullDownDismissListener dismissListener;

    private View contentView;
    private LayoutInflater inflater;
    private ListView listView;
    private RelativeLayout rootLayout;
    UUPopupWindow popupWindow;
    OnMenuItemSelectedListener onSelectListener;

    public DropListMenu(Context context, String[] items, int selected) {
        this.context = context;
        this.items = items;
        this.selected = selected;
        this.inflater = LayoutInflater.from(this.context);
        this.contentView = inflater.inflate(R.layout.menu_droplist, null);
        rootLayout = (RelativeLayout) contentView.findViewById(R.id.root_view);
        listView = (ListView) contentView.findViewById(R.id.menu_pulldown_list1);
        popupWindow = new UUPopupWindow(contentView,
                LayoutParams.WRAP_CONTENT);
        showAnimation = AnimationUtils.loadAnimation(this.context,
                R.anim.enter_menu_pulldown);
        hideAnimation = AnimationUtils.loadAnimation(this.context,
                R.anim.exit_menu_pulldown);
        adapter = new DropListAdapter(this.context, this.items, this.selected);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MenuItemClickListener(this));
        listView.setSelector(R.drawable.menu_pulldown_item_bg);
        // Lets the content view take focus and so receive the key events that MenuKeyListener
        // handles.
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new MenuKeyListener(this));
        // A non-null background makes UUPopupWindow wrap the list in its PopupContentView when
        // showing.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // UUPopupWindow.dismiss only plays this animation on contentView.
        popupWindow.setExitAnimation(contentView, hideAnimation);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setOutsideTouchable(false);
    }

    /**
     * Starts at the selected value given to the constructor and changes on each row tap.
     */
    public final int getSelectedIndex() {
        return adapter.getSelectedPosition();
    }

    public final void show(View anchorView) {
        // The night mode setting is checked again and passed on every show.
        if (AppPrefs.isNightMode(context)) {
            Browser.applyNightMode(context, rootLayout, true);
        } else {
            Browser.applyNightMode(context, rootLayout, false);
        }

        // UUPopupWindow.dismissPopup drops its listener after calling it once, so the listener is
        // set again before every show.
        if (dismissListener != null) {
            popupWindow.setPopupDismissListener(dismissListener);
        }
        // Shifts the popup right by the pianyi dimension; does nothing if the popup is already
        // showing.
        popupWindow.showAsDropDown(anchorView, (int) context.getResources()
                .getDimension(R.dimen.pianyi), 0);
        contentView.startAnimation(showAnimation);
    }

    public final void setOnSelectListener(OnMenuItemSelectedListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
