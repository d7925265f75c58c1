package com.taobao.selvodor.activity;

import android.view.View;

import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;

/**
 * Handles the detail action on a history prescription row, using the item captured when the row
 * was bound.
 */
class HistoryDetailClickListener implements View.OnClickListener {
    final RevisitPrescriptionPreviewActivity.HistoryPrescriptionAdapter parent;
    final RevisitPrescriptionPreviewActivity activity;
    final ConsultPrescriptionResultItem item;

    HistoryDetailClickListener(RevisitPrescriptionPreviewActivity.HistoryPrescriptionAdapter parent, RevisitPrescriptionPreviewActivity activity, ConsultPrescriptionResultItem item) {
        this.parent = parent;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // access$5100 receives the item first; access$4500 then receives the detail key.
        RevisitPrescriptionPreviewActivity.access$5100(this.parent.activity, this.item);
        RevisitPrescriptionPreviewActivity.access$4500(this.parent.activity, "a2ox2.p_template.history.detail");
    }
}
