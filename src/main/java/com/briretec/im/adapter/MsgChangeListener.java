/*
 * Bridges the SDK's message-change events to the adapter. Most handlers log the affected messages,
 * convert them to AHIMMessage and schedule a task through runTask; the task notifies the adapter's
 * registered callbacks. Read-status and local-extension changes are only logged. Extension changes
 * are split: a message whose extension carries msgReCreateAt is pulled out and queried again
 * through ListNextMsgs, so that ReCreateAtListListener can redistribute it. The remaining messages
 * are flagged with update type 2.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgChangeListener;
import com.alibaba.android.ark.AIMMsgSendMediaProgress;
import com.briretec.client.uitils.StringParser;
import com.briretec.im.convert.MonitorLog;
import com.briretec.im.model.AHIMMessage;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.Iterator;

// MsgChangeListener
class MsgChangeListener implements AIMMsgChangeListener {
    /**
     * Every task and sub-listener created here reaches the listener lists through this reference.
     */
    MessageServiceImpl adapter;

    MsgChangeListener(MessageServiceImpl adapter) {
        this.adapter = adapter;
    }

    @Override
    public void OnMsgUnreadCountChanged(ArrayList<AIMMessage> messages) {
        for (AIMMessage message : messages) {
            LogFacade.warn("AIM_Adapter.MsgService", "MsgChangeListener OnMsgUnreadCountChanged:" + message.mid);
        }
        ArrayList<AHIMMessage> ahimMessages = MessageConverter.convertMessages(messages);
        adapter.runTask(new UnreadCountTask(this, ahimMessages));
    }

    @Override
    public void OnMsgReadStatusChanged(ArrayList<AIMMessage> messages) {
        for (AIMMessage message : messages) {
            LogFacade.warn("AIM_Adapter.MsgService", "MsgChangeListener OnMsgReadStatusChanged:" + message.mid);
        }
    }

    @Override
    public void OnMsgExtensionChanged(ArrayList<AIMMessage> messages) {
        AIMMessage changeMessage = null;// createAt改变的消息
        //过滤消息，是否为创建时间更改
        Iterator<AIMMessage> iterator = messages.iterator();
        // Removes matching entries from the SDK's list in place, so the later size check and
        // conversion see only ordinary extension changes.
        while (iterator.hasNext()) {
            AIMMessage message = iterator.next();
            if (message.extension != null && message.extension.containsKey("msgReCreateAt")) {
                iterator.remove();
                changeMessage = message;
                MonitorLog.logMessageFull("AIM_Adapter.MsgService", "OnMsgExtensionChanged", message, null,
                        "changeType:reCreateAtMsg");
            } else {
                MonitorLog.logMessageFull("AIM_Adapter.MsgService", "OnMsgExtensionChanged", message, null,
                        "changeType:extensionChanged");
            }
        }
        if (changeMessage != null) {
            LogFacade.warn("AIM_Adapter.MsgService", "MsgChangeListener OnMsgExtensionChanged changeCreateAt:" + changeMessage.mid);
            String refreshMsgId = changeMessage.mid;
            // A missing or unparsable msgReCreateAt becomes 0. Starting one unit below the new
            // time with a count of 1 asks for the first message at or after it. For example, a
            // value of 1700 queries from 1699. ReCreateAtListListener then checks that result
            // against refreshMsgId.
            long listNextMsgTime = StringParser.parseLongOrDefault(changeMessage.extension.get("msgReCreateAt"), 0L);
            adapter.getMsgService().ListNextMsgs(changeMessage.cid, listNextMsgTime - 1, 1, new ReCreateAtListListener(this, refreshMsgId, changeMessage));
        }
        // Skips notification when the batch was empty or held only re-created messages.
        if (messages.size() > 0) {
            ArrayList<AHIMMessage> ahimMessages = MessageConverter.convertMessages(messages);
            for (AHIMMessage ahimMessage : ahimMessages) {
                ahimMessage.updateType = 2;//扩展字段变更更新类型
            }
            adapter.runTask(new ExtensionChangedTask(this, ahimMessages));
        }
    }

    @Override
    public void OnMsgLocalExtensionChanged(ArrayList<AIMMessage> messages) {
        LogFacade.warn("AIM_Adapter.MsgService", "MsgChangeListener OnMsgLocalExtensionChanged:" + messages.size());
    }

    @Override
    public void OnMsgUserExtensionChanged(ArrayList<AIMMessage> messages) {
        LogFacade.warn("AIM_Adapter.MsgService", "MsgChangeListener OnMsgUserExtensionChanged:" + messages.size());
        // User extension changes have no re-creation filter; every message in them is flagged with
        // update type 2 and passed to UserExtensionChangedTask.
        if (messages.size() > 0) {
            ArrayList<AHIMMessage> ahimMessages = MessageConverter.convertMessages(messages);
            for (AHIMMessage ahimMessage : ahimMessages) {
                ahimMessage.updateType = 2;//扩展字段变更更新类型
            }
            adapter.runTask(new UserExtensionChangedTask(this, ahimMessages));
        }
    }

    @Override
    public void OnMsgRecalled(ArrayList<AIMMessage> messages) {
        for (AIMMessage message : messages) {
            LogFacade.warn("AIM_Adapter.MsgService", "MsgChangeListener OnMsgRecalled:" + message.mid);
            MonitorLog.logMessage("AIM_Adapter.MsgService", "OnMsgRecalled", message);
        }
        ArrayList<AHIMMessage> ahimMessages = MessageConverter.convertMessages(messages);
        // RecalledTask reports these to listeners as updates through onUpdated.
        adapter.runTask(new RecalledTask(this, ahimMessages));
    }

    @Override
    public void OnMsgStatusChanged(ArrayList<AIMMessage> messages) {
        for (AIMMessage message : messages) {
            LogFacade.warn("AIM_Adapter.MsgService", "MsgChangeListener OnMsgStatusChanged:" + message.mid);
            MonitorLog.logMessage("AIM_Adapter.MsgService", "OnMsgStatusChanged", message);
        }
        ArrayList<AHIMMessage> ahimMessages = MessageConverter.convertMessages(messages);
        adapter.runTask(new StatusChangedTask(this, ahimMessages));
    }

    @Override
    public void OnMsgSendMediaProgressChanged(AIMMsgSendMediaProgress progress) {
        LogFacade.warn("AIM_Adapter.MsgService", "MsgChangeListener OnMsgSendMediaProgressChanged:" + progress);
        // The raw SDK progress object is scheduled; conversion happens inside SendProgressTask.
        adapter.runTask(new SendProgressTask(this, progress));
    }
}
