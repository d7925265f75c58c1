/*
 * Wheel chooser callback that asks the income view model for the chosen month's income, taking the
 * first selected string, then dismisses the dialog.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.FamilyDoctorIncomeActivity;
import android.app.Dialog;

import com.taobao.alijk.view.WheelChooserDialog;
import com.taobao.alijk.viewmodel.FamilyDoctorIncomeViewModel;

import java.util.ArrayList;

public class FamilyDoctorIncomeMonthPickListener implements WheelChooserDialog.OnChooseListener {
    final FamilyDoctorIncomeActivity activity;

    public FamilyDoctorIncomeMonthPickListener(FamilyDoctorIncomeActivity activity) {
        this.activity = activity;
    }

    /**
     * The selection must hold at least one entry; get(0) on an empty list throws
     * IndexOutOfBoundsException, and the dialog then stays open.
     */
    @Override
    public void onChoose(Dialog dialog, ArrayList<String> selected, int position) {
        ((FamilyDoctorIncomeViewModel) activity.getViewModel()).requestSelectMonthIncome(selected.get(0));
        dialog.dismiss();
    }
}
