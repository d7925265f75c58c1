/*
 * When the counter value changes, stores it as the fragment's remind days and refreshes the
 * prescribe text and the remind date text from it.
 */
package com.taobao.alijk.view;

import android.view.View;
import android.widget.TextView;

import com.taobao.selvodor.dr.consult.ConsultResources;

/** 数据变化监听器 */
class RevisitRemindSelectListener implements DrAddAndReduceLayout.OnDataChangeListener {
	final RevisitRemindBottomDialogFragment fragment;

	RevisitRemindSelectListener(RevisitRemindBottomDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDataChanged(View v, String val0, String val1, String val2, String val3) {
		// Only val0 is read; Integer.parseInt throws NumberFormatException if it is not a plain
		// integer.
		fragment.remindDays = Integer.parseInt(val0);
		String desc = fragment.getResources().getString(ConsultResources.StringRes.selvodor_dr_consult_revisit_remind_content);
		desc = String.format(desc, val0);
		fragment.prescribeContent.setText(desc);
		TextView dateText = fragment.closeRemindDateText;
		dateText.setText(fragment.calcRemindDate(fragment.remindDays, true));
	}

	@Override
	public void onValueClamped() {
	}
}
