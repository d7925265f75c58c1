/*
 * Dialog button handler for saving tags. With no selected tags it shows a warning toast and keeps
 * the screen open; otherwise it submits the selection.
 */
package com.taobao.ecoupon.activity;

import android.content.DialogInterface;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.utils.DialogHelper;

class EditDoctorTagSaveDialogListener implements DialogInterface.OnClickListener {
    final EditDoctorTagActivity activity;

    EditDoctorTagSaveDialogListener(EditDoctorTagActivity editDoctorTagActivity) {
        activity = editDoctorTagActivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        // size() cannot be negative, so this branch covers only an empty selection.
        if (activity.selectedTags.size() <= 0) {
            DialogHelper.showToastResource(PortalResources.Strings.selvodor_set_doctor_info_mark_warning);
        } else {
            activity.submit();
        }
    }
}
