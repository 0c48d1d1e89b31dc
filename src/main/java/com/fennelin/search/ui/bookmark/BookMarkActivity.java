/*
 * Hosts a two-page ViewPager, with the bookmark list on page 0 and the history list on page 1,
 * under two tab labels and a cursor image that slides beneath them. The activity also swaps
 * between three title bars: normal, edit and history. onCreate binds the views, loads the title
 * animations and starts a WidthWaitThread. initViewPager reads the cursor's measured width, so it
 * can only run after layout; initListeners needs selectMenu and both title animations, which
 * onCreate creates. BookMarkView reports mode and selection-count changes back through
 * OnSelectionChangeListener. switchPage keeps currentPage, the visible title bar, the tab colours
 * and the cursor position in step.
 */
package com.fennelin.search.ui.bookmark;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.browser.Browser;
import com.fennelin.search.downloadmanger.DownloadInfo;
import com.fennelin.search.model.Bookmark;
import com.fennelin.search.model.BookmarkFolder;
import com.fennelin.search.ui.dialog.Dialogs;
import com.fennelin.search.ui.pager.PagerListAdapter;
import com.fennelin.search.util.AppPrefs;
import com.pd.browser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener for every tab and title-bar button, and as the selection listener that
 * BookMarkView calls.
 */
public class BookMarkActivity extends Activity implements View.OnClickListener,OnSelectionChangeListener{
	public BookMarkView bookMarkView;
	ViewPager viewPager;
	private RelativeLayout rootView;
	ImageView returnButton;
	ImageView historyReturnButton;
	TextView bookmarkTab;
	TextView historyTab;
	ImageView cursor;
	private RelativeLayout normalTitleBar; 
	RelativeLayout editTitleBar;  //编辑状态title
	private RelativeLayout historyTitleBar;
	ImageView addFolderButton,addMarkButton,configSelectButton,editButton,deleteButton,historyDelButton;
	TextView selectCountView;
	HistoryView historyView;
	PullDownMenu selectMenu;
	private LayoutInflater inflater;
	/**
	 * Both values are pixels. cursorOffset is the gap before the cursor inside one tab slot, and
	 * cursorWidth is the width of the cursor image.
	 */
	int cursorWidth,cursorOffset = 0;
	int tabCount;  //tab数量
	private int currentPage; //当前页码
	Handler handler = new BookMarkHandler(this);
	ViewPager.OnPageChangeListener pageChangeListener = 
		new BookMarkPageChangeListener(this);
	/**
	 * Holds either BookMarkView.MODE_NORMAL or MODE_EDIT, and is updated by onModeChanged and by
	 * switchPage.
	 */
	private int selectedState = BookMarkView.MODE_NORMAL;
	
	Animation.AnimationListener animListener;  //编辑状态title动画监听
	Animation titleInAnim,titleOutAnim;  //编辑状态title动画
	
	/**
	 * Leaves edit mode, unchecks every entry and shows the normal list again; it runs when the
	 * count drops to zero or the confirm button is pressed.
	 */
	void  resetSelection(){
		onModeChanged(BookMarkView.MODE_NORMAL);
		bookMarkView.clearSelection();
		bookMarkView.showList(true);
	}
	
