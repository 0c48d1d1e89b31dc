/*
 * Handles a tap on a suggestion's edit pane by copying that suggestion's text into the search box
 * through the adapter's controller, without searching.
 */
package com.fennelin.search.adapter;

import android.view.View;

import com.fennelin.search.model.SearchSuggestion;

final class SuggestionEditClickListener implements View.OnClickListener {
    final SuggestionAdapter adapter;
    private final SearchSuggestion suggestion;

    SuggestionEditClickListener(SuggestionAdapter adapter, SearchSuggestion suggestion) {
        this.adapter = adapter;
        this.suggestion = suggestion;
    }

    @Override
    public final void onClick(View v) {
        // Reads the listener at click time, so a controller swapped on the adapter later is the
        // one used.
        this.adapter.listener.setSearchText(this.suggestion.getText());
    }
}
