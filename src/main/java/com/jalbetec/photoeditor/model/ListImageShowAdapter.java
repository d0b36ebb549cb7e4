/*
 * Adapts a list of ImageShow entries to an AdapterView, loading each entry's image file through
 * Picasso into a square cell half the screen width wide. getView reuses recycled rows through a
 * viewHolder kept in the view's tag. Apart from that, bitmapToUriConverter writes a 100x100 JPEG
 * thumbnail into app-private storage and returns a file Uri for it, or null if that fails.
 */
package com.jalbetec.photoeditor.model;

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

import com.evvizo.photoeditor.model.ImageShow;
import com.jalbetec.photoeditor.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

public class ListImageShowAdapter extends BaseAdapter {
    private List<ImageShow> listImageShow;
    private Context context;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A holder is created on every call but kept only when a new row is inflated; recycled
        // rows take the holder stored in their tag.
        viewHolder holder = new viewHolder();
        int width = context.getResources().getDisplayMetrics().widthPixels;

        if (view == null) {
            view = inflater.inflate(R.layout.listitem_imageshow, viewGroup, false);
            holder.imgShow = (ImageView) view.findViewById(R.id.img_gridShowImage);
            view.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
        }

        // Width and height are both half the screen width, so two square cells fit across; for
        // example, 1080 px gives 540x540.
        holder.imgShow.getLayoutParams().width = width / 2;
        holder.imgShow.getLayoutParams().height = width / 2;
        Uri uri = Uri.fromFile(new File(listImageShow.get(i).getPathImage()));
        // Picasso decodes the file, crops it to fill the resized ImageView, and shows the launcher
        // icon if loading fails.
        Picasso.with(context).load(uri).centerCrop().fit().error(R.drawable.ic_launcher).into(holder.imgShow);

        return view;
    }

    public Uri bitmapToUriConverter(Bitmap mBitmap) {
        Uri uri = null;
        try {
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inSampleSize = 8;
            bitmapOptions.inJustDecodeBounds = false;

            // The thumbnail is always 100x100 whatever the source aspect ratio, so a non-square
            // bitmap is stretched.
            Bitmap icon = Bitmap.createScaledBitmap(mBitmap, 100, 100, true);
            // A random int names the file; only its name is used below, because openFileOutput
            // writes into the same getFilesDir directory.
            File file = new File(context.getFilesDir(), "Image" +
                    new Random().nextInt() + ".jpeg");

            FileOutputStream out = context.openFileOutput(file.getName(), Context.MODE_PRIVATE);

            //Transform bitmap to jpeg
            try {
                icon.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                // Closing in finally releases the stream even when compress or flush throws; the
                // outer catch then handles the exception.
                out.close();
            }

            uri = Uri.fromFile(new File(file.getAbsolutePath()));

        } catch (Exception e) {
            Log.e("Your Error Message", String.valueOf(e.getMessage()), e);
        }
        return uri;
    }

    class viewHolder {
        ImageView imgShow;
    }
}
