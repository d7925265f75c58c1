/*
 * Opens the doctor's home page from the patient chat action bar when the conversation has a
 * non-empty doctor id. Otherwise the tap does nothing.
 */
package com.briretec.consult.view;

import android.text.TextUtils;
import android.view.View;

import com.briretec.consult.business.out.ConversationInfoDTO;

class PatientDoctorClickListener implements View.OnClickListener {
    final PatientChatActionBar actionBar;
    final ConversationInfoDTO conversation;

    PatientDoctorClickListener(PatientChatActionBar actionBar, ConversationInfoDTO conversation) {
        this.actionBar = actionBar;
        this.conversation = conversation;
    }

    @Override
    public void onClick(View view) {
        // conversation and its doctorDTO are read at click time without null checks, so both must
        // be present whenever the view can be tapped.
        if (TextUtils.isEmpty(conversation.doctorDTO.doctorId)) {
            return;
        } else  {
            actionBar.openDoctorHome(conversation.doctorDTO.doctorId);
            return;
        }
    }
}
