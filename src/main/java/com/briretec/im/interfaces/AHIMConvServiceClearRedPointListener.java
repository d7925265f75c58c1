/*
 * Callback for clearing a conversation's red point, with separate success, local-success and
 * failure hooks, each given the conversation id cid.
 */
package com.briretec.im.interfaces;

import com.briretec.im.model.AHIMError;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 会话服务，发送清除会话红点的回调
 *
 */
public abstract class AHIMConvServiceClearRedPointListener {
	public static transient IpChange $ipChange;
	public abstract void OnSuccess(String cid);
	public abstract void OnLocalSuccess(String cid);
	public abstract void OnFailure(String cid, AHIMError aHIMError);
}
