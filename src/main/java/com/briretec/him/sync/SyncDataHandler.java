/*
 * Contract for handlers: declare the object types they accept, then consume batches of them and
 * ack.
 */
package com.briretec.him.sync;

import java.util.ArrayList;

public interface SyncDataHandler {
    ArrayList<Integer> getSyncTypeList();

    void onSyncReceived(ArrayList<SyncData> arrayList, SyncAckCallback syncAckCallback);
}
