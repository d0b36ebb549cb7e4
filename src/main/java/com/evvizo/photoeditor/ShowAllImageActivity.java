/*
 * Lists the image files of the app folder on external storage in a grid and hands the position of
 * a tapped cell to the image pager. Each file is inserted at index 0, so the grid shows them in
 * the reverse of the order listFiles returns. The pager receives only that index, not the path,
 * plus a flag saying it was opened from here. Back leads to the exit screen instead of closing the
 * app.
 */
package com.evvizo.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evvizo.photoeditor.model.ImageShow;
import com.evvizo.photoeditor.model.ListImageShowAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Gallery of the images in the app folder, newest listed first as in the image pager.
 */
public class ShowAllImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_all_image);

        List<ImageShow> listImage = new ArrayList<>();
        File[] fileList = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name)).listFiles();
        // listFiles returns null when the folder is missing or cannot be read; the grid then stays
        // empty.
        if (fileList != null) {
            for (File file : fileList) {
                listImage.add(0, new ImageShow(file.getPath(), file.getName()));
            }
        }

        GridView gridImage = (GridView) findViewById(R.id.grid_image);
        gridImage.setAdapter(new ListImageShowAdapter(this, listImage));
        gridImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ShowAllImageActivity.this, ScreenSlideImageActivity.class);
                intent.putExtra("fromShowAllImage", true);
                intent.putExtra("positionAllImage", position);
                startActivity(intent);
                // The gallery leaves the back stack here; Back from the pager starts a new
                // gallery, as ImagePagerTest checks.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, BackActivity.class));
        finish();
    }
}
