/*
 * Keeps a conversation's message list current in the background by turning sync requests into
 * handler messages on the main looper. Each message may start one remote request for messages
 * after the newest cursor held by the main synchronizer. startSync, goOnSync and goOnSyncDelay
 * only queue a message, and prepareSync decides whether to send. runningCursors stops a second
 * request for a cursor already in flight, and the listener callbacks clear that cursor and hand
 * fetched messages to the main synchronizer. A failed request is retried after the configured
 * polling delay, and release must come last because it clears the queue and destroys the remote
 * business object.
 */
package com.briretec.im.dc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.briretec.im.AHIMConfigManager;
import com.briretec.im.dc.business.DCIMBusiness;
import com.briretec.im.dc.business.in.DCIMMessageInData;
import com.briretec.im.dc.business.out.DCIMMsgListOutData;
import com.briretec.im.dc.business.out.DCIMUserMsgOutData;
import com.briretec.im.model.AHIMUserId;
import com.briretec.im.utils.Utils;
import com.taobao.diandian.util.AHLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.MtopResponse;

public class DCIMMsgBackgroundSync {
    /**
     * 是否已经发出过start请求 true：已经发送过； false：还没有发出过
     */
    private boolean isStart  = false;

    /**
     * Set only by release; once true, both callbacks return early and ignore any response.
     */
    private boolean isDestroyed = false;
    private String cid;
    /**
     * Supplies the newest cursor and receives fetched messages; set to null on release.
     */
    private DCIMMsgSynchronizer mainSync;

    private DCIMMsgSyncLogicHandler msgSyncLogicHandler;
    /**
     * Cursors whose request has been sent but not yet answered; added in prepareSync and removed
     * in both callbacks using the cursor echoed back in the request context.
     */
    private Set<Long> runningCursors = new HashSet<Long>();
    /**
     * Map supplied by the caller and sent with every request; prepareSync overwrites its appMsgId
     * entry on each sync, so the caller's map sees that change.
     */
    private Map extensions;
    public DCIMMsgBackgroundSync(DCIMMsgSynchronizer mainSync,String cid,AHIMUserId userId, Map extensions){
        AHLog.Logi("AHIM.MsgBackgroundSync", "create() cid=" + cid);
        this.mainSync = mainSync;
        this.cid = cid;
        this.extensions = extensions;
        // Created once per instance; release destroys it together with its business object.
        msgSyncLogicHandler = new DCIMMsgSyncLogicHandler();
    }

    /**
     * isStart is set before queueing so handleMessage accepts the message, and localExt travels as
     * the message object to prepareSync.
     */
    public void startSync(Map localExt) {
        // 发送新消息同步消息
        isStart = true;
        msgSyncLogicHandler.sendGetMsgMessageImmediately(localExt);
    }

    public void release(){
        AHLog.Logi("AHIM.MsgBackgroundSync", "release()");

        // The flags are set before the handler is destroyed, so any callback arriving afterwards
        // returns early.
        isDestroyed = true;
        isStart = false;
        mainSync = null;

        msgSyncLogicHandler.destroy();
    }


    public void goOnSync(){
        // Queues an immediate sync with no local extension, so prepareSync makes no timestamp
        // check and clears appMsgId.
        msgSyncLogicHandler.sendGetMsgMessageImmediately();
    }

    public void goOnSyncDelay(){
        // Replaces any pending sync message with one delayed by the configured query interval.
        msgSyncLogicHandler.sendGetMsgMessageDelayed();
    }



    /**
     * Handle msg sync logic in this class
     */
    public class DCIMMsgSyncLogicHandler extends Handler implements IRemoteBusinessRequestListener{

        private DCIMBusiness business = new DCIMBusiness();

        public DCIMMsgSyncLogicHandler(){
            // Bound to the main looper, so handleMessage and prepareSync run on the main thread.
            super(Looper.getMainLooper());
            business.setRemoteBusinessRequestListener(this);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Passes while a sync is started or the instance is alive; release clears
                    // isStart and sets isDestroyed, so a message arriving afterwards is dropped.
                    if (isStart == true || isDestroyed == false) {
                        prepareSync((Map) msg.obj);
                    }
                    break;
            }
        }

        // 判断是否需要做新消息同步，如果需要则进行
        private void prepareSync(Map localExt)
        {
            long newestCursor = mainSync.getNewestCursor();
            // A request already in flight for this cursor means a response is still pending, so no
            // second request is sent.
            if (runningCursors.contains(newestCursor) == true)
            {
                AHLog.Logd("AHIM.MsgBackgroundSync", "start sync skipped:cursor repeat");
            }
            else
            {
                // The timestamp check needs both an extension and a positive cursor; with cursor 0
                // no comparison is made.
                if (null != localExt && newestCursor > 0)
                {
                    if (localExt.containsKey("timestamp") == true)
                    {
                        // The entry must hold a Long, which this cast unboxes.
                        long newMsgTimeStamp = (long)localExt.get("timestamp");
                        //时间戳早于当前最后一条消息的时间戳
                        if (newMsgTimeStamp < newestCursor) {
                            AHLog.Logd("AHIM.MsgBackgroundSync", "start sync skipped:newMsgTimeStamp its too old");
                            return;
                        }
                    }
                }
                if (null != localExt && localExt.containsKey("appMsgId") == true)
                {
                    extensions.put("appMsgId", localExt.get("appMsgId"));
                }
                else
                {
                    // Cleared to an empty string so that an appMsgId from an earlier sync is not
                    // sent again.
                    extensions.put("appMsgId", "");
                }

                AHLog.Logi("AHIM.MsgBackgroundSync", "start sync msg:" + "newestCursor=" + newestCursor);

                // -1 stays as the recorded cursor for the previous-list branch, so runningCursors
                // tracks that request under -1.
                long cursor = -1;
                if (0 != newestCursor) {
                    cursor = newestCursor;
                    // A nonzero cursor asks for the messages after it, in batches of the
                    // configured looper count, and passes localExt along.
                    business.getNextUserMsgList(cid, newestCursor, AHIMConfigManager.getInstance().getLooperMsgCont(), -1,
                                                localExt, extensions);
                } else {
                    // With no cursor yet, the previous-list request starts from -1 and does not
                    // carry localExt.
                    business.getPreviousUserMsgList(cid, -1, AHIMConfigManager.getInstance().getLooperMsgCont(), -1,
                                                    extensions);
                }
                runningCursors.add(cursor);
            }
        }

