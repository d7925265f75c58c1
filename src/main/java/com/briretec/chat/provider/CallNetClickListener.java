/*
 * Starts a network voice call from the consult chat screen. The click handler reads the activity's
 * current conversation and stops silently when the conversation or its origin data is missing, or
 * when the activity has no uiend. A stopped consult shows a toast instead of calling. Otherwise
 * the session, visit, doctor and patient identifiers are packed into a Bundle and handed to the
 * chat renderer under the "Voice.callByNet" route.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.briretec.client.res.R;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.util.Base64Utils;

class CallNetClickListener implements View.OnClickListener {
    final CallProvider provider;
    final BaseConsultChatActivity activity;
    final Context context;

    CallNetClickListener(CallProvider provider, BaseConsultChatActivity activity, Context context) {
        this.provider = provider;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The origin data is checked as well, because the session, visit and category fields below
        // are read from it.
        if (activity.getCurrentConversationInfo() == null
                || activity.getCurrentConversationInfo().originData == null) {
            return;
        }

        ConversationInfoVO vo = activity.getCurrentConversationInfo();

        // The stopped check comes before the uiend check, so a finished consult always gets the
        // toast rather than a silent return.
        if (vo.isStopped()) {
            MessageUtils.showToast(context.getString(R.string.ah_consult_over_recall_toast));
            return;
        }

        String uiend = activity.getUiend();
        if (TextUtils.isEmpty(uiend)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("sessionId", vo.originData.sessionId);
        bundle.putString("visitId", vo.originData.visitId);
        bundle.putString("doctorId", vo.getDoctorId());
        // The patient user id is the Base64-decoded uiend, while the raw uiend is also passed on
        // unchanged under its own key.
        bundle.putString("patientUserId", Base64Utils.base64Decode(uiend));
        bundle.putString("uiend", uiend);
        bundle.putString("categoryCode", vo.originData.categoryCode);
        bundle.putSerializable("conversationInfo", vo);

        // Routing goes through the provider's chat context, so the handler of "Voice.callByNet"
        // decides what screen or call flow opens.
        provider.imContext.getRenderer().route("Voice.callByNet", bundle, null);
    }
}
