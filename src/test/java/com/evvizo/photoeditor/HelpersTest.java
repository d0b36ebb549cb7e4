/*
 * Covers helper classes that exist twice, under com.evvizo and com.jalbetec. Values written
 * through one SaveShare must be read back through the other, so the two must read the same stored
 * values. The two Utils copies and the two ListImageShowAdapter copies must give the same results.
 * Defaults are checked with nothing stored, geometry with 3-4-5 distance and midpoint examples,
 * and the thumbnail helper with a generated bitmap.
 */
package com.evvizo.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import com.evvizo.photoeditor.custom.PointD;
import com.evvizo.photoeditor.custom.Utils;
import com.evvizo.photoeditor.model.ListImageShowAdapter;
import com.evvizo.photoeditor.model.SaveShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsHoldTheirDefaultsWhenNothingIsStored() {
        // Runs on a fresh application with nothing saved, so each getter returns its own built-in
        // default.
        assertEquals("", SaveShare.getPath(app));
        assertFalse(SaveShare.getTouchCamera(app));
        assertFalse(SaveShare.getSound(app));
        assertEquals(5, SaveShare.getPhotoSIze(app));
        assertEquals("Camera", SaveShare.getSavePath(app));
        assertEquals(0, SaveShare.getPTimeCame(app));
        assertEquals(0, (int) SaveShare.getPositionImageSelected(app));
    }

    @Test
    public void settingsComeBackAsStoredThroughBothStores() {
        SaveShare.addPath(app, "/a.png");
        SaveShare.addTouchCamera(app, true);
        SaveShare.addSound(app, true);
        SaveShare.addPhotoSIze(app, 3);
        SaveShare.addSavePath(app, "Pictures");
        SaveShare.addTimeCame(app, 10);
        SaveShare.savePositionImageSelected(app, 4);
        // Written through this package's SaveShare and read back through the other one, so both
        // must use the same preference file and keys.
        assertEquals("/a.png", com.jalbetec.photoeditor.model.SaveShare.getPath(app));
        assertTrue(com.jalbetec.photoeditor.model.SaveShare.getTouchCamera(app));
        assertTrue(com.jalbetec.photoeditor.model.SaveShare.getSound(app));
        assertEquals(3, com.jalbetec.photoeditor.model.SaveShare.getPhotoSIze(app));
        assertEquals("Pictures", com.jalbetec.photoeditor.model.SaveShare.getSavePath(app));
        assertEquals(10, com.jalbetec.photoeditor.model.SaveShare.getPTimeCame(app));
        assertEquals(4, (int) com.jalbetec.photoeditor.model.SaveShare.getPositionImageSelected(app));
    }

    @Test
    public void geometryAndDisplayHelpers() {
        // The distance from (0,0) to (3,4) is sqrt(9 + 16) = 5. The next line swaps the points on
        // the other copy, so point order must not matter.
        assertEquals(5, Utils.lineSpace(0, 0, 3, 4), 0);
        assertEquals(5, com.jalbetec.photoeditor.custom.Utils.lineSpace(3, 4, 0, 0), 0);
        // The midpoint of (0,0) and (4,2) is ((0 + 4) / 2, (0 + 2) / 2) = (2, 1).
        PointD mid = Utils.getMidpointCoordinate(0, 0, 4, 2);
        assertEquals(2, mid.getX(), 0);
        assertEquals(1, mid.getY(), 0);
        // (-2,6) and (4,2) give ((-2 + 4) / 2, (6 + 2) / 2) = (1, 4), covering a negative
        // coordinate.
        com.jalbetec.photoeditor.custom.PointD other = com.jalbetec.photoeditor.custom.Utils.getMidpointCoordinate(-2, 6, 4, 2);
        assertEquals(1, other.getX(), 0);
        assertEquals(4, other.getY(), 0);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Point size = Utils.getDisplayWidthPixels(activity);
        // The helper returns a Point whose x must equal the display width in pixels, and both
        // copies must return equal Points.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, size.x);
        assertEquals(size, com.jalbetec.photoeditor.custom.Utils.getDisplayWidthPixels(activity));
    }

    @Test
    public void thumbnailIsA100PixelJpegInTheAppFiles() throws Exception {
        // The 300x200 source is not square, so a 100x100 result shows the thumbnail is scaled to a
        // fixed square rather than kept in proportion.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Uri[] uris = {
                new ListImageShowAdapter(app, new ArrayList<>()).bitmapToUriConverter(photo),
                new com.jalbetec.photoeditor.model.ListImageShowAdapter(app, new ArrayList<>()).bitmapToUriConverter(photo)};
        for (Uri uri : uris) {
            File file = new File(uri.getPath());
            // The thumbnail must be written directly into the app's private files directory.
            assertEquals(app.getFilesDir(), file.getParentFile());
            byte[] bytes = Files.readAllBytes(file.toPath());
            // The first two bytes must be 0xFF and 0xD8, the JPEG start-of-image marker; (b0 << 8)
            // | b1 combines them into 0xFFD8.
            assertEquals(0xFFD8, (bytes[0] & 0xFF) << 8 | bytes[1] & 0xFF);
            Bitmap thumb = BitmapFactory.decodeFile(file.getPath());
            assertEquals(100, thumb.getWidth());
            assertEquals(100, thumb.getHeight());
        }
    }
}
