/*
 * Callback type whose single method receives the list of newly added messages, plus a static
 * IpChange field named $ipChange.
 */
package com.briretec.im.interfaces;

import com.briretec.im.model.AHIMMessage;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

/**
 * 新消息回调接口
 *
 */

public abstract class AHIMMsgListener {

    public static transient IpChange $ipChange;

    public abstract void OnAddedMessages(ArrayList<AHIMMessage> aAHMMessageList);
}
