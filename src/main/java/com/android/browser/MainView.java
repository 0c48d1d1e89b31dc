/*
 * Home page controller. The constructor wires the search box, a two-page ViewPager whose first
 * page is a grid of navigation entries, and a receiver for picture downloads. The grid is read
 * from CydomainStore (refreshMainView), and missing pictures go to DownloadService, whose
 * broadcasts trigger a reload through message 217. A UrlFetchThread asks the server for newer
 * entries, stores them through refreshResults on its own thread, and message 215 then shows them
 * with showWebPage. All view work happens on the UI thread through the activity's handler.
 */
package com.android.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fennelin.search.adapter.GridAdapter;
import com.fennelin.search.adapter.ViewPagerAdapter;
import com.fennelin.search.model.SearchWord;
import com.fennelin.search.service.DownloadService;
import com.fennelin.search.ui.RotateIcon;
import com.fennelin.search.util.CydomainStore;
import com.fennelin.search.util.FileDownloader;
import com.pd.browser.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 首页：搜索框，两页的首页（第一页是网址导航），导航网址取自 CydomainStore，最新的一批向服务器要。
 */
public final class MainView {
    final BrowserActivity activity;
    final Handler uiHandler;
    final EditText searchInput;
    final View clearButton;
    final View suggestionPanel;
    final TextView firstTab;
    final TextView secondTab;
    int currentIndex = 0;
    final RotateIcon loadingView;
    /** 服务器给的最新导航网址，UrlFetchThread 写入 */
    ArrayList result;
    /**
     * Created with the view and registered in the constructor; BrowserActivity.onDestroy
     * unregisters it.
     */
    final BroadcastReceiver receiver = new PictureLoadReceiver(this);
    final GridView grid;
    /**
     * The entries the grid currently shows, replaced on every refreshMainView and read by
     * downloadPictures.
     */
    private ArrayList items;

    MainView(BrowserActivity activity) {
        this.activity = activity;
        this.uiHandler = activity.uiHandler;
        searchInput = (EditText) activity.findViewById(R.id.search_input);
        clearButton = activity.findViewById(R.id.search_clear);
        suggestionPanel = activity.findViewById(R.id.search_suggestions);
        firstTab = (TextView) activity.findViewById(R.id.home_tab_first);
        secondTab = (TextView) activity.findViewById(R.id.home_tab_second);
        loadingView = (RotateIcon) activity.findViewById(R.id.home_loading);
        clearButton.setOnClickListener(new ClearInputClickListener(this));

        LayoutInflater inflater = LayoutInflater.from(activity);
        grid = (GridView) inflater.inflate(R.layout.home_grid, null);
        grid.setOnItemClickListener(new SuggestItemClickListener(this));
        ArrayList pages = new ArrayList();
        pages.add(grid);
        pages.add(inflater.inflate(R.layout.home_second_page, null));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.home_pager);
        pager.setAdapter(new ViewPagerAdapter(pages));
        pager.setOnPageChangeListener(new MainPageChangeListener(this));
        // Marks the first tab as selected to match the pager's initial page.
        switchView(firstTab, secondTab);

        // The grid must load before downloadPictures, which needs items to be set.
        refreshMainView();
        IntentFilter filter = new IntentFilter("action_load_finish");
        filter.addAction("action_load_fail");
        activity.registerReceiver(receiver, filter);
        downloadPictures();
        // A posted runnable runs after the current UI message, so it runs only once construction
        // has finished.
        uiHandler.post(new DelayedStartRunnable(this));
        // The "newId" kept in the "cydomain" prefs, or "0" when none is stored, is passed to the
        // fetch.
        new UrlFetchThread(this, activity.getSharedPreferences("cydomain", Context.MODE_PRIVATE).getString("newId", "0"),
                new MainViewCallback(this)).start();
    }

    final String getQuery() {
        // Trimmed, so a box holding only spaces counts as empty.
        return searchInput.getText().toString().trim();
    }

    /** 用所选搜索频道搜索输入的文字，或打开输入的网址 */
    final void submitQuery() {
        // The suggestions and the keyboard are hidden before searching.
        suggestionPanel.setVisibility(View.GONE);
        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        activity.search(getQuery(), true);
    }

    final void switchView(TextView selected, TextView other) {
        selected.setSelected(true);
        other.setSelected(false);
    }

    /**
     * Runs on UrlFetchThread's thread: keeps the server's newest list in the store and touches no
     * view; message 215 shows it.
     */
    final void refreshResults() {
        // A null or empty result leaves the store untouched, old entries included.
        if (result != null && result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {
                CydomainStore.insertSearchWord(activity, (SearchWord) result.get(i));
            }
            // Pruning runs only after the new entries are in.
            CydomainStore.deleteOldEntries(activity);
        }
    }

    /** 215: the fetch is over; shows the newest list and fetches its pictures. */
    final void showWebPage() {
        loadingView.stopRotate();
        loadingView.setVisibility(View.GONE);
        refreshMainView();
        downloadPictures();
    }

    /** 217: reloads the grid from the store, e.g. once the pictures are downloaded. */
    final void refreshMainView() {
        items = CydomainStore.loadLatestEntries(activity);
        grid.setAdapter(new GridAdapter(activity, items));
    }

    final void exitApp() {
        activity.finish();
    }

    private void downloadPictures() {
        // Nothing starts while the list is not loaded or when every picture is already on disk.
        if (items != null && !isDownloadComplete(items)) {
            Intent intent = new Intent(activity, DownloadService.class);
            // The ArrayList travels as a Serializable extra, so its entries are serialized with
            // it.
            intent.putExtra("picInfos", items);
            activity.startService(intent);
        }
    }

    /**
     * Whether every item's picture is in FileDownloader's download folder, under the name GridAdapter
     * looks for; an item without a picture address needs none.
     */
    public static boolean isDownloadComplete(ArrayList list) {
        // An empty list counts as complete.
        for (int i = 0; i < list.size(); i++) {
            String url = ((SearchWord) list.get(i)).getUrl();
            if (url != null && !"".equals(url)
                    && !new File(FileDownloader.getDownloadDir() + url.substring(url.lastIndexOf("/") + 1)).exists()) {
                return false;
            }
        }
        return true;
    }
}
