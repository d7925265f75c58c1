/*
 * Holds one question message in the live chat box as public fields, and names
 * QuestionMsgViewProvider as the class that renders it, so code handling ViewProviderSupplier
 * items can pick its view.
 */
package com.briretec.client.livebase.vo;

import com.briretec.client.livebase.chat.QuestionMsgViewProvider;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

public class ChatBoxQuestionMsgVO implements ViewProviderSupplier {

    public String questionId;
    public String liveId;
    public String sender;
    public int displayColor;
    public boolean isSelf;
    public String content;
    public boolean isFollow;

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return QuestionMsgViewProvider.class;
    }
}
