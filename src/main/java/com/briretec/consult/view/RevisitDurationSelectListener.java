/*
 * When the add/reduce control reports a new value, it is parsed as a day count, stored in the
 * fragment's static beforeDaysValue, and used to refresh the remind date text.
 */
package com.briretec.consult.view;

import android.view.View;

class RevisitDurationSelectListener implements AddAndReduceLayout.DataChangeListener {

    RevisitDurationSelectListener(RevisitRemindBottomDialogFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onDataChanged(View v, String data) {
        // data must be a decimal integer string, or parseInt throws NumberFormatException. The
        // field is static, so every fragment instance shares the value.
        RevisitRemindBottomDialogFragment.beforeDaysValue = Integer.parseInt(data);
        fragment.closeRemindDateText.setText(fragment.formatRemindDate(RevisitRemindBottomDialogFragment.beforeDaysValue));
    }

    final RevisitRemindBottomDialogFragment fragment;
}
