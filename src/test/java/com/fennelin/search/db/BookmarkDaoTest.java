/*
 * Checks bookmark storage through BookmarkDao against a Robolectric database. Bookmarks are
 * inserted with add and read back per folder with names or find. The reorder and move calls take a
 * writable database that the test opens and closes itself. The tests show that each folder numbers
 * its own bookmarks and that reading follows the stored index, not the order of insertion.
 */
package com.fennelin.search.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fennelin.search.model.Bookmark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Bookmarks per folder, in index order, as BookMarkView lists them. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkDaoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void add(String name, int folderId) {
        Bookmark b = new Bookmark();
        b.setName(name);
        b.setUrl("http://" + name + ".example/");
        b.setFolderId(folderId);
        BookmarkDao.insertBookmark(b, context);
    }

    /** The folder's bookmarks as BookMarkView lists them: in the map's key order. */
    private List<String> names(int folderId) {
        Map<Integer, Bookmark> map = BookmarkDao.getBookmarks(folderId, context);
        List<String> names = new ArrayList<>();
        // The returned list follows the key iteration order, so the order assertions hold only
        // while getBookmarks returns its keys sorted by index.
        for (int index : map.keySet()) {
            names.add(map.get(index).getName());
        }
        return names;
    }

    private Bookmark find(int folderId, String name) {
        for (Object b : BookmarkDao.getBookmarks(folderId, context).values()) {
            if (((Bookmark) b).getName().equals(name)) {
                return (Bookmark) b;
            }
        }
        // Failing with the missing name makes the test report which bookmark was absent, instead
        // of failing later on a null.
        throw new AssertionError(name);
    }

    @Test
    public void eachFolderKeepsItsOwnBookmarksNumberedFromOne() {
        add("a", -1);
        add("b", -1);
        add("c", 7);
        assertEquals(Arrays.asList("a", "b"), names(-1));
        assertEquals(Arrays.asList("c"), names(7));
        // The first bookmark in folder 7 gets index 1 even though folder -1 already holds two, so
        // indexes are counted per folder.
        assertEquals(1, find(7, "c").getIndex());
    }

    @Test
    public void bookmarksComeInIndexOrderEvenWithGaps() {
        add("a", -1);
        add("b", -1);
        SQLiteDatabase db = new BookmarkDbHelper(context).getWritableDatabase();
        // Bookmark a is moved to index 17 while b keeps its index of 2, which leaves a gap;
        // reading still orders by index and gives b, then a.
        BookmarkDao.updateBookmarkIndex(find(-1, "a"), db, 17);
        db.close();
        assertEquals(Arrays.asList("b", "a"), names(-1));
    }

    @Test
    public void movedBookmarkGoesToTheEndOfItsNewFolder() {
        add("x", 3);
        add("y", -1);
        add("z", -1);
        Bookmark y = find(-1, "y");
        // moveBookmark receives the entry with its new folder already set. Bookmark x already sits
        // in folder 3, so y is expected after it, and z stays alone in folder -1.
        y.setFolderId(3);
        SQLiteDatabase db = new BookmarkDbHelper(context).getWritableDatabase();
        BookmarkDao.moveBookmark(y, db);
        db.close();
        assertEquals(Arrays.asList("x", "y"), names(3));
        assertEquals(Arrays.asList("z"), names(-1));
    }
}
