/*
 * Content of an info completion card, rendered by CardCompleteInfoProvider. It has a show flag for
 * each side, a title, a type string, a status, patient info and body text.
 */
package com.briretec.imkit.message.vo;

import com.briretec.chat.provider.CardCompleteInfoProvider;
import com.briretec.imuikit.chat.ItemViewProvider;

public class CardCompleteInfoVO extends com.briretec.imuikit.message.vo.BaseMessageContentVO {

    /**
     * Two status strings that this class names as unfinished and finished, for comparing against
     * status instead of writing the literals inline.
     */
    public static final String INFO_COMPLETE_STATUS_UNFINISHED = "WAIT_COMPENSATE";
    public static final String INFO_COMPLETE_STATUS_FINISHED = "COMPENSATED";

    public boolean patientShowStatus;
    public boolean doctorShowStatus;

    public String title;

    public String typeStr;

    public String status;

    public String patientInfo;

    public String mainContent;

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return CardCompleteInfoProvider.class;
    }
}
