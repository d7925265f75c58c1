/*
 * Base for parsers that turn a raw network sync message into a SyncPushModel.
 */
package com.briretec.him.sync;

import com.briretec.hnet.model.HNetSyncMsg;
import com.briretec.him.sync.model.SyncPushModel;

public abstract class SyncPushParser {
    public abstract SyncPushModel parsePush(HNetSyncMsg RpcSyncMsg);
}
