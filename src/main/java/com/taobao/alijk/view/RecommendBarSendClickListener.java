package com.taobao.alijk.view;

import android.view.View;

import com.taobao.alijk.activity.MedicineRecommendedActivity;
import com.taobao.alijk.event.MedicineRecommendSendEvent;
import com.taobao.alijk.event.PrescribeMedicineSendEvent;

import de.greenrobot.event.EventBus;

class RecommendBarSendClickListener implements View.OnClickListener {
    final RecommendMedicineBar owner;

    RecommendBarSendClickListener(RecommendMedicineBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.selectedItems.size() > 0) {
            if (owner.type == MedicineRecommendedActivity.TYPE_HISTORY) {
                EventBus.getDefault().post(new MedicineRecommendSendEvent(owner.selectedItems));
            } else if (owner.type == MedicineRecommendedActivity.TYPE_PRESCRIBE) {
                EventBus.getDefault().post(new PrescribeMedicineSendEvent(owner.selectedItems));
            }
        }
    }
}
