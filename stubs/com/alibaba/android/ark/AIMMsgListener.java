// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

import java.util.ArrayList;

public interface AIMMsgListener {
    void OnAddedMessages(ArrayList<AIMNewMessage> messages);

    void OnRemovedMessages(ArrayList<AIMMessage> messages);

    void OnStoredMessages(ArrayList<AIMMessage> messages);
}
