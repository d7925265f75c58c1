/*
 * Opens the doctor's home page when the view is clicked, using the doctor and department ids from
 * the chat activity's current conversation. The click does nothing while that conversation or its
 * origin data is not yet available.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.view.View;

import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.business.out.ConversationInfoDTO;
import com.briretec.consult.util.RouteNavigator;

class CardDoctorInfoClickListener implements View.OnClickListener {
    final CardDoctorInfoProvider provider;

    final BaseConsultChatActivity activity;
    final Context context;

    CardDoctorInfoClickListener(CardDoctorInfoProvider provider, BaseConsultChatActivity activity, Context context) {
        this.provider = provider;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The getter is called again at each step rather than cached, so the checks and the read
        // below all see what the activity holds at click time.
        if (activity.getCurrentConversationInfo() == null || activity.getCurrentConversationInfo().originData == null) {
            return;
        }
        ConversationInfoDTO conversationInfo = activity.getCurrentConversationInfo().originData;
        RouteNavigator.openDoctorHome(context,
            conversationInfo.doctorDTO.doctorId, conversationInfo.doctorDTO.departId);
    }
}
