// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

import java.util.ArrayList;

public interface AIMSyncPlusPackageDataHandler {
    ArrayList<Integer> SupportTypes();

    String GetTag();

    void OnReceived(ArrayList<AIMSyncData> data, AIMSyncDataExtend extend, AIMSyncPlusAck ack);
}
