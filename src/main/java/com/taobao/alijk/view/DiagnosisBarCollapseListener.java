/*
 * Collapses the diagnosis bar and turns edit mode off, whatever mode the bar was in before.
 */
package com.taobao.alijk.view;

import android.view.View;

class DiagnosisBarCollapseListener implements View.OnClickListener {

    final DiagnosisBar bar;

    DiagnosisBarCollapseListener(DiagnosisBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        bar.showCollapsedState();
        bar.editMode = false;
    }
}
