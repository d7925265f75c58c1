/*
 * Receives non-empty message batches from ChatRoomMsgService's initial history load.
 */
package com.briretec.im.chatroom;

import com.briretec.im.model.AHIMMessage;

import java.util.ArrayList;

public interface MsgBatchListener {
    void onMessages(ArrayList<AHIMMessage> arrayList);
}
