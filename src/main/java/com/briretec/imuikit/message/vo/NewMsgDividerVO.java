/*
 * Content with no fields, used only to select NewMsgDividerProvider for a row.
 */
package com.briretec.imuikit.message.vo;

import com.briretec.imuikit.chat.ItemViewProvider;
import com.briretec.imuikit.provider.NewMsgDividerProvider;

public class NewMsgDividerVO extends BaseMessageContentVO {

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return NewMsgDividerProvider.class;
    }
}
