/*
 * Conclusion card content rendered by CardConclusionProvider, holding the diagnose, the conclusion
 * text and the send time as strings.
 */
package com.briretec.imkit.message.vo;

import com.briretec.chat.provider.CardConclusionProvider;
import com.briretec.imuikit.chat.ItemViewProvider;

public class CardConclusionVO extends com.briretec.imuikit.message.vo.BaseMessageContentVO{

    public String diagnose;

    public String conclusion;

    public String sendTime;

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return CardConclusionProvider.class;
    }
}
