/*
 * Caps the feedback text at maxLength and keeps the character counter current.
 */
package com.fennelin.search.ui.set;

import android.text.Editable;
import android.text.TextWatcher;

final class FeedbackTextWatcher implements TextWatcher {
	final FeedbackSettingActivity activity;

	FeedbackTextWatcher(FeedbackSettingActivity feedbacksettingactivity) {
		activity = feedbacksettingactivity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// Past the cap, the tail from maxLength on is deleted and the text reset with the cursor
		// restored, so pasting 300 characters leaves 250. setText runs this watcher again, but at
		// 250 the test fails and that pass only updates the counter.
		if (activity.lastText.length() > activity.maxLength) {
			editable.delete(activity.maxLength,
					activity.feedbackEditText.getText().length());
			int selectionStart = activity.feedbackEditText
					.getSelectionStart();
			activity.feedbackEditText.setText(editable);
			activity.feedbackEditText.setSelection(selectionStart);
		}
		// Shows the current length against the cap, for example 12/250.
		activity.textCountView.setText((new StringBuilder(String
				.valueOf(editable.toString().length()))).append("/").append(activity.maxLength)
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
