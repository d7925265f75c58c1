/*
 * A fragment holds two tabbed pages, commonly used drugs and previously recommended drugs, inside
 * a NoScrollViewPager under a SlidingTabLayout. The root view is inflated once and reused on later
 * onCreateView calls, so the pager, child fragments and tab styling are built only on first
 * inflation. Both child fragments get this fragment's own arguments bundle. Bar-status updates
 * from the hosting MedicineRecommendedActivity are passed on to both pages.
 */
package com.taobao.selvodor.view;


import com.taobao.alijk.view.CommonlyUsedClickListener;
import com.taobao.alijk.view.NoScrollViewPager;
import com.taobao.alijk.view.SlidingTabLayout;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.taobao.selvodor.activity.MedicineRecommendedActivity;
import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.event.MedicineRecommendBarStatusUpdateEvent;
import com.taobao.selvodor.fragment.PrescribeMedicineCommonlyUsedFragment;
import com.taobao.selvodor.fragment.PrescribeMedicineHistoryFragment;
import com.taobao.selvodor.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class PrescribeMedicineHistoryMainFragment extends BaseFragment implements MedicineRecommendedActivity.BarStatusListener{
    /**
     * Tab titles by position; they must follow the order of pageFragments: 0 is commonly used, 1
     * is recommended history.
     */
    private static final String[] pageTitles = new String[]{"常用药品", "推荐过的药品"};
    private TabPagerAdapter pagerAdapter;
    private NoScrollViewPager viewPager;
    private PrescribeMedicineCommonlyUsedFragment commonlyUsedFragment;
    private PrescribeMedicineHistoryFragment historyFragment;
    private List<Fragment> pageFragments;
    private SlidingTabLayout tabLayout;
    private View addButton;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached root view may still be attached to the container of an earlier view creation.
        // Android throws IllegalStateException when adding a view that already has a parent, so
        // the view is detached first.
        if (rootView == null) {
            rootView = inflater.inflate(ConsultResources.Layout2.selvodor_dr_consult_prescribe_medicine_history_main_layout, container, false);
            updateLoginState();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Runs only on the first inflation, from onCreateView, so getActivity() is attached here. Both
     * child pages are served through the activity's support fragment manager.
     */
    private void updateLoginState() {
        viewPager = (NoScrollViewPager) rootView.findViewById(ConsultResources.Id.selvodor_dr_consult_view_pager);
        viewPager.setNoScroll(true);
        commonlyUsedFragment = new PrescribeMedicineCommonlyUsedFragment();
        commonlyUsedFragment.setArguments(getArguments());
        historyFragment = new PrescribeMedicineHistoryFragment();
        historyFragment.setArguments(getArguments());
        pageFragments = new ArrayList<>();
        pageFragments.add(commonlyUsedFragment);
        pageFragments.add(historyFragment);
        // The adapter is set before the tab strip is bound, so tab titles come from getPageTitle.
        pagerAdapter = new TabPagerAdapter(getActivity().getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout = (SlidingTabLayout) rootView.findViewById(ConsultResources.Id.selvodor_dr_consult_tab);
        tabLayout.setCustomTabView(ConsultResources.Layout2.selvodor_dr_consult_medicine_tab_layout, ConsultResources.Id.selvodor_dr_consult_tab_txt);
        tabLayout.setSelectedAndNormalColors(getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_00caab),
                getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_272636));
        tabLayout.setDividerColors(getResources().getColor(ConsultResources.ColorRes2.transparent));
        tabLayout.setBottomBorderColor(Color.TRANSPARENT);
        // Sizes are converted from dp: a 3dp indicator height and 30dp padding on each side of the
        // indicator.
        tabLayout.setSelectedIndicatorHeight(SystemUtils.dp2px(getContext(), 3.0F));
        tabLayout.setSelectedIndicatorPaddingOneSide(SystemUtils.dp2px(getContext(), 30.0F));
        tabLayout.setTextSizeDP(14);
        tabLayout.setTabBackgroundColor(Color.TRANSPARENT);
        tabLayout.setViewPager(viewPager);
        addButton=rootView.findViewById(ConsultResources.Id.selvodor_dr_consult_add);
        addButton.setOnClickListener(new CommonlyUsedClickListener(this));
    }

    /**
     * Relies on updateLoginState having run; before the first onCreateView both child fragment
     * fields are null.
     */
    @Override
    public void onBarStatusUpdate(MedicineRecommendBarStatusUpdateEvent event) {
        commonlyUsedFragment.onRecommendBarStatusUpdate(event);
        historyFragment.onRecommendBarStatusUpdate(event);
    }

    /**
     * Serves the pages from the fragment's own pageFragments list.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Returns 0 while the list is not yet built.
            return pageFragments == null ? 0 : pageFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position indexes pageTitles directly; the count and the titles array both have 2
            // entries.
            return pageTitles[position];
        }
    }
}
