package com.briretec.im.dc;

import com.briretec.im.dc.db.DCIMMsgDTO;
import com.briretec.im.dc.db.MsgDbCallback;
import com.briretec.im.model.AHIMMessage;

import java.util.List;

/**
 * Applies the conversation's stored rows, reloaded after a sync, to the owner's message cache.
 */
class LocalMsgListCallback implements MsgDbCallback.MsgListCallback {
    final MsgSyncResultCallback parent;

    LocalMsgListCallback(MsgSyncResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onMsgsLoaded(List<DCIMMsgDTO> dbList) {
        if (dbList.size() > 0) {
            parent.owner.resetMessages(dbList);
        } else {
            // Stored rows replace the cache. With none, deleteRemote merges the synced messages in.
            // Otherwise they are prepended, and newestCursor takes the modifyTime of the last
            // cached entry.
            if (parent.deleteRemote) {
                parent.owner.updateMessages(parent.messages);
            } else {
                parent.owner.messageCache.addAll(0, parent.messages);
                // Guards the last-entry read when both the cache and the synced list are empty.
                if (parent.owner.messageCache.size() > 0){
                    AHIMMessage msg = (AHIMMessage) parent.owner.messageCache.get(parent.owner.messageCache.size() - 1);
                    parent.owner.newestCursor = msg.modifyTime;
                }
            }
        }
    }

}
