/*
 * Callback a sync handler invokes when it has finished with a batch.
 */
package com.briretec.him.sync;

public abstract class SyncAckCallback {
    public abstract void onAck();
}
