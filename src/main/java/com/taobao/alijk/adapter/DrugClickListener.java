/*
 * Handles a tap on a whole combined-drug row: it passes the row's drugNum and current unionJoin
 * flag to the adapter's listener, and does nothing when no listener is set.
 */
package com.taobao.alijk.adapter;

import android.view.View;

import com.taobao.selvodor.business.out.ConsultPrescriptionDrugListItem;

class DrugClickListener implements View.OnClickListener {

    final CombinedDrugAdapter adapter;
    final ConsultPrescriptionDrugListItem item;

    DrugClickListener(CombinedDrugAdapter adapter, ConsultPrescriptionDrugListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onDrugJoinChanged(item.drugNum, item.unionJoin);
        }
    }
}
