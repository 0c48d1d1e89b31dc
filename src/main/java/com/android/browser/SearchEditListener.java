/*
 * Listens to the search box's text and focus for its SearchController: each edit shows suggestions
 * unless the controller has suppressed search or its activity's state is not 1, and losing focus
 * closes the search.
 */
package com.android.browser;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The search box: typing while editing shows the text's suggestions; losing the focus ends
 * editing.
 */
final class SearchEditListener implements TextWatcher, View.OnFocusChangeListener {
    final SearchController owner;

    SearchEditListener(SearchController owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (!owner.suppressSearch && owner.activity.getState() == 1) {
            owner.activity.showSuggestions();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus does nothing; only the loss of focus ends the search.
        if (!hasFocus) {
            owner.closeSearch();
        }
    }
}
