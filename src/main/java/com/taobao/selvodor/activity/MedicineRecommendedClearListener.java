/*
 * Click handler that empties the medicine search box and, if the pager is not on page 0, switches
 * it there; when page 0 is already showing, the pager is left alone.
 */
package com.taobao.selvodor.activity;

import android.view.View;

class MedicineRecommendedClearListener implements View.OnClickListener {
    final MedicineRecommendedActivity activity;

    MedicineRecommendedClearListener(MedicineRecommendedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEditText.setText("");
        // 切换至搜索主界面
        if (activity.viewPager.getCurrentItem() != 0) {
            activity.viewPager.setCurrentItem(0);
        }
    }
}
