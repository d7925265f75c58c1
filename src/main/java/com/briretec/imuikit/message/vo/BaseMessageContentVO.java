/*
 * Base of the message content types. Each concrete subclass names the ItemViewProvider class that
 * draws it, and MessageVO forwards that choice.
 */
package com.briretec.imuikit.message.vo;

import com.briretec.client.base.BaseDO;
import com.briretec.imuikit.chat.ItemViewProvider;

public abstract class BaseMessageContentVO implements BaseDO {

    public abstract Class<? extends ItemViewProvider> getViewProviderClass();

}
