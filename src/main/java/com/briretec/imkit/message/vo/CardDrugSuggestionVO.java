/*
 * Drug suggestion card content: a title plus rows of CardDrugSuggestionItemVO, rendered by
 * CardDrugSuggestionProvider.
 */
package com.briretec.imkit.message.vo;

import com.briretec.chat.provider.CardDrugSuggestionProvider;
import com.briretec.imuikit.chat.ItemViewProvider;

import java.util.List;

public class CardDrugSuggestionVO extends com.briretec.imuikit.message.vo.BaseMessageContentVO {

    public String title;

    /**
     * Not initialized here, so it stays null until assigned.
     */
    public List<CardDrugSuggestionItemVO> drugList;

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return CardDrugSuggestionProvider.class;
    }
}
