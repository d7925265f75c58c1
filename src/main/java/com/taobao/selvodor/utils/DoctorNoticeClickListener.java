/*
 * Dialog click listener that logs a user-tracking event holding the doctor id it was built with
 * and a fixed operation type of "0", whichever button was pressed.
 */
package com.taobao.selvodor.utils;

import android.content.DialogInterface;

import com.briretec.client.track.UserTrack;

import java.util.HashMap;
import java.util.Map;

class DoctorNoticeClickListener implements DialogInterface.OnClickListener {
    final NotificationSettingUtil notificationSettingUtil;
    final String doctorId;

    DoctorNoticeClickListener(NotificationSettingUtil notificationSettingUtil, String str) {
        this.notificationSettingUtil = notificationSettingUtil;
        this.doctorId = str;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Map<String, String> hashMap = new HashMap<>();
        // A fresh map is built on every click, so repeated clicks each send their own event.
        hashMap.put("doctor_id", this.doctorId);
        hashMap.put("operation_type", "0");
        UserTrack.trackEvent("a2ox2.homepage.notice.operation", "push", hashMap);
    }
}
