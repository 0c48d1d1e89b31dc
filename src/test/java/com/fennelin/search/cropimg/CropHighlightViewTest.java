/*
 * Checks CropHighlightView's hit testing, moving and resizing against a 200x100 picture. The box
 * starts at (50,25)-(150,75) in picture space, and scale 2 puts it at (100,50)-(300,150) on
 * screen, where the hit test works.
 */
package com.fennelin.search.cropimg;

import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The crop box on a 200x100 picture shown at scale 2. */
@RunWith(RobolectricTestRunner.class)
public class CropHighlightViewTest {
    private CropHighlightView box;

    @Before
    public void setUp() {
        box = new CropHighlightView(new View(RuntimeEnvironment.getApplication()));
        Matrix scale2 = new Matrix();
        scale2.setScale(2, 2);
        box.setup(scale2, new Rect(0, 0, 200, 100), new RectF(50, 25, 150, 75), false, false);
    }

    @Test
    public void hitTestFindsEdgesCornersInsideAndOutside() {
        // (100,100) lies on the box's left side, (300,150) on its bottom-right corner, (200,100)
        // at its centre and (390,190) outside it.
        assertEquals(1 | 2, box.computeHitEdge(100, 100));
        assertEquals(1 | 4 | 16, box.computeHitEdge(300, 150));
        assertEquals(32, box.computeHitEdge(200, 100));
        assertEquals(1, box.computeHitEdge(390, 190));
    }

    @Test
    public void moveStopsAtThePictureEdge() {
        // A large shift right and up is cut at the picture's right and top edges, so the 100x50
        // box ends at (100,0)-(200,50), which scale 2 doubles on screen.
        box.resize(32, 1000, -1000);
        assertEquals(new Rect(100, 0, 200, 50), box.getImageRect());
        assertEquals(new Rect(200, 0, 400, 100), box.getCropRect());
    }

    @Test
    public void resizeStaysInsideThePicture() {
        // The first call stretches the box to the picture's full width of 0 to 200 while its
        // height stays 25 to 75; the second then fills the height as well.
        box.resize(1 | 4, 1000, 0);
        assertEquals(new Rect(0, 25, 200, 75), box.getImageRect());
        box.resize(1 | 16, 0, 1000);
        assertEquals(new Rect(0, 0, 200, 100), box.getImageRect());
    }
}
