/*
 * Shows messages through one shared toast built from the toast layout with a long duration. All
 * state is static: the first show call creates the instance, which fills the static text view and
 * toast, and each later call reuses them, changing only the text.
 */
package com.fennelin.search.ui.bookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pd.browser.R;

public final class CustomToast extends Toast
{
	private static LayoutInflater inflater;
	private static CustomToast instance;
	private static TextView messageView;

	private static Toast toast;

	private CustomToast(Context paramContext)
	{
		super(paramContext);
		inflater = (LayoutInflater) paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.toast, null);
		messageView = ((TextView) view.findViewById(R.id.toast_message));
		// This text is replaced by every show call before the toast appears.
		messageView.setText("Hello! This is a custom toast!");
		toast = new Toast(paramContext);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(view);
	}

	public static void show(Context paramContext, int resId)
	{
		// Resolves the resource id to text with the given context, then hands it to the text
		// overload.
		show(paramContext, paramContext.getResources().getText(resId));
	}

	public static void show(Context paramContext, CharSequence message)
	{
		// Only the first call builds the toast, with the application's context; later calls reuse
		// it.
		if (instance == null)
			instance = new CustomToast(paramContext.getApplicationContext());
		messageView.setText(message);
		toast.show();
	}
}
