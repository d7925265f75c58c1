/*
 * Supplies the label of the complaint entry in a bottom selection dialog of
 * PhoneConsultDetailActivity, reading the string resource through the activity each time
 * getItemContent is called.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.PhoneConsultDetailActivity;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.model.BottomSelectDialogItem;

public class ComplaintItem implements BottomSelectDialogItem {

    final PhoneConsultDetailActivity activity;

    public ComplaintItem(PhoneConsultDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public String getItemContent() {
        return activity.getString(ConsultResources.StringRes.selvodor_dr_consult_dialog_call_complaint);
    }
}
