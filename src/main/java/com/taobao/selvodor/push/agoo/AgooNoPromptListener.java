/*
 * Single-method callback handed an AgooMsgParser.OrignMessage through onSendMessage.
 */
package com.taobao.selvodor.push.agoo;

/**
 * 消息
 */
public interface AgooNoPromptListener {

    public void onSendMessage(AgooMsgParser.OrignMessage orignMessage);
}
