/*
 * Observer that shows a settlement month on the income detail page: each value becomes the
 * binding's title and, with a fixed Chinese suffix, the screen title.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.FamilyDoctorIncomeDetailActivity;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

public class FamilyDoctorIncomeDetailObserver implements Observer {
    final FamilyDoctorIncomeDetailActivity activity;

    public FamilyDoctorIncomeDetailObserver(FamilyDoctorIncomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Object s) {
        showSettlement((String) s);
    }

    public void showSettlement(@Nullable String settlementMonth) {
        activity.getBinding().setTitle(settlementMonth);
        // A null month is concatenated as the text "null" in front of the suffix, per Java string
        // concatenation.
        activity.showTitle(settlementMonth + "家庭医生服务月结");
    }
}
