/*
 * Pager adapter that asks ScreenSlideImageFragment.create for one page per position. It reads the
 * page count from the static image list on ScreenSlideImageActivity each time the pager asks.
 */
package com.evvizo.photoeditor.model;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evvizo.photoeditor.ScreenSlideImageActivity;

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
        return ScreenSlideImageActivity.listImage.size();
    }
}
