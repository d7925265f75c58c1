/*
 * Content of a department completion card, rendered by CardDepartmentCompleteInfoProvider. It has
 * a show flag for each side, a title, a status, content, and business type, code and configure
 * version strings.
 */
package com.briretec.imkit.message.vo;

import com.briretec.chat.provider.CardDepartmentCompleteInfoProvider;
import com.briretec.imuikit.chat.ItemViewProvider;

public class CardDepartmentCompleteInfoVO extends com.briretec.imuikit.message.vo.BaseMessageContentVO {

    /**
     * The same two status strings that CardCompleteInfoVO defines, with identical values, for
     * comparing against status.
     */
    public static final String INFO_COMPLETE_STATUS_UNFINISHED = "WAIT_COMPENSATE";
    public static final String INFO_COMPLETE_STATUS_FINISHED = "COMPENSATED";

    public boolean patientShowStatus;
    public boolean doctorShowStatus;

    public String title;

    public String status;

    public String content;
    public String bizType;
    public String commonCode;
    public String configureVersion;

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return CardDepartmentCompleteInfoProvider.class;
    }
}
