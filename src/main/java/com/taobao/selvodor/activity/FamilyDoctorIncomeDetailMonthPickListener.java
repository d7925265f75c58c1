/*
 * Wheel chooser callback that asks the income detail view model for the chosen month's income,
 * taking the first selected string, then dismisses the dialog.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.FamilyDoctorIncomeDetailActivity;
import android.app.Dialog;

import com.taobao.alijk.view.WheelChooserDialog;
import com.taobao.alijk.viewmodel.FamilyDoctorIncomeDetailViewModel;

import java.util.ArrayList;

public class FamilyDoctorIncomeDetailMonthPickListener implements WheelChooserDialog.OnChooseListener{
    final FamilyDoctorIncomeDetailActivity activity;

    public FamilyDoctorIncomeDetailMonthPickListener(FamilyDoctorIncomeDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The selection must hold at least one entry; get(0) on an empty list throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void onChoose(Dialog dialog, ArrayList<String> selected, int position) {
        ((FamilyDoctorIncomeDetailViewModel) activity.getViewModel()).requestSelectMonthIncome(selected.get(0));
        // Dismissal comes after the request, so an exception from the request line leaves the
        // dialog open.
        dialog.dismiss();
    }
}
