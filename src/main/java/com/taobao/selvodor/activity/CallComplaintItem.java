/*
 * Supplies the call-complaint label for a bottom select dialog item, reading a string resource
 * through the owning consult detail activity.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.ConsultDetailActivity;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.model.BottomSelectDialogItem;

public class CallComplaintItem implements BottomSelectDialogItem {
    final ConsultDetailActivity activity;

    public CallComplaintItem(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getItemContent() {
        // The string is resolved on each call, so the label follows the activity's current
        // resources.
        return activity.getString(ConsultResources.StringRes.selvodor_dr_consult_dialog_call_complaint);
    }
}
