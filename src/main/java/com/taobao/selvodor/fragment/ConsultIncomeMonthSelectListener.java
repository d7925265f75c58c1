/*
 * Handles a month picked in the wheel dialog by asking the fragment's view model for that month's
 * income, then closing the dialog.
 */
package com.taobao.selvodor.fragment;

import android.app.Dialog;

import com.taobao.alijk.view.WheelChooserDialog;
import com.taobao.alijk.viewmodel.ConsultIncomeViewModel;

import java.util.ArrayList;

class ConsultIncomeMonthSelectListener implements WheelChooserDialog.OnChooseListener {

    private final ConsultIncomeFragment fragment;

    ConsultIncomeMonthSelectListener(ConsultIncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChoose(Dialog dialog, ArrayList<String> list, int position) {
        ((ConsultIncomeViewModel)fragment.getViewModel()).requestSelectMonthIncome(list.get(0));
        dialog.dismiss();
    }
}
