/*
 * When a wheel chooser reports a choice, shows the first chosen string in the layout's
 * after-spinner text, tells the layout its data changed, then dismisses the chooser dialog.
 */
package com.taobao.alijk.view;

import android.app.Dialog;

import java.util.ArrayList;

/** 选择器选定后更新显示的数值 */
class AddAndReduceSelectListener implements WheelChooserDialog.OnChooseListener {
	final AddAndReduceFloatLayout layout;

	AddAndReduceSelectListener(AddAndReduceFloatLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onChoose(Dialog dialog, ArrayList<String> items, int index) {
        layout.afterSpinner.setText(items.get(0));
        layout.notifyDataChange();
        dialog.dismiss();
	}
}
