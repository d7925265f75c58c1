/*
 * Backs a fragment pager with a caller-supplied fragment list and context, and reads page titles
 * from string resources through that context.
 */
package com.taobao.ecoupon.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.briretec.manager.R;

import java.util.ArrayList;

/**
 * Serves a list of fragments; the page count and each page come straight from that list. The list
 * is kept by reference and must be non-null for getCount.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    ArrayList<Fragment> fragments;
    /**
     * Used only by getPageTitle to read the title strings, so it must be non-null before titles
     * are requested.
     */
    public Context mContext;

    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, Context context) {
        super(fm);
        this.fragments = fragments;
        mContext = context;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions 0 to 2 each pick their own title string. Any other position, such as 3, keeps
        // this menu title as the fallback because the default branch leaves it unchanged.
        String pageTitle = mContext.getResources().getString(R.string.ddt_takeout_store_title_menu);
        switch (position) {
            case 0:
                pageTitle = mContext.getResources().getString(R.string.ddt_takeout_store_title_menu);
                break;
            case 1:
                pageTitle = mContext.getResources().getString(R.string.ddt_takeout_store_title_comment);
                break;
            case 2:
                pageTitle = mContext.getResources().getString(R.string.ddt_takeout_store_title_detail);
                break;
            default:
                break;
        }
        return pageTitle;
    }
}
