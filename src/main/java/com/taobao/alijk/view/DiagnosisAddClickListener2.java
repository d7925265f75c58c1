package com.taobao.alijk.view;


import com.taobao.selvodor.view.PrescribePatientInfoFlowTagView;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.activity.AddDiagnosisActivity;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class DiagnosisAddClickListener2 implements View.OnClickListener {
    final PrescribePatientInfoFlowTagView owner;

    public DiagnosisAddClickListener2(PrescribePatientInfoFlowTagView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("selectedDiagnosis", JSON.toJSONString(owner.getTagList()));
        bundle.putInt("maxCount", 8);
        bundle.putString("categoryCode", owner.categoryCode);
        if (owner.type == 1) {
            bundle.putInt("prescribePatientInfoTagType", 1);
            ActivityJumpUtil.getInstance().openActivityForResult(owner.getContext(), AddDiagnosisActivity.class, bundle, 1);
        } else if (owner.type == 2) {
            bundle.putInt("prescribePatientInfoTagType", 2);
            bundle.putString("actionBarTitle", "添加过敏史信息");
            ActivityJumpUtil.getInstance().openActivityForResult(owner.getContext(), AddDiagnosisActivity.class, bundle, 2);
        } else if (owner.type == 3) {
            bundle.putInt("prescribePatientInfoTagType", 3);
            ActivityJumpUtil.getInstance().openActivityForResult(owner.getContext(), AddDiagnosisActivity.class, bundle, 3);
        } else if (owner.type == 4) {
            bundle.putInt("prescribePatientInfoTagType", 4);
            ActivityJumpUtil.getInstance().openActivityForResult(owner.getContext(), AddDiagnosisActivity.class, bundle, 4);
            owner.trackBehavior("a2ox2.p_patient.diagnose.add");
        }

    }
}
