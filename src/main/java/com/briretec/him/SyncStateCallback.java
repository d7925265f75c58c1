/*
 * Receives the server sync state requested on too-long2 and passes it to
 * SyncManager.runToolong2Sync; errors are only logged.
 */
package com.briretec.him;

import com.briretec.him.rpc.RpcCallback;
import com.briretec.him.rpc.RpcResponse2;
import com.briretec.him.sync.model.SyncInfoModel;
import com.taobao.diandian.util.LogFacade;

class SyncStateCallback implements RpcCallback<SyncInfoModel> {
    final SyncManager owner;

    SyncStateCallback(SyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(RpcResponse2<SyncInfoModel> taobaoResponse) {
        LogFacade.warn("HAIM.Sync", "[" + this.owner.context.getDomain() + "] " +
            "getSyncState success:" + taobaoResponse);
        SyncInfoModel info = taobaoResponse.data;
        // A reply without data ends the too-long2 handling without notifying a listener or saving
        // a position.
        if (info == null) {
            return;
        }
        owner.runToolong2Sync(info);
    }

    @Override
    public void onError(RpcResponse2 response) {
        LogFacade.warn("HAIM.Sync", "[" + this.owner.context.getDomain() + "] " +
            "getSyncState: error" + response);
    }

}
