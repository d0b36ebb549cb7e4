package com.evvizo.photoeditor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.evvizo.photoeditor.app.PhotoEditorApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Writes images into the app's image folder and waits for the main looper and Volley. */
final class TestFiles {

    /** Writes image0.png .. image(count-1).png, 20x20 pixels each. */
    static void writeImages(int count) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Photo Editor");
        // mkdirs() returns false when the folder already exists, so this can run only once per
        // test, on fresh storage.
        assertTrue(folder.mkdirs());
        for (int i = 0; i < count; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, "image" + i + ".png"))) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** Runs a more-apps fetch and waits until its answer has replaced the exit list. */
    static ArrayList<PhotoEditorApplication.AdData> fetch(Runnable getAppInfo) throws Exception {
        // The wait compares by identity, so the fetch has to assign a new list; filling the old
        // one in place is never noticed.
        final ArrayList<PhotoEditorApplication.AdData> before = PhotoEditorApplication.AdData.arrAdDataExit1;
        getAppInfo.run();
        idleUntil(() -> PhotoEditorApplication.AdData.arrAdDataExit1 != before);
        return PhotoEditorApplication.AdData.arrAdDataExit1;
    }

    /** Runs the main looper until the condition holds, as Volley delivers from its own threads. */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The wait gives up after 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives Volley's own threads time to post their answer to the main looper.
            Thread.sleep(10);
        }
    }
}
