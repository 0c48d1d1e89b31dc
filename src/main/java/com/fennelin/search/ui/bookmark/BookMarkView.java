/*
 * Shows the top-level bookmark folders and bookmarks in two ListViews over the same two lists: a
 * normal list for browsing and a DraggableListView for edit mode. Positions put all folders first
 * and then the bookmarks, so an index below folders.size() is a folder and any other index i is
 * bookmark i - folders.size(). Checked state lives in editAdapter.checks, a map from position to
 * boolean that the selection methods read and write. The fade animations report to this view, and
 * onAnimationEnd switches lists and tells the listener when edit mode starts.
 */
package com.fennelin.search.ui.bookmark;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.browser.BrowserActivity;
import com.fennelin.search.adapter.BookMarkDropAdapter;
import com.fennelin.search.adapter.NormalBookMarkAdapter;
import com.fennelin.search.db.BookmarkDao;
import com.fennelin.search.db.BookmarkDbHelper;
import com.fennelin.search.model.Bookmark;
import com.fennelin.search.model.BookmarkFolder;
import com.pd.browser.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BookMarkView extends RelativeLayout implements Animation.AnimationListener {
	/**
	 * Both start at -1, meaning no position.
	 */
	public static int longPressedPosition = -1,dragTargetPosition = -1;
	/**
	 * These are plain mutable statics shared by every instance and compared by value against the
	 * mode passed to onModeChanged.
	 */
	public static int MODE_EDIT = 100,MODE_NORMAL = 101;
	boolean showNormalList = true;
	public List folders;
	List bookmarks;
	ListView normalList;
	DraggableListView editList;
	private View emptyView;
	NormalBookMarkAdapter normalAdapter;
	BookMarkDropAdapter editAdapter;
	Animation fadeIn,fadeOut;
	OnSelectionChangeListener listener;
	
	private OnItemDropListener editDropListener = 
		new BookMarkDropListener(this);
	private OnItemRemoveListener editRemoveListener=
		new BookMarkRemoveListener(this);
	
	Bookmark selectedItem = null;
	private OnItemMoveListener editMoveListener = 
		new BookMarkMoveListener(this);
	
	/**
	 * -1000 marks "no scroll position saved"; showList restores a saved index and offset once and
	 * then clears them.
	 */
	int savedIndex = -1000,savedTop = -1000;

	public BookMarkView(Context context, AttributeSet attr) {
		super(context, attr);
		loadData();
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View root = inflater.inflate(R.layout.book_mark_view, null);
		this.addView(root);
		
		normalList = (ListView) findViewById(R.id.bookmark_normal_list);
		editList = (DraggableListView) findViewById(R.id.bookmark_edit_list);
		
		normalAdapter = new NormalBookMarkAdapter(getContext(),folders,bookmarks);
		editAdapter = new BookMarkDropAdapter(getContext(),folders,bookmarks);
		normalList.setAdapter(normalAdapter);
		editList.setAdapter(editAdapter);
		editList.setDropListener(editDropListener);
		editList.setRemoveListener(editRemoveListener);
		editList.setMoveListener(editMoveListener);
		editList.setVisibility(View.GONE);
		emptyView = (LinearLayout) findViewById(R.id.no_info_lin);
		updateEmptyState();
		
		fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.alpha0_1);
		fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.alpha1_0);
		
		fadeIn.setAnimationListener(this);
		fadeOut.setAnimationListener(this);
		
		normalList.setOnItemLongClickListener(new BookMarkLongClickListener(this));
		normalList.setOnItemClickListener(new BookMarkItemClickListener(this));
		normalList.setOnScrollListener(new BookMarkGridScrollListener(this));
		editList.setOnScrollListener(new BookMarkListScrollListener(this));
		editList.setOnItemClickListener(new BookMarkCheckListener(this));
	}
	
	/**
	 * Runs the save for the given position on a new thread and does not wait for it to finish.
	 */
	static void startUpdateThread(BookMarkView view, int position) {
		new BookMarkSaveThread(view, position).start();
	}
	
	//打开文件夹下的书签列表
	static void openFolder(BookMarkView view, BookmarkFolder folder) {
		// The folder is passed by name and id as extras, and the second activity slides in over
		// this one.
		Intent intent = new Intent(view.getContext(), SecBookMarkActivity.class);
		intent.putExtra("folder_name", folder.getName());
		intent.putExtra("folder_id", folder.getId());
		view.getContext().startActivity(intent);
		((Activity) view.getContext()).overridePendingTransition(R.anim.slide_top, R.anim.slide_fade_out);
	}
	
	//在浏览器中打开书签
	static void openUrl(BookMarkView view, String title, String url) {
		Intent intent = new Intent(view.getContext(), BrowserActivity.class);
		intent.setAction("com.fennelin.search.favorites");
		intent.putExtra("WEBVIEW_CURRENT_TITLE", title);
		intent.putExtra("WEBVIEW_CURRENT_URL", url);
		view.getContext().startActivity(intent);
	}
	
	/**
	 * Counts map entries set to true; for example {0:true, 1:false, 2:true} gives 2.
	 */
	final int countSelected(){
		int i=0;
		for(int index:editAdapter.checks.keySet()){
			if(editAdapter.checks.get(index))
				++i;
		}
		return i;
	}
	
	/**
	 * bookmarks is created only when null and otherwise appended to, so refresh clears both lists
	 * first to avoid duplicates. Entries are added in the map's key iteration order.
	 */
	private void loadData(){
		if(bookmarks==null)
			bookmarks=new LinkedList();
		folders=BookmarkDao.getBookmarkFolders(getContext());
		Map<Integer,Bookmark> bookmarksInFolder = BookmarkDao.getBookmarks(-1, getContext());
		for(int id : bookmarksInFolder.keySet()){
			Bookmark bookmark = bookmarksInFolder.get(id);
			bookmarks.add(bookmark);
		}
	}
	
	/**
	 * For example, 0 folders and 0 bookmarks hides both lists and shows the empty view; otherwise
	 * the normal list is shown.
	 */
	private void updateEmptyState(){
		if(folders.size() + bookmarks.size() > 0){
			showList(true);
			emptyView.setVisibility(View.GONE);
		}else{
			normalList.setVisibility(View.GONE);
			editList.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	static void disableNormalList(BookMarkView view) {
		view.showNormalList = false;
	}
	
	public final void clearSelection(){
		for(Integer position: editAdapter.checks.keySet()){
			editAdapter.checks.put(position, false);
		}
	}
	/**
	 * Replaces folders with an empty list, so only the bookmarks of folderId are shown and every
	 * position maps to a bookmark. New adapters are needed because the old ones still hold the
	 * previous lists.
	 */
	public final void reloadFolder(int folderId) {
		this.folders = new ArrayList();
		this.bookmarks = new LinkedList();
		Map<Integer,Bookmark> bookmarksInFolder = BookmarkDao.getBookmarks(folderId, getContext());
		for(int id : bookmarksInFolder.keySet()){
			Bookmark bookmark = bookmarksInFolder.get(id);
			bookmarks.add(bookmark);
		}
		normalAdapter = new NormalBookMarkAdapter(getContext(),folders,bookmarks);
		normalList.setAdapter(normalAdapter);
		normalAdapter.notifyDataSetChanged();
		editAdapter = new BookMarkDropAdapter(getContext(),folders,bookmarks);
		editList.setAdapter(editAdapter);
		editAdapter.notifyDataSetChanged();
		updateEmptyState();
	}
	
	public final void setListener(OnSelectionChangeListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Both adapters are notified first so that whichever list becomes visible reflects the current
	 * data and checks.
	 */
	public final void showList(boolean useNormal){
		editAdapter.notifyDataSetChanged();
		normalAdapter.notifyDataSetChanged();
		if(useNormal){
			normalList.setVisibility(View.VISIBLE);
			editList.setVisibility(View.GONE);
			if(savedIndex != -1000 && savedTop != -1000 ){
				normalList.setSelectionFromTop(savedIndex, savedTop);
				savedIndex = -1000;
				savedTop = -1000;
			}
		} else {
			editList.setVisibility(View.VISIBLE);
			normalList.setVisibility(View.GONE);
		}
	}
	
	/**
	 * i counts entries in the map's iteration order, and the first true entry at count i is mapped
	 * to a folder or bookmark by the folders-first rule. Returns null when nothing is checked.
	 */
	public final Object getSelectedItem(){
		Object selected = null;
		int i = 0;
		for(int index:editAdapter.checks.keySet()){
			if(editAdapter.checks.get(index)){
				if(i < folders.size())
					selected = folders.get(i);
				else
					selected = bookmarks.get(i-folders.size());
				break;
			}
			++i;
		}
		return selected;
	}
	
	/**
	 * Only positions already present as keys are changed, and the listener then receives the new
	 * count.
	 */
	public final void selectAll(boolean clear){
		if(clear){
			clearSelection();
		} else {
			for(int position:editAdapter.checks.keySet()){
				editAdapter.checks.put(position, true);
			}
		}
		if(listener != null){
			listener.onSelectionCountChanged(countSelected());
		}
		editAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Each checked position deletes its row by _id from the folder or bookmark table. The
	 * in-memory lists are left unchanged, and afterwards every bookmark in the list gets its list
	 * position written as its index.
	 */
	public final void deleteSelected(){
		int i=0;
		for(Integer position:editAdapter.checks.keySet()){
			if(editAdapter.checks.get(position)){
				if( position < folders.size() ){
					Context context = getContext();
					int folderId = ((BookmarkFolder) folders.get(position)).getId();
					// Locks on the interned "" literal, which serialises with any other code in
					// the process that locks the same literal.
					synchronized ("") {
						SQLiteDatabase folderDb = new BookmarkDbHelper(context).getWritableDatabase();
						folderDb.delete("book_mark_folder", "_id = ? ", new String[]{String.valueOf(folderId)});
						folderDb.close();
					}
				}else{
					Context context = getContext();
					int bookmarkId = ((Bookmark) bookmarks.get(position-folders.size())).getId();
					synchronized ("") {
						SQLiteDatabase bookmarkDb = new BookmarkDbHelper(context).getWritableDatabase();
						bookmarkDb.delete("book_mark", "_id = ? ", new String[]{String.valueOf(bookmarkId)});
						bookmarkDb.close();
					}
				}
			}
		}
		SQLiteDatabase db = new BookmarkDbHelper(getContext()).getWritableDatabase();
		for(i=0;i<bookmarks.size();++i){
			BookmarkDao.updateBookmarkIndex((Bookmark)bookmarks.get(i), db, i);
		}
		db.close();
	}
	
	/**
	 * Rebuilds both adapters after reloading, which drops all checked state.
	 */
	public final void refresh(){
		folders.clear();
		bookmarks.clear();
		loadData();
		editAdapter = new BookMarkDropAdapter(getContext(),folders,bookmarks);
		normalAdapter = new NormalBookMarkAdapter(getContext(),folders,bookmarks);
		editList.setAdapter(editAdapter);
		normalList.setAdapter(normalAdapter);
		updateEmptyState();
	}

	/**
	 * showNormalList decides which list appears; when it is false the listener enters edit mode,
	 * and the long-pressed position becomes the only checked item.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		this.showList(showNormalList);
		if(!showNormalList && listener != null){
			listener.onModeChanged(MODE_EDIT);
		}
		editAdapter.selectOnly(longPressedPosition);
		editAdapter.notifyDataSetChanged();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
	
	@Override
	public void onAnimationStart(Animation animation) {}

}
