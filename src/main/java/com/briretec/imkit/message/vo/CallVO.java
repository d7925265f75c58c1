/*
 * Call message content that the chat list renders through CallProvider. It holds only the text to
 * display.
 */
package com.briretec.imkit.message.vo;

import com.briretec.chat.provider.CallProvider;
import com.briretec.imuikit.chat.ItemViewProvider;

public class CallVO extends com.briretec.imuikit.message.vo.BaseMessageContentVO {
    public String textContent;

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return CallProvider.class;
    }
}
