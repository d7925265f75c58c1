package com.taobao.alijk.view;


import com.taobao.selvodor.view.PrescribePatientInfoFlowTagItemView;
import android.view.View;

public class FlowTagClickListener implements View.OnClickListener {
    final PrescribePatientInfoFlowTagItemView owner;

    public FlowTagClickListener(PrescribePatientInfoFlowTagItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.checkedListener != null) {
            owner.checkedListener.onCheckedChanged(!owner.data.checked);
        }
    }
}
