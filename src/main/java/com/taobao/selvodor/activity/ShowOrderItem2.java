/*
 * Supplies the label of the show-order entry in a bottom selection dialog of
 * PhoneConsultDetailActivity, looking up the string resource through the activity on each
 * getItemContent call.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.PhoneConsultDetailActivity;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.model.BottomSelectDialogItem;

public class ShowOrderItem2 implements BottomSelectDialogItem {

    final PhoneConsultDetailActivity activity;

    public ShowOrderItem2(PhoneConsultDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public String getItemContent() {
        return activity.getString(ConsultResources.StringRes.selvodor_dr_consult_dialog_show_order);
    }
}
