/*
 * Builds and shows four kinds of modal dialog from inflated layouts: a message with a checkbox, a
 * titled two-button message, a single text input, and a two-field form with a drop-down list. Each
 * method inflates its layout and creates a Dialog with the shared dialog style. It fills the
 * texts, keeping the layout's labels when a button text is null or empty, and wires small listener
 * objects that call the supplied callback and dismiss. It then applies night mode from AppPrefs to
 * the root view, sets the content view and shows the dialog. The drop-down variant also sizes the
 * window from the current activity's display metrics and orientation. No state is kept between
 * calls.
 */
package com.fennelin.search.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.browser.Browser;
import com.android.browser.BrowserActivity;
import com.fennelin.search.ui.menu.DropListMenu;
import com.fennelin.search.ui.menu.MenuDialogParams;
import com.fennelin.search.util.AppPrefs;
import com.pd.browser.R;

/**
 * 此类显示自定义的窗口模式Dialog
 */
public final class Dialogs {

	//1.弹出框带复选框的对话框
	public static void showCheckBoxDialog(Context context, String line1, String line2, String btn1txt, String btn2txt,
			CheckBoxCallback onCheckBoxListener) {
		// Inflating with a null parent ignores the layout root's own layout attributes; the
		// FILL_PARENT params passed to setContentView below take their place.
		LayoutInflater inflater = LayoutInflater.from(context);
		View withCheckBox = inflater.inflate(R.layout.dialog_withcheckbox, null);
		final Dialog dialog = new Dialog(context, R.style.dialog);
		final TextView textView1 = (TextView) withCheckBox.findViewById(R.id.dialog_withcheckbox_content1);
		final TextView textView2 = (TextView) withCheckBox.findViewById(R.id.dialog_withcheckbox_content2);
		final TextView btn1 = (TextView) withCheckBox.findViewById(R.id.dialog_withcheckbox_btn1);
		final TextView btn2 = (TextView) withCheckBox.findViewById(R.id.dialog_withcheckbox_btn2);
		final CheckBox checkBox = (CheckBox) withCheckBox.findViewById(R.id.dialog_withcheckbox_checkbox);
		final View contentView = withCheckBox.findViewById(R.id.dialog_withcheckbox_content);
		// A tap on the message area toggles the box as well, not only a tap on the box itself.
		contentView.setOnClickListener(new CheckBoxToggleListener(checkBox));
		// A null or empty label leaves the button text from the layout in place; for example,
		// btn1txt "" keeps the inflated default.
		if (btn1txt != null && !btn1txt.equals(""))
			btn1.setText(btn1txt);
		if (btn2txt != null && !btn2txt.equals(""))
			btn2.setText(btn2txt);
		// A null line is shown as empty text.
		if (line1 != null) {
			textView1.setText(line1);
		} else {
			textView1.setText("");
		}
		if (line2 != null) {
			textView2.setText(line2);
		} else {
			textView2.setText("");
		}
		// The first button only closes the dialog; the checkbox state reaches the callback only
		// through the second button.
		btn1.setOnClickListener(new CheckBoxCancelListener(onCheckBoxListener, checkBox, dialog));
		btn2.setOnClickListener(new CheckBoxConfirmListener(onCheckBoxListener, checkBox, dialog));
		RelativeLayout rl_root = (RelativeLayout) withCheckBox.findViewById(R.id.root_view);
		// Night mode is read on each call, so the dialog matches the theme in effect when it is
		// opened.
		if (AppPrefs.isNightMode(context)) {
			Browser.applyNightMode(context, rl_root, true);
		} else {
			Browser.applyNightMode(context, rl_root, false);

		}
		// FILL_PARENT on both axes lets the layout fill the dialog window; the content is set
		// before show() so the dialog appears already populated.
		dialog.setContentView(withCheckBox, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		dialog.show();
	}

	//2.弹出框带两个按钮的对话框
	public static void showTitleDialog(Context context, String titleTxt, String line1, String line2, String btn1txt,
			String btn2txt, ButtonCallback buttonCallback) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View withTitleView = inflater.inflate(R.layout.dialog_withtitle, null);
		final Dialog dialog = new Dialog(context, R.style.dialog);
		final TextView title = (TextView) withTitleView.findViewById(R.id.dialog_withtitle_title);
		final TextView content1 = (TextView) withTitleView.findViewById(R.id.dialog_withtitle_content1);
		final TextView content2 = (TextView) withTitleView.findViewById(R.id.dialog_withtitle_content2);
		final TextView btn1 = (TextView) withTitleView.findViewById(R.id.dialog_withtitle_btn1);
		final TextView btn2 = (TextView) withTitleView.findViewById(R.id.dialog_withtitle_btn2);
		final ImageView title_div = (ImageView) withTitleView.findViewById(R.id.dialog_withtitle_title_div);
		if (btn1txt != null && !btn1txt.equals(""))
			btn1.setText(btn1txt);
		if (btn2txt != null && !btn2txt.equals(""))
			btn2.setText(btn2txt);
		// A null or empty title hides both the title and its divider; for example, titleTxt ""
		// gives a dialog with only the body.
		if (titleTxt != null && !titleTxt.equals("")) {
			title.setVisibility(View.VISIBLE);
			title_div.setVisibility(View.VISIBLE);
			title.setText(titleTxt);
		} else {
			title.setVisibility(View.GONE);
			title_div.setVisibility(View.GONE);
		}
		if (line1 != null) {
			content1.setText(line1);
		} else {
			content1.setText("");
		}
		if (line2 != null && !line2.equals("")) {
			content2.setText(line2);
			content2.setVisibility(View.VISIBLE);
			content1.setGravity(Gravity.NO_GRAVITY);
		} else {
			content2.setText("");
			content2.setVisibility(View.GONE);
			content1.setGravity(Gravity.CENTER);
		}
		// Button 1 maps to onConfirm and button 2 to onCancel; each listener dismisses the dialog
		// after calling back.
		btn1.setOnClickListener(new Btn1ClickListener(buttonCallback, dialog));
		btn2.setOnClickListener(new Btn2ClickListener(buttonCallback, dialog));
		RelativeLayout rl_root = (RelativeLayout) withTitleView.findViewById(R.id.root_view);
		if (AppPrefs.isNightMode(context)) {
			Browser.applyNightMode(context, rl_root, true);
		} else {
			Browser.applyNightMode(context, rl_root, false);

		}
		dialog.setContentView(withTitleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		dialog.show();
	}

	//3.弹出框带一个输入框的对话框
	public static void showInputDialog(Context context, String titleTxt, String defaultString, String btn1txt, String btn2txt,
			InputCallback inputCallback) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View withEdittextView = inflater.inflate(R.layout.dialog_withedittext, null);
		final Dialog dialog = new Dialog(context, R.style.dialog);
		final TextView tv_title = (TextView) withEdittextView.findViewById(R.id.dialog_withedittext_title);
		final EditText editText = (EditText) withEdittextView.findViewById(R.id.dialog_withedittext_edittext);
		final TextView btn1 = (TextView) withEdittextView.findViewById(R.id.dialog_withedittext_btn1);
		final TextView btn2 = (TextView) withEdittextView.findViewById(R.id.dialog_withedittext_btn2);
		final ImageView title_div = (ImageView) withEdittextView.findViewById(R.id.dialog_withedittext_title_div);
		if (btn1txt != null && !btn1txt.equals(""))
			btn1.setText(btn1txt);
		if (btn2txt != null && !btn2txt.equals(""))
			btn2.setText(btn2txt);
		if (titleTxt != null && !titleTxt.equals("")) {
			tv_title.setVisibility(View.VISIBLE);
			title_div.setVisibility(View.VISIBLE);
			tv_title.setText(titleTxt);
		} else {
			tv_title.setVisibility(View.GONE);
			title_div.setVisibility(View.GONE);
		}
		// The field opens pre-filled with defaultString, which the confirm listener later reads
		// back along with any edits.
		editText.setText(defaultString);
		// The first button only dismisses; only the second button delivers text to InputCallback.
		btn1.setOnClickListener(new EditTextCancelListener(inputCallback, editText, dialog));
		btn2.setOnClickListener(new EditTextConfirmListener(inputCallback, editText, dialog));
		RelativeLayout rl_root = (RelativeLayout) withEdittextView.findViewById(R.id.root_view);
		if (AppPrefs.isNightMode(context)) {
			Browser.applyNightMode(context, rl_root, true);
		} else {
			Browser.applyNightMode(context, rl_root, false);

		}
		dialog.setContentView(withEdittextView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		dialog.show();
	}

	// 4.弹出框带两个输入框和一个选择列表的对话框
	public static void showDroplistDialog(Context context, MenuDialogParams menuDialogParams, DroplistCallback droplistCallback) {
		// A null params object shows nothing and returns without calling the callback.
		if (menuDialogParams == null)
			return;
		String title = menuDialogParams.getTitle();
		String value1 = menuDialogParams.getNameValue();
		String value2 = menuDialogParams.getUrlValue();
		String primary = menuDialogParams.getNameLabel();
		String secondary = menuDialogParams.getUrlLabel();
		String third = menuDialogParams.getFolderLabel();
		String cancelText = menuDialogParams.getCancelText();
		String confirmText = menuDialogParams.getConfirmText();
		String[] items = menuDialogParams.getItems();
		// selected indexes items directly below, so it must lie within the array, or
		// items[selected] throws.
		int selected = menuDialogParams.getSelectedIndex();
		LayoutInflater inflater = LayoutInflater.from(context);
		View withDroplistView = inflater.inflate(R.layout.dialog_withdroplist, null);
		final Dialog dialog = new Dialog(context, R.style.dialog);
		RelativeLayout rl_root = (RelativeLayout) withDroplistView.findViewById(R.id.root_view);
		final TextView tv_title = (TextView) withDroplistView.findViewById(R.id.dialog_withdroplist_title);
		final TextView tv_text1 = (TextView) withDroplistView.findViewById(R.id.dialog_withdroplist_text1);
		final TextView tv_text2 = (TextView) withDroplistView.findViewById(R.id.dialog_withdroplist_text2);
		final TextView tv_text3 = (TextView) withDroplistView.findViewById(R.id.dialog_withdroplist_text3);
		final EditText editText1 = (EditText) withDroplistView.findViewById(R.id.dialog_withdroplist_edittext1);
		final EditText editText2 = (EditText) withDroplistView.findViewById(R.id.dialog_withdroplist_edittext2);
		final TextView btn_cancel = (TextView) withDroplistView.findViewById(R.id.dialog_withdroplist_btn1);
		final TextView btn_confirm = (TextView) withDroplistView.findViewById(R.id.dialog_withdroplist_btn2);
		final ImageView title_div = (ImageView) withDroplistView.findViewById(R.id.dialog_withdroplist_title_div);
		final ImageView image_l = (ImageView) withDroplistView.findViewById(R.id.dialog_withdroplist_image_left);
		final TextView selectedText = (TextView) withDroplistView.findViewById(R.id.dialog_withdroplist_text_center);
		final View view = withDroplistView.findViewById(R.id.dialog_withdroplist_droplist);
		// The menu and the collapsed row share the same items array, and the item listener updates
		// the row's icon and label on each pick.
		final DropListMenu droplist = new DropListMenu(context, items, selected);
		droplist.setOnSelectListener(new DroplistItemListener(image_l, selectedText, items));
		if (cancelText != null && !cancelText.equals(""))
			btn_cancel.setText(cancelText);
		if (confirmText != null && !confirmText.equals(""))
			btn_confirm.setText(confirmText);
		if (title != null && !title.equals("")) {
			tv_title.setVisibility(View.VISIBLE);
			title_div.setVisibility(View.VISIBLE);
			tv_title.setText(title);
		} else {
			tv_title.setVisibility(View.GONE);
			title_div.setVisibility(View.GONE);
		}

		// The three label views and the two edit fields are filled straight from the params.
		tv_text1.setText(primary);
		tv_text2.setText(secondary);
		tv_text3.setText(third);
		editText1.setText(value1);
		editText2.setText(value2);
		// Index 0 gets the general icon and any other index the folder icon, as in
		// DroplistItemListener, so the row looks the same before and after a pick; for example,
		// selected 2 shows the folder icon and items[2].
		if (selected == 0) {
			image_l.setImageResource(R.drawable.dialog_droplist_gen);
		} else {
			image_l.setImageResource(R.drawable.dialog_droplist_folder);
		}
		selectedText.setText(items[selected]);
		// The cancel-labelled button reports through onPrimary and the confirm button through
		// onSecondary, each with both field texts and the menu's selected index.
		btn_cancel.setOnClickListener(new DroplistFirstListener(droplistCallback, editText1, editText2, droplist, dialog));
		btn_confirm.setOnClickListener(new DroplistSecondListener(droplistCallback, editText1, editText2, droplist, dialog));
		// Tapping the row focuses it and opens the menu; the focus listener turns touch
		// focusability off again when focus leaves.
		view.setOnClickListener(new DroplistClickListener(view, droplist));
		view.setOnFocusChangeListener(new DroplistFocusChangeListener(view));
		if (AppPrefs.isNightMode(context)) {
			Browser.applyNightMode(context, rl_root, true);
		} else {
			Browser.applyNightMode(context, rl_root, false);

		}
		// Unlike the other three dialogs, no layout params are passed here; the width, and in
		// landscape the height, are set on the window instead.
		dialog.setContentView(withDroplistView);
		Window window = dialog.getWindow();
		DisplayMetrics metrics = new DisplayMetrics();
		// Screen size and orientation come from the static current activity rather than from
		// context, so that activity must be set when this runs.
		BrowserActivity.currentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		WindowManager.LayoutParams lp = window.getAttributes();
		// In portrait the width is 80% of widthPixels and the height is left unchanged; for
		// example, 1080 px wide gives 864. In landscape the width is 80% of heightPixels and the
		// height 60% of widthPixels; for example, 1920x1080 gives 864 by 1152, truncated by the
		// int cast.
		if (BrowserActivity.currentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			window.setGravity(Gravity.CENTER_VERTICAL);
			lp.width = (int) (metrics.widthPixels * 0.8);
		} else {
			window.setGravity(Gravity.CENTER_HORIZONTAL);
			lp.width = (int) (metrics.heightPixels * 0.8);
			lp.height = (int) (metrics.widthPixels * 0.6);
		}
		// The attributes are written back before show(), so the first layout already uses the
		// computed size.
		window.setAttributes(lp);
		dialog.show();
	}
}
