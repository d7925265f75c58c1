/*
 * Binds a detail tap on one history banner card to the item captured when the card was built, so
 * each card opens its own prescription.
 */
package com.taobao.selvodor.activity;

import android.view.View;

import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;

class HistoryDetailClickListener implements View.OnClickListener {
    final RevisitPrescriptionPreviewActivity.PrescriptionBannerAdapter parent;
    final RevisitPrescriptionPreviewActivity activity;
    /**
     * Fixed at construction; a card rebound to a different item needs a new listener.
     */
    final ConsultPrescriptionResultItem item;

    HistoryDetailClickListener(RevisitPrescriptionPreviewActivity.PrescriptionBannerAdapter parent, RevisitPrescriptionPreviewActivity activity, ConsultPrescriptionResultItem item) {
        this.parent = parent;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The detail opens first; the detail key is tracked after.
        this.activity.openHistoryDetail(this.item);
        this.activity.trackSpm("a2ox2.p_template.history.detail");
    }
}
