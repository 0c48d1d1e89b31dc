package com.fennelin.search.ui.set;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Caps feedback at 250 characters and shows the count as "n/250", for example "12/250".
 */
final class FeedbackTextWatcher implements TextWatcher {
	final FeedbackSettingActivity activity;

	FeedbackTextWatcher(FeedbackSettingActivity feedbacksettingactivity) {
		activity = feedbacksettingactivity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// onTextChanged runs before afterTextChanged, so lastText already holds the new text here.
		if (activity.lastText.length() > 250) {
			editable.delete(250,
					activity.feedbackEditText.getText().length());
			int i = activity.feedbackEditText
					.getSelectionStart();
			// setText moves the cursor, so its position is saved first and restored after.
			// Re-entering this watcher then finds at most 250 characters and stops.
			activity.feedbackEditText.setText(editable);
			activity.feedbackEditText.setSelection(i);
		}
		activity.textCountView.setText((new StringBuilder(String
				.valueOf(editable.toString().length()))).append("/250")
				.toString());
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
		activity.lastText = charsequence;
	}
}
