// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

import java.util.ArrayList;

public interface AIMSyncPlusBizEventListener {
    String GetTag();

    boolean OnDispatchRetryFailed(ArrayList<AIMSyncData> data);

    void OnTooLong2(AIMSyncDataExtend extend, AIMSyncPlusAck ack);
}
