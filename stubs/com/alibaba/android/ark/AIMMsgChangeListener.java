// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

import java.util.ArrayList;

public interface AIMMsgChangeListener {
    void OnMsgUnreadCountChanged(ArrayList<AIMMessage> messages);

    void OnMsgReadStatusChanged(ArrayList<AIMMessage> messages);

    void OnMsgExtensionChanged(ArrayList<AIMMessage> messages);

    void OnMsgLocalExtensionChanged(ArrayList<AIMMessage> messages);

    void OnMsgUserExtensionChanged(ArrayList<AIMMessage> messages);

    void OnMsgRecalled(ArrayList<AIMMessage> messages);

    void OnMsgStatusChanged(ArrayList<AIMMessage> messages);

    void OnMsgSendMediaProgressChanged(AIMMsgSendMediaProgress progress);
}
