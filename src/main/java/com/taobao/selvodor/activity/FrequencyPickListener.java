/*
 * Handles a pick in the frequency wheel dialog: it logs a tracking event, stores the first
 * selected entry as the drug's frequency, shows it in the frequency spinner and closes the dialog.
 */
package com.taobao.selvodor.activity;

import android.app.Dialog;

import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.alijk.view.WheelChooserDialog;

import java.util.ArrayList;

class FrequencyPickListener implements WheelChooserDialog.OnChooseListener {

    final PrescribeEditDrugsActivity activity;

    FrequencyPickListener(PrescribeEditDrugsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onChoose(Dialog dialog, ArrayList<String> selectedList, int which) {
        UTHelper.trackEvent("Page_Edit_Drugs_Frequency_Unit_Button");
        // A null drugUsage skips only the store, and the spinner text is still updated;
        // selectedList needs at least one entry, or get(0) throws.
        if (activity.drugUsage != null) {
            activity.drugUsage.setFrequency(selectedList.get(0));
        }
        activity.frequencySpinner.setText(selectedList.get(0));
        dialog.dismiss();
    }
}
