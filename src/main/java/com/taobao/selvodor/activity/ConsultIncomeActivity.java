/*
 * Shows two pages of consultation income in a ViewPager with a sliding tab strip. Both pages are
 * ConsultIncomeFragment instances that differ only in the already_income argument, true for the
 * first page and false for the second. The fragment list, the tab title array and the adapter
 * positions share one order: index 0 pairs with tab_already and index 1 with tab_will.
 */
package com.taobao.selvodor.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.fragment.ConsultIncomeFragment;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.alijk.view.SlidingTabLayout;
import com.taobao.mobile.dipei.util.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收入
 */
public class ConsultIncomeActivity extends DdtBaseActivity {
    //tab
    private static final int[] tabTitleResIds ={
            ConsultResources.StringRes.selvodor_dr_consult_income_tab_already,
            ConsultResources.StringRes.selvodor_dr_consult_income_tab_will};

    /**
     * Built in initViewPager before the adapter is attached; the adapter reads it by position.
     */
    private List<Fragment> fragments;



    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    private ConsultIncomeFragment alreadyFragment;
    private ConsultIncomeFragment willFragment;
    private TabPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ConsultResources.Layout2.selvodor_dr_consult_income_layout);

        showTitle(getString(ConsultResources.StringRes.selvodor_dr_consult_income_title));

        initViewPager();
    }



    private void initViewPager(){
        viewPager = (ViewPager)findViewById(ConsultResources.Id.selvodor_dr_consult_view_pager);


        alreadyFragment = new ConsultIncomeFragment();
        willFragment = new ConsultIncomeFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("already_income",true);
        alreadyFragment.setArguments(bundle);

        // A fresh Bundle for the second fragment keeps its argument separate, so the first
        // fragment keeps already_income true.
        bundle = new Bundle();
        bundle.putBoolean("already_income",false);
        willFragment.setArguments(bundle);


        fragments = new ArrayList<>();
        fragments.add(alreadyFragment);
        fragments.add(willFragment);




        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabLayout = (SlidingTabLayout) findViewById(ConsultResources.Id.selvodor_dr_consult_tab);

        tabLayout.setCustomTabView(ConsultResources.Layout2.selvodor_dr_consult_income_tab_layout,
                ConsultResources.Id.selvodor_dr_consult_tab_txt);
        tabLayout.setSelectedAndNormalColors(getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_00caab),
                getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_272636));


        tabLayout.setBackgroundColor(getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_white));
        tabLayout.setDividerColors(getResources().getColor(ConsultResources.ColorRes2.transparent));

        // Integer arithmetic: with tabIndex 1080 and 60dp converting to 180px, (1080 - 180) / 4 =
        // 225 px of indicator padding per side, and any remainder is dropped.
        final int paddingOneSide = (AppConstants.tabIndex - SystemUtils.dp2px(this, 60.0F)) / 4  ;
        tabLayout.setSelectedIndicatorPaddingOneSide(paddingOneSide);
        tabLayout.setTextSizeDP(18);

        // The tab strip is linked only after the pager has its adapter and the tab view, colors,
        // padding and text size are set.
        tabLayout.setViewPager(viewPager);
        tabLayout.setBottomBorderColor(getResources().getColor(ConsultResources.ColorRes2.transparent));//下层分割线

    }

    /**
     * Serves the fixed fragment list, and FragmentPagerAdapter keeps each created page in the
     * fragment manager.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Returns 0 if the list has not been built yet.
            return fragments == null?0:fragments.size();
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public CharSequence getPageTitle(int position){
            // Positions 0 and 1 map to the two title resources; a larger position would run past
            // the array.
            return getString(tabTitleResIds[position]);
        }
    }
}
