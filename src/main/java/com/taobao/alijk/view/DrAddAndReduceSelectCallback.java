/*
 * Wheel chooser callback that writes the first chosen value into the layout's spinner text, tells
 * the layout its data changed and closes the dialog.
 */
package com.taobao.alijk.view;

import android.app.Dialog;

import java.util.ArrayList;

class DrAddAndReduceSelectCallback implements WheelChooserDialog.OnChooseListener {

    final DrAddAndReduceLayout layout;

    DrAddAndReduceSelectCallback(DrAddAndReduceLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onChoose(Dialog dialog, ArrayList<String> arrayList, int i) {
        // Only element 0 of the chosen values is used.
        layout.afterSpinner.setText(arrayList.get(0));
        layout.notifyDataChanged();
        dialog.dismiss();
    }
}
