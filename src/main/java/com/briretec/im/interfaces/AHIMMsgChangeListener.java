/*
 * Callback type whose single method receives the list of messages whose extension changed, plus a
 * static IpChange field named $ipChange.
 */
package com.briretec.im.interfaces;

import com.briretec.im.model.AHIMMessage;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

/**
 * 消息变化监听器，用于处理消息变化回调事件
 *
 */

public abstract class AHIMMsgChangeListener {

    public static transient IpChange $ipChange;
    /**
     * 消息变化回调
     *
     */
    public abstract void OnMsgExtensionChanged(ArrayList<AHIMMessage> aAHMMessageList);
}
