/*
 * Medical record card content rendered by CardMedicalRecordProvider. It holds patient identity,
 * description, history, category, price text and a list of attached media.
 */
package com.briretec.imkit.message.vo;

import com.briretec.chat.provider.CardMedicalRecordProvider;
import com.briretec.im.model.AHIMMediaInfo;
import com.briretec.imuikit.chat.ItemViewProvider;

import java.util.ArrayList;
import java.util.List;

public class CardMedicalRecordVO extends com.briretec.imuikit.message.vo.BaseMessageContentVO {

    public String titleForC;
    public String title;
    public String name;
    public String gender;
    public String age;
    public String patientInfo;
    public String description;
    public String categoryCode;
    public String priceText;
    public String history;

    /**
     * Starts as an empty list, so callers can add images or iterate over it without a null check
     * unless it is reassigned.
     */
    public List<AHIMMediaInfo> imageInfoList = new ArrayList<>();

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return CardMedicalRecordProvider.class;
    }
}
