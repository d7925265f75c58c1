/*
 * Callback for sending a local message: both hooks receive the message, and OnFailure also
 * receives the AHIMError that describes what went wrong.
 */
package com.briretec.im.interfaces;

import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 发送本地消息回调
 *
 */
public abstract class AHIMMsgSendLocalMsgListener {
	public static transient IpChange $ipChange;
	public abstract void OnSuccess(AHIMMessage aAHMMessage);
	public abstract void OnFailure(AHIMMessage aAHMMessage, AHIMError aHIMError);
}
