/*
 * Supplies the show-order label for a bottom select dialog item, read from a string resource
 * through the consult detail activity on each call.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.ConsultDetailActivity;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.model.BottomSelectDialogItem;

public class ShowOrderItem implements BottomSelectDialogItem {
    final ConsultDetailActivity activity;

    public ShowOrderItem(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getItemContent() {
        return activity.getString(ConsultResources.StringRes.selvodor_dr_consult_dialog_show_order);
    }
}
