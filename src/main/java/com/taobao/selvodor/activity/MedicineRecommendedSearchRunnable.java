/*
 * Task that writes shortageRegisterKeyword into the search box and then searches that same
 * keyword, so the box shows what was searched.
 */
package com.taobao.selvodor.activity;

class MedicineRecommendedSearchRunnable implements Runnable  {
    final MedicineRecommendedActivity activity;

    MedicineRecommendedSearchRunnable(MedicineRecommendedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchEditText.setText(activity.shortageRegisterKeyword);
        activity.searchMedicine(activity.shortageRegisterKeyword);
    }
}
