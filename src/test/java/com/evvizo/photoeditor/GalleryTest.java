/*
 * Checks the gallery against real files. Three written images must give three laid-out cells in a
 * two-column grid. A tap on cell 1 must start the pager with that index and the from-gallery flag,
 * and the gallery must finish. A second test checks that Back leads to the exit screen rather than
 * out of the app.
 */
package com.evvizo.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void showsOneCellPerImageAndATapOpensThePagerAtThatImage() throws Exception {
        TestFiles.writeImages(3);
        Activity gallery = Robolectric.buildActivity(ShowAllImageActivity.class).setup().get();
        GridView grid = (GridView) gallery.findViewById(R.id.grid_image);
        assertEquals(3, grid.getChildCount());
        assertEquals(2, grid.getNumColumns());

        // Passes position 1 and id 1; the position is what is expected to arrive as
        // positionAllImage.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent pager = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ScreenSlideImageActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra("positionAllImage", -1));
        assertTrue(pager.getBooleanExtra("fromShowAllImage", false));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void backOpensTheExitScreen() {
        Activity gallery = Robolectric.buildActivity(ShowAllImageActivity.class).setup().get();
        gallery.onBackPressed();
        assertEquals(BackActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gallery.isFinishing());
    }
}
