/*
 * Receives the SDK's result for a history query and relays it to a RoundMessagesCallback. Both
 * outcomes are logged and committed to MonitorLog under the statId. The messages are converted to
 * AHIM models, and the result is then posted through service.runTask as a ListPreviousSuccessTask
 * or ListPreviousFailureTask. The callback therefore never runs inside the SDK callback itself. In
 * debuggable builds each converted message is also written to the log.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgListPreviousMsgsListener;
import com.briretec.im.callback.RoundMessagesCallback;
import com.briretec.im.convert.MonitorLog;
import com.briretec.im.model.AHIMMessage;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;

/**
 * 历史消息查询
 */
class PreviousMsgsListener implements AIMMsgListPreviousMsgsListener {

    final String statId;
    final RoundMessagesCallback callback;
    final MessageServiceImpl service;

    PreviousMsgsListener(MessageServiceImpl service, String statId, RoundMessagesCallback callback) {
        this.service = service;
        this.statId = statId;
        this.callback = callback;
    }

    @Override
    public void OnSuccess(ArrayList<AIMMessage> arrayList, boolean b) {
        // The id list and hasMore flag are logged before conversion, so the record reflects the
        // raw SDK page.
        LogFacade.warn("AIM_Adapter.MsgService", "ListPreviousMsgs OnSuccess:" + arrayList.size());
        MonitorLog.logEventWithExt("AIM_Adapter.MsgService", "ListPreviousMsgs",
                statId, "SUCCESS", "hasMore=" + b + ";id=" + MonitorLog.messageIdsString(arrayList));
        MonitorLog.commitSuccess("ListPreviousMsgs");

        // Conversion happens here, before queueing, so the task carries ready AHIM models.
        final ArrayList<AHIMMessage> messages = MessageConverter.convertMessages(arrayList);
        // The per-message dump builds strings for every message, so it is limited to debuggable
        // builds.
        if (GlobalConfig.isDebuggable()) {
            for (AHIMMessage message : messages) {
                StringBuffer builderContent = new StringBuffer();
                // When content is null, the logged content field is an empty string.
                if (message.content != null) {
                    builderContent.append("[contentType=").append(message.contentType)
                            .append(",").append(",content=")
                            .append(message.content).append("]");
                }
                LogFacade.warn("AIM_Adapter.MsgService", "AIMMessage{mid="
                        + message.mid + ",createdAt=" + message.createdAt
                        + ",content=" + builderContent.toString() + ",status="
                        + message.status + ",isRecall=" + message.isRecall + ",}");
            }
        }

        // The SDK's hasMore flag is passed through unchanged.
        service.runTask(new ListPreviousSuccessTask(this, messages, b));
    }

    @Override
    public void OnFailure(ArrayList<ArrayList<AIMMessage>> arrayLists, AIMError aimError) {
        LogFacade.error("AIM_Adapter.MsgService", "ListPreviousMsgs OnFailure:" + aimError);
        MonitorLog.logEventWithExt("AIM_Adapter.MsgService", "ListPreviousMsgs",
                statId, "FAIL", "errorInfo:" + aimError);
        MonitorLog.commitError("ListPreviousMsgs", aimError);

        // The partial results that arrive with the error are converted and delivered along with
        // it.
        final ArrayList<ArrayList<AHIMMessage>> messages = MessageConverter.convertMessageLists(arrayLists);
        service.runTask(new ListPreviousFailureTask(this, messages, aimError));
    }
}
