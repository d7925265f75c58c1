package com.briretec.imuikit.action;

import com.briretec.consult.data.ReplyContent;

/**
 * Posted on the EventBus when the user picks "reply" on a message: InputComponent shows the
 * quoted message above the input of the chat whose context the payload carries.
 */
public class ActionEvent {
    public ReplyContent payload;

    public ActionEvent(ReplyContent payload) {
        this.payload = payload;
    }
}
