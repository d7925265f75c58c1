package com.taobao.alijk.view;


import com.taobao.selvodor.view.RecommendMedicineBar;
import android.view.View;

import com.taobao.selvodor.activity.MedicineRecommendedActivity;
import com.taobao.selvodor.event.MedicineRecommendSendEvent;
import com.taobao.selvodor.event.PrescribeMedicineSendEvent;

import de.greenrobot.event.EventBus;

public class RecommendBarSendClickListener implements View.OnClickListener {
    final RecommendMedicineBar owner;

    public RecommendBarSendClickListener(RecommendMedicineBar owner) {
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
