/*
 * Serves on-demand page loads for one conversation. Each load creates its own FrontSyncTask, a
 * DCIMBusiness that is also its own request listener; the task issues one previous-page or
 * next-page request, delivers the result and then destroys itself. When forward is set, results
 * are first merged through the MsgSynchronizer and reach the caller through FrontSyncLocalCallback
 * or FrontSyncRemoteCallback; otherwise they go straight to the caller. A new conversation that
 * returns no messages gets its newest cursor from the server time.
 */
package com.briretec.im.dc;

import com.briretec.im.convert.MessageConverter;
import com.briretec.im.dc.business.DCIMBusiness;
import com.briretec.im.dc.business.in.DCIMMessageInData;
import com.briretec.im.dc.business.out.DCIMMsgListOutData;
import com.briretec.im.callback.NestedMessagesCallback;
import com.briretec.im.callback.RoundMessagesCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMUserId;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * IM消息的前台同步处理类
 *
 */
public class MsgFrontSync {

    private MsgSynchronizer syncSource;
    private String cid;
    private AHIMUserId userId;
    private Map extensions;

    public MsgFrontSync(MsgSynchronizer syncSource, String cid, AHIMUserId userId, Map extensions) {
        LogFacade.warn("AHIM.MsgFrontSync", "create() cid=" + cid);

        this.syncSource = syncSource;
        this.cid = cid;
        this.userId = userId;
        this.extensions = extensions;
    }

    public void loadPreviousMessages(long appMsgId, int compRatio, RoundMessagesCallback messagesCallback, boolean forward) {
        FrontSyncTask fastListTask = new FrontSyncTask(messagesCallback, forward);
        fastListTask.getPreviousUserMsgList(syncSource.getUserId(), cid, appMsgId, compRatio, -1, extensions);
    }

    public void loadNextMessages(long appMsgId, int compRatio, NestedMessagesCallback messagesCallback, boolean forward) {
        FrontSyncTask fastListTask = new FrontSyncTask(messagesCallback, forward);
        // Next-page loads started from here pass no push parameters.
        fastListTask.getNextUserMsgList(syncSource.getUserId(), cid, appMsgId, compRatio, -1, null, extensions);
    }

    public void release() {
        // Only logs; tasks already in flight still deliver their results.
        LogFacade.warn("AHIM.MsgFrontSync", "release()");
    }

    class FrontSyncTask extends DCIMBusiness implements RequestListener {
        /**
         * Each constructor sets only one of nextListener and previousListener, so a task must only
         * receive responses that use the listener it was built with.
         */
        NestedMessagesCallback nextListener;
        private boolean forward;
        RoundMessagesCallback previousListener;

        public FrontSyncTask(RoundMessagesCallback callback, boolean forward) {
            previousListener = callback;
            this.forward = forward;
            setRemoteBusinessRequestListener(this);
        }

        public FrontSyncTask(NestedMessagesCallback callback, boolean forward) {
            nextListener = callback;
            this.forward = forward;
            setRemoteBusinessRequestListener(this);
        }

        @Override
        public void onSuccess(RemoteRequest request, Object requestData, int apiErrCode, Object data) {
            if (apiErrCode == 110) {
                DCIMMsgListOutData out = (DCIMMsgListOutData) data;

                ArrayList<AHIMMessage> messages = MessageConverter.userMessageListToMessages(out.userMsgs);
                if (forward) {
                    // Next-page results, even empty ones, are merged first and then reach
                    // nextListener through FrontSyncRemoteCallback with the server's hasMore.
                    syncSource.updateMessagesByMid(messages,true, new FrontSyncRemoteCallback(this, out));
                } else {
                    nextListener.onMessages(messages, out.hasMore);
                }
            } else if (apiErrCode == 111) {
                DCIMMessageInData in = (DCIMMessageInData) requestData;
                DCIMMsgListOutData out = (DCIMMsgListOutData) data;

                ArrayList<AHIMMessage> messages = MessageConverter.userMessageListToMessages(out.userMsgs);
                // An empty previous page skips the merge and goes straight to previousListener.
                if (forward && messages.size() > 0) {
                    syncSource.updateMessagesByMid(messages,false, new FrontSyncLocalCallback(this, out));
                } else {
                    previousListener.onMessages(messages, out.hasMore);
                }

                // 新会话本地无cursor且未拉到消息时，以服务器当前时间作为最新cursor
                if (in.cursor == -1L
                        && syncSource.getNewestCursor() <= 0 && out.currentTimestamp > 0) {
                    if (messages.size() == 0) {
                        long currentTime = out.currentTimestamp;
                        syncSource.setNewestCursor(currentTime);
                    }
                }
            }
            // Each task serves one request and is destroyed after its response or error.
            destroy();
        }

        @Override
        public void onError(RemoteRequest request, Object requestData, int apiErrCode, MtopResponse response) {
            //回调错误
            if (apiErrCode == 110) {
                // Errors reach the listener as an empty AHIMError with a null group.
                nextListener.onGroupedError(null, new AHIMError());
            } else if (apiErrCode == 111) {
                previousListener.onGroupedError(null, new AHIMError());
            }

            destroy();
        }
    }
}
