/*
 * Click handler that routes the back button through the activity's onBackPressed, so whatever back
 * handling the activity has applies here too.
 */
package com.taobao.selvodor.activity;

import android.view.View;

class MedicineRecommendedBackListener implements View.OnClickListener {
    final MedicineRecommendedActivity activity;

    MedicineRecommendedBackListener(MedicineRecommendedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
