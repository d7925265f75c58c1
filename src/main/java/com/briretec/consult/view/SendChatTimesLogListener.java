/*
 * Sends a tracking event for each add or reduce action on the send chat times control, tagging it
 * with the fragment's patient and doctor ids.
 */
package com.briretec.consult.view;

import android.text.TextUtils;

import com.briretec.client.track.UserTrack;

import java.util.HashMap;
import java.util.Map;

class SendChatTimesLogListener implements AddAndReduceLayout.AddAndReduceListener{
    SendChatTimesLogListener(SendChatTimesDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdd() {
        Map<String, String> maps = new HashMap<>();
        // Null or empty ids are stored as an empty string, so both keys are present in every
        // event.
        maps.put("patient_id", !TextUtils.isEmpty(fragment.patientId) ? fragment.patientId : "");
        maps.put("doctor_id", !TextUtils.isEmpty(fragment.doctorId) ? fragment.doctorId : "");
        // Only the event name differs between onAdd and onReduce. The page name and the parameter
        // map are built the same way in both.
        UserTrack.trackEvent("a2ox2.im.giveDiaFloat.incClk", "fuzhen_rp", maps);
    }

    @Override
    public void onReduce() {
        Map<String, String> maps = new HashMap<>();
        maps.put("patient_id", !TextUtils.isEmpty(fragment.patientId) ? fragment.patientId : "");
        maps.put("doctor_id", !TextUtils.isEmpty(fragment.doctorId) ? fragment.doctorId : "");
        UserTrack.trackEvent("a2ox2.im.giveDiaFloat.decClk", "fuzhen_rp", maps);
    }

    final SendChatTimesDialogFragment fragment;
}
