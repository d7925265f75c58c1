/*
 * Message content for a system notice: plain text, ordered rich-text segments, and business
 * parameters as a raw JSON string. It renders through SystemMessageProvider.
 */
package com.briretec.imuikit.message.vo;

import com.briretec.imuikit.chat.ItemViewProvider;
import com.briretec.imuikit.message.dto.RichTextCommonDTO;
import com.briretec.imuikit.provider.SystemMessageProvider;

import java.util.List;

public class SystemMessageVO extends BaseMessageContentVO {
    public String content;
    public List<RichTextCommonDTO> richTextList;
    public String bizParams;       //json

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return SystemMessageProvider.class;
    }
}
