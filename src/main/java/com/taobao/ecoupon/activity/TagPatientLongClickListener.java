/*
 * Long-press handler for the tag's patient list that asks for delete confirmation. The title and
 * message come from string resources, and the confirm and cancel listeners are bound to this
 * handler.
 */
package com.taobao.ecoupon.activity;

import android.view.View;
import android.widget.AdapterView;

import com.taobao.alijk.dr.patient.PatientResources;
import com.taobao.selvodor.utils.DialogHelper;

class TagPatientLongClickListener implements AdapterView.OnItemLongClickListener {
    final TagPatientActivity activity;

    TagPatientLongClickListener(TagPatientActivity tagPatientActivity) {
        activity = tagPatientActivity;
    }

    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
        // Only rows with an ID of zero or more get the dialog; a negative ID is skipped, but the
        // press is still consumed.
        if (l >= 0L) {
            DialogHelper.showTwoButtonDialog(activity, activity.getString(PatientResources.Strings.selvodor_dr_patient_tag_delete_patient_title), activity.getString(PatientResources.Strings.selvodor_dr_patient_tag_delete_patient_confirm), new TagPatientDeleteConfirmListener(this, l), new TagPatientDeleteCancelListener(this));
        }
        return true;
    }
}