        public void sendGetMsgMessageDelayed() {
            // Goes through the private helper, which drops any queued sync so that only one
            // delayed poll is pending; the empty message has no obj, so no localExt is used.
            sendMessageDelayed(1, AHIMConfigManager.getInstance().getQueryNewMsgLooper());
        }

        public void sendGetMsgMessageImmediately() {
            sendGetMsgMessageImmediately(null);
        }

        public void sendGetMsgMessageImmediately(Map localExt){
            Message msg = new Message();
            msg.what = 1;
            msg.obj = localExt;
            // This calls Handler's own sendMessageDelayed(Message, long), not the private helper,
            // so a pending delayed poll stays in the queue alongside this one.
            sendMessageDelayed(msg, 0);
        }

        private void sendMessageDelayed(int what, long delay) {
            // Removing first keeps repeated calls from stacking messages; each call restarts the
            // delay.
            if (hasMessages(what) == true) {
                removeMessages(what);
            }
            sendEmptyMessageDelayed(what, delay);
        }

        @Override
        public void onSuccess(RemoteBusiness remoteBusiness, Object requestContext, int requestType, Object data) {
            if (isDestroyed) {
                AHLog.Logw("AHIM.MsgBackgroundSync", "onSuccess sync skipped: task is stopped");
                return;
            }

            // Type 110 results are logged as new messages and type 111 results as earlier ones.
            if (requestType == 110)
            {
                DCIMMessageInData inData = (DCIMMessageInData)requestContext;
                // Freeing the cursor lets a later sync request the same position again.
                runningCursors.remove(inData.cursor);

                DCIMMsgListOutData listOutData = (DCIMMsgListOutData) data;
                if (listOutData.userMsgs != null && listOutData.userMsgs.size() > 0) {
                    // hasMore is passed on to addMessages, and when it is true isStart stays set.
                    // No further request is scheduled here, so continuing depends on goOnSync or
                    // goOnSyncDelay.
                    if (listOutData.hasMore == true) {
                        mainSync.addMessages(Utils.convertToAHIMMessageList(listOutData.userMsgs), inData.forward, true, false, null);

                    } else {
                        mainSync.addMessages(Utils.convertToAHIMMessageList(listOutData.userMsgs), inData.forward, false, false, null);
                        isStart = false;
                    }

                    for (DCIMUserMsgOutData msg : listOutData.userMsgs)
                    {
                        AHLog.Logd("AHIM.MsgBackgroundSync", "new msg:" + "cid=" + " mid=" + msg.msg.appMsgId + "|createTime="
                                   + msg.msg.createTime + "|modifyTime" + msg.msg.modifyTime);
                    }
                } else {
                    // A null or empty list also ends the started state.
                    isStart = false;
                }
            } else if (requestType == 111) {
                DCIMMessageInData inData = (DCIMMessageInData) requestContext;
                runningCursors.remove(inData.cursor);

                DCIMMsgListOutData listOutData = (DCIMMsgListOutData) data;
                if (listOutData.userMsgs != null && listOutData.userMsgs.size() > 0) {
                    // Earlier messages are added with the third flag false, whatever hasMore says.
                    mainSync.addMessages(Utils.convertToAHIMMessageList(listOutData.userMsgs), inData.forward, false, false, null);
                    isStart = false;

                    AHLog.Logd("AHIM.MsgBackgroundSync", inData.cid);
                    for (DCIMUserMsgOutData msg : listOutData.userMsgs)
                    {
                        AHLog.Logd("AHIM.MsgBackgroundSync", "pre msg:" + "id=" + msg.msg.appMsgId + "|createTime="
                                   + msg.msg.createTime + "|modifyTime" + msg.msg.modifyTime);
                    }
                } else {
                    isStart = false;
                }
            }
        }

        @Override
        public void onError(RemoteBusiness remoteBusiness, Object requestContext, int requestType, MtopResponse error) {
            if (isDestroyed) {
                AHLog.Logw("AHIM.MsgBackgroundSync", "onUploadError, sync skipped: task is stopped");
                return;
            }

            // Both request types free their cursor and retry after the configured polling delay;
            // any other type is ignored.
            if (requestType == 110) {
                DCIMMessageInData inData = (DCIMMessageInData) requestContext;
                runningCursors.remove(inData.cursor);
                sendGetMsgMessageDelayed();
            } else if (requestType == 111) {
                DCIMMessageInData inData = (DCIMMessageInData) requestContext;
                runningCursors.remove(inData.cursor);
                sendGetMsgMessageDelayed();
            }
        }

        public void destroy(){
            // Pending messages are cleared before the business is destroyed, so no queued sync
            // reaches it afterwards.
            removeCallbacksAndMessages(null);
            business.destroy();
            business = null;
        }
    }

}
