/*
 * Abstract root for message content, so any concrete subclass must name the IViewProvider class
 * used to render it.
 */
package com.briretec.imkit.message.vo;

import com.briretec.client.base.BaseDO;
import com.taobao.selvodor.adapter.provider.IViewProvider;

public abstract class BaseMessageContentVO implements BaseDO {
    public abstract Class<? extends IViewProvider> getViewProviderClass();
}
