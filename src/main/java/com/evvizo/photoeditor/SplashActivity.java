package com.evvizo.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher: starts the more-apps fetch and opens the gallery.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only starts the fetch; its result arrives later. The splash finishes so back never
        // returns to it.
        MoreApps.getAppInfo();
        startActivity(new Intent(this, ShowAllImageActivity.class));
        finish();
    }
}
