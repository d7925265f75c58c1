// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

import java.util.ArrayList;

public interface AIMMsgListNextMsgsListener {
    void OnSuccess(ArrayList<AIMMessage> messages, boolean hasMore);

    void OnFailure(ArrayList<ArrayList<AIMMessage>> messages, AIMError error);
}
