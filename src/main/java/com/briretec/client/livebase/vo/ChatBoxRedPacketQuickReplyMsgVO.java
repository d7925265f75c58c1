/*
 * Carries the sender, text, color and type of a red-packet quick-reply chat line, and names
 * RedPacketQuickReplyViewProvider as the class that displays it.
 */
package com.briretec.client.livebase.vo;

import com.briretec.client.livebase.chat.RedPacketQuickReplyViewProvider;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

public class ChatBoxRedPacketQuickReplyMsgVO implements ViewProviderSupplier {

    public String sender;
    public String content;
    public int displayColor;
    public int msgType;

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return RedPacketQuickReplyViewProvider.class;
    }

}
