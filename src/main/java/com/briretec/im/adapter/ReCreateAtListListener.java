/*
 * Handles the one-message ListNextMsgs query that MsgChangeListener issues for a message whose
 * creation time was reset. It acts only when the first returned message has the expected id. In
 * that case it converts the list twice, marks one copy with update type 3, and schedules
 * ReCreateAtNotifyTask with both copies. An empty or mismatched result notifies no one, and a
 * failure is only logged.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgListNextMsgsListener;
import com.briretec.im.convert.MonitorLog;
import com.briretec.im.model.AHIMMessage;

import java.util.ArrayList;

class ReCreateAtListListener implements AIMMsgListNextMsgsListener {
    MsgChangeListener listener;
    String msgId;
    AIMMessage message;

    ReCreateAtListListener(MsgChangeListener listener, String msgId, AIMMessage message) {
        this.listener = listener;
        this.msgId = msgId;
        this.message = message;
    }

    @Override
    public void OnSuccess(ArrayList<AIMMessage> ahimMessages, boolean hasMore) {
        if (ahimMessages.size() > 0) {
            // Another message can come first in that time range; such a result is dropped.
            if (ahimMessages.get(0).mid.equals(msgId)) {
                MonitorLog.logMessageResult("AIM_Adapter.MsgService", "ListReCreateAtMsg", message,
                        "SUCCESS");
                // Only replaceMessages gets updateType 3; addMessages keeps whatever updateType
                // conversion produces.
                ArrayList<AHIMMessage> replaceMessages = MessageConverter.convertMessages(ahimMessages);
                ArrayList<AHIMMessage> addMessages = MessageConverter.convertMessages(ahimMessages);
                for (AHIMMessage ahimMessage : replaceMessages) {
                    ahimMessage.updateType = 3;// update type for messages whose createAt was reset
                }
                listener.adapter.runTask(new ReCreateAtNotifyTask(this, replaceMessages, addMessages));
            }
        }
    }

    @Override
    public void OnFailure(ArrayList<ArrayList<AIMMessage>> ahimMessageLists, AIMError aimError) {
        MonitorLog.logMessageResult("AIM_Adapter.MsgService", "ListReCreateAtMsg", message,
                "FAIL");
    }
}
