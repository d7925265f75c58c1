package com.taobao.selvodor.activity;

import android.view.View;

import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;

/**
 * Handles a click on a history prescription row, acting on the item captured when the row was
 * bound.
 */
class HistoryTemplateClickListener implements View.OnClickListener {
    final RevisitPrescriptionPreviewActivity.HistoryPrescriptionAdapter parent;
    final RevisitPrescriptionPreviewActivity activity;
    final ConsultPrescriptionResultItem item;

    HistoryTemplateClickListener(RevisitPrescriptionPreviewActivity.HistoryPrescriptionAdapter parent, RevisitPrescriptionPreviewActivity activity, ConsultPrescriptionResultItem item) {
        this.parent = parent;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // access$4900 receives the item first; access$4500 then receives the history click key.
        RevisitPrescriptionPreviewActivity.access$4900(this.parent.activity, this.item);
        RevisitPrescriptionPreviewActivity.access$4500(this.parent.activity, "a2ox2.p_template.history.clk");
    }
}
