/*
 * Drives ScreenSlideImageActivity through its real entry paths. openFromGallery writes images,
 * taps a gallery cell and builds the pager from the intent that tap started, while some tests
 * build the pager with no intent. The helpers read the page counter, look up paths in the pager's
 * static listImage, and click views or dialog buttons. They idle the main looper after each click
 * so posted work has run before the asserts. The tests cover the counter, Back, sharing, delete
 * with its stored-path handling, and the wallpaper flow with its permission step.
 */
package com.evvizo.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evvizo.photoeditor.model.SaveShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Writes the images, then opens the pager by a tap on the gallery cell at position. */
    private static Activity openFromGallery(int images, int position) throws Exception {
        TestFiles.writeImages(images);
        Activity gallery = Robolectric.buildActivity(ShowAllImageActivity.class).setup().get();
        GridView grid = (GridView) gallery.findViewById(R.id.grid_image);
        // The same index goes in as position and id; the gallery forwards the position as the
        // positionAllImage extra.
        grid.performItemClick(grid.getChildAt(position), position, position);
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        return Robolectric.buildActivity(ScreenSlideImageActivity.class, intent).setup().get();
    }

    private static String counter(Activity pager) {
        return ((TextView) pager.findViewById(R.id.tv_number_image)).getText().toString();
    }

    private static String path(int position) {
        return ScreenSlideImageActivity.listImage.get(position).getPathImage();
    }

    private static void tap(Activity pager, int id) {
        pager.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main thread before the test inspects the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Uri sharedUri(Activity pager) {
        tap(pager, R.id.lnl_share);
        // Share goes through a chooser that wraps an ACTION_SEND intent; the image URI travels in
        // EXTRA_STREAM.
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void counterFollowsThePagesAndBackReturnsToTheGallery() throws Exception {
        Activity pager = openFromGallery(3, 1);
        // The counter is 1-based: index 1 of 3 shows 2/3.
        assertEquals("2/3", counter(pager));
        ((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals("3/3", counter(pager));

        // The pager was opened from the gallery, so Back starts a new gallery instead of only
        // finishing.
        pager.onBackPressed();
        assertEquals(ShowAllImageActivity.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pager.isFinishing());
    }

    @Test
    public void withoutTheImageFolderThePagerSaysNoPictureAndLeaves() {
        // No images are written, so the folder is absent and the pager toasts and finishes while
        // being created.
        Activity pager = Robolectric.buildActivity(ScreenSlideImageActivity.class).setup().get();
        assertEquals("No picture", ShadowToast.getTextOfLatestToast());
        assertTrue(pager.isFinishing());
    }

    @Test
    public void backOnlyFinishesWhenNotOpenedFromTheGallery() throws Exception {
        TestFiles.writeImages(1);
        // Built with no intent, so the from-gallery flag is absent; with one image the counter
        // reads 1/1.
        Activity pager = Robolectric.buildActivity(ScreenSlideImageActivity.class).setup().get();
        assertEquals("1/1", counter(pager));
        pager.onBackPressed();
        assertTrue(pager.isFinishing());
        assertNull(shadowOf(pager).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheCurrentImage() throws Exception {
        Activity pager = openFromGallery(3, 1);
        assertEquals(Uri.fromFile(new File(path(1))), sharedUri(pager));
    }

    @Test
    public void confirmedDeleteRemovesTheCurrentFileAndMovesToThePageLeft() throws Exception {
        Activity pager = openFromGallery(2, 1);
        // The path is read before the delete, because listImage changes once the file is removed.
        String deleted = path(1);
        tap(pager, R.id.lnl_delete);
        answer(AlertDialog.BUTTON_POSITIVE);

        assertFalse(new File(deleted).exists());
        // The adapter count drops from 2 to 1 and the pager moves left to index 0, so the counter
        // reads 1/1 and share now sends the remaining image.
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("1/1", counter(pager));
        assertEquals(Uri.fromFile(new File(path(0))), sharedUri(pager));
    }

    @Test
    public void cancelledDeleteKeepsTheFile() throws Exception {
        Activity pager = openFromGallery(2, 0);
        tap(pager, R.id.lnl_delete);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(new File(path(0)).exists());
        assertEquals("1/2", counter(pager));
    }

    @Test
    public void deletingTheStoredImageStoresTheNewestLeftAndDeletingTheLastClearsIt() throws Exception {
        Activity pager = openFromGallery(2, 0);
        // Image 0 becomes the stored path, so deleting it must move the stored path to the image
        // left at index 0.
        SaveShare.addPath(app, path(0));
        tap(pager, R.id.lnl_delete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(path(0), SaveShare.getPath(app));
        assertEquals("1/1", counter(pager));

        // Deleting the only image left empties the list: the no-picture toast appears and the
        // stored path becomes empty.
        tap(pager, R.id.lnl_delete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("No picture", ShadowToast.getTextOfLatestToast());
        assertEquals("", SaveShare.getPath(app));
        // The pager is measured with an empty list so that its layout pass runs after everything
        // was deleted.
        int size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        pager.findViewById(R.id.pager).measure(size, size); // the pager's next layout pass
    }

    @Test
    public void wallpaperAsksPermissionThenConfirmationThenSetsTheCurrentImage() throws Exception {
        Activity pager = openFromGallery(2, 1);
        // The pager keeps the wallpaper permission answer as YES or NO under PERMISSIONS_NEW in
        // the senddata preferences.
        SharedPreferences prefs = app.getSharedPreferences("senddata", Context.MODE_PRIVATE);
        String[] perms = {"android.permission.SET_WALLPAPER"};

        // The first tap only requests SET_WALLPAPER and records NO; no confirmation dialog is
        // shown yet.
        tap(pager, R.id.lnl_screen);
        assertEquals(perms[0], shadowOf(pager).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("NO", prefs.getString("PERMISSIONS_NEW", ""));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // Grant result 0 is PackageManager.PERMISSION_GRANTED; the callback then records YES and
        // opens the confirmation dialog.
        pager.onRequestPermissionsResult(shadowOf(pager).getLastRequestedPermission().requestCode, perms, new int[]{0});
        assertEquals("YES", prefs.getString("PERMISSIONS_NEW", ""));
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Wallpaper Set Successfully!!", ShadowToast.getTextOfLatestToast());
        // The system wallpaper must come from the current image; 20 is the width this test expects
        // of the images writeImages produces.
        assertEquals(20, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }

    @Test
    public void wallpaperOfAnUnreadableImageFails() throws Exception {
        Activity pager = openFromGallery(1, 0);
        // YES is stored beforehand, so the tap goes straight to the confirmation dialog without
        // asking for permission.
        app.getSharedPreferences("senddata", Context.MODE_PRIVATE).edit().putString("PERMISSIONS_NEW", "YES").commit();
        Files.write(new File(path(0)).toPath(), "not an image".getBytes());
        // Robolectric otherwise decodes invalid bytes into a placeholder bitmap; turning that off
        // makes the decode fail, which leads to the failure toast.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        tap(pager, R.id.lnl_screen);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Setting WallPaper Failed!!", ShadowToast.getTextOfLatestToast());
    }
}
