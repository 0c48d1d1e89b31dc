/*
 * Shows browsing history in one list grouped under today, yesterday and earlier headers. At
 * construction it inflates its layout, loads every saved entry from HistoryDao, sorts them into
 * three group lists that each begin with a header item, and joins the non-empty groups into items
 * for the RecommendationAdapter. An empty layout replaces the list whenever items is empty.
 * clearHistory empties both items and the stored history and refreshes the view.
 */
package com.fennelin.search.ui.bookmark;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.browser.BrowserActivity;
import com.fennelin.search.adapter.RecommendationAdapter;
import com.fennelin.search.db.HistoryDao;
import com.fennelin.search.util.SyncUtils;
import com.pd.browser.R;

import java.util.LinkedList;
import java.util.List;

public class HistoryView extends RelativeLayout {

    /**
     * Flat list shown by the adapter: for each non-empty group, its header followed by that
     * group's entries, in today, yesterday, earlier order.
     */
    List items;
    /**
     * Each group list holds its header at index 0, so a group with entries has size greater than
     * 1.
     */
    private List todayItems;
    private List yesterdayItems;
    private List earlierItems;
    private List savedHistory;
    private RecommendationAdapter historyAdapter;
    private ListView historyListView;
    private LinearLayout emptyView;

    public HistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.history_yout, null);
        addView(contentView);

        items = new LinkedList();

        todayItems = new LinkedList();
        // Header item named from a string resource; state -1 is set only on these three headers.
        todayItems.add(new com.fennelin.search.model.HistoryItem());
        ((com.fennelin.search.model.HistoryItem)todayItems.get(0)).setName(getContext().getResources()
                .getString(R.string.history_today));
        ((com.fennelin.search.model.HistoryItem)todayItems.get(0)).setState(-1);

        yesterdayItems = new LinkedList();
        yesterdayItems.add(new com.fennelin.search.model.HistoryItem());
        ((com.fennelin.search.model.HistoryItem)yesterdayItems.get(0)).setName(getContext().getResources()
                .getString(R.string.history_yestoday));

        ((com.fennelin.search.model.HistoryItem)yesterdayItems.get(0)).setState(-1);
        earlierItems = new LinkedList();
        earlierItems.add(new com.fennelin.search.model.HistoryItem());
        ((com.fennelin.search.model.HistoryItem)earlierItems.get(0)).setName(getContext().getResources()
                .getString(R.string.history_more));
        ((com.fennelin.search.model.HistoryItem)earlierItems.get(0)).setState(-1);

        // Entries keep HistoryDao's order inside each group.
        savedHistory = HistoryDao.getHistory(getContext());
        groupHistory();

        historyAdapter = new RecommendationAdapter(getContext(), items);
        historyListView = (ListView)findViewById(R.id.recommendation_child_list);
        historyListView.setSelector(android.R.color.transparent);
        historyListView.setAdapter(historyAdapter);
        emptyView = (LinearLayout)findViewById(R.id.no_info_lin);
        updateEmptyState();
        
        historyListView.setOnItemClickListener(new HistoryItemClickListener(this));
    }

    // Opens the given page in the browser activity
    static void openInBrowser(HistoryView view, String title, String url) {
        // Starts BrowserActivity with a fixed action and the title and URL as extras.
        Intent intent = new Intent(view.getContext(), BrowserActivity.class);
        intent.setAction("com.fennelin.search.favorites");
        intent.putExtra("WEBVIEW_CURRENT_TITLE", title);
        intent.putExtra("WEBVIEW_CURRENT_URL", url);
        view.getContext().startActivity(intent);
    }

    private void groupHistory() {
        String today = SyncUtils.getTodayString();
        String yesterDay = SyncUtils.getYesterdayString();

        for (int i = 0; i < savedHistory.size(); i++) {
            com.fennelin.search.model.HistoryItem item = (com.fennelin.search.model.HistoryItem)savedHistory.get(i);
            // Exact string match against SyncUtils' today and yesterday. Any other time string,
            // including later dates, goes to earlier.
            if (item.getTime().equals(today)) {
                todayItems.add(item);
            } else if (item.getTime().equals(yesterDay)) {
                yesterdayItems.add(item);
            } else {
                earlierItems.add(item);
            }
        }
        ((com.fennelin.search.model.HistoryItem)todayItems.get(todayItems.size() - 1)).markChecked();
        ((com.fennelin.search.model.HistoryItem)yesterdayItems.get(yesterdayItems.size() - 1)).markChecked();
        ((com.fennelin.search.model.HistoryItem)earlierItems.get(earlierItems.size() - 1)).markChecked();

        // A group enters items only with at least one entry: with only yesterday's entries, items
        // is the yesterday header followed by them.
        if (todayItems.size() > 1) {
            items.addAll(todayItems);
        }
        if (yesterdayItems.size() > 1) {
            items.addAll(yesterdayItems);
        }
        if (earlierItems.size() > 1) {
            items.addAll(earlierItems);
        }
    } 
    

    private void updateEmptyState() {
        // Either the list or the empty layout is visible, never both.
        if (items == null || items.size() <= 0) {
            historyListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            historyListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    } 

    public final void clearHistory() {
        // The view switches to the empty layout because items is empty afterwards.
        items.clear();
        HistoryDao.clearHistory(getContext());
        updateEmptyState();
        historyAdapter.notifyDataSetChanged();
        invalidate();
    }
}
