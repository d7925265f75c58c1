/*
 * Switches the diagnosis bar between its collapsed display and its selected-list display, then
 * flips editMode.
 */
package com.taobao.alijk.view;

import android.view.View;

class DiagnosisBarToggleListener implements View.OnClickListener {

    final DiagnosisBar bar;

    DiagnosisBarToggleListener(DiagnosisBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        if (bar.editMode) {
            bar.showCollapsedState();
        } else {
            bar.showSelectedState();
        }

        // The flag flips only after the display change, so the branch above reads the old mode.
        bar.editMode = !bar.editMode;
    }
}
