/*
 * Opens ConsultRefuseActivity for a result with request code 10, tagging the request with the
 * telephone advisory biz type along with the patient user id and session id.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.PhoneConsultDetailActivity;
import android.os.Bundle;
import android.view.View;

import com.taobao.selvodor.business.out.PhoneConsultDetailOutData;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class RefuseConsultClickListener implements View.OnClickListener {

    final PhoneConsultDetailActivity activity;
    final PhoneConsultDetailOutData data;

    public RefuseConsultClickListener(PhoneConsultDetailActivity activity, PhoneConsultDetailOutData data){
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("bizType", "advisory_telephone");
        bundle.putString("patientUserId", activity.userId);
        // Uses the same session lookup as the summary and supplementary listeners: index 0 of
        // dialogVOList, so the list must be non-empty.
        bundle.putString("sessionId", data.serviceFulfilBizExtendVO.dialogVOList.get(0).sessionId);
        ActivityJumpUtil.getInstance().openActivityForResult(activity,
                ConsultRefuseActivity.class, bundle, 10);
    }
}
