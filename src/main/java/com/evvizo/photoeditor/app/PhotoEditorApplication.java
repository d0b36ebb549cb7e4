/*
 * Process-wide holder set up in onCreate. It records the Application in a static field for
 * getInstance, starts loading one interstitial ad, and creates a single Volley queue the first
 * time a request is added. showFullAdGoogle shows the ad only once it has finished loading. The
 * static list AdData.arrAdDataExit1 is state shared across screens, and the tests replace or clear
 * it.
 */
package com.evvizo.photoeditor.app;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * The app's Application: holds the one Volley queue, the interstitial ad and the promoted-app list.
 */
public class PhotoEditorApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance returns null before the Application has been
     * created.
     */
    private static PhotoEditorApplication mInstance;
    private static InterstitialAd mInterstitialAd;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static synchronized PhotoEditorApplication getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // Created on first use and then reused for every request, with the application context
        // rather than an Activity.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        req.setTag(tag);
        mRequestQueue.add(req);
    }

    public static void showFullAdGoogle() {
        // Does nothing while the ad is still loading or if loading failed.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * One promoted app of the more-apps list.
     */
    public static class AdData {
        /**
         * Public, static and mutable: it lives for the whole process, and the tests reassign it or
         * clear it between runs.
         */
        public static ArrayList<AdData> arrAdDataExit1 = new ArrayList<>();
        private String app_name, package_name, app_icon;

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getApp_icon() {
            return app_icon;
        }

        public void setApp_icon(String app_icon) {
            this.app_icon = app_icon;
        }
    }
}
