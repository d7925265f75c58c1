/*
 * Pairs a message item with an int type drawn from three static codes. The three constructors
 * allow empty, typed or untyped creation.
 */
package com.taobao.selvodor.event;

import com.taobao.selvodor.business.out.MessageItem;

public class MessageTemplateChangeEvent {
    public static int ADD_MESSAGE_TEMPLATE_SUCCESS = 0;
    public static int EDIT_MESSAGE_TEMPLATE_SUCCESS = 1;
    public static int SELECT_MESSAGE_TO_SEND = 2;

    public int type;
    public MessageItem messageItem;

    public MessageTemplateChangeEvent() {
    }

    public MessageTemplateChangeEvent(int type, MessageItem messageItem) {
        this.type = type;
        this.messageItem = messageItem;
    }

    /**
     * Leaves type at its default 0, the same value that ADD_MESSAGE_TEMPLATE_SUCCESS starts with.
     */
    public MessageTemplateChangeEvent(MessageItem messageItem) {
        this.messageItem = messageItem;
    }
}
