/*
 * Download manager screen with two ViewPager pages under two tab labels and a sliding cursor:
 * downloads in progress, and finished downloads. Finished files have a selection mode:
 * showChildList swaps the plain list for a selection list and slides in a second title bar, and
 * hideChildList reverses this and clears every selection. childListShown records which mode is
 * active, and selectTab, the back key and the second bar's return button all leave it. initPages
 * reads the cursor width, so it must run after layout. visible tracks whether the activity is
 * resumed.
 */
package com.fennelin.search.downloadmanger;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.browser.Browser;
import com.fennelin.search.adapter.ViewPagerAdapter;
import com.fennelin.search.ui.bookmark.PullDownMenu;
import com.fennelin.search.ui.dialog.Dialogs;
import com.fennelin.search.util.AppPrefs;
import com.pd.browser.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadMangerActivity extends Activity implements View.OnClickListener {
    View titlePart1; // 标题布局容器
    View titlePart2; // 标题布局容器
    ImageView returnButton; // 返回
    ImageView backButton; // 返回
    ViewPager contentPager; // 内容布局容器

    TextView downloadingTab; // 正在下载标签
    TextView downloadedTab; // 已下载文件标签
    TextView menuButton;
    ImageView deleteButton; // 删除
    private RelativeLayout rootLayout; // 根布局容器

    PullDownMenu bookmarkMenu; // 下拉框

    /**
     * Start x of the cursor over the first tab; initPages sets it to 0, and selectTab uses it to
     * compute how far the cursor travels.
     */
    int tabOffset = 0; // 偏移量

    LayoutInflater inflater;

    /**
     * True from showChildList until hideChildList; selectTab and the back key check it so they can
     * leave selection mode first.
     */
    boolean childListShown = false; // 删除状态
    DownloadAdapter downloadingAdapter; // 下载中适配器
    CompletedAdapter downloadedAdapter; // 已下载适配器
    TaskSelectAdapter selectionAdapter; // 删除适配器
    /**
     * Index of the page shown, 0 or 1; selectTab writes it last, so its checks compare against the
     * previous tab.
     */
    int currentTab;
    LinearLayout downloadingEmptyView, downloadedEmptyView; // 列表为空时的布局
    ImageView cursorImage; // 标签栏指示器
    ListView downloadingList,downloadedList, downloadedSubList; // 下载管理列表
    /**
     * tabMode is the tab count, and the cursor animates only when it is 2; cursorWidth is the
     * width of the cursor image, read in initPages.
     */
    int tabMode, cursorWidth;
    int pageState;
    int lastFinishedCount; // 已下载列表上次的数量

    Handler handler = new DownloadHandler(this);
    ArrayList pageViews; // 分页视图

    private Thread loaderThread;

    /**
     * False between onPause and onResume; it starts as true.
     */
    boolean visible = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadmanger);
        titlePart1 = findViewById(R.id.download_title_part1);
        titlePart2 = findViewById(R.id.download_title_part2);
        contentPager = (ViewPager) findViewById(R.id.download_content_part1_vPager);
        deleteButton = (ImageView) findViewById(R.id.download_title_part2_delete);
        returnButton = (ImageView) findViewById(R.id.download_title_part1_return);
        backButton = (ImageView) findViewById(R.id.download_title_part2_return);
        downloadingTab = (TextView) findViewById(R.id.download_text1);
        downloadedTab = (TextView) findViewById(R.id.download_text2);
        menuButton = (TextView) findViewById(R.id.download_title_part2_menu);
        rootLayout = (RelativeLayout) findViewById(R.id.root_view);
        cursorImage = (ImageView) findViewById(R.id.download_cursor);
        downloadingTab.setText(getResources().getText(R.string.downloading));
        downloadedTab.setText(getResources().getText(R.string.downloaded));
        bookmarkMenu = new PullDownMenu(DownloadMangerActivity.this);
        // Restores the menu button when the menu closes. initListeners adds SelectionListener.
        bookmarkMenu.setOnMenuDismissListener(new MenuBackgroundListener(this));
        inflater = LayoutInflater.from(this);
        new WidthWaitThread(this).start();
    }

    /**
     * 删除状态返回
     */
    final void hideChildList() {
        // Clears every selection, then refreshes the finished list.
        DownloadManager.deselectAll();
        downloadedAdapter.notifyDataSetChanged();
        // Carries the scroll position across so the list does not jump: if row 12 is first and
        // scrolled 30 px up, getTop is -30 and the plain list is set to row 12 at -30.
        int index = downloadedSubList.getFirstVisiblePosition();
        View top = downloadedSubList.getChildAt(0);
        int firstTop = top == null ? 0 : top.getTop();
        downloadedList.setSelectionFromTop(index, firstTop);
        // Slides the selection title bar up by the height of the first title bar over 500 ms;
        // ToolbarAnimationListener receives its events.
        Animation animation = new TranslateAnimation(0, 0, 0,
                -titlePart1.getHeight());
        animation.setAnimationListener(new ToolbarAnimationListener(this));
        animation.setDuration(500);
        titlePart2.startAnimation(animation);
        // The flag and the list swap take effect at once, while the bar is still animating.
        childListShown = false;
        downloadedList.setVisibility(View.VISIBLE);
        downloadedSubList.setVisibility(View.GONE);
    }

    // 标签栏切换动画变现
    final void selectTab(int id, boolean flag) {
        // Selection mode is left before switching, so the finished page shows its plain list.
        if (childListShown) {
            hideChildList();
        }
        Animation animation = null;
        // The cursor animates only with two tabs and only when the tab changes. With tabOffset 0
        // and a 120 px cursor, target is 120, so moving to tab 1 slides from 0 to 120 and moving
        // back to tab 0 slides from 120 to 0.
        if (tabMode == 2) {
            int target = tabOffset * 2 + cursorWidth;
            switch (id) {
                case 0:
                    if (currentTab == 1) {
                        animation = new TranslateAnimation(
                                target, 0.0F, 0.0F,
                                0.0F);
                    }
                    break;
                case 1:
                    if (currentTab == 0) {
                        animation = new TranslateAnimation(
                                tabOffset,
                                target, 0.0F, 0.0F);
                    }
                    break;
            }
        }
        // When flag is set, the label colours change at once; otherwise TabColorAnimationListener
        // gets the tab id and the animation's events.
        if (flag) {
            switch (id) {
                case 0:
                    downloadingTab.setTextColor(Color.rgb(69, 187, 230));
                    downloadedTab.setTextColor(Color.rgb(80, 80, 80));
                    break;
                case 1:
                    downloadedTab.setTextColor(Color.rgb(69, 187, 230));
                    downloadingTab.setTextColor(Color.rgb(80, 80, 80));
                    break;
            }
        } else {
            animation.setAnimationListener(new TabColorAnimationListener(this,
                    id));
        }
        // setFillAfter keeps the cursor at its end position once the 300 ms animation is over.
        animation.setFillAfter(true);
        animation.setDuration(300);
        cursorImage.startAnimation(animation);
        // The downloading adapter refreshes only while tab 0 is shown.
        if (id == 0 && downloadingAdapter != null) {
            downloadingAdapter.setRefreshEnabled(true);
        } else {
            downloadingAdapter.setRefreshEnabled(false);
        }
        contentPager.setCurrentItem(id);
        currentTab = id;
    }

    // 初始化标签指示器和两个分页
    void initPages() {
        // Two tabs; the cursor image starts at x = tabOffset, applied through its image matrix.
        tabMode = 2;
        cursorWidth = cursorImage.getWidth();
        tabOffset = 0;
        Matrix matrix = new Matrix();
        matrix.postTranslate(tabOffset, 0.0F);
        cursorImage.setImageMatrix(matrix);
        pageViews = new ArrayList<>();
        // Builds page 0 and then page 1; the order of the list is the page order of the pager.
        for (int index = 0; index < 2; index++) {
            View view;
            if (index == 0) {
                view = inflater.inflate(R.layout.downloadmanger_childlayout1, null);
                downloadingList = (ListView) view.findViewById(R.id.downloadmanger_childlayout1_list);
                downloadingEmptyView = (LinearLayout) view.findViewById(R.id.downloadmanger_childlayout1_lin);
                downloadingList.setOnTouchListener(touchListener);
                downloadingAdapter = new DownloadAdapter(this);
                downloadingList.setAdapter(downloadingAdapter);
                downloadingList.setSelector(R.drawable.list_item_bg);
                // The empty view is shown when the adapter has no rows; this is decided only once,
                // here.
                if (downloadingAdapter.getCount() == 0) {
                    downloadingEmptyView.setVisibility(View.VISIBLE);
                } else {
                    downloadingEmptyView.setVisibility(View.GONE);
                }
            } else {
                view = inflater.inflate(R.layout.downloadmanger_childlayout2, null);
                // Page 1 stacks two lists: downloadedList for opening files and downloadedSubList
                // for selection mode; showChildList and hideChildList swap which one is visible.
                downloadedList = (ListView) view.findViewById(R.id.downloadmanger_childlayout2_list1);
                downloadedSubList = (ListView) view.findViewById(R.id.downloadmanger_childlayout2_list2);
                downloadedEmptyView = (LinearLayout) view.findViewById(R.id.downloadmanger_childlayout2_lin);
                downloadedAdapter = new CompletedAdapter(this);
                selectionAdapter = new TaskSelectAdapter(this);
                downloadedList.setSelector(R.drawable.list_item_bg);
                downloadedSubList.setSelector(R.drawable.list_item_bg);
                downloadedList.setAdapter(downloadedAdapter);
                downloadedSubList.setAdapter(selectionAdapter);
                // A long press goes to ItemLongClickListener, a tap opens the file, and a tap in
                // the selection list toggles that row's selection.
                downloadedList.setOnItemLongClickListener(new ItemLongClickListener(this));
                downloadedList.setOnItemClickListener(new FileOpenListener(this));
                downloadedSubList.setOnItemClickListener(new SelectionClickListener(this));
                if (downloadedAdapter.getCount() == 0) {
                    downloadedEmptyView.setVisibility(View.VISIBLE);
                } else {
                    downloadedEmptyView.setVisibility(View.GONE);
                }
            }
            pageViews.add(view);
        }
        contentPager.setAdapter(new ViewPagerAdapter(pageViews));
        contentPager.setCurrentItem(0);
        contentPager.setOnPageChangeListener(pageChangeListener);
        contentPager.setOnTouchListener(touchListener);
    }

    // 各按钮及下拉菜单的监听
    void initListeners() {
        // Both tab labels and every title-bar button route to onClick.
        downloadingTab.setOnClickListener(this);
        downloadedTab.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // Handles the menu entries; onCreate set the dismiss listener.
        bookmarkMenu.setOnTabSelectedListener(new SelectionListener(this));
    }

    void switchTab(int id) {
        selectTab(id, false);
    }

    /**
     * 进入删除状态
     */
    void showChildList() {
        // Refreshes the selection list and copies the plain list's scroll position into it, the
        // mirror of hideChildList.
        selectionAdapter.notifyDataSetChanged();
        int index = downloadedList.getFirstVisiblePosition();
        View top = downloadedList.getChildAt(0);
        int firstTop = top == null ? 0 : top.getTop();
        downloadedSubList.setSelectionFromTop(index, firstTop);
        // The selection title bar slides down into place from one title-bar height above over 500
        // ms, while the plain list fades out and the selection list fades in;
        // HideAnimationListener receives the fade-out's events.
        Animation animation = new TranslateAnimation(0, 0,
                -titlePart1.getHeight(), 0);
        animation.setAnimationListener(new EmptyAnimationListener(this));
        animation.setDuration(500);
        Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.alpha1_0);
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.alpha0_1);
        fadeOut.setAnimationListener(new HideAnimationListener(this));
        titlePart2.startAnimation(animation);
        titlePart2.setVisibility(View.VISIBLE);
        downloadedList.startAnimation(fadeOut);
        downloadedSubList.startAnimation(fadeIn);
        downloadedSubList.setVisibility(View.VISIBLE);
        childListShown = true;
    }

    public void finish() {
        super.finish();
        // Called right after super.finish, so the exit uses these animations instead of the
        // default transition.
        overridePendingTransition(R.anim.slide_fade_in,
                R.anim.slide_bottom);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_title_part1_return:
                finish();
                break;
            case R.id.download_text1:
                // A tab label acts only when its tab is not already current, and it recolours the
                // labels at once.
                if (currentTab != 0)
                    selectTab(0, true);
                break;
            case R.id.download_text2:
                if (currentTab != 1)
                    selectTab(1, true);
                break;
            case R.id.download_title_part2_return:
                hideChildList();
                break;
            case R.id.download_title_part2_menu:
                // Opens the menu below the button and shows the button as pressed.
                bookmarkMenu.showAsDropDown(menuButton);
                menuButton.setBackgroundResource(R.drawable.bookmark_select_press);
                break;
            case R.id.download_title_part2_delete:
                // The confirmation dialog opens only when at least one item is selected, with
                // RemoveSelectedListener as its listener.
                if (DownloadManager.countSelected() != 0) {
                    RemoveSelectedListener select = new RemoveSelectedListener(this);
                    Dialogs.showCheckBoxDialog(
                            DownloadMangerActivity.this,
                            getResources().getString(
                                    R.string.remove_selected),
                            getResources().getString(
                                    R.string.remove_local_file),
                            getResources().getString(
                                    R.string.button_cancel),
                            getResources().getString(
                                    R.string.button_ok), select);
                }
                break;
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // In selection mode, Back is consumed to leave that mode instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && childListShown) {
            hideChildList();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Created with the activity instance before onCreate runs, so initPages can attach them.
     */
    View.OnTouchListener touchListener = new TouchListener(this);
    ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this); // 滑动框监听

    @Override
    protected void onPause() {
        visible = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The layout mode is applied again on every resume, following the night mode setting.
        if(AppPrefs.isNightMode(this)){
            Browser.applyNightMode(DownloadMangerActivity.this, rootLayout, true);
        }else {
            Browser.applyNightMode(DownloadMangerActivity.this, rootLayout, false);
        }
        visible = true;
        // A new RefreshThread is created and started on every resume.
        loaderThread = new RefreshThread(this, "aaaaa");
        loaderThread.start();
        super.onResume();
    }
}
