/*
 * Referral medical record card content, rendered by CardReferralMedicalRecordProvider, holding
 * only the patient info string.
 */
package com.briretec.imkit.message.vo;

import com.briretec.chat.provider.CardReferralMedicalRecordProvider;
import com.briretec.imuikit.chat.ItemViewProvider;

public class CardReferralMedicalRecordVO extends com.briretec.imuikit.message.vo.BaseMessageContentVO {

    public String patientInfo;

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return CardReferralMedicalRecordProvider.class;
    }
}
