package com.taobao.alijk.view;


import com.taobao.selvodor.view.PrescribePatientInfoFlowTagItemView;
import android.view.View;

public class FlowTagItemClickListener implements View.OnClickListener {
    final PrescribePatientInfoFlowTagItemView owner;

    public FlowTagItemClickListener(PrescribePatientInfoFlowTagItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.deleteListener != null) {
            owner.deleteListener.onClick(v);
        }
    }
}
