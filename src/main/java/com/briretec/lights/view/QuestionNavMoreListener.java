/*
 * Click handler for the question page's "more" control. When the navigator holds
 * LightsConversationInfo with a conversation id, it opens that group's Q&A list, finishes the
 * current activity and logs a tracking event. Otherwise the click has no effect.
 */
package com.briretec.lights.view;

import android.app.Activity;
import android.view.View;

import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.lights.model.LightsConversationInfo;

import java.util.HashMap;
import java.util.Map;

class QuestionNavMoreListener implements View.OnClickListener {
    final LightsQuestionTopNavigatorView navigator;

    QuestionNavMoreListener(LightsQuestionTopNavigatorView navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onClick(View v) {
        if (navigator.conversationInfo instanceof LightsConversationInfo
                && navigator.conversationInfo.conversationId != null
                && navigator.conversationInfo.conversationId.cid != null) {
            LightsConversationInfo conversationInfo = (LightsConversationInfo) navigator.conversationInfo;
            String groupId = conversationInfo.conversationId.cid;
            // The categoryid sent in tracking is the conversation type turned into text.
            String diseaseId = String.valueOf(conversationInfo.conversationType);
            String groupName = conversationInfo.conversationTitle;

            // For cid "g1" this gives "/flutter/lights/qa_list?conversationId=g1&tab=0".
            String jumpUrl = "/flutter/lights/qa_list?conversationId=" + groupId + "&tab=0";
            PageJumpUtil.jumpToActivity(navigator.getContext(), jumpUrl);

            // The jump is issued before finishing, so the list page starts from this still-live
            // activity.
            if (navigator.getContext() instanceof Activity) {
                Activity activity = (Activity) navigator.getContext();
                activity.finish();
            }

            Map<String, String> params = new HashMap<>(4);
            params.put("groupid", groupId);
            params.put("groupname", groupName);
            params.put("categoryid", diseaseId);
            // questionid comes from the navigator's own conversationId field, separate from the
            // group cid above.
            params.put("questionid", navigator.conversationId);
            UserTrack.trackEvent("alihospital_app.questiondetail.morequestion.0", "nativechatgroup", params);
        }
    }
}
