/*
 * Hosts the diagnosis pickers in a view pager with a tab strip. It parses the "matchedDiagnosis"
 * JSON from its arguments. If that yields a list, a MatchedDiagnosisFragment is placed first and
 * the tab strip is shown. Otherwise only the commonly used page exists, and a tip is shown in
 * place of the tabs. Both child fragments receive this fragment's arguments, and bar-status
 * updates from the activity are forwarded to whichever pages exist. The root view is inflated once
 * and reused when the view is created again.
 */
package com.taobao.alijk.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.activity.AddDiagnosisActivity;
import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.alijk.dr.consult.R;
import com.taobao.selvodor.event.DiagnosisBarStatusUpdateEvent;
import com.taobao.selvodor.fragment.DiagnosisCommonlyUsedFragment;
import com.taobao.selvodor.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class AddDiagnosisMainFragment extends BaseFragment implements AddDiagnosisActivity.BarStatusListener {

    /**
     * Looked up by pager position in getPageTitle. It has two entries, the most pages the pager
     * can hold.
     */
    private static final String[] TAB_TITLES = {"根据药品推荐诊断", "常用诊断"};

    private List<Fragment> fragments;
    /**
     * True whenever the JSON parses to a non-null list, so an empty array "[]" still adds the
     * matched page.
     */
    private boolean hasMatchedDiagnosis;
    private MatchedDiagnosisFragment matchedFragment;
    private DiagnosisCommonlyUsedFragment commonlyUsedFragment;

    private View rootView;
    private NoScrollViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private DiagnosisPagerAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached root view may still be attached to its previous container. Removing it first
        // lets it be returned and added again, since a view can have only one parent.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.selvodor_dr_consult_add_diagnosis_main_fragment_layout, container, false);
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
     * Requires non-null arguments, because getArguments() is dereferenced directly.
     */
    private void updateLoginState() {
        Bundle bundle = getArguments();
        String matchedDiagnosisStr = bundle.getString("matchedDiagnosis");
        List<DiagnosisItem> matchDiagnosis = JSONObject.parseArray(matchedDiagnosisStr, DiagnosisItem.class);
        if (matchDiagnosis != null) {
            hasMatchedDiagnosis = true;
        }

        viewPager = rootView.findViewById(R.id.selvodor_dr_consult_view_pager);
        viewPager.setNoScroll(true);

        fragments = new ArrayList<>();
        // The matched page is added first, so when present it sits at position 0 with the first
        // tab title.
        if (hasMatchedDiagnosis) {
            matchedFragment = new MatchedDiagnosisFragment();
            matchedFragment.setArguments(getArguments());
            fragments.add(matchedFragment);
        }

        commonlyUsedFragment = new DiagnosisCommonlyUsedFragment();
        commonlyUsedFragment.setArguments(getArguments());
        fragments.add(commonlyUsedFragment);

        pagerAdapter = new DiagnosisPagerAdapter(getActivity().getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabLayout = rootView.findViewById(R.id.selvodor_dr_consult_tab);
        tabLayout.setCustomTabView(R.layout.selvodor_dr_consult_diagnosis_tab_layout, R.id.selvodor_dr_consult_tab_txt);
        tabLayout.setSelectedAndNormalColors(getResources().getColor(R.color.selvodor_ui_color_00caab), getResources().getColor(R.color.selvodor_ui_color_272636));
        tabLayout.setDividerColors(getResources().getColor(R.color.transparent));
        tabLayout.setBottomBorderColor(0);
        tabLayout.setSelectedIndicatorHeight(SystemUtils.dp2px(getContext(), 3.0F));
        tabLayout.setSelectedIndicatorPaddingOneSide(SystemUtils.dp2px(getContext(), 30.0F));
        tabLayout.setTextSizeDP(14);
        tabLayout.setTabBackgroundColor(0);
        tabLayout.setViewPager(viewPager);

        // The tab strip is shown only when there are two pages. With one page, the commonly used
        // tip is shown instead.
        rootView.findViewById(R.id.selvodor_dr_consult_tab_layout).setVisibility(hasMatchedDiagnosis ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.selvodor_dr_consult_commonly_used_diagnosis_tip).setVisibility(hasMatchedDiagnosis ? View.GONE : View.VISIBLE);
    }

    /**
     * matchedFragment exists only when hasMatchedDiagnosis is true, hence the guard.
     * commonlyUsedFragment is created in onCreateView, so this must not be called before the view
     * is created.
     */
    @Override
    public void onBarStatusUpdate(DiagnosisBarStatusUpdateEvent event) {
        if (hasMatchedDiagnosis) {
            matchedFragment.onBarStatusUpdate(event);
        }
        commonlyUsedFragment.onBarStatusUpdate(event);
    }


    /**
     * Reads the enclosing fields directly, so its count reflects the fragments list, and it
     * reports 0 before that list is built.
     */
    private class DiagnosisPagerAdapter extends FragmentPagerAdapter {

        DiagnosisPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            if (fragments == null) {
                return 0;
            }
            return fragments.size();
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }
}
