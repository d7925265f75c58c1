package com.taobao.alijk.view;


import com.taobao.selvodor.view.PrescribePatientInfoFlowTagView;
import android.view.View;

import com.taobao.selvodor.utils.DialogHelper;

public class FlowTagDeleteClickListener implements View.OnClickListener {
    final PrescribePatientInfoFlowTagView owner;
    final PrescribePatientInfoFlowTagView.TagItem callback;

    public FlowTagDeleteClickListener(PrescribePatientInfoFlowTagView owner, PrescribePatientInfoFlowTagView.TagItem callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        owner.trackBehavior("a2ox2.p_patient.diagnose.delete");
        DialogHelper.showTwoButtonDialog(owner.getContext(), "",
                "", new DeleteConfirmListener(this), new DeleteCancelListener(this));
    }
}
