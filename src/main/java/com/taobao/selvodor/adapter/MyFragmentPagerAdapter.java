/*
 * Feeds a caller-supplied list of fragments to a pager, with one page per list entry, and titles
 * the first three positions from string resources.
 */
package com.taobao.selvodor.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.briretec.manager.R;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Public and not copied, so the page count follows any changes the caller makes to this list;
     * getItem with an index outside it throws.
     */
    public ArrayList<Fragment> list;
    public Context mContext;

    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list, Context context) {
        super(fm);
        this.list = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Fragment getItem(int index) {
        return list.get(index);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The menu title is the fallback, so any position past 2 (for example 3) is also labelled
        // as the menu page.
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
