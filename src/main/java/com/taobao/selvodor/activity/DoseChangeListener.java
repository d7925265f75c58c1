/*
 * Reacts to changes in the per-dose stepper of PrescribeEditDrugsActivity: it writes the dose into
 * the activity's drugUsage, logs two tracking events, then recomputes the total shown in the day
 * layout.
 */
package com.taobao.selvodor.activity;

import android.text.TextUtils;
import android.view.View;

import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.alijk.view.AddAndReduceFloatLayout;

class DoseChangeListener implements AddAndReduceFloatLayout.OnDataChangeListener {

    final PrescribeEditDrugsActivity activity;

    DoseChangeListener(PrescribeEditDrugsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDataChange(View v, String doseNumberStr, String totalNumberStr, String totalUnitStr, String doseUnitStr) {
        activity.drugUsage.setDoseValue(doseNumberStr);
        // An empty unit string leaves the measure unit already stored in place, while the dose
        // value is overwritten on every change.
        if (!TextUtils.isEmpty(doseUnitStr)) {
            activity.drugUsage.setMeasureUnit(doseUnitStr);
        }
        UTHelper.trackEvent("Page_Edit_Drugs_Once_Count_Button");
        UTHelper.trackEvent("Page_Edit_Drugs_Once_Unit_Button");
        // Runs last, after the new dose and unit have been stored in drugUsage.
        activity.dayLayout.setNumber(activity.calculateTotal());
    }
}
