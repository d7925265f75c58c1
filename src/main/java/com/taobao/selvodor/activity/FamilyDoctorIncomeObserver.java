/*
 * Observer that shows a settlement month on the income page: each value becomes the binding's
 * message and, with a fixed Chinese suffix, the screen title.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.FamilyDoctorIncomeActivity;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

public class FamilyDoctorIncomeObserver implements Observer {
    final FamilyDoctorIncomeActivity activity;

    public FamilyDoctorIncomeObserver(FamilyDoctorIncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Object s) {
        showSettlement((String)s);
    }

    public void showSettlement(@Nullable String settlementMonth) {
        activity.getBinding().setMessage(settlementMonth);
        // A null month is concatenated as the text "null" in front of the suffix, per Java string
        // concatenation.
        activity.showTitle(settlementMonth + "家庭医生服务月结");
    }
}
