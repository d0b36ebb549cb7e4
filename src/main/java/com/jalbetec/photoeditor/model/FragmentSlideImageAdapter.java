/*
 * Supplies a view pager with one ScreenSlideImageFragment per entry of the static
 * ScreenSlideImageActivity.listImage, each built from its page index.
 */
package com.jalbetec.photoeditor.model;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evvizo.photoeditor.ScreenSlideImageActivity;
import com.evvizo.photoeditor.model.ScreenSlideImageFragment;

public class FragmentSlideImageAdapter extends FragmentStatePagerAdapter {

    public FragmentSlideImageAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int position) {
        return ScreenSlideImageFragment.create(position);
    }

    @Override
    public int getCount() {
        // The static list is read on each call, so the page count follows its current size.
        return ScreenSlideImageActivity.listImage.size();
    }
}
