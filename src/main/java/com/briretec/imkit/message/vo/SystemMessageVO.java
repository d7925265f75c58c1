/*
 * System message content rendered by SystemMessageProvider, holding one text string.
 */
package com.briretec.imkit.message.vo;

import com.briretec.chat.provider.SystemMessageProvider;
import com.briretec.imuikit.chat.ItemViewProvider;

public class SystemMessageVO extends com.briretec.imuikit.message.vo.BaseMessageContentVO{

    public String content;

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return SystemMessageProvider.class;
    }
}
