/*
 * Starts a phone voice call from the doctor chat action bar. It hands the plugin Voice.callByPhone
 * a bundle with the visit id, patient ids, avatar, name and the whole conversation.
 */
package com.briretec.consult.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

class VoiceCallClickListener implements View.OnClickListener {
    final DoctorChatActionBar actionBar;

    VoiceCallClickListener(DoctorChatActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void onClick(View view) {
        // If the action listener, chat id, conversation, originData or patient info is missing,
        // the tap does nothing.
        if (actionBar.actionListener != null && !TextUtils.isEmpty(actionBar.chatId) && actionBar.conversation != null
                && actionBar.conversation.originData != null && actionBar.conversation.getPatientInfo() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("visitId", actionBar.conversation.originData.visitId);
            // The chat id is sent as the patient's user id.
            bundle.putString("patientUserId", actionBar.chatId);
            bundle.putString("patientId", actionBar.conversation.getPatientId());
            bundle.putString("patientAvatar", actionBar.conversation.getPatientInfo().patientPic);
            bundle.putString("patientUserName", actionBar.conversation.getPatientName());
            // The whole conversation object is passed as a Serializable alongside the single
            // fields.
            bundle.putSerializable("conversationInfo", actionBar.conversation);
            actionBar.actionListener.callPlugin("Voice.callByPhone", bundle, null);
        }
    }
}
