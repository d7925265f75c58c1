/*
 * Search button handler that runs a medicine search for the box's text when that text is not
 * empty.
 */
package com.taobao.selvodor.activity;

import android.text.TextUtils;
import android.view.View;

class MedicineRecommendedSearchButtonListener implements View.OnClickListener {
    final MedicineRecommendedActivity activity;

    MedicineRecommendedSearchButtonListener(MedicineRecommendedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String keyword = activity.searchEditText.getText().toString();
        // No trim here, unlike the keyboard search action, so spaces alone start a search.
        if (!TextUtils.isEmpty(keyword)) {
            // 搜索药品
            activity.searchMedicine(keyword);
        }
    }
}
