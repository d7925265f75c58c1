/*
 * Click handler that requests search suggestions for the current keyword, but only in
 * TYPE_PRESCRIBE mode and only when the box is not empty.
 */
package com.taobao.selvodor.activity;

import android.text.TextUtils;
import android.view.View;

class MedicineRecommendedModeSearchListener implements View.OnClickListener{
    final MedicineRecommendedActivity activity;

    MedicineRecommendedModeSearchListener(MedicineRecommendedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 选药模式需要切换到加载推荐ui
        String keyword = activity.searchEditText.getText().toString();
        // The emptiness test does not trim, so a keyword made only of spaces still asks for
        // suggestions.
        if (MedicineRecommendedActivity.TYPE_PRESCRIBE == activity.activityType && !TextUtils.isEmpty(keyword)) {
            activity.searchSuggest(keyword);
        }
    }
}
