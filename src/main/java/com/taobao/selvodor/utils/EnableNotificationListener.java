/*
 * Dialog button handler that reports the push-operation event with operation_type "1". It then
 * opens notification settings through NotificationSettingUtil and finishes the activity.
 */
package com.taobao.selvodor.utils;

import android.content.DialogInterface;

import com.briretec.client.track.UserTrack;

import java.util.HashMap;
import java.util.Map;

class EnableNotificationListener implements DialogInterface.OnClickListener {

    final NotificationSettingUtil util;
    final String doctorId;

    EnableNotificationListener(NotificationSettingUtil util, String doctorId) {
        this.util = util;
        this.doctorId = doctorId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Map<String, String> params = new HashMap<>();
        params.put("doctor_id", doctorId);
        params.put("operation_type", "1");
        UserTrack.trackEvent("a2ox2.IM.push.operation", "push", params);

        // Settings are opened before the activity is finished. The call uses the util's stored
        // context, not the dialog.
        util.goToNotificationSettings(null,util.mContext);
        util.finishActivity();

        //去打开通知开关
    }

}
