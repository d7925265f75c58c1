/*
 * Display model built by LiveChatManager.toLiveChatMessage from an IM message. Its area, priority
 * and times drive MessageDispatcher and PlaybackChatScheduler, and every instance renders through
 * ChatBoxItemViewProvider.
 */
package com.briretec.client.livebase.message;

import com.briretec.client.livebase.chat.ChatBoxItemViewProvider;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

import java.util.HashMap;

public class LiveChatMessage implements ViewProviderSupplier {
    public String mId;
    public String localId;
    public LiveChatMessageAreaType areaType;
    public String sender;
    public boolean isSelf;
    public int msgType;
    public String content;
    public int displayDuration;
    public boolean isRecall;

    /**
     * Larger numbers win in MessageDispatcher; only area-C messages are given a non-zero value.
     */
    public int priority;
    public int displayColor;

    public long sendTime;
    public long receiveTime;
    public HashMap<String, String> extension;

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return ChatBoxItemViewProvider.class;
    }
}