	/**
	 * Builds a TranslateAnimation from the cursor's current slot to the target slot, for example
	 * with cursorOffset 0 and cursorWidth 200, page 0 to 1 moves x from 0 to 200. For three tabs
	 * with offset 10 and width 100, the slot starts are 0, 120 and 240. The animation is only
	 * created when currentPage differs from page, and the code below uses it unconditionally, so
	 * callers skip same-page switches.
	 */
	void switchPage(int page,boolean fromTab){  //切换到的页码，是否点击tab切换
		Animation moveAnim = null;  //动画
		
		if (tabCount == 2) {  //双tab情况下
			int cursorEnd = cursorOffset * 2 + cursorWidth;
			switch (page) {
			case 0:  //移动动画
				if(currentPage == 1){
					moveAnim = new TranslateAnimation(cursorEnd, 0, 0, 0);
				}
				break;
			case 1:
				if(currentPage == 0){
					moveAnim = new TranslateAnimation(cursorOffset, cursorEnd, 0, 0);
				}
				break;
			}
		} else if(tabCount == 3){  //三tab情况下
			int cursorEnd1 = cursorOffset * 2 + cursorWidth;
			int cursorEnd2 = cursorOffset * 4 + cursorWidth * 2;
			
			switch (page) {
			case 0:
				if(currentPage == 1){
					moveAnim = new TranslateAnimation(cursorEnd1, 0, 0, 0);
				} else if(currentPage == 2){
					moveAnim = new TranslateAnimation(cursorEnd2, 0, 0, 0);
				}
				break;
			case 1:
				if(currentPage == 0){
					moveAnim = new TranslateAnimation(cursorOffset, cursorEnd1, 0, 0);
				} else if(currentPage == 2){
					moveAnim = new TranslateAnimation(cursorEnd2, cursorEnd1, 0, 0);
				}
				break;
			case 2:
				if(currentPage == 0){
					moveAnim = new TranslateAnimation(cursorOffset, cursorEnd2, 0, 0);
				} else if(currentPage == 1){
					moveAnim = new TranslateAnimation(cursorEnd1, cursorEnd2, 0, 0);
				}
				break;
			}
		}
		
		// currentPage is overwritten only after the animation has been chosen, because the start
		// point depends on the old page.
		viewPager.setCurrentItem(page);  //加载目标页
		currentPage = page;  //更新当前页码
		
		// Going back to the bookmark page always drops edit mode and any checked items, so that
		// page reopens in its normal state.
		if(page == 0){  //第一页（书签页）
			historyTitleBar.setVisibility(View.GONE);  //历史记录页面消失
			selectedState = BookMarkView.MODE_NORMAL;  
			editTitleBar.setVisibility(View.GONE);
			normalTitleBar.setVisibility(View.VISIBLE);
			bookMarkView.clearSelection();  //清空选中项
			bookMarkView.showList(true);  //准备书签list
		} else {  //tab2（历史记录页面）
			editTitleBar.setVisibility(View.GONE);
			normalTitleBar.setVisibility(View.GONE);
			historyTitleBar.setVisibility(View.VISIBLE);
		}
		
		// On a tab click the colours change at once; on a swipe the target page is handed to a
		// TabColorAnimationListener attached to the animation instead.
		if(fromTab) {
			switch (page) {
			case 0:
				bookmarkTab.setTextColor(Color.rgb(69, 187, 230));
				historyTab.setTextColor(Color.rgb(80, 80, 80));
				break;
			case 1:
				historyTab.setTextColor(Color.rgb(69, 187, 230));
				bookmarkTab.setTextColor(Color.rgb(80, 80, 80));
				break;
			}
		} else {
			moveAnim.setAnimationListener(new TabColorAnimationListener(this,page));
		}
		
		// A TranslateAnimation only moves the drawing, so without fill-after the cursor would snap
		// back to its slot-0 position when the animation ends.
		moveAnim.setFillAfter(true);  //保留在目的状态
		moveAnim.setDuration(300);  //动画时间
		cursor.startAnimation(moveAnim);
		
	}

	//初始化光标和书签、历史记录两页
	static void initViewPager(BookMarkActivity activity) {
		// The view can only report a width after it has been laid out. With offset 0, the initial
		// matrix leaves the cursor at the left edge of the first tab.
		activity.tabCount = 2;
		activity.cursorWidth = activity.cursor.getWidth();
		activity.cursorOffset = 0;
		Matrix matrix = new Matrix();
		matrix.postTranslate(activity.cursorOffset, 0);
		activity.cursor.setImageMatrix(matrix);
		List pages = new ArrayList();
		for (int i = 0; i < 2; i++) {
			RelativeLayout page;
			if (i == 0) {
				// Both pages are created only when still null, so a repeat call reuses the same
				// views and keeps the listener that was already set.
				if (activity.bookMarkView == null) {
					activity.bookMarkView = new BookMarkView(activity, null);
					activity.bookMarkView.setListener(activity);
				}
				page = activity.bookMarkView;
			} else {
				if (activity.historyView == null) {
					activity.historyView = new HistoryView(activity, null);
				}
				page = activity.historyView;
			}
			pages.add(page);
		}
		activity.viewPager.setAdapter(new PagerListAdapter(pages));
		activity.viewPager.setCurrentItem(0);
		// Swipes reach pageChangeListener, which holds this activity.
		activity.viewPager.setOnPageChangeListener(activity.pageChangeListener);
	}

