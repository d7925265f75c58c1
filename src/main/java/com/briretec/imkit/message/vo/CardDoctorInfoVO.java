/*
 * Doctor profile card content, rendered by CardDoctorInfoProvider, with name, title, avatar,
 * hospital and its level, area tags, ratings, first reply reveal and third party service text.
 */
package com.briretec.imkit.message.vo;

import com.briretec.chat.provider.CardDoctorInfoProvider;
import com.briretec.imkit.message.dto.CardDoctorInfoDTO;
import com.briretec.imuikit.chat.ItemViewProvider;

import java.util.ArrayList;
import java.util.List;

public class CardDoctorInfoVO extends com.briretec.imuikit.message.vo.BaseMessageContentVO {

    public String name;

    public String jobTitle;

    public String avatarUrl;

    public String hospitalName;

    public List<String> areaTags;

    /**
     * The rate and score each have a double form and a separate string form, kept in parallel
     * fields.
     */
    public double rateValue;

    public String evaluationRate;

    public String evaluationServiceNum;

    public double scoreValue;

    public String evaluationScore;

    public String firstReplyReveal;

    public String thirdPartyService;

    public String hospitalLevelTitle;

    public String hospitalTag;
    /**
     * Holds the DTO's nested BizTag type directly rather than a view type of its own.
     */
    public ArrayList<CardDoctorInfoDTO.BizTag> bizTags;

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return CardDoctorInfoProvider.class;
    }
}
