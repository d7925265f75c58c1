/*
 * Time label row drawn by TimeTagProvider, with one message-centre mode flag that starts false.
 */
package com.briretec.imuikit.message.vo;

import com.briretec.imuikit.chat.ItemViewProvider;
import com.briretec.imuikit.provider.TimeTagProvider;

public class TimeTagVO extends BaseMessageContentVO {
    public boolean msgCenterMode = false;

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return TimeTagProvider.class;
    }
}
