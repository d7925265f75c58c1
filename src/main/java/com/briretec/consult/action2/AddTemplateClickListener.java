/*
 * Handles the quick-reply menu action by sending the message's copy text as a new template for the
 * doctor id taken from the hook's conversation info. The outcome is reported through
 * AddTemplateCallback.
 */
package com.briretec.consult.action2;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.business.QuickReplyBusiness;
import com.briretec.imuikit.action.LongClickMenuItem;
import com.briretec.imuikit.message.vo.MessageVO;

class AddTemplateClickListener implements LongClickMenuItem.OnActionClickListener {
    final ConsultLongClickMsgActionHook hook;

    AddTemplateClickListener(ConsultLongClickMsgActionHook consultLongClickMsgActionHook) {
        hook = consultLongClickMsgActionHook;
    }

    @Override
    public void onActionClick(MessageVO messageVO) {
        // Conversation info comes from setConversationInfo; without it there is no doctor id, so
        // the request is not sent.
        if (hook.conversationInfo == null) {
            MessageUtils.showToast("数据获取失败，请退出页面后重试");
            return;
        }
        String doctorId = hook.conversationInfo.getDoctorId();
        new QuickReplyBusiness().addMessageTemplate(doctorId, messageVO.copyContent, new AddTemplateCallback(this));
    }
}
