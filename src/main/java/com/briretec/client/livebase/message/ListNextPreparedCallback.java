package com.briretec.client.livebase.message;

import com.briretec.im.model.AHIMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes one history page once nicknames are filled and hands its area B (chat) messages to the
 * fetch listener, as the preloaded and pushed paths do.
 */
class ListNextPreparedCallback implements LiveChatManager.PreHandleCallback {
    final ListNextCallback parent;

    ListNextPreparedCallback(ListNextCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onPrepared(ArrayList<AHIMMessage> messages) {
        List<LiveChatMessage> areaA = new ArrayList<>();
        List<LiveChatMessage> areaB = new ArrayList<>();
        List<LiveChatMessage> areaC = new ArrayList<>();
        parent.owner.classifyMessages(messages, areaA, areaB, areaC);
        if (parent.callback != null) {
            parent.callback.onFetched(areaB);
        }
    }
}
