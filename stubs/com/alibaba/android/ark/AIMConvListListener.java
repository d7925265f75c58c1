// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

import java.util.ArrayList;

public interface AIMConvListListener {
    void OnAddedConversations(ArrayList<AIMConversation> convs);

    void OnRemovedConversations(ArrayList<String> cids);

    void OnRefreshedConversations(ArrayList<AIMConversation> convs);
}
