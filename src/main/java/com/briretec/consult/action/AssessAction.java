/*
 * Opens the assessment flow for a consultation. Conversation info comes from the request bundle or
 * from the hosting chat activity, and the SDK's result goes to an AssessCallback that keeps this
 * action and the same conversation info for tracking.
 */
package com.briretec.consult.action;

import android.os.Bundle;

import com.briretec.consult.ConsultSdk;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.imuikit.action.BasePagePlugin;
import com.briretec.imuikit.action.PluginCallback;
import com.taobao.diandian.util.LogFacade;

/**
 * 小评价action
 */
public class AssessAction extends BasePagePlugin {

    @Override
    protected boolean handleRequest(Bundle bundle, PluginCallback callback) {
        LogFacade.info(tag, "execute: params=" + bundle);
        ConversationInfoVO conversationInfo = (ConversationInfoVO) bundle.getSerializable("conversationInfo");
        if (conversationInfo == null) {
            conversationInfo = ((BaseConsultChatActivity) host.getContext()).getCurrentConversationInfo();
        }

        // visitId is read through originData without a check, so one of the two sources must
        // supply conversation info with originData.
        ConsultSdk.startAssess(host.getContext(), conversationInfo.originData.visitId, new AssessCallback(this, conversationInfo));
        return true;
    }
}
