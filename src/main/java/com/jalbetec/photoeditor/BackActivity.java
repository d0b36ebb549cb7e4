/*
 * Exit screen that lists promoted apps in a four-column grid and asks the user to confirm leaving.
 * onCreate sets up the RecyclerView, and showMoreApps then binds the static list that MoreApps
 * fills, so the grid shows whatever that list holds at that moment. Tapping a tile opens that
 * app's store page. Pressing back shows a dialog: Yes finishes this activity, and No goes back to
 * the splash screen.
 */
package com.jalbetec.photoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvizo.photoeditor.ItemClickSupport;
import com.evvizo.photoeditor.SplashActivity;
import com.evvizo.photoeditor.app.PhotoEditorApplication;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BackActivity extends Activity {
    /**
     * Set on a first back press and cleared 2000 ms later; a second press inside that window goes
     * on to the default back handling.
     */
    boolean doubleBackToExitPressedOnce;
    Dialog exitDialog;
    private LinearLayout nativeAdContainer1;
    private LinearLayout adView;
    private RecyclerView ad_exit_recycle_view;
    private GridView appGrid;

    Button backyes, backno;
    private TextView yes, no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        doubleBackToExitPressedOnce = false;


        ad_exit_recycle_view = (RecyclerView) findViewById(R.id.ad_inter_recycle_view1);
        ad_exit_recycle_view.setHasFixedSize(true);
        ad_exit_recycle_view.setLayoutFrozen(true);
        // Four columns per row, so 10 entries fill three rows of 4, 4 and 2.
        GridLayoutManager llm = new GridLayoutManager(this, 4);
        llm.setOrientation(GridLayoutManager.VERTICAL);
        ad_exit_recycle_view.setLayoutManager(llm);
        // Any exception thrown while binding is printed, and onCreate carries on without an
        // adapter.
        try {
            if (PhotoEditorApplication.AdData.arrAdDataExit1.size() > 0) {
                showMoreApps();
            } else {
                showMoreApps();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMoreApps() {
        // runOnUiThread runs the block at once when already on the UI thread, as it is when called
        // from onCreate.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                BackActivityListAdapter adViewAdapter;
                // The adapter keeps a reference to the shared list, not a copy, and click
                // positions index that same list.
                adViewAdapter = new BackActivityListAdapter(getApplicationContext(), PhotoEditorApplication.AdData.arrAdDataExit1);
                ad_exit_recycle_view.setAdapter(adViewAdapter);
                ItemClickSupport.addTo(ad_exit_recycle_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {

                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        // Finds the entry at the clicked adapter position, then opens its store
                        // page by package name.
                        gotoAppStore(PhotoEditorApplication.AdData.arrAdDataExit1.get(position).getApp_name(), PhotoEditorApplication.AdData.arrAdDataExit1.get(position).getPackage_name());
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The dialog is shown on every press, including the one that goes on to the default
        // handling.
        displayExitDialog();
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            // Clears the flag after 2000 ms. Presses 1.5 s apart reach the default handling;
            // presses 2.5 s apart do not.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);

        }
    }

    public void displayExitDialog() {
        // A new dialog is built on each call. Outside taps do not close it, so the user must pick
        // a button.
        exitDialog = new Dialog(BackActivity.this, R.style.CustomTransparentPageDialog);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.setContentView(R.layout.backexit);

        exitDialog.setCanceledOnTouchOutside(false);
        backyes = (Button)
                exitDialog.findViewById(R.id.backyes);
        backno = (Button)
                exitDialog.findViewById(R.id.backno);

        backyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No starts the splash screen again and finishes this activity, so it does not
                // stay underneath on the stack.
                Intent i = new Intent(getApplicationContext(), SplashActivity.class);
                startActivity(i);
                finish();

            }
        });


        exitDialog.show();
    }

    /**
     * Non-static inner class: binding loads icons through Picasso using the enclosing activity's
     * application context, not the stored one.
     */
    public class BackActivityListAdapter extends RecyclerView.Adapter<AdViewHolderView> {

        ArrayList<PhotoEditorApplication.AdData> data = new ArrayList<>();
        int layoutResourceId;
        Context context;

        /**
         * This no-argument form keeps the empty list, so the grid shows nothing.
         */
        public BackActivityListAdapter() {

        }

        public BackActivityListAdapter(Context con, ArrayList<PhotoEditorApplication.AdData> arraylist) {
            data = arraylist;
            context = con;
        }


        @Override
        public AdViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_apps_back, parent, false);

            AdViewHolderView viewHolder = new AdViewHolderView(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(AdViewHolderView holder, int position) {
            final PhotoEditorApplication.AdData adData = data.get(position);


            Picasso.with(getApplicationContext()).load(adData.getApp_icon()).into(holder.appicon);
            holder.appname.setText(adData.getApp_name());
            // Size 12 is read in scaled pixels, the TextView default unit.
            holder.appname.setTextSize(12);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    private void gotoAppStore(String appname, String packagename) {
        try {
            // Tries the market scheme first; if no app handles it, the same package id opens as a
            // web page instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
        } catch (ActivityNotFoundException e) {
            // No Play Store app installed: fall back to the web page
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packagename)));

        }
    }
}
