// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

import java.util.ArrayList;

public interface AIMMsgServiceHook {
    void PreSendMessage(AIMMessage message, AIMMsgHookPreSendMsgListener listener);

    ArrayList<AIMMessage> PreReceiveMessage(ArrayList<AIMMessage> messages);

    ArrayList<AIMMessage> PreQueryMessage(ArrayList<AIMMessage> messages);
}
