/*
 * Callback for loading the previous page of a message list: OnSuccess receives the loaded messages
 * and a boolean flag, while OnFailure receives a list of message lists together with an AHIMError
 * describing the failure.
 */
package com.briretec.im.interfaces;

import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

/**
 * 消息列表，获取上一页的Listener
 *
 */
public abstract class AHIMMsgListPreviousMsgsListener {
	public static transient IpChange $ipChange;

    public abstract void OnSuccess(ArrayList<AHIMMessage> aAHMMessageList, boolean aBoolean);

    /**
     * OnFailure 返回错误信息
     *
     * @param aAHIMError 错误信息
     */
    public abstract void OnFailure(ArrayList<ArrayList<AHIMMessage>> aArrayList, AHIMError aAHIMError);
}
