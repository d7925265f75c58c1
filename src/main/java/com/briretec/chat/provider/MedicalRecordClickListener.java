/*
 * Opens the medical record page from a department card. The provider supplies the conversation for
 * the given context, and the click returns when there is none. Otherwise it records a
 * "check_proDepartment" tracking event and then jumps to the URL the provider builds for that
 * conversation.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.view.View;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.data.ConversationInfoVO;

class MedicalRecordClickListener implements View.OnClickListener {
    final CardDepartmentMedicalRecordProvider provider;
    final Context context;

    MedicalRecordClickListener(CardDepartmentMedicalRecordProvider provider, Context context) {
        this.provider = provider;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ConversationInfoVO convInfo = provider.getConvInfo(context);
        if (convInfo == null) {
            return;
        }

        // Tracking is sent before the jump, so the event is recorded even if the page opening
        // fails.
        provider.sendUTEvent(context, convInfo, "check_proDepartment");

        PageJumpUtil.jumpToActivity(context, provider.getUrl(convInfo));
    }
}
