package com.fennelin.search.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * EditText that passes the back key to a host activity and applies IME completions as the full
 * text.
 */
public class QueryTextView extends EditText {
	private Activity hostActivity;
	private ActionMarker completionListener;

	public QueryTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public QueryTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QueryTextView(Context context) {
		super(context);
	}

	/**
	 * Hides the IME keyboard.  Does nothing if the input method is not active.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && imm.isActive()) {
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
		}
	}	
	
	/** 
	 * Provides a Activity host to relinguish the back button to.
	 * @param hostActivity - The Activity to yield to.
	 */
	public final void setHostActivity( Activity hostActivity ) {
		this.hostActivity = hostActivity;
	}

	/**
	 * Monitor the text view for key events.  Redirects back button presses to the Activity
	 * set via setHostActivity, hiding the keyboard first.
	 */
	public boolean dispatchKeyEventPreIme(KeyEvent event) {

		Activity activity = null;
		if (this.hostActivity != null && this.hostActivity instanceof Activity) {
			activity = this.hostActivity;
		}
		
		// Only the back key is redirected, and only once a host activity has been set.
		if (activity != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			KeyEvent.DispatcherState dispatcher = getKeyDispatcherState();
			if (dispatcher != null) {
				// Tracking the first DOWN lets the matching UP be recognised as a complete press.
				// Repeats and untracked UPs fall through to default handling.
				if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
					dispatcher.startTracking(event, this);
					return false;
				} else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled() && dispatcher.isTracking(event)) {
					// The keyboard is hidden before the activity handles back. Returning true
					// ends dispatch, so back is handled once.
					hideKeyboard();
					activity.onBackPressed();
					return true;
				}
			}
		}
		return super.dispatchKeyEventPreIme(event);
	}

	@Override
	public void onCommitCompletion(CompletionInfo completion) {
		hideKeyboard();
		
		// view autocompletes by clearing any existing input, writing the autocompleted text, and moving the 
		// cursor to the end of the text box. 
		CharSequence text = completion.getText();
		clearComposingText(); 
		// The completion replaces the whole field rather than being inserted at the cursor.
		setText(text);
		setSelection(length()); 
		
		// The completion listener is not informed of the change.
		if (completionListener != null) {
			completion.getPosition();
		}
	}
}
