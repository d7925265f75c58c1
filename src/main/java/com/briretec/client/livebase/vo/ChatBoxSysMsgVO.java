/*
 * Carries one system chat message, with content, text, a bizParams string and a list of rich-text
 * segments, and names SysMsgViewProvider as the class that displays it.
 */
package com.briretec.client.livebase.vo;

import com.briretec.client.livebase.chat.SysMsgViewProvider;
import com.briretec.imuikit.message.dto.RichTextCommonDTO;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

import java.util.List;

public class ChatBoxSysMsgVO implements ViewProviderSupplier {

    public int msgType;
    public String sender;
    public int displayColor;
    public String content;
    public String text;
    public String bizParams;
    /**
     * Null until a producer fills it, since nothing here sets it.
     */
    public List<RichTextCommonDTO> richTextList;

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return SysMsgViewProvider.class;
    }

}
