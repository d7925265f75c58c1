/*
 * Submit handler for the diagnosis bar. When at least one diagnosis is selected, it records a
 * tracking event and posts the selected items on the default EventBus.
 */
package com.taobao.alijk.view;

import android.view.View;

import com.taobao.selvodor.event.DiagnosisSelectConfirmEvent;
import com.taobao.selvodor.tracking.UTHelper;

import de.greenrobot.event.EventBus;

class DiagnosisBarSubmitListener implements View.OnClickListener {

    final DiagnosisBar bar;

    DiagnosisBarSubmitListener(DiagnosisBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        // With nothing selected, the click is ignored and no event is posted.
        if (bar.selectedItems.size() > 0) {
            UTHelper.trackEvent("Page_Add_Diagnosis_Submit_Button");
            EventBus.getDefault().post(new DiagnosisSelectConfirmEvent(bar.selectedItems));
        }
    }
}
