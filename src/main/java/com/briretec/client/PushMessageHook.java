/*
 * Base hook for push messages whose defaults do nothing: onMessage is empty and preprocess returns
 * its input unchanged.
 */
package com.briretec.client;

import com.briretec.client.model.PushBaseModel;

public abstract class PushMessageHook {

    public void onMessage(PushBaseModel baseModel) {

    }

    /**
     * 预处理消息，默认原样返回
     */
    public PushBaseModel preprocess(PushBaseModel baseModel) {
        return baseModel;
    }

}
