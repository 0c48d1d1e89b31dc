/*
 * Shows the bookmarks of one folder whose name and id come from the intent extras folder_name and
 * folder_id. A BookMarkView lists that folder and reports mode and selection changes back through
 * OnSelectionChangeListener; the activity answers by swapping title bars with animations, updating
 * the selected count and showing the edit button only for a single selection. The add, edit and
 * delete buttons open BookMarkDialogs dialogs, each given a listener object that holds this
 * activity. Night mode is applied to the root view on every resume.
 */
package com.fennelin.search.ui.bookmark;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.browser.Browser;
import com.fennelin.search.model.Bookmark;
import com.fennelin.search.util.DensityUtils;
import com.fennelin.search.util.AppPrefs;
import com.pd.browser.R;

public class SecBookMarkActivity extends Activity implements View.OnClickListener, OnSelectionChangeListener {

    private RelativeLayout rootView;

    private ImageView backButton;

    private ImageView addFolderButton;

    private ImageView addMarkButton;

    private ImageView configSelectButton;

    private TextView titleView;

    private TextView selectCountView;

    private ImageView editButton;

    private ImageView deleteButton;

    private int selectionMode = BookMarkView.MODE_NORMAL;

    private String folderName;

    int folderId;

    private PullDownMenu selectMenu;

    RelativeLayout normalTitleLayout;

    RelativeLayout editTitleLayout;

    BookMarkView bookMarkView;

    Animation titleInAnimation;

    Animation titleOutAnimation;

    private Animation.AnimationListener animationListener;

    /**
     * Leaves selection mode first, which starts the title-out animation, then clears the view's
     * selection and shows its list.
     */
    final void resetSelection() {
        onModeChanged(BookMarkView.MODE_NORMAL);

        bookMarkView.clearSelection();
        bookMarkView.showList(true);
    }

    @Override
    public final void onModeChanged(int mode) {
        selectionMode = mode;
        // Entering edit mode makes the edit bar visible before animating it in; leaving only
        // starts the out animation, and this method does not hide the bar.
        if (mode == BookMarkView.MODE_EDIT) {
            editTitleLayout.setVisibility(View.VISIBLE);
            editTitleLayout.startAnimation(titleInAnimation);
        } else {
            editTitleLayout.startAnimation(titleOutAnimation);
        }
    }

    @Override
    public final void onSelectionCountChanged(int count) {
        // A count of 0 ends selection mode altogether. One selected item shows the edit button;
        // two or more make it INVISIBLE, so it keeps its space in the layout.
        if (count == 0) {
            resetSelection();
        } else {
            if (count <= 1) {
                editButton.setVisibility(View.VISIBLE);
            } else {
                editButton.setVisibility(View.INVISIBLE);
            }
        }

        // The label is the selected-count string with the number appended, and it is set on every
        // call, including 0.
        selectCountView.setText(getResources().getString(R.string.book_mark_selected) + count);
    }

    @Override
    public void finish() {
        super.finish();
    }
    
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == configSelectButton) {
            resetSelection();
        } else if (v == selectCountView) {
            int left = selectCountView.getLeft();
            // The menu opens at the count view's left edge, 16 dp below the edit bar: at density 3
            // that is 48 px below its bottom.
            int top = editTitleLayout.getBottom() + (int)(DensityUtils.getDensity(this) * 16);

            selectMenu.showAt(left, top);
        } else if (v == addMarkButton) {

            BookMarkDialogs.showAddBookMarkDialog(this, new SecBookMarkDialogListener(this));
        } else if (v == editButton) {
            Object item = null;

            item = bookMarkView.getSelectedItem();

            // Only a selected Bookmark opens the edit dialog; any other selected type, or none,
            // does nothing.
            if (item != null && item instanceof Bookmark) {
                BookMarkDialogs.showEditBookMarkDialog(this, (Bookmark)item, new SecBookMarkSyncDialogListener(this));
            }
        } else if (v == deleteButton) {
            BookMarkDialogs.showDeleteBookMarkDialog(this, bookMarkView, new SecBookMarkConfirmListener(this));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sec_bookmark);

        folderName = getIntent().getStringExtra("folder_name");
        // Without the extra the folder id is -1, which is also what the bookmark callbacks store
        // for no folder.
        folderId = getIntent().getIntExtra("folder_id", -1);

        rootView = (RelativeLayout)findViewById(R.id.rootview);
        backButton = (ImageView)findViewById(R.id.bookmark_return);
        titleView = (TextView)findViewById(R.id.bookmark_title);
        addMarkButton = (ImageView)findViewById(R.id.bookmark_add_mark);

        titleView = (TextView)findViewById(R.id.bookmark_title);
        normalTitleLayout = (RelativeLayout)findViewById(R.id.bookmark_title_normal);
        editTitleLayout = (RelativeLayout)findViewById(R.id.bookmark_title_edit);

        addFolderButton = (ImageView)findViewById(R.id.bookmark_add_folder);
        addMarkButton = (ImageView)findViewById(R.id.bookmark_add_mark);

        configSelectButton = (ImageView)findViewById(R.id.bookmark_config_select);
        selectCountView = (TextView)findViewById(R.id.bookmark_select_count);

        editButton = (ImageView)findViewById(R.id.bookmark_edit_btn);

        deleteButton = (ImageView)findViewById(R.id.bookmark_delete_btn);

        bookMarkView = (BookMarkView)findViewById(R.id.sec_bookmark_View);
        
        // New folders cannot be added from inside a folder, so the button is hidden even though it
        // still gets a click listener below.
        addFolderButton.setVisibility(View.GONE);
        
        titleView.setText(folderName);

        // Loads this folder's bookmarks into the view before this activity is set as its listener.
        bookMarkView.reloadFolder(folderId);

        bookMarkView.setListener(this);

        selectMenu = new PullDownMenu(this);

        titleInAnimation = AnimationUtils.loadAnimation(this, R.anim.bookmark_title_change_in);
        titleOutAnimation = AnimationUtils.loadAnimation(this, R.anim.bookmark_title_change_out);

        animationListener = new SwitchAnimationListener(this);

        backButton.setOnClickListener(this);
        addMarkButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        addFolderButton.setOnClickListener(this);
        addMarkButton.setOnClickListener(this);
        configSelectButton.setOnClickListener(this);
        selectCountView.setOnClickListener(this);
        editButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        selectMenu.setOnTabSelectedListener(new SecTabListener(this));

        // Both title animations report to the same SwitchAnimationListener.
        titleInAnimation.setAnimationListener(animationListener);
        titleOutAnimation.setAnimationListener(animationListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The root view is restyled on each resume, so a night mode change made elsewhere shows up
        // when the user returns.
        if (AppPrefs.isNightMode(this)) {
            Browser.applyNightMode(this, rootView, true);
        } else {
            Browser.applyNightMode(this, rootView, false);
        }
    }
}
