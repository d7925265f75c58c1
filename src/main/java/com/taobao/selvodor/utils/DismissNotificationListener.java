/*
 * Dialog button handler that reports a push-operation tracking event carrying the doctor id and
 * operation_type "0". It then asks NotificationSettingUtil to finish its activity.
 */
package com.taobao.selvodor.utils;

import android.content.DialogInterface;

import com.briretec.client.track.UserTrack;

import java.util.HashMap;
import java.util.Map;

class DismissNotificationListener implements DialogInterface.OnClickListener {

    final NotificationSettingUtil util;
    final String doctorId;

    DismissNotificationListener(NotificationSettingUtil util,String doctorId) {
        this.util = util;
        this.doctorId = doctorId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Map<String, String> params = new HashMap<>();
        params.put("doctor_id", doctorId);
        // "0" marks this choice; EnableNotificationListener sends "1" under the same event id.
        params.put("operation_type", "0");
        UserTrack.trackEvent("a2ox2.IM.push.operation", "push", params);

        util.finishActivity();
    }

}
