/*
 * Message content for text: the text, any mention elements and quoted message content. It renders
 * through TextProvider.
 */
package com.briretec.imuikit.message.vo;

import com.briretec.im.model.AHIMMsgStructElement;
import com.briretec.imuikit.chat.ItemViewProvider;
import com.briretec.imuikit.provider.TextProvider;

import java.util.List;

public class TextVO extends BaseMessageContentVO {
    public String text;

    public List<AHIMMsgStructElement> atElements;
    public boolean hasExtended=false;  //是否已经初始化了， 只初始化一次，避免重复处理

    public String citeMessageContent;        //引用消息内容

    /**
     * Only the text is set here. The mention elements and quoted content stay null, and
     * hasExtended starts false.
     */
    public TextVO(String text) {
        this.text = text;
    }


    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return TextProvider.class;
    }
}