	/**
	 * Entry point for the page-change listener, so a swipe moves the cursor with a deferred colour
	 * change instead of an immediate one.
	 */
	static void switchPageWithoutTab(BookMarkActivity activity, int page) {
		activity.switchPage(page, false);
	}

	/**
	 * Uses the activity itself as the single OnClickListener, and onClick tells the sources apart
	 * by view id. One listener serves both title animations.
	 */
	static void initListeners(BookMarkActivity activity) {
		activity.bookmarkTab.setOnClickListener(activity);
		activity.historyTab.setOnClickListener(activity);
		activity.returnButton.setOnClickListener(activity);
		activity.addFolderButton.setOnClickListener(activity);
		activity.addMarkButton.setOnClickListener(activity);
		activity.configSelectButton.setOnClickListener(activity);
		activity.selectCountView.setOnClickListener(activity);
		activity.editButton.setOnClickListener(activity);
		activity.deleteButton.setOnClickListener(activity);
		activity.historyReturnButton.setOnClickListener(activity);
		activity.historyDelButton.setOnClickListener(activity);
		activity.selectMenu.setOnTabSelectedListener(new BookMarkTabListener(activity));
		activity.selectMenu.setOnMenuDismissListener(new BookMarkMenuCallback(activity));
		activity.titleInAnim.setAnimationListener(activity.animListener);
		activity.titleOutAnim.setAnimationListener(activity.animListener);
	}

	/**
	 * Entering edit mode makes the edit bar visible before animating it in. Leaving edit mode only
	 * starts the out animation and never hides the bar here.
	 */
	@Override
	public void onModeChanged(int mode) {
		selectedState = mode;
		if(mode == BookMarkView.MODE_EDIT){  //编辑模式
			editTitleBar.setVisibility(View.VISIBLE);
			editTitleBar.startAnimation(titleInAnim);  //出现动画
		}else{
			editTitleBar.startAnimation(titleOutAnim);  //消失动画
		}
	}

	/**
	 * A count of 0 leaves edit mode through resetSelection. A count of exactly 1 shows the edit
	 * button, because editing works on a single item. Larger counts hide it while keeping its
	 * space. The label is the string resource followed by the number, for example the selected
	 * text plus "3".
	 */
	@Override
	public void onSelectionCountChanged(int count) {
		Resources res = getResources();
		if(count == 0){
			resetSelection();
		} else if(count <= 1){
			editButton.setVisibility(View.VISIBLE);
		} else {
			editButton.setVisibility(View.INVISIBLE);
		}
		selectCountView.setText(res.getString(R.string.book_mark_selected)+count);
	}
	
	

