package com.briretec.imkit.message.vo;

import com.briretec.client.base.BaseDO;
import com.taobao.alijk.adapter.consult.ViewProvider;

/**
 * Base for message content; each subclass names the view provider that renders it.
 */
public abstract class BaseMessageContentVO implements BaseDO {
    public abstract Class<? extends ViewProvider> getViewProviderClass();
}
