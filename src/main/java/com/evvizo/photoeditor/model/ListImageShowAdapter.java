/*
 * Grid adapter that shows each ImageShow's file as a square thumbnail, half the screen width on
 * each side, loaded through Picasso. getView reuses recycled rows through a holder stored as the
 * view tag. bitmapToUriConverter writes a bitmap to a small JPEG in app-private storage and
 * returns that file's Uri.
 */
package com.evvizo.photoeditor.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evvizo.photoeditor.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

public class ListImageShowAdapter extends BaseAdapter {

    private Context context;
    private List<ImageShow> listImageShow;
    private LayoutInflater inflater;

    public ListImageShowAdapter(Context context, List<ImageShow> listImageShow) {
        this.context = context;
        this.listImageShow = listImageShow;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listImageShow.size();
    }

    @Override
    public Object getItem(int i) {
        return listImageShow.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A new holder is made on every call, but it is replaced by the tagged one whenever a
        // recycled view is passed in.
        viewHolder viewHolder = new viewHolder();
        int widthGrid = context.getResources()
                .getDisplayMetrics().widthPixels;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_imageshow, viewGroup, false);
            viewHolder.imgShow = (ImageView) convertView
                    .findViewById(R.id.img_gridShowImage);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (viewHolder) convertView.getTag();
        }
        // The size is set on every bind, for recycled and new rows alike; on a 1080-pixel-wide
        // screen each cell is 540 by 540.
        viewHolder.imgShow.getLayoutParams().width = widthGrid / 2;
        viewHolder.imgShow.getLayoutParams().height = widthGrid / 2;
        Uri uri = Uri.fromFile(new File(listImageShow.get(i)
                .getPathImage()));
        // fit() decodes the image at the ImageView's measured size. The launcher icon is shown if
        // the file cannot be loaded.
        Picasso.with(context).load(uri).centerCrop().fit()
                .error(R.drawable.ic_launcher).into(viewHolder.imgShow);
        return convertView;
    }

    class viewHolder {
        ImageView imgShow;
    }

    public Uri bitmapToUriConverter(Bitmap mBitmap) {
        Uri uri = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            options.inJustDecodeBounds = false;

            // The output is always 100 by 100 pixels, whatever the source's aspect ratio.
            Bitmap newBitmap = Bitmap.createScaledBitmap(mBitmap, 100, 100, true);
            // A random int names the file, so the name may be negative, as in Image-42.jpeg. A
            // repeated value overwrites the earlier file.
            File file = new File(context.getFilesDir(), "Image" + new Random().nextInt() + ".jpeg");
            FileOutputStream out = context.openFileOutput(file.getName(), Context.MODE_PRIVATE);
            try {
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            uri = Uri.fromFile(new File(file.getAbsolutePath()));

        } catch (Exception e) {
            // Any failure is logged and the method returns null in place of a Uri.
            Log.e("Your Error Message", String.valueOf(e.getMessage()), e);
        }
        return uri;
    }
}
