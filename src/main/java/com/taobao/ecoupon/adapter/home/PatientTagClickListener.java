/*
 * Toggles a patient row's selection when tapped. Unless the patient already has the tag, it flips
 * checked on the data item and swaps the checkbox background to match, so a later rebind in
 * PatientTagItem shows the same state.
 */
package com.taobao.ecoupon.adapter.home;

import android.view.View;

import com.taobao.alijk.dr.patient.R;
import com.taobao.ecoupon.business.out.TagAddPatientsListItemOutData;

class PatientTagClickListener implements View.OnClickListener {
    final PatientTagItem owner;
    final TagAddPatientsListItemOutData data;
    final PatientTagItem.PatientTagHolder holder;
    PatientTagClickListener(PatientTagItem owner, TagAddPatientsListItemOutData data, PatientTagItem.PatientTagHolder holder) {
        this.owner = owner;
        this.data = data;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        // Patients already holding the tag keep the disabled checkbox and cannot be toggled.
        if (!data.containsThisTag) {
            data.checked = !(data.checked);
            if (data.checked) {
                holder.checkView.setBackgroundResource(R.drawable.selvodor_dr_patient_checkbox_selector_checked);
            }else {
                holder.checkView.setBackgroundResource(R.drawable.selvodor_dr_patient_checkbox_selector_unchecked);
            }
        }

    }
}
