/*
 * Opens PhoneConsultSummaryActivity for a result with request code 30, passing the activity's
 * userId as patientUserId and the session id of the first dialog entry in data.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.PhoneConsultDetailActivity;
import android.os.Bundle;
import android.view.View;

import com.taobao.selvodor.business.out.PhoneConsultDetailOutData;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class PhoneConsultSummaryClickListener implements View.OnClickListener {

    final PhoneConsultDetailActivity activity;
    final PhoneConsultDetailOutData data;

    public PhoneConsultSummaryClickListener(PhoneConsultDetailActivity activity, PhoneConsultDetailOutData data){
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("patientUserId", activity.userId);
        // Reads index 0 of dialogVOList, so serviceFulfilBizExtendVO must be present and the list
        // must hold at least one item, or this line throws.
        bundle.putString("sessionId", data.serviceFulfilBizExtendVO.dialogVOList.get(0).sessionId);
        ActivityJumpUtil.getInstance().openActivityForResult(activity, PhoneConsultSummaryActivity.class,
                bundle, 30);
    }
}
