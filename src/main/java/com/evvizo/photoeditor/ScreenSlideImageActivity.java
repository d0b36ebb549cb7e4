/*
 * Full-screen pager over the image files in the app's external-storage folder, with a banner ad, a
 * page counter and buttons to delete, share or set the shown image as wallpaper. onCreate loads
 * the file list into the static listImage and sets up the pager at the start position. getUI then
 * wires the buttons, or leaves through onBackPressed when no files exist. positionImageSelected
 * and imageShowing track the current page; the page listener and deleteImage keep them in step.
 * Setting the wallpaper is gated by a stored permission flag and EasyPermissions, and back goes
 * either to the caller or to ShowAllImageActivity.
 */
package com.evvizo.photoeditor;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.evvizo.photoeditor.app.PhotoEditorApplication;
import com.evvizo.photoeditor.model.DepthPageTransformer;
import com.evvizo.photoeditor.model.FragmentSlideImageAdapter;
import com.evvizo.photoeditor.model.ImageShow;
import com.evvizo.photoeditor.model.SaveShare;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ScreenSlideImageActivity extends FragmentActivity {
    /**
     * Request code that ties the permission request to the method annotated with
     * AfterPermissionGranted.
     */
    private static final int RC_WRITE = 125;
    /**
     * Static, so it outlives this activity. Each onCreate replaces it, and deleteImage removes
     * entries from it.
     */
    public static List<ImageShow> listImage;
    AdView mAdView;
    InterstitialAd mInterstitialAd;
    private LinearLayout lnl_delete, lnl_wallpapger, lnl_share;
    private TextView tv_number_image, tv_share, tv_wallpager, tv_delete;
    private Typeface typeFont;
    private static final int NUM_PAGES = 5;
    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;
    /**
     * Zero-based index into listImage of the page on screen. It is shown one-based in the counter.
     */
    private int positionImageSelected = 0;
    private Intent intent;
    /**
     * The image on the current page, which the share, wallpaper and delete actions act on.
     */
    private ImageShow imageShowing;
    /**
     * True unless the screen was opened with the fromShowAllImage extra; onBackPressed uses it to
     * choose where back goes.
     */
    private boolean isFromCamera;
    /**
     * Holds the PERMISSIONS_NEW flag that decides whether the wallpaper button asks for permission
     * first.
     */
    SharedPreferences prefsendData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_screen_slide);

        // Lifts all StrictMode checks on this thread, so disk work such as listing the folder is
        // not reported.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        final LinearLayout llAds = (LinearLayout) findViewById(R.id.llAds);
        mAdView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The ad row becomes visible only once a banner has loaded.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                llAds.setVisibility(View.VISIBLE);
            }
        });

        listImage = new ArrayList<>();
        // loadfileSD returns an empty list when the folder cannot be listed; getUI then leaves.
        listImage = loadfileSD();

        mPager = (ViewPager) findViewById(R.id.pager);
        mPagerAdapter = new FragmentSlideImageAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        intent = getIntent();
        isFromCamera = true;
        // The start page is the one SaveShare stored, unless the extra overrides it. Example:
        // fromShowAllImage true with positionAllImage 3 opens page "4/n", and back then returns to
        // ShowAllImageActivity.
        positionImageSelected = SaveShare.getPositionImageSelected(this);
        if (intent.getBooleanExtra("fromShowAllImage", false)) {
            isFromCamera = false;
            positionImageSelected = intent.getIntExtra("positionAllImage", 0);
        }
        mPager.setCurrentItem(positionImageSelected);

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Every scroll callback hides the ad row and requests a new banner; the listener
                // shows the row again when that banner loads.
                llAds.setVisibility(View.GONE);
                mAdView.loadAd(new AdRequest.Builder().build());
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        llAds.setVisibility(View.VISIBLE);
                    }
                });

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the index, the current image and the counter in step with the page the
                // user lands on.
                positionImageSelected = position;
                imageShowing = listImage.get(positionImageSelected);
                tv_number_image.setText((positionImageSelected + 1) + "/" + listImage.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mPager.setPageTransformer(true, new DepthPageTransformer());

        // Runs last because it reads listImage and positionImageSelected, which must be set first.
        getUI();
    }

    private void getUI() {
        prefsendData = getApplicationContext().getSharedPreferences("senddata", Context.MODE_PRIVATE);
        lnl_delete = (LinearLayout) findViewById(R.id.lnl_delete);
        lnl_wallpapger = (LinearLayout) findViewById(R.id.lnl_screen);
        lnl_share = (LinearLayout) findViewById(R.id.lnl_share);
        tv_number_image = (TextView) findViewById(R.id.tv_number_image);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_wallpager = (TextView) findViewById(R.id.tv_wallpager);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        typeFont = Typeface.createFromAsset(getAssets(),"font1.ttf");

        // With no files it leaves through onBackPressed. The return stops it from reading
        // listImage.get on an empty list, which would throw.
        if (listImage.isEmpty()) {
            Toast.makeText(this, "No picture", Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }
        // Uses the index taken from SaveShare or from the intent extra.
        imageShowing = listImage.get(positionImageSelected);

        tv_number_image.setTypeface(typeFont);
        tv_share.setTypeface(typeFont);
        tv_wallpager.setTypeface(typeFont);
        tv_delete.setTypeface(typeFont);

        tv_number_image.setText((positionImageSelected + 1) + "/" + listImage.size());

        lnl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PhotoEditorApplication.showFullAdGoogle();
                deleteImage();

            }
        });

        lnl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PhotoEditorApplication.showFullAdGoogle();
                // Shares the file path of the image on the current page.
                shareImageFunction(imageShowing.getPathImage(), ScreenSlideImageActivity.this);
            }
        });

        lnl_wallpapger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing flag reads as the default empty value and, like "NO", leads to a
                // permission request; any other stored value goes straight to the dialog.
                if (prefsendData.getString("PERMISSIONS_NEW", "").equalsIgnoreCase("NO") || prefsendData.getString("PERMISSIONS_NEW", "").equalsIgnoreCase("")
                        || prefsendData.getString("PERMISSIONS_NEW", "").isEmpty()) {
                    requestWallpaperPermission();
                } else {
                    setWallPager();
                }
            }
        });

    }

    /**
     * EasyPermissions calls this again once RC_WRITE is granted, which then stores "YES" and asks to
     * set the wallpaper.
     */
    @AfterPermissionGranted(RC_WRITE)
    public void requestWallpaperPermission() {
        String[] perms = {"android.permission.SET_WALLPAPER"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            SharedPreferences.Editor editor = prefsendData.edit();
            // Once "YES" is stored, later taps skip the permission check and open the dialog
            // directly.
            editor.putString("PERMISSIONS_NEW", "YES");
            editor.commit();
            setWallPager();
        } else {
            EasyPermissions.requestPermissions(this, "This app needs Set Wallpaper Permission.", RC_WRITE, perms);
            // "NO" is stored right after the request, so each tap keeps asking until the
            // permission is granted.
            SharedPreferences.Editor editor = prefsendData.edit();
            editor.putString("PERMISSIONS_NEW", "NO");
            editor.commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions is what lets it call requestWallpaperPermission
        // again after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void setWallPager() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(getResources().getString(R.string.setWallpager))
                .setPositiveButton(getResources().getString(R.string.ok_delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // decodeFile returns null for an unreadable file, which fails like a
                            // failed write.
                            Bitmap wallpaper = BitmapFactory.decodeFile(imageShowing.getPathImage());
                            if (wallpaper == null) {
                                throw new IOException("Cannot decode " + imageShowing.getPathImage());
                            }
                            // setBitmap can throw IOException, which the catch below turns into
                            // the failure toast.
                            WallpaperManager.getInstance(ScreenSlideImageActivity.this).setBitmap(wallpaper);
                            Toast.makeText(ScreenSlideImageActivity.this, "Wallpaper Set Successfully!!", Toast.LENGTH_SHORT).show();
                            PhotoEditorApplication.showFullAdGoogle();
                        } catch (IOException e) {
                            Toast.makeText(ScreenSlideImageActivity.this, "Setting WallPaper Failed!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no_delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        PhotoEditorApplication.showFullAdGoogle();
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Asks for confirmation, then deletes the current file, removes it from listImage and moves
     * the pager to a page that still exists.
     */
    private void deleteImage() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(getResources().getString(R.string.note_delete))
                .setPositiveButton(getResources().getString(R.string.ok_delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // A file that stays on disk stays in the list too.
                            if (!new File(imageShowing.getPathImage()).delete()) {
                                Toast.makeText(ScreenSlideImageActivity.this, "Delete failed", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Toast.makeText(ScreenSlideImageActivity.this, "Delete completed", Toast.LENGTH_SHORT).show();

                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // imageShowing was taken from listImage, so this removes that same entry.
                        listImage.remove(imageShowing);
                        Log.d("checkPage", "size: " + listImage.size());
                        // After the last image is removed, the stored path is replaced and the
                        // adapter is notified; the index is not updated.
                        if (listImage.size() == 0) {
                            Toast.makeText(ScreenSlideImageActivity.this, "No picture", Toast.LENGTH_SHORT).show();
                            SaveShare.addPath(ScreenSlideImageActivity.this, "");
                            mPagerAdapter.notifyDataSetChanged();
                        } else {
                            // If the deleted file was the one SaveShare stored, the stored path
                            // moves to the first remaining image.
                            if (imageShowing.getPathImage().equalsIgnoreCase(SaveShare.getPath(ScreenSlideImageActivity.this))) {
                                SaveShare.addPath(ScreenSlideImageActivity.this, listImage.get(0).getPathImage());
                            }
                            // The page after the deleted one takes its place; deleting the last
                            // page shows the one before it.
                            positionImageSelected = Math.min(positionImageSelected, listImage.size() - 1);
                            // Example: with 5 images, deleting index 4 leaves 4 images and min(4,
                            // 3) gives 3. Deleting index 1 keeps index 1, which now holds the
                            // former index 2.
                            imageShowing = listImage.get(positionImageSelected);
                            tv_number_image.setText((positionImageSelected + 1) + "/" + listImage.size());
                            // A new adapter is set so the pager builds its pages again instead of
                            // keeping the old ones.
                            mPagerAdapter = new FragmentSlideImageAdapter(getSupportFragmentManager());
                            mPager.setAdapter(mPagerAdapter);
                            mPager.setCurrentItem(positionImageSelected);
                        }

                    }
                })
                .setNegativeButton(getResources().getString(R.string.no_delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public void onBackPressed() {
        // Opened from the camera flow, back just finishes. Opened from the gallery, back starts
        // ShowAllImageActivity first.
        if (isFromCamera) {
            finish();
        } else {
            startActivity(new Intent(this, ShowAllImageActivity.class));
            finish();
        }
    }

    /* method to load all the file present in directory at sdcard */
    public List<ImageShow> loadfileSD() {
        // Lists the folder named after the app under external storage.
        List<ImageShow> arrfile = new ArrayList<>();
        String path = Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name);
        File directory = new File(path);
        // listFiles returns null when the folder is missing or cannot be read, which leaves the
        // list empty.
        File[] fileList = directory.listFiles(); // all files in directory.
        if (fileList != null) {
            for (int i = 0; i < fileList.length; i++) {
                // Each file is inserted at index 0, so the list is the reverse of listFiles order;
                // for example [a, b, c] becomes [c, b, a].
                arrfile.add(0, new ImageShow(fileList[i].getPath(), fileList[i].getName()));
            }
        }
        return arrfile;
    }

    public static void shareImageFunction(String content, Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_SUBJECT, "My picture");
        // Attaches the image as a file URI built from the given path.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(content)));
        // A chooser lets the user pick the target app on every share.
        context.startActivity(Intent.createChooser(share, "Share to..."));
    }
}
