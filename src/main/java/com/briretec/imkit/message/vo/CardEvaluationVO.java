/*
 * Evaluation card content rendered by CardEvaluationProvider, with a satisfaction flag, text, star
 * count, tags and supplements.
 */
package com.briretec.imkit.message.vo;

import com.briretec.chat.provider.CardEvaluationProvider;
import com.briretec.imuikit.chat.ItemViewProvider;

import java.util.List;

public class CardEvaluationVO extends com.briretec.imuikit.message.vo.BaseMessageContentVO {

    public boolean satisfactionStatus;
    public String evaluationText;
    /**
     * A float, so fractional star counts such as 4.5 can be held.
     */
    public float starNum;
    public List<String> tags;
    public String supplements;

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return CardEvaluationProvider.class;
    }
}
