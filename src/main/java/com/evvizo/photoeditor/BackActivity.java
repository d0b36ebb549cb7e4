/*
 * Exit screen that shows the shared AdData.arrAdDataExit1 app list as a four-column grid, above
 * Yes and No buttons. Tapping a grid item opens that app's store page. Yes closes only this
 * screen, and No starts SplashActivity again. The back key needs two presses within two seconds to
 * leave. The adapter is given the list object held at onCreate time, so it shows what MoreApps had
 * stored by then.
 */
package com.evvizo.photoeditor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvizo.photoeditor.app.PhotoEditorApplication;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BackActivity extends Activity {

    /**
     * Set by the first back press and cleared by a Runnable posted for 2000 ms later; only a press
     * made while it is set leaves the screen.
     */
    boolean doubleBackToExitPressedOnce;
    private RecyclerView ad_exit_recycle_view;
    private TextView yes, no;
    private GridView appGrid;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        doubleBackToExitPressedOnce = false;

        ad_exit_recycle_view = (RecyclerView) findViewById(R.id.ad_inter_recycle_view1);
        ad_exit_recycle_view.setHasFixedSize(true);
        ad_exit_recycle_view.setLayoutFrozen(true);
        // Four items per row, filled top to bottom.
        GridLayoutManager llm = new GridLayoutManager(this, 4);
        llm.setOrientation(GridLayoutManager.VERTICAL);
        ad_exit_recycle_view.setLayoutManager(llm);

        // Any exception thrown while reading the shared list is only logged, so the Yes and No
        // buttons below are still bound.
        try {
            if (PhotoEditorApplication.AdData.arrAdDataExit1.size() > 0) {
                showMoreApps();
            } else {
                showMoreApps();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        bindConfirmExit();
    }

    private void bindConfirmExit() {
        yes = (TextView) findViewById(R.id.btnYes);
        no = (TextView) findViewById(R.id.btnNo);

        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Yes finishes only this activity and starts nothing.
                finish();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // No starts SplashActivity before finishing, so the user lands there instead of
                // leaving.
                Intent i = new Intent(getApplicationContext(), SplashActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    private void showMoreApps() {
        // onCreate already runs on the UI thread, so this Runnable executes at once rather than
        // being queued.
        runOnUiThread(new Runnable() {
            public void run() {
                // The constructor keeps this list reference, not a copy. When MoreApps later
                // assigns a new list to arrAdDataExit1, that new list does not reach this adapter.
                BackActivityListAdapter adViewAdapter = new BackActivityListAdapter(getApplicationContext(), PhotoEditorApplication.AdData.arrAdDataExit1);
                ad_exit_recycle_view.setAdapter(adViewAdapter);
                ItemClickSupport.addTo(ad_exit_recycle_view)
                        .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        // The position indexes the static list directly. It matches the row the
                        // adapter drew only while both still refer to the same list.
                        gotoAppStore(PhotoEditorApplication.AdData.arrAdDataExit1.get(position).getApp_name(), PhotoEditorApplication.AdData.arrAdDataExit1.get(position).getPackage_name());
                    }
                });
            }
        });
    }

    public void onBackPressed() {
        // Example: a press at 0 s shows the toast, and a press at 1.5 s exits. If the second press
        // comes at 2.5 s, the flag has been cleared, so the toast shows again.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            finish();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_LONG).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000L);
        }
    }

    private void gotoAppStore(String appname, String packagename) {
        try {
            // The market scheme opens the store app. If no activity can handle it,
            // ActivityNotFoundException falls back to the web page for the same package id.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packagename)));
        }
    }

    /**
     * An inner, non-static class, so onBindViewHolder can call the activity's
     * getApplicationContext.
     */
    public class BackActivityListAdapter extends RecyclerView.Adapter<AdViewHolderView> {
        int layoutResourceId;
        ArrayList<PhotoEditorApplication.AdData> data = new ArrayList<PhotoEditorApplication.AdData>();
        Context context;

        /**
         * Leaves data as an empty list and context as null, so getItemCount returns 0.
         */
        public BackActivityListAdapter() {
        }

        public BackActivityListAdapter(Context context, ArrayList<PhotoEditorApplication.AdData> data) {
            this.data = data;
            this.context = context;
        }

        @Override
        public AdViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_apps_back, parent, false);
            AdViewHolderView viewHolder = new AdViewHolderView(v);
            return viewHolder;
        }

        public void onBindViewHolder(AdViewHolderView holder, int position) {
            PhotoEditorApplication.AdData adData = data.get(position);
            // Picasso fetches the icon URL asynchronously into the row's ImageView, using the
            // activity's application context rather than the context field.
            Picasso.with(getApplicationContext())
                    .load(adData.getApp_icon())
                    .into(holder.appicon);
            holder.appname.setText(adData.getApp_name());
            // A plain float size is read in sp units.
            holder.appname.setTextSize(12);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
