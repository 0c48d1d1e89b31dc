/*
 * Search bar controller. The constructor binds the bar's views to listener classes and gives the
 * suggestion list a clear-history footer. Editing runs through showSuggestions (stored matches
 * plus a KeywordFetchThread), then handleMessage merging the server's keywords, then a search
 * through BrowserActivity.search, which calls closeSearch to reset the bar and leave state 1. The
 * history list is the adapter's backing data, so changes to it appear after notifyDataSetChanged.
 */
package com.android.browser;

import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennelin.search.adapter.SuggestionAdapter;
import com.fennelin.search.db.SuggestionDao;
import com.fennelin.search.model.SearchChannelManager;
import com.fennelin.search.model.SearchSuggestion;
import com.fennelin.search.ui.menu.PullDownMenu;
import com.pd.browser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The search bar: the search channel (indicator), the box (searchEdit), over which the page's title
 * (titleView) shows while not editing, and while editing (state 1) the suggestions (historyPanel):
 * the stored searches that start with the text, then the server's keywords for it. BrowserHandler
 * hands it every message before dispatching it.
 */
public final class SearchController {
    /** The server's keywords for a text have come (obj: the KeywordFetchThread). */
    static final int KEYWORDS = 219;
    final BrowserActivity activity;
    final EditText searchEdit;
    final TextView titleView;
    final ImageView indicator;
    final View voiceButton;
    final View searchButton;
    /** Shown while editing: searches the text, or ends editing when the box is empty (MainView's). */
    final View clearButton;
    final ListView historyPanel;
    /** The shown suggestions (SearchSuggestion). */
    final List history = new ArrayList();
    /** The server's keywords for the text in the box. */
    List suggestions = new ArrayList();
    final SuggestionAdapter adapter;
    /** True while the bar itself empties the box, which then asks for no suggestions. */
    boolean suppressSearch;

    SearchController(BrowserActivity activity) {
        this.activity = activity;
        // searchEdit and clearButton are the same views that MainView holds as searchInput and
        // clearButton.
        searchEdit = (EditText) activity.findViewById(R.id.search_input);
        titleView = (TextView) activity.findViewById(R.id.search_title);
        indicator = (ImageView) activity.findViewById(R.id.search_indicator);
        voiceButton = activity.findViewById(R.id.search_voice);
        searchButton = activity.findViewById(R.id.search_button);
        clearButton = activity.findViewById(R.id.search_clear);
        historyPanel = (ListView) activity.findViewById(R.id.search_suggestions);
        titleView.setOnTouchListener(new SearchTouchListener(this));
        SearchEditListener editListener = new SearchEditListener(this);
        searchEdit.addTextChangedListener(editListener);
        searchEdit.setOnFocusChangeListener(editListener);
        activity.findViewById(R.id.search_clear_text).setOnClickListener(new ClearSearchClickListener(this));
        indicator.setOnClickListener(new ToolbarClickListener(this, (byte) 0));
        activity.findViewById(R.id.toolbar_reload).setOnClickListener(new ReloadClickListener(this));
        historyPanel.setOnTouchListener(new ActionUpTouchListener(this));
        TextView clearHistory = new TextView(activity);
        clearHistory.setText(R.string.cache_set_clear_search_his);
        clearHistory.setGravity(Gravity.CENTER);
        clearHistory.setPadding(0, 24, 0, 24);
        clearHistory.setOnClickListener(new ClearHistoryClickListener(this));
        // The footer is added before setAdapter, as older ListView versions require for footers,
        // and it is not selectable.
        historyPanel.addFooterView(clearHistory, null, false);
        adapter = new SuggestionAdapter(activity, this, history);
        historyPanel.setAdapter(adapter);
        // Syncs the indicator icon with the stored channel at startup.
        selectEngine(SearchChannelManager.getInstance(activity).selectedIndex);
    }

    final String getText() {
        return searchEdit.getText().toString().trim();
    }

    /** The text in the box, for SuggestionAdapter's highlight. */
    public final String getSearchText() {
        return getText();
    }

