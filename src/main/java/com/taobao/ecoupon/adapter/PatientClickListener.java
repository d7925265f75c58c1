/*
 * Click handler for one patient row that forwards the tapped view and the bound patient's user id
 * to the adapter's item listener. It keeps the position and item captured at bind time, and reads
 * the adapter's listener and list only when the tap happens.
 */
package com.taobao.ecoupon.adapter;

import android.view.View;

import com.taobao.ecoupon.business.out.NewSignedPatientItem;

/**
 * 患者列表
 */
class PatientClickListener implements View.OnClickListener {
    final PatientAdapter adapter;
    final int position;
    final NewSignedPatientItem item;

    PatientClickListener(PatientAdapter patientAdapter, int position, NewSignedPatientItem item) {
        this.adapter = patientAdapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Skipped when no listener is set, the list is null, or the list has shrunk past the bound
        // position. For example, position 5 is skipped after the list drops to 3 items.
        if (adapter.listener != null && adapter.items != null && position < adapter.items.size()) {
            adapter.listener.onPatientAction(v, item.getUserId());
        }
    }
}
