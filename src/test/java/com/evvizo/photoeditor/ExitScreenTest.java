/*
 * Exercises the two exit screens: BackActivity in this package and the one under
 * com.jalbetec.photoeditor. The promoted-app list is static, so a fresh list is installed before
 * each test. Tests then fill it either from the stub server or with addApp. The store tests check
 * that tapping a row opens the market URI for that row's package, or the web page when nothing
 * handles market. The remaining tests cover the Yes/No buttons, the double-Back rule and the other
 * screen's dialog.
 */
package com.evvizo.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evvizo.photoeditor.app.PhotoEditorApplication.AdData;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import moreapps.MoreAppsServer;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

    /**
     * arrAdDataExit1 is static and outlives each Activity, so every test starts from an empty list
     * object.
     */
    @Before
    public void emptyList() {
        AdData.arrAdDataExit1 = new ArrayList<>();
    }

    private static void addApp(String name, String packageName) {
        AdData app = new AdData();
        app.setApp_name(name);
        app.setPackage_name(packageName);
        app.setApp_icon("http://moreapps.example/icons/sky.png");
        AdData.arrAdDataExit1.add(app);
    }

    @Test
    public void listsTheFetchedAppsAndATapOpensThatAppsStorePage() throws Exception {
        HttpServer server = MoreAppsServer.start(new File("stubs/host/moreapps/apps.json"));
        // fetch drives getAppInfo and returns the filled list, so the server can be stopped before
        // the exit screen is built.
        TestFiles.fetch(MoreApps::getAppInfo);
        server.stop(0);
        Activity exit = Robolectric.buildActivity(BackActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) exit.findViewById(R.id.ad_inter_recycle_view1);
        assertEquals(2, grid.getChildCount());
        // Row 1 holds the second stub entry, so the rows keep the order of the feed.
        assertEquals("Leaf Notes", ((TextView) grid.getChildAt(1).findViewById(R.id.txtname)).getText().toString());

        grid.getChildAt(1).performClick();
        // The store link is the market scheme plus the row's package name.
        assertEquals("market://details?id=com.example.leafnotes", shadowOf(exit).getNextStartedActivity().getDataString());
    }

    @Test
    public void storeFallsBackToTheWebPageWhenNothingTakesMarket() {
        addApp("Sky Camera", "com.example.skycamera");
        // With checkActivities(true), startActivity throws for intents that nothing resolves. The
        // market intent then has no handler, and only the browser registered below can take the
        // http URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.skycamera"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // The browser is registered for exactly this web intent, which lets the http fallback
        // resolve.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);

        Activity exit = Robolectric.buildActivity(BackActivity.class).setup().get();
        ((RecyclerView) exit.findViewById(R.id.ad_inter_recycle_view1)).getChildAt(0).performClick();
        assertEquals(web.getData(), shadowOf(exit).getNextStartedActivity().getData());
    }

    @Test
    public void yesLeavesAndNoGoesBackToTheStart() {
        Activity exit = Robolectric.buildActivity(BackActivity.class).setup().get();
        exit.findViewById(R.id.btnYes).performClick();
        assertTrue(exit.isFinishing());

        exit = Robolectric.buildActivity(BackActivity.class).setup().get();
        exit.findViewById(R.id.btnNo).performClick();
        // No restarts the app from SplashActivity, not from the gallery.
        assertEquals(SplashActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void backLeavesOnlyWhenPressedAgainWithinTwoSeconds() {
        Activity exit = Robolectric.buildActivity(BackActivity.class).setup().get();
        // The first Back only shows the toast and starts the two-second window.
        exit.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2100 ms is past the window, so the next Back counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        // Pressed straight after the previous Back and inside the window, so this one finishes.
        exit.onBackPressed();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void otherExitScreenAsksThroughItsDialog() {
        // The other exit screen asks through a dialog instead of a toast.
        Activity exit = Robolectric.buildActivity(com.jalbetec.photoeditor.BackActivity.class).setup().get();
        exit.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.backno).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());

        exit = Robolectric.buildActivity(com.jalbetec.photoeditor.BackActivity.class).setup().get();
        exit.onBackPressed();
        // Back alone only opens the dialog; the Activity finishes only once Yes is pressed.
        assertFalse(exit.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.backyes).performClick();
        assertTrue(exit.isFinishing());
    }
}
