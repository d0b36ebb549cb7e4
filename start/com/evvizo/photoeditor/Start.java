/*
 * Drives the app under Robolectric the way a device and its user would: start prepares the image
 * folder and the optional more-apps server, then open builds the launch activity and each scripted
 * action goes through act and then settle. settle advances the main looper, and when the app has
 * started one of its own activities it calls open again, so screen changes are followed without
 * the script naming them. The shared field current is the activity being driven; once it is null,
 * every remaining action is skipped. act locates its targets with find, and settle prints the
 * screen with print.
 */
package com.evvizo.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import moreapps.MoreAppsServer;

/**
 * Starts the app under Robolectric as Android would, and does the host's part alone: copies the images of
 * -Dimages into the app's folder, starts the more-apps stand-in on -Dmoreapps, launches the launcher
 * activity, runs the main looper, follows each activity that the app starts and prints each screen.
 * -Dactions lists what the user does next, comma-separated: back, item:N (a grid row), tap:LABEL (the
 * view showing LABEL) and grant (allows the permissions that the app asked for).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open and set to null by settle once the activity finishes.
     */
    private Activity current;
    /**
     * Robolectric keeps only the latest toast text, so this is compared to avoid printing the same
     * toast again after every settle.
     */
    private String lastToast;

    @Test
    public void start() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // Android decodes no image from other data
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        folder.mkdirs();
        // listFiles returns null when the path is missing or is not a directory, and the next line
        // turns that into no copies.
        File[] images = new File(System.getProperty("images", ".")).listFiles();
        for (File image : images == null ? new File[0] : images) {
            Files.copy(image.toPath(), new File(folder, image.getName()).toPath());
        }
        // Started before the launch so the proxy properties are in place before the app's first
        // request.
        if (System.getProperty("moreapps") != null) {
            MoreAppsServer.start(new File(System.getProperty("moreapps")));
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        // Splitting an empty property yields one empty string, which the isEmpty check skips;
        // "item:2,back" gives two actions.
        for (String action : System.getProperty("actions", "").split(",")) {
            if (action.isEmpty() || current == null) {
                continue;
            }
            System.out.println("> " + action);
            act(action);
            settle();
        }
    }

    private void act(String action) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean inDialog = dialog != null && dialog.isShowing();
        // When a dialog is showing, the action targets the dialog rather than the activity behind
        // it.
        View root = inDialog ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
        if (action.equals("back")) {
            if (inDialog) {
                dialog.onBackPressed();
            } else {
                current.onBackPressed();
            }
        } else if (action.startsWith("item:")) {
            // "item:3" gives 3, which is used both as the child index and as the adapter position.
            int n = Integer.parseInt(action.substring(5));
            View list = find(root, null);
            if (list instanceof AdapterView) {
                AdapterView<?> grid = (AdapterView<?>) list;
                // performItemClick reaches the grid's OnItemClickListener, while a RecyclerView
                // instead gets a plain click on its nth child.
                grid.performItemClick(grid.getChildAt(n), n, grid.getItemIdAtPosition(n));
            } else {
                ((ViewGroup) list).getChildAt(n).performClick();
            }
        } else if (action.startsWith("tap:")) {
            // The label must match the whole text exactly, because find compares with
            // contentEquals.
            View view = find(root, action.substring(4));
            // The matched text is often inside a clickable row, so this climbs to the nearest
            // ancestor that has a listener, stopping at the root.
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        } else if (action.equals("grant")) {
            // Reports the app's last permission request back to it as fully granted, as the system
            // would after the user allows it.
            String[] perms = shadowOf(current).getLastRequestedPermission().requestedPermissions;
            int code = shadowOf(current).getLastRequestedPermission().requestCode;
            shadowOf(app).grantPermissions(perms);
            int[] results = new int[perms.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            current.onRequestPermissionsResult(code, perms, results);
        }
    }

    /** The visible view showing the text, or with text null the first list or grid. */
    private View find(View view, String text) {
        // Hidden subtrees are pruned, so a label that is not visible never matches.
        if (!view.isShown()) {
            return null;
        }
        if (text == null ? view instanceof AdapterView || view instanceof RecyclerView
                : view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Rows inside an AdapterView are not searched here; the item: action reaches them instead.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void open(Intent intent) throws Exception {
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through its lifecycle until it is resumed and visible.
        current = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
        settle();
    }

    /** Runs the main looper half a second, then follows a started activity or prints the screen. */
    private void settle() throws Exception {
        // Twenty rounds of 25 ms give 500 ms of looper time; the real sleep lets work on other
        // threads post its results back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("toast: " + toast);
            lastToast = toast;
        }
        // Reading the intent consumes it, so each started activity is handled once.
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next != null && next.getComponent() != null
                && next.getComponent().getPackageName().equals(app.getPackageName())) {
            open(next);
            return;
        }
        if (next != null) {
            // A chooser wraps the actual request in EXTRA_INTENT, so that request and its extras
            // are printed too.
            Intent inner = next.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("started outside the app: " + next + (inner == null ? "" : " with " + inner
                    + " " + inner.getExtras()));
        }
        // A finishing activity ends the run, because start skips every action while current is
        // null.
        if (current.isFinishing()) {
            System.out.println("== " + current.getClass().getName() + " finished; the app is closed");
            current = null;
            return;
        }
        System.out.println("== screen " + current.getClass().getName());
        print(current.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog:");
            print(dialog.getWindow().getDecorView());
        }
    }

    private void print(View view) {
        if (!view.isShown()) {
            return;
        }
        // TextViews with empty text print nothing, but a ViewGroup that is also a TextView still
        // has its children visited.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   text: " + ((TextView) view).getText());
        } else if (view instanceof AdapterView) {
            System.out.println("   grid: " + ((AdapterView<?>) view).getCount() + " items");
            // For an AdapterView only the count is printed, and its rows are not visited; a
            // RecyclerView's children are still printed below.
            return;
        } else if (view instanceof RecyclerView) {
            System.out.println("   grid: " + ((RecyclerView) view).getAdapter().getItemCount() + " items");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
