/*
 * Completes the updated-batch path of ChatRoomMsgListener. Prepared messages are classified by
 * LiveChatManager.classifyMessages, and only the area-B list is handed to the owner's playback
 * ReceiveListener, when one is set.
 */
package com.briretec.client.livebase.message;

import com.briretec.im.model.AHIMMessage;

import java.util.ArrayList;
import java.util.List;

class PreHandleResultCallback implements LiveChatManager.PreHandleCallback {
    final ChatRoomMsgListener parent;

    PreHandleResultCallback(ChatRoomMsgListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPrepared(ArrayList<AHIMMessage> messages) {
        List<LiveChatMessage> areaA = new ArrayList<>();
        List<LiveChatMessage> areaB = new ArrayList<>();
        List<LiveChatMessage> areaC = new ArrayList<>();
        parent.owner.classifyMessages(messages, areaA, areaB, areaC);
        // With no listener set, the classified messages are dropped.
        if(parent.owner.playbackScheduler != null) {
            if (areaA.size() > 0) {
            }
            if (areaB.size() > 0) {
                parent.owner.playbackScheduler.onMessages(areaB);
            }
            if (areaC.size() > 0) {
            }
        }
    }
}
