/*
 * Holds two broadcast action strings, one for conversation changes and one for received messages,
 * plus a static IMessageHelper slot that stays null until setMessageHelper is called.
 */
package com.taobao.selvodor.im;

public class ImHelper {

    /**
     * im回话变化（增加，删除、更新等）
     */
    public static final String ACTION_IM_CONVERSATION_ITEM_UPDATE = "action.im.conversation.item.update";

    /**
     * 接收到消息
     */
    public static final String ACTION_IM_RECEIVE_MSG = "action.im.receive.msg";
    private static IMessageHelper mMessageHelper;

    public static IMessageHelper getMessageHelper() {
        return mMessageHelper;
    }

    public static void setMessageHelper(IMessageHelper messageHelper) {
        mMessageHelper = messageHelper;
    }
}
