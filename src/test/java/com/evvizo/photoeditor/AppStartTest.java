/*
 * Checks the app launch from end to end. Two images are on disk and a local more-apps server
 * serves the stub feed. The launcher intent starts SplashActivity, which must hand off to the
 * gallery and finish. The gallery built from that intent must show both images. The test then
 * idles until the background fetch has filled the promoted-app list with the two stub entries, and
 * only then stops the server.
 */
package com.evvizo.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.evvizo.photoeditor.app.PhotoEditorApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import moreapps.MoreAppsServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherFetchesMoreAppsAndOpensGalleryOfFolderImages() throws Exception {
        TestFiles.writeImages(2);
        HttpServer server = MoreAppsServer.start(new File("stubs/host/moreapps/apps.json"));
        // Cleared first so that the size check at the end counts only what this launch fetched.
        PhotoEditorApplication.AdData.arrAdDataExit1.clear();

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ShowAllImageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity gallery = Robolectric.buildActivity(ShowAllImageActivity.class, next).setup().get();
        GridView grid = (GridView) gallery.findViewById(R.id.grid_image);
        assertEquals(2, grid.getAdapter().getCount());
        // getChildCount checks that both cells were actually laid out, not only that the adapter
        // holds them.
        assertEquals(2, grid.getChildCount());

        TestFiles.idleUntil(() -> PhotoEditorApplication.AdData.arrAdDataExit1.size() == 2);
        server.stop(0);
    }
}
