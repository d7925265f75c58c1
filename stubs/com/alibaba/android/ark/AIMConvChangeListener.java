// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

import java.util.ArrayList;

public interface AIMConvChangeListener {
    void OnConvStatusChanged(ArrayList<AIMConversation> convs);

    void OnConvLastMessageChanged(ArrayList<AIMConversation> convs);

    void OnConvBizTypeChanged(ArrayList<AIMConversation> convs);

    void OnConvUnreadCountChanged(ArrayList<AIMConversation> convs);

    void OnConvExtensionChanged(ArrayList<AIMConversation> convs);

    void OnConvLocalExtensionChanged(ArrayList<AIMConversation> convs);

    void OnConvUserExtensionChanged(ArrayList<AIMConversation> convs);

    void OnConvNotificationChanged(ArrayList<AIMConversation> convs);

    void OnConvTopChanged(ArrayList<AIMConversation> convs);

    void OnConvDraftChanged(ArrayList<AIMConversation> convs);

    void OnConvTypingEvent(String cid, AIMConvTypingCommand command, AIMConvTypingMessageContent type);

    void OnConvClearMessage(ArrayList<AIMConversation> convs);

    void OnConvUTagsChanged(ArrayList<AIMConversation> convs);
}
