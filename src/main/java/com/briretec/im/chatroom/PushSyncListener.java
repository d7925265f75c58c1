/*
 * Turns each push notice into a resync: the synchronizer's cache is trimmed to pageSize and
 * messages are re-queried. The cid is only logged, and the notice and map are ignored, so any
 * notice for the app key triggers it.
 */
package com.briretec.im.chatroom;

import com.briretec.im.model.AHIMNotice;
import com.briretec.im.push.ImMessageDispatcher;
import com.taobao.diandian.util.LogFacade;

import java.util.Map;

class PushSyncListener implements ImMessageDispatcher.ImMessageListener {
    final ChatRoomMsgService service;

    PushSyncListener(ChatRoomMsgService chatRoomMsgService) {
        this.service = chatRoomMsgService;
    }

    @Override // com.briretec.im.push.ImMessageDispatcher.ImMessageListener
    public void onNewMsg(String cid, AHIMNotice aHIMNotice, Map map) {
        LogFacade.warn("AHIM.ChatRoomMsgService", "start sync by agoo:cid=" + cid);
        this.service.syncEngine.trimMessageCache(this.service.pageSize);
        this.service.syncEngine.queryMessages((Map) null);
    }
}