	/**
	 * The transition is set after super.finish so that it replaces the default exit animation.
	 */
	@Override
	public void finish() {
		super.finish();
		this.overridePendingTransition(R.anim.slide_fade_in, R.anim.slide_bottom);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bookmark_text1:
			if (currentPage != 0)
				switchPage(0, true);
			break;
		case R.id.bookmark_text2:
			if (currentPage != 1)
				switchPage(1, true);
			break;
		case R.id.bookmark_add_mark:
			BookMarkDialogs.showAddBookMarkDialog(BookMarkActivity.this,new BookMarkDialogListener(this));
			break;
		case R.id.bookmark_add_folder:
			// Existing folder names are collected so that makeUniqueName can produce a default
			// name that does not clash with any of them.
			String[] folderName = new String[bookMarkView.folders.size()];
			 for (int i = 0;i<folderName.length;i++){
				folderName[i]=((BookmarkFolder) bookMarkView.folders.get(i)).getName();
			 }
			 BookMarkInputListener listener = new BookMarkInputListener(this);
			 String defaultName = DownloadInfo.makeUniqueName(getResources()
	                        .getString(R.string.bookmark_fole_add_default), folderName);
	         Dialogs.showInputDialog(this,
	             getResources().getString(R.string.book_mark_add_dialog_folder_title),
	             defaultName,
	             this.getResources().getString(R.string.cancle),
	             getResources().getString(R.string.config),
	             new FolderAddCallback(this,listener));
			break;
		case R.id.bookmark_config_select:
			resetSelection();
			break;
		case R.id.bookmark_select_count:
			// Gives the count label a pressed background while the drop-down is open; the dismiss
			// callback receives the activity.
			selectMenu.showAsDropDown(selectCountView);
			selectCountView.setBackgroundResource(R.drawable.bookmark_select_press);
			break;
		case R.id.bookmark_delete_btn:
			BookMarkDialogs.showDeleteBookMarkDialog(BookMarkActivity.this, bookMarkView,new BookMarkConfirmListener(this));
			break;
		case R.id.bookmark_edit_btn:
			// getSelectedItem returns the first checked entry or null. A Bookmark opens the edit
			// dialog, and a folder opens an input dialog prefilled with its current name.
			Object item = bookMarkView.getSelectedItem();
			if (item != null) {
				if (item instanceof Bookmark) {
					BookMarkDialogs.showEditBookMarkDialog(this, (Bookmark) item, new BookMarkDeleteDialogListener(
							this));
				} else if (item instanceof BookmarkFolder) {
					BookmarkFolder folder = (BookmarkFolder) item;
					BookMarkSyncListener renameListener = new BookMarkSyncListener(this);
					if (folder != null) {
						Dialogs.showInputDialog(this, getResources().getString(
								R.string.book_mark_edit_dialog_folder_title), folder.getName(), this
								.getResources().getString(R.string.cancle), getResources().getString(
								R.string.config), new FolderRenameCallback(folder, this, renameListener));
					}
				}
			}
			break;
		case R.id.bookmark_return:
		case R.id.history_return:
			this.finish();
			break;
		case R.id.history_del:
			 Resources res = getResources();
			 Dialogs.showTitleDialog(this, null, res.getString(R.string.history_delete_hit),
			     null, res.getString(R.string.cancle), res.getString(R.string.config)
                 , new ClearHistoryListener(this));
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bookmark);
		rootView = (RelativeLayout)findViewById(R.id.rootview);
		viewPager = (ViewPager) findViewById(R.id.bookmark_vPager);
		returnButton = (ImageView) findViewById(R.id.bookmark_return);
		bookmarkTab = (TextView) findViewById(R.id.bookmark_text1);
		historyTab = (TextView) findViewById(R.id.bookmark_text2);
		cursor = (ImageView) findViewById(R.id.bookmark_cursor);
		
		normalTitleBar = (RelativeLayout) findViewById(R.id.bookmark_title_normal);
		editTitleBar = (RelativeLayout) findViewById(R.id.bookmark_title_edit);
		historyTitleBar = (RelativeLayout) findViewById(R.id.history_title);
		
		addFolderButton = (ImageView) findViewById(R.id.bookmark_add_folder);
		addMarkButton = (ImageView) findViewById(R.id.bookmark_add_mark);
		configSelectButton = (ImageView) findViewById(R.id.bookmark_config_select);
		selectCountView = (TextView) findViewById(R.id.bookmark_select_count);
		editButton = (ImageView) findViewById(R.id.bookmark_edit_btn);
		deleteButton = (ImageView) findViewById(R.id.bookmark_delete_btn);
		historyReturnButton = (ImageView) findViewById(R.id.history_return);
		historyDelButton = (ImageView) findViewById(R.id.history_del);
		
		selectMenu = new PullDownMenu(this);
		
		bookmarkTab.setText(getResources().getString(R.string.list_bookmark));
		historyTab.setText(getResources().getString(R.string.list_history));
		
		titleInAnim = AnimationUtils.loadAnimation(this, R.anim.bookmark_title_change_in);
		titleOutAnim = AnimationUtils.loadAnimation(this, R.anim.bookmark_title_change_out);
		animListener = new ListVisibilityAnimationListener(this);
		
		inflater = LayoutInflater.from(this);
		WidthWaitThread thread = new WidthWaitThread(this);
		thread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Night mode is applied in both states, so a change made while the activity was in the
	 * background takes effect on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (AppPrefs.isNightMode(this)) {
			Browser.applyNightMode(this, rootView, true);
		} else {
			Browser.applyNightMode(this, rootView, false);
		}
		// bookMarkView is created only in initViewPager, so it can still be null on the first
		// resume; when it exists, refresh reloads its data from the database.
		if (bookMarkView != null) {
			bookMarkView.refresh();
		}
	}

}
