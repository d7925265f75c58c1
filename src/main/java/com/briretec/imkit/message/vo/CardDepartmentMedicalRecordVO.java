/*
 * Department medical record card content, rendered by CardDepartmentMedicalRecordProvider, with a
 * title, a subtitle and the content text.
 */
package com.briretec.imkit.message.vo;

import com.briretec.chat.provider.CardDepartmentMedicalRecordProvider;
import com.briretec.imuikit.chat.ItemViewProvider;

public class CardDepartmentMedicalRecordVO extends com.briretec.imuikit.message.vo.BaseMessageContentVO {

    public String title;

    public String subTitle;

    public String contentInfo;

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return CardDepartmentMedicalRecordProvider.class;
    }
}
