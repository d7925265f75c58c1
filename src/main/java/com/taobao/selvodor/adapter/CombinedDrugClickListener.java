/*
 * Opens a drug's detail when its row is tapped: the listener keeps the adapter and the row
 * position, then hands the item at that position and the position to the adapter's listener, if
 * one is set.
 */
package com.taobao.selvodor.adapter;


import com.taobao.alijk.adapter.CombinedDrugAdapter;
import android.view.View;

import com.taobao.selvodor.business.out.ConsultPrescriptionDrugListItem;

public class CombinedDrugClickListener implements View.OnClickListener {
    final CombinedDrugAdapter adapter;

    final int position;

    public CombinedDrugClickListener(CombinedDrugAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onDrugDetailClick((ConsultPrescriptionDrugListItem) adapter.items.get(position), position);
        }
    }
}
