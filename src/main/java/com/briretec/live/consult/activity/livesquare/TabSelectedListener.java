/*
 * Keeps the custom tab views' selected style in step with tab selection and, on each new
 * selection, asks the activity to probe that tab's category.
 */
package com.briretec.live.consult.activity.livesquare;

import com.briretec.live.consult.view.AhLiveSquareTabView;
import com.google.android.material.tabs.TabLayout;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    final LiveSquareActivity activity;

    TabSelectedListener(LiveSquareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        AhLiveSquareTabView v = (AhLiveSquareTabView) tab.getCustomView();
        // Tabs without a custom view are skipped.
        if (v == null) { return; }
        v.applySelectedStyle(true);

        activity.requestLiveList(v.getCategoryId());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        final AhLiveSquareTabView v = (AhLiveSquareTabView) tab.getCustomView();
        if (v == null) { return; }

        v.applySelectedStyle(false);
    }

    /**
     * Reselecting a tab sends no request.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
