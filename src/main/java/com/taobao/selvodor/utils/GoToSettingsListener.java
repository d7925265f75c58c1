/*
 * Dialog button handler that reports a homepage notice event with operation_type "1" and opens
 * notification settings through NotificationSettingUtil.
 */
package com.taobao.selvodor.utils;

import android.content.DialogInterface;

import com.briretec.client.track.UserTrack;

import java.util.HashMap;
import java.util.Map;

class GoToSettingsListener implements DialogInterface.OnClickListener {

    final NotificationSettingUtil util;
    final String doctorId;

    GoToSettingsListener(NotificationSettingUtil util,String doctorId) {
        this.util = util;
        this.doctorId = doctorId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //打开通知开关
        Map<String, String> params = new HashMap<>();
        params.put("doctor_id", doctorId);
        params.put("operation_type", "1");
        UserTrack.trackEvent("a2ox2.homepage.notice.operation", "push", params);
        // Unlike EnableNotificationListener, this uses a different event id and does not finish
        // the activity.
        util.goToNotificationSettings(null,util.mContext);
    }

}
