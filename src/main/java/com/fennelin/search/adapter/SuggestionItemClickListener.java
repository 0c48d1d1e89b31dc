/*
 * Handles a tap on a suggestion row by running the whole search through the adapter's controller,
 * in order: save the suggestion, put its text in the search box, hide the suggestion list, then
 * search for that text.
 */
package com.fennelin.search.adapter;

import android.view.View;

import com.fennelin.search.model.SearchSuggestion;

final class SuggestionItemClickListener implements View.OnClickListener {
    final SuggestionAdapter adapter;
    private final SearchSuggestion suggestion;

    SuggestionItemClickListener(SuggestionAdapter adapter, SearchSuggestion suggestion) {
        this.adapter = adapter;
        this.suggestion = suggestion;
    }

    @Override
    public final void onClick(View v) {
        // Saving comes first, so the suggestion is stored even if the later steps fail.
        this.adapter.listener.saveSuggestion(this.suggestion);
        this.adapter.listener.setSearchText(this.suggestion.getText());
        this.adapter.listener.hideSuggestions();
        this.adapter.listener.searchSuggestion(this.suggestion.getText());
    }
}
