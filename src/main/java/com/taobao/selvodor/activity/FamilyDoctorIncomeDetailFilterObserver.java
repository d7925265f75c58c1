/*
 * LiveData observer that writes each emitted value into the income detail binding's subtitle;
 * applyFilter can also be called directly with a string.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.FamilyDoctorIncomeDetailActivity;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

public class FamilyDoctorIncomeDetailFilterObserver implements Observer {
    final FamilyDoctorIncomeDetailActivity activity;

    public FamilyDoctorIncomeDetailFilterObserver(FamilyDoctorIncomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Object s) {
        // Values must be Strings or null; any other type throws ClassCastException at this cast.
        applyFilter((String)s);
    }

    public void applyFilter(@Nullable String filterString) {
        activity.getBinding().setSubtitle(filterString);
    }
}
