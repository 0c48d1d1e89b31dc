/*
 * Exercises the full-screen crop activity on a 300x400 snapshot placed in a static field before
 * launch. Touch drags move and resize the crop box, and the options menu dialog saves the crop as
 * a PNG, shares it, previews the last saved file in PictureActivity or cancels. Native graphics
 * mode gives real pixels, so saved PNGs can be decoded and measured. The box and the saved results
 * appear asynchronously, so tests wait with waitFor. Robolectric gives each test a new
 * application, so no saved path carries over between tests.
 */
package com.fennelin.search.cropimg;

import static com.fennelin.search.ApiStub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.browser.PictureActivity;
import com.pd.browser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** The crop screen as BrowserActivity.cropImage opens it: a copy of the snapshot in CropScreen.snapshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropScreenTest {
    private CropScreen screen;

    @Before
    public void open() {
        // External storage must count as available before the activity starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The screen takes its picture from this static field, so it is set before the activity is
        // built.
        CropScreen.snapshot = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        screen = Robolectric.buildActivity(CropScreen.class).setup().get();
        waitFor(() -> screen.highlightView != null);
    }

    /**
     * Sends down, one move by (dx, dy) and up, all with the same time stamp, to the image view at
     * the given point.
     */
    private void drag(float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        screen.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        screen.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private void menu(int id) {
        // Fails at once if opening the menu does not show the dialog; the item is then found by id
        // in the dialog's content view.
        screen.openOptionsMenu();
        assertTrue(screen.menuDialog.isShowing());
        screen.menuDialog.getContentView().findViewById(id).performClick();
    }

    private static Bitmap decode(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            // Decodes the PNG a test wrote or the app saved; a file that does not decode gives
            // null.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String toastText() {
        // The toast uses its own layout, so the text is read from its toast_message view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString();
    }

    @Test
    public void showsSnapshotWithMovableResizableBox() {
        assertSame(screen.bitmap, ((BitmapDrawable) screen.imageView.getDrawable()).getBitmap());
        // The 300x400 snapshot starts with a 240x240 box centred in it, with margins of
        // (300-240)/2 = 30 at the sides and (400-240)/2 = 80 above and below.
        assertEquals(new Rect(30, 80, 270, 320), screen.highlightView.getImageRect());
        Rect box = new Rect(screen.highlightView.getCropRect());
        // A drag from the box's centre 10 px to the left moves it, so it now starts left of 30 and
        // keeps its width of 240.
        drag(box.centerX(), box.centerY(), -10, 0);
        Rect moved = screen.highlightView.getImageRect();
        assertTrue(moved.left < 30);
        assertEquals(240, moved.width());
        box = screen.highlightView.getCropRect();
        // A drag from the box's right edge 10 px outward widens it, while its height stays 240.
        drag(box.right, box.centerY(), 10, 0);
        assertTrue(screen.highlightView.getImageRect().width() > 240);
        assertEquals(240, screen.highlightView.getImageRect().height());
    }

    @Test
    public void saveWritesPngRemembersItAndShowsThumbnail() {
        menu(R.id.menu_save);
        // Saving is done once the menu dialog's preview shows a picture, so the test waits for
        // that.
        waitFor(() -> screen.menuDialog.getPreviewImage().getDrawable() != null);
        String last = screen.getSharedPreferences("FENNELIN_SEARCH_USERINFO", 0)
                .getString("FENNELIN_SEARCH_USERINFO_LAST_CROPIMG_PATH", null);
        File saved = new File(last);
        // The file goes in a fixed folder under external storage, and its width of 240 matches the
        // untouched crop box.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "网页截图"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        assertEquals(240, decode(saved).getWidth());
        assertEquals(screen.getString(R.string.save_success), toastText());
    }

    @Test
    public void setSharesCropAsPng() {
        menu(R.id.menu_set);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The share goes through a chooser whose EXTRA_INTENT holds the ACTION_SEND intent.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The PNG is written under a fixed file name, and its height of 240 matches the box.
        assertEquals("cropImage_share.png", new File(stream.getPath()).getName());
        assertEquals(240, decode(new File(stream.getPath())).getHeight());
    }

    @Test
    public void previewShowsLastSavedCrop() throws Exception {
        // A 60x30 PNG is written and its path stored under the key that save uses, as if a crop
        // had been saved.
        File last = new File(Environment.getExternalStorageDirectory(), "last.png");
        FileOutputStream out = new FileOutputStream(last);
        Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, out);
        out.close();
        screen.getSharedPreferences("FENNELIN_SEARCH_USERINFO", 0).edit()
                .putString("FENNELIN_SEARCH_USERINFO_LAST_CROPIMG_PATH", last.getPath()).commit();
        menu(R.id.menu_preview);
        // Robolectric only records started activities, so PictureActivity is built by hand from
        // the recorded intent.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), intent.getComponent().getClassName());
        PictureActivity picture = Robolectric.buildActivity(PictureActivity.class, intent).setup().get();
        ImageView image = (ImageView) picture.findViewById(R.id.picture_image);
        // The shown image is the 60 px wide file named in the preference.
        assertEquals(60, image.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void previewWithNothingSavedClosesWithMessage() {
        menu(R.id.menu_preview);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // With nothing saved there is no path extra, and PictureActivity then finishes at once and
        // shows the picture_none message as a toast.
        assertNull(intent.getStringExtra("CURR_IMG_PATH"));
        PictureActivity picture = Robolectric.buildActivity(PictureActivity.class, intent).setup().get();
        assertTrue(picture.isFinishing());
        assertEquals(picture.getString(R.string.picture_none), toastText());
    }

    @Test
    public void cancelClosesMenuAndScreen() {
        menu(R.id.menu_cancel);
        // Cancel dismisses the dialog and finishes the screen.
        assertFalse(screen.menuDialog.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void croppedBitmapHasTheBoxSize() {
        // Resizing the box first keeps the check from resting on its starting 240x240 size.
        screen.highlightView.resize(1 | 16, 0, 30);
        Rect box = screen.highlightView.getImageRect();
        Bitmap cropped = screen.getCroppedBitmap();
        assertNotNull(cropped);
        // The cropped bitmap has exactly the box's size in picture pixels.
        assertEquals(box.width(), cropped.getWidth());
        assertEquals(box.height(), cropped.getHeight());
    }
}
