/*
 * Hides the ask-package quick action from doctors when the conversation's ask is not opened. It
 * then hands the list to the chat kit's quick-action bar. It runs as the callback for loaded
 * feature config and edits the list it receives in place.
 */
package com.briretec.consult.activity;

import com.briretec.consult.ConsultSdk;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.imuikit.model.FeatureItemVO;
import com.briretec.imuikit.utils.UikitConfigHelper2;

import java.util.List;

class AskPackageFilter implements UikitConfigHelper2.FeatureConfigCallback {
    final BaseConsultChatActivity activity;
    final ConversationInfoVO conversation;

    AskPackageFilter(BaseConsultChatActivity host, ConversationInfoVO conversationInfo) {
        this.activity = host;
        this.conversation = conversationInfo;
    }

    @Override
    public void onFeaturesLoaded(List<FeatureItemVO> features) {
        // A null list returns early, so the quick-action bar is not updated at all on this call.
        if (features == null) {
            return;
        }
        // A null conversation skips filtering, so the list passes through unchanged.
        if (ConsultSdk.isDoctorRole() && conversation != null && !conversation.getAskOpened()) {
            for (int i = 0; i < features.size(); i++) {
                FeatureItemVO one = features.get(i);
                if ("askPackage".equals(one.name)) {
                    // Only the first "askPackage" entry is removed. Breaking right after remove(i)
                    // avoids reading indexes that shifted. The list must be mutable.
                    features.remove(i);
                    break;
                }
            }
        }

        activity.imKit.setQuickActions(features);
    }
}
