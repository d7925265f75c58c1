package com.taobao.ecoupon.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Serves a list of fragments; the page count and each page come straight from that list.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
   ArrayList<Fragment> fragments;


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    protected MyFragmentPagerAdapter() {
        super(null);
    }

}
