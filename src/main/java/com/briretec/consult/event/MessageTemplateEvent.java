/*
 * Pairs a message item with an integer kind taken from four static codes.
 */
package com.briretec.consult.event;

import com.briretec.consult.business.out.MessageItem;

public class MessageTemplateEvent {
    public static int SHOW_MESSAGE_TEMPLATE_DIALOG = 0;
    public static int EDIT_MESSAGE_TEMPLATE_SUCCESS = 1;
    public static int SELECT_MESSAGE_TO_SEND = 2;
    public static int ADD_MESSAGE_TEMPLATE_SUCCESS = 3;

    public int type;
    public MessageItem messageItem;

    public MessageTemplateEvent() {

    }

    /**
     * Leaves type at its default 0, which equals SHOW_MESSAGE_TEMPLATE_DIALOG; the empty
     * constructor does the same and also leaves the item null.
     */
    public MessageTemplateEvent(MessageItem messageItem) {
        this.messageItem = messageItem;
    }

    public MessageTemplateEvent(int type, MessageItem messageItem) {
        this.type = type;
        this.messageItem = messageItem;
    }
}
