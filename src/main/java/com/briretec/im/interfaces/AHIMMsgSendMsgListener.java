/*
 * Callback for sending a message: OnSuccess receives the sent message, while OnFailure receives
 * only the AHIMError, without the message, unlike the local-send callback.
 */
package com.briretec.im.interfaces;

import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 发送消息回调Listener
 *
 */

public abstract class AHIMMsgSendMsgListener {

    public static transient IpChange $ipChange;

    /**
     * OnSuccess aAHMMessage
     *
     * @param aAHMMessage
     */
    public abstract void OnSuccess(AHIMMessage aAHMMessage);

    /**
     * OnFailure aHIMError包含错误信息
     *
     * @param aHIMError
     */
    public abstract void OnFailure(AHIMError aHIMError);
}
