// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

import java.util.ArrayList;

public interface AIMConvGetConvListener {
    void OnSuccess(ArrayList<AIMConversation> convs);

    void OnFailure(AIMError error);
}
