/*
 * Builds one row per SearchSuggestion with two click targets. Tapping the row runs
 * SuggestionItemClickListener, and tapping the edit pane runs SuggestionEditClickListener; both
 * act through the public SearchController listener. When the browser's search panel holds text,
 * each match of it in a suggestion is coloured. No row is recycled: getView inflates a new row on
 * every call and attaches new listeners bound to that suggestion.
 */
package com.fennelin.search.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.browser.BrowserActivity;
import com.android.browser.SearchController;
import com.fennelin.search.model.SearchSuggestion;
import com.pd.browser.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SuggestionAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private BrowserActivity browser;
    /**
     * Public so the click listeners can reach the controller through the adapter.
     */
    public SearchController listener;
    private List suggestions;

    public SuggestionAdapter(BrowserActivity browser, SearchController listener, List suggestions) {
        this.suggestions = suggestions;
        this.browser = browser;
        this.listener = listener;
        // The application context is used for inflation and colour lookups.
        this.context = browser.getApplicationContext();
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final int getCount() {
        return this.suggestions.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.suggestions.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call costs a full inflation.
        View view = this.inflater.inflate(R.layout.suggestion_row, null);
        SearchSuggestion suggestion = (SearchSuggestion) this.suggestions.get(position);
        RelativeLayout itemLayout = (RelativeLayout) view.findViewById(R.id.suggestionlayout);
        itemLayout.setBackgroundResource(R.drawable.list_item_bg);
        itemLayout.setOnClickListener(new SuggestionItemClickListener(this, suggestion));
        TextView textview = (TextView) view.findViewById(R.id.suggestionname);
        LinearLayout itemEditDiv = (LinearLayout) view.findViewById(R.id.editpan);
        itemEditDiv.setBackgroundResource(R.drawable.list_item_bg);
        itemEditDiv.setOnClickListener(new SuggestionEditClickListener(this, suggestion));
        // Empty search text shows the suggestion unstyled; any other text goes through
        // highlighting.
        if (this.browser.searchPanel.getSearchText().length() != 0) {
            try {
                // A null suggestion text with a non-empty search leaves the row's text unset.
                if (suggestion.getText() != null) {
                    SpannableString spannableString = new SpannableString(suggestion.getText());
                    // The keyword is matched literally, not as a regular expression
                    Matcher matcher = Pattern.compile(Pattern.quote(this.browser.searchPanel.getSearchText())).matcher(spannableString);
                    // Searching "ab" in "abcab" yields spans at 0 to 2 and 3 to 5.
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        // Each non-overlapping match gets its own span.
                        spannableString.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.item_text_high_light)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    textview.setText(spannableString);
                    // Returns here once the highlighted text is set; the later return covers the
                    // other paths.
                    return view;
                }
            } catch (Exception e) {
                // On any exception the row is still returned, but without its text.
                e.printStackTrace();
            }
        } else {
            textview.setText(suggestion.getText());
        }
        return view;
    }

    /**
     * Only delegates to BaseAdapter, so behaviour is unchanged.
     */
    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
