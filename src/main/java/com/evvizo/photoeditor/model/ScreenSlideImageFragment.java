/*
 * One page of the image pager. create stores only an index in the fragment arguments. onCreateView
 * looks that index up in the activity's static listImage and has Picasso load the file
 * center-cropped to the view's size, with the launcher icon shown if loading fails. The index must
 * still be valid in listImage when the view is built, since get throws for an index out of range.
 */
package com.evvizo.photoeditor.model;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvizo.photoeditor.R;
import com.evvizo.photoeditor.ScreenSlideImageActivity;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * One page of the image pager: the image at its position in ScreenSlideImageActivity.listImage.
 */
public class ScreenSlideImageFragment extends Fragment {
    private static final String ARG_POSITION = "position";

    public static ScreenSlideImageFragment create(int position) {
        ScreenSlideImageFragment fragment = new ScreenSlideImageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        // Arguments are kept when the FragmentManager recreates the fragment, which fields set in
        // a constructor would not be.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = (ImageView) inflater.inflate(R.layout.fragment_screen_slide_image, container, false);
        ImageShow imageShow = ScreenSlideImageActivity.listImage.get(getArguments().getInt(ARG_POSITION));
        // fit() defers the load until the ImageView has been measured, then decodes at that size.
        Picasso.with(getActivity()).load(Uri.fromFile(new File(imageShow.getPathImage()))).centerCrop().fit()
                .error(R.drawable.ic_launcher).into(imageView);
        return imageView;
    }
}
