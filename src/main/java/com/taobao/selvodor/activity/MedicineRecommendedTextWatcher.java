/*
 * On each text change, drives suggestions and the clear icon for the medicine search box: in
 * TYPE_PRESCRIBE mode an empty box returns the pager to page 0, and any other text requests
 * suggestions.
 */
package com.taobao.selvodor.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class MedicineRecommendedTextWatcher implements TextWatcher {
    final MedicineRecommendedActivity activity;

    MedicineRecommendedTextWatcher(MedicineRecommendedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 文本框内容改变后进行联想搜索
        String keyword = activity.searchEditText.getText().toString();
        // This mode logic reads the edit text itself, while the icon logic below uses the passed
        // sequence s.
        if (MedicineRecommendedActivity.TYPE_PRESCRIBE == activity.activityType) {
            if (TextUtils.isEmpty(keyword)) {
                // 切换至搜索主界面
                if (activity.viewPager.getCurrentItem() != 0) {
                    activity.viewPager.setCurrentItem(0);
                }
            } else {
                activity.searchSuggest(keyword);
            }
        }

        // The icon shows only for text with a non-space character, so "  " hides it even though
        // prescribe mode still sends "  " for suggestions.
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.toString().trim())) {
            activity.searchClearIcon.setVisibility(View.GONE);
        } else {
            activity.searchClearIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
