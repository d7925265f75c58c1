/*
 * Content with no fields of its own. It only selects UiKitDinamicXProvider to draw the row.
 */
package com.briretec.imuikit.message.vo;

import com.briretec.imuikit.chat.ItemViewProvider;
import com.briretec.imuikit.dx.UiKitDinamicXProvider;

public class RedPacketVO extends BaseMessageContentVO {

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return UiKitDinamicXProvider.class;
    }
}
