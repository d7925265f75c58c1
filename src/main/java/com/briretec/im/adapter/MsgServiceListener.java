/*
 * Handles the SDK's message-list events. Added messages are logged, converted and handed to
 * NewMessagesTask for the adapter's msgListeners; removed messages are only logged. Stored
 * messages drive statistics. Messages not created locally are reported as saved under their
 * effective local id. Locally created ones with a statId are marked as sent.
 */
package com.briretec.im.adapter;

import android.text.TextUtils;

import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgListener;
import com.alibaba.android.ark.AIMNewMessage;
import com.briretec.him.stat.SendStats;
import com.briretec.im.AHIMEngine;
import com.briretec.im.convert.MonitorLog;
import com.briretec.im.convert.StatReporter;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMMessage;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;

// MsgListener
class MsgServiceListener implements AIMMsgListener {
    /**
     * Passed to NewMessagesTask, which reads the adapter's msgListeners.
     */
    MessageServiceImpl adapter;

    MsgServiceListener(MessageServiceImpl adapter) {
        this.adapter = adapter;
    }

    @Override
    public void OnAddedMessages(ArrayList<AIMNewMessage> newMessages) {
        for (AIMNewMessage message : newMessages) {
            LogFacade.warn("AIM_Adapter.MsgService", "MsgListener OnAddedMessages:" + message.msg.mid);
            MonitorLog.logMessage("AIM_Adapter.MsgService", "OnAddedMessages", message.msg);
        }
        ArrayList<AHIMMessage> ahimMessages = MessageConverter.convertNewMessages(newMessages);
        adapter.runTask(new NewMessagesTask(this, ahimMessages));
    }

    @Override
    public void OnRemovedMessages(ArrayList<AIMMessage> messages) {
        for (AIMMessage message : messages) {
            LogFacade.warn("AIM_Adapter.MsgService", "MsgListener OnRemovedMessages:" + message.mid);
            MonitorLog.logMessage("AIM_Adapter.MsgService", "OnRemovedMessages", message);
        }
    }

    @Override
    public void OnStoredMessages(ArrayList<AIMMessage> messages) {
        for (AIMMessage message : messages) {
            // Debuggable builds log content type, text, creation time, status and recall flag and
            // skip the monitor event. Other builds log only the mid and send a MonitorLog event.
            if (GlobalConfig.isDebuggable()) {
                StringBuffer sb = new StringBuffer();
                // Content details are appended only when content exists, and text only when text
                // content exists; otherwise the bracketed part is omitted.
                if (message.content != null) {
                    sb.append("[contentType=").append(message.content.contentType.name());
                    sb.append(",");
                    if (message.content.textContent != null) {
                        sb.append("content=").append(message.content.textContent.text);
                    }
                    sb.append("]");
                }
                LogFacade.warn("AIM_Adapter.MsgService", "MsgListener OnStoredMessages:"
                        + "AIMMessage{mid=" + message.mid + ",createdAt=" + message.createdAt
                        + ",content=" + sb.toString() + ",status=" + message.status
                        + ",isRecall=" + message.isRecall + ",}");
            } else {
                LogFacade.warn("AIM_Adapter.MsgService", "MsgListener OnStoredMessages:" + message.mid);
                MonitorLog.logMessage("AIM_Adapter.MsgService", "OnStoredMessages", message);
            }
            // The parsed cid supplies the domain and conversation id for the save report.
            AHIMCid ahimCid = ConversationConverter.parseCid(message.cid);
            // Non-local messages report a save. Local ones instead close out their send
            // statistics.
            if (!message.isLocal) {
                String msgLocalId = message.localid;
                if (message.extension != null) {
                    // An extension localId overrides the SDK localid in the report. For example,
                    // localid A with extension localId B reports B.
                    if (message.extension.containsKey("localId")) {
                        msgLocalId = message.extension.get("localId");
                    }
                }
                // The engine type argument is the same enum constant for every message.
                StatReporter.reportSaveMsg(ahimCid.domain, msgLocalId, ahimCid.cid, message.mid, AHIMEngine.EngineType.AHIMEngineTypeDingTalk.getValue());
            } else {
                if (message.localExtension != null) {
                    String statId = message.localExtension.get("statId");
                    // A missing or empty statId skips the marking.
                    if (!TextUtils.isEmpty(statId)) {
                        SendStats.markLocalSent(statId);
                    }
                }
            }
        }
    }
}
