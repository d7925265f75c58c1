/*
 * Shows the consultation record in a CommentView built from the visitId of the conversation info.
 * That info comes from the request bundle or, failing that, from the hosting chat activity, and
 * the view's third argument is passed as false.
 */
package com.briretec.consult.action;

import android.os.Bundle;

import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.view.CommentView;
import com.briretec.imuikit.action.BasePagePlugin;
import com.briretec.imuikit.action.PluginCallback;
import com.taobao.diandian.util.LogFacade;

/**
 * 看问诊记录的action
 */
public class VisitDetailAction extends BasePagePlugin {
    @Override
    protected boolean handleRequest(Bundle params, PluginCallback callback) {
        LogFacade.info(tag, "execute: params=" + params);
        ConversationInfoVO conversationInfo = (ConversationInfoVO) params.getSerializable("conversationInfo");
        if (conversationInfo == null) {
            conversationInfo = ((BaseConsultChatActivity)host.getContext()).getCurrentConversationInfo();
        }
        // Needs non-null conversation info with originData, since visitId is read without a check;
        // the view is shown directly over the host context.
        new CommentView(host.getContext(), conversationInfo.originData.visitId, false).show();
        return true;
    }
}
