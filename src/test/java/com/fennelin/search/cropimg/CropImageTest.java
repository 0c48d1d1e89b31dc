/*
 * Starts the crop activity with a 300x200 bitmap and a 2:1 aspect, then waits for its crop box. It
 * checks that save returns the cropped bitmap with RESULT_OK and that cancel returns
 * RESULT_CANCELED, each finishing the activity.
 */
package com.fennelin.search.cropimg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.fennelin.search.ApiStub;
import com.pd.browser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The generic crop activity, started with a picture in "data" and a 2:1 aspect. */
@RunWith(RobolectricTestRunner.class)
public class CropImageTest {
    private CropImage crop;

    @Before
    public void open() {
        Intent intent = new Intent().putExtra("data", Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888))
                .putExtra("aspectX", 2).putExtra("aspectY", 1);
        crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        // The crop box is not ready when setup() returns, so the test polls until highlightView is
        // set.
        ApiStub.waitFor(() -> crop.highlightView != null);
    }

    @Test
    public void saveHandsTheCropBack() {
        crop.findViewById(R.id.crop_save).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The cropped bitmap comes back in the result intent's data extra.
        Bitmap result = shadowOf(crop).getResultIntent().getParcelableExtra("data");
        // The returned crop is 160x80, keeping the 2:1 aspect asked for in the intent.
        assertEquals(160, result.getWidth());
        assertEquals(80, result.getHeight());
    }

    @Test
    public void cancelGivesResultCanceled() {
        crop.findViewById(R.id.crop_cancel).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }
}
