/*
 * Exercises the browser's search bar: choosing a channel, typing into the history panel,
 * suggestions from stored searches and from the server, and clearing the stored searches. The
 * browser comes from BrowsePageTest.open and touches come from BrowsePageTest.touch, while
 * ApiStub's server answers the keyword queries. SuggestionDao and SearchChannelManager keep static
 * instances, so freshSingletons drops them before each test and every test gets its own database
 * and channel choice. stored writes rows straight into the suggestion table so a test can begin
 * with history. The last test parses keyword XML with ItemXmlHandler directly.
 */
package com.android.browser;

import static com.android.browser.BrowsePageTest.open;
import static com.android.browser.BrowsePageTest.touch;
import static com.fennelin.search.ApiStub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.fennelin.search.ApiStub;
import com.fennelin.search.db.SuggestionDao;
import com.fennelin.search.model.SearchChannel;
import com.fennelin.search.model.SearchChannelManager;
import com.fennelin.search.model.SearchSuggestion;
import com.fennelin.search.parser.ItemXmlHandler;
import com.fennelin.search.util.Config;
import com.pd.browser.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/** The search bar: searching with a channel, suggestions while typing, clearing the stored searches. */
@RunWith(RobolectricTestRunner.class)
public class SearchBarTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startStub() {
        // One server for the whole class.
        ApiStub.start();
    }

    @Before
    public void freshSingletons() {
        // each test has a new application, as a new start of the app
        ReflectionHelpers.setStaticField(SuggestionDao.class, "instance", null);
        // Without this, the instances created for an earlier test's application would stay, along
        // with their database and selected channel.
        ReflectionHelpers.setStaticField(SearchChannelManager.class, "instance", null);
    }

    /** Searches stored earlier, a second apart (the store keeps times to the second and sorts by them). */
    private void stored(String... texts) {
        // Called only for its side effect; its return value is not used.
        SuggestionDao.getInstance(app); // creates the table
        SQLiteDatabase db = app.openOrCreateDatabase("fennelinSearchBox.db", 0, null);
        for (int i = 0; i < texts.length; i++) {
            ContentValues values = new ContentValues();
            values.put("suggestion_name", texts[i]);
            // Seconds 0, 1, 2 and so on give each row a distinct time in insert order. The
            // one-digit suffix keeps the times valid for up to ten texts.
            values.put("suggestion_intime", "2020-01-01 00:00:0" + i);
            db.insert("history_suggestion", null, values);
        }
        db.close();
    }

    /**
     * Takes a raw List and casts each element, so anything other than SearchSuggestion throws
     * ClassCastException.
     */
    private static List<String> texts(List suggestions) {
        List<String> texts = new ArrayList<>();
        for (Object s : suggestions) {
            texts.add(((SearchSuggestion) s).getText());
        }
        return texts;
    }

    @Test
    public void aSearchLoadsTheChosenChannelsAddressWithTheQuery() {
        BrowserActivity browser = open();
        SearchController bar = browser.searchController;
        // The indicator opens the channel list as a popup window, found by its list id among the
        // window manager's views.
        bar.indicator.performClick();
        ListView channels = null;
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(browser.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (window.findViewById(R.id.menu_pulldown_list1) != null) {
                channels = (ListView) window.findViewById(R.id.menu_pulldown_list1);
            }
        }
        // Position 4 picks the fifth channel. channels stays null, and this line throws, if the
        // popup did not show.
        channels.performItemClick(null, 4, 0);
        SearchChannelManager manager = SearchChannelManager.getInstance(browser);
        assertEquals(4, manager.selectedIndex);

        // Touching the title enters state 1, the search state, and shows the history panel.
        touch(bar.titleView, MotionEvent.ACTION_DOWN);
        assertEquals(1, browser.getState());
        assertEquals(View.VISIBLE, bar.historyPanel.getVisibility());
        bar.searchEdit.setText("天气 预报");
        // With text in the box, clearButton runs the search instead of clearing it.
        bar.clearButton.performClick();
        assertEquals(2, browser.getState());
        // Uri.encode turns the space into %20, and the encoded query is appended to the chosen
        // channel's keyword prefix.
        assertEquals(((SearchChannel) manager.channels.get(4)).getKeyword() + Uri.encode("天气 预报"),
                shadowOf(browser.webPanel.webView).getLastLoadedUrl());
        // The search is stored, and with an empty prefix searchSuggestions returns it as the only
        // row.
        assertEquals(Arrays.asList("天气 预报"), texts(SuggestionDao.getInstance(app).searchSuggestions("")));
    }

    @Test
    public void typingShowsTheStoredSearchesThenTheServersKeywordsAndARowSearches() throws Exception {
        // Only "android" matches "and"; "apple" stays out of the list.
        stored("apple", "android");
        BrowserActivity browser = open();
        SearchController bar = browser.searchController;
        touch(bar.titleView, MotionEvent.ACTION_DOWN);
        bar.searchEdit.setText("and");
        // The stored match shows first. The server's keyword arrives from another thread, so
        // waitFor polls until both rows are there.
        waitFor(() -> bar.adapter.getCount() == 2);
        assertEquals(Arrays.asList("android", "android browser"), texts(bar.history));

        // editpan copies the row's text into the box without searching, and the list then narrows
        // to the one row that matches.
        bar.adapter.getView(1, null, bar.historyPanel).findViewById(R.id.editpan).performClick();
        assertEquals("android browser", bar.searchEdit.getText().toString());
        waitFor(() -> bar.adapter.getCount() == 1);
        // suggestionlayout searches at once, using the default channel because this application
        // has chosen none.
        bar.adapter.getView(0, null, bar.historyPanel).findViewById(R.id.suggestionlayout).performClick();
        assertEquals(2, browser.getState());
        assertEquals(View.GONE, bar.historyPanel.getVisibility());
        assertEquals(Config.defaultSearchUrl + "android%20browser", shadowOf(browser.webPanel.webView).getLastLoadedUrl());
        // The newest stored search comes first.
        assertEquals("android browser", texts(SuggestionDao.getInstance(app).searchSuggestions("")).get(0));
    }

    @Test
    public void clearingTheSearchHistoryEmptiesTheStoredSearchesAndTheList() {
        stored("android");
        BrowserActivity browser = open();
        SearchController bar = browser.searchController;
        touch(bar.titleView, MotionEvent.ACTION_DOWN);
        assertEquals(1, bar.adapter.getCount());

        HeaderViewListAdapter rows = (HeaderViewListAdapter) bar.historyPanel.getAdapter();
        // The clear row is the last row of the HeaderViewListAdapter, after all the suggestions.
        rows.getView(rows.getCount() - 1, null, bar.historyPanel).performClick();
        // button 2, labelled OK
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_withtitle_btn2).performClick();
        assertEquals(0, SuggestionDao.getInstance(app).searchSuggestions("").size());
        assertEquals(0, bar.adapter.getCount());
        assertEquals(View.GONE, bar.historyPanel.getVisibility());
    }

    @Test
    public void keywordsAreReadFromItemsWithLineBreaksBetweenThem() throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        ItemXmlHandler handler = new ItemXmlHandler();
        factory.newSAXParser().parse(new InputSource(new StringReader(
                "<?xml version=\"1.0\"?>\n<items>\n  <item>salt &amp; pepper</item>\n  <item>sugar</item>\n</items>\n")), handler);
        // The entity comes out decoded, and the line breaks between items neither become items nor
        // join the text.
        assertEquals(Arrays.asList("salt & pepper", "sugar"), texts(handler.getResult().getItems()));
    }
}