    /** The indicator: the pull-down of the search channels. */
    final void toggleSearch() {
        PullDownMenu menu = new PullDownMenu(activity);
        menu.setItemSelectListener(new MenuSelectListener(this, (byte) 0));
        menu.showDropDown(indicator);
    }

    /** The channel whose keyword address searches from now on. */
    final void selectEngine(int position) {
        SearchChannelManager.getInstance(activity).selectedIndex = position;
        // position must be a valid index into normalIcons and the channel list.
        indicator.setImageResource(SearchChannelManager.normalIcons[position]);
    }

    /** The stored searches that start with the text, and a request for the server's keywords. */
    final void showSuggestions() {
        String text = getText();
        // The title hides so that the box is visible for editing.
        titleView.setVisibility(View.GONE);
        history.clear();
        // Stored matches come first; server keywords are appended later by handleMessage.
        history.addAll(SuggestionDao.getInstance(activity).searchSuggestions(text));
        adapter.notifyDataSetChanged();
        historyPanel.setVisibility(View.VISIBLE);
        // An empty box sends no request.
        if (text.length() > 0) {
            // Each call starts a new thread, and handleMessage drops answers for texts that are no
            // longer in the box.
            new KeywordFetchThread(this, text).start();
        }
    }

    /** Ends editing: the title over an empty box, the page or the home page as before. */
    final void closeSearch() {
        historyPanel.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        voiceButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        // setText fires the text watcher synchronously, so the flag is raised only for that call.
        suppressSearch = true;
        searchEdit.setText("");
        suppressSearch = false;
        searchEdit.clearFocus();
        onActionUp();
        // Leaving state 1 picks 2 if the page panel is visible and 0 otherwise; in other states
        // the screen stays as it is.
        if (activity.getState() == 1) {
            activity.setState(activity.webPanel.getVisibility() == View.VISIBLE ? (byte) 2 : (byte) 0);
        }
    }

    /** A finger lifted from the suggestions: the keyboard goes, so that the whole list shows. */
    final void onActionUp() {
        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    /** KEYWORDS: the server's keywords join the list, if the box still holds their text. */
    final void handleMessage(Message msg) {
        // Three checks drop stale answers: the message must be KEYWORDS, the bar must still be
        // editing, and the box text must equal the fetch's key. For example, a fetch for "ab" that
        // arrives after the user has typed "abc" is ignored.
        if (msg.what == KEYWORDS && activity.getState() == 1 && ((KeywordFetchThread) msg.obj).key.equals(getText())) {
            suggestions = ((KeywordFetchThread) msg.obj).keywords;
            for (int i = 0; i < suggestions.size(); i++) {
                String keyword = ((SearchSuggestion) suggestions.get(i)).getText();
                boolean shown = false;
                // Each keyword is compared with the whole list, so one already shown (stored or
                // added before) is skipped and no duplicates appear; the cost is keywords times
                // list size.
                for (int j = 0; j < history.size(); j++) {
                    shown |= keyword.equals(((SearchSuggestion) history.get(j)).getText());
                }
                if (!shown) {
                    history.add(suggestions.get(i));
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /** A suggestion is picked: it is stored as a search. */
    public final void saveSuggestion(SearchSuggestion suggestion) {
        SuggestionDao.getInstance(activity).addSuggestion(suggestion);
    }

    /** Hides the suggestions. */
    public final void hideSuggestions() {
        historyPanel.setVisibility(View.GONE);
    }

    /** Searches the text (a picked suggestion, already stored). */
    public final void searchSuggestion(String text) {
        activity.search(text, false);
    }

    /** Puts the text in the box, which then shows its suggestions. */
    public final void setSearchText(String text) {
        searchEdit.setText(text);
        // The cursor goes after the last character, so typing continues the text.
        searchEdit.setSelection(searchEdit.length());
    }

    /** Empties the stored searches and the shown list. */
    static void clearHistory(SearchController controller) {
        SuggestionDao.getInstance(controller.activity).clearHistory();
        controller.history.clear();
    }
}
