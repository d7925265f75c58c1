/*
 * Receives the result of an SDK ListNextMsgs paging request for one conversation. Both outcomes
 * are logged and counted in MonitorLog and converted to AHIMMessage form. The converted result
 * goes to the caller's NestedMessagesCallback through a success or failure task scheduled on the
 * adapter. When a successful page has hasMore false, the conversation is also marked through
 * StatExceptionUtil for the adapter's user.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgListNextMsgsListener;
import com.briretec.im.callback.NestedMessagesCallback;
import com.briretec.im.convert.MonitorLog;
import com.briretec.im.convert.StatExceptionUtil;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMMessage;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;

class NextMsgsListener implements AIMMsgListNextMsgsListener {
    MessageServiceImpl adapter;
    NestedMessagesCallback callback;
    /**
     * conversationId serves only as the log key; cid is the parsed form passed to the statistics
     * marker.
     */
    String conversationId;
    AHIMCid cid;

    NextMsgsListener(MessageServiceImpl adapter, String conversationId, AHIMCid cid, NestedMessagesCallback callback) {
        this.adapter = adapter;
        this.conversationId = conversationId;
        this.cid = cid;
        this.callback = callback;
    }

    @Override
    public void OnSuccess(ArrayList<AIMMessage> messages, boolean hasMore) {
        LogFacade.warn("AIM_Adapter.MsgService", "ListNextMsgs OnSuccess:" + messages.size());
        MonitorLog.logEventWithExt("AIM_Adapter.MsgService", "ListNextMsgs", conversationId,
                "SUCCESS", "hasMore=" + hasMore
                        + ";id=" + MonitorLog.messageIdsString(messages));
        MonitorLog.commitSuccess("ListNextMsgs");
        // The mark is made here, before the result task is scheduled.
        if (!hasMore) {
            LogFacade.warn("AIM_Adapter.MsgService", "StatExceptionUtil.addExceptionConv " + cid);
            //已经拉取到所有消息了
            StatExceptionUtil.markExceptionConv(adapter.userId, cid);
        }
        ArrayList<AHIMMessage> ahimMessages = MessageConverter.convertMessages(messages);
        adapter.runTask(new NextMsgsSuccessTask(this, ahimMessages, hasMore));
    }

    @Override
    public void OnFailure(ArrayList<ArrayList<AIMMessage>> aimMessageLists, AIMError aimError) {
        LogFacade.error("AIM_Adapter.MsgService", "ListNextMsgs OnSuccess:" + aimError);
        MonitorLog.logEventWithExt("AIM_Adapter.MsgService", "ListNextMsgs", conversationId,
                "FAIL", "errorInfo:" + aimError);
        MonitorLog.commitError("ListNextMsgs", aimError);
        // Partial lists returned with the error are converted and forwarded, so the callback still
        // receives them.
        ArrayList<ArrayList<AHIMMessage>> ahimLists = MessageConverter.convertMessageLists(aimMessageLists);
        adapter.runTask(new NextMsgsFailureTask(this, ahimLists, aimError));
    }
}
