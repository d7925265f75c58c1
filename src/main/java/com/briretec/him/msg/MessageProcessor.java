/*
 * Contract for filtering a list of messages and for processing single messages, with results
 * reported through a MessageCallback.
 */
package com.briretec.him.msg;

import com.briretec.him.db.model.HIMMessage;

import java.util.ArrayList;

public interface MessageProcessor {

    ArrayList<HIMMessage> filterMessages(ArrayList<HIMMessage> list);

    void processMessage(HIMMessage message, MessageCallback callback);

}
