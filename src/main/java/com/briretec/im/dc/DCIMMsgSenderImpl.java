/*
 * Sends a conversation's outgoing messages in order on one background thread. Callers add messages
 * to a pending list under syncLock; notifyQueue then moves messages from the front of that list
 * into a bounded queue, stopping at any media message whose upload isn't ready. The worker takes
 * from the queue, sends each message through DCIMBusiness.syncSendMsg and writes the result back
 * through the synchronizer's updateMessageByLocalId. On failure it also posts a
 * DCIMSendMessageError on the default EventBus. updateMessage lets a waiting media message move on
 * once its upload status changes.
 */
package com.briretec.im.dc;

import com.briretec.im.dc.business.DCIMBusiness;
import com.briretec.im.dc.business.in.DCIMSenderData;
import com.briretec.im.dc.business.out.DCIMMsgOutData;
import com.briretec.im.dc.business.out.DCIMUid;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMUserId;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.taobao.diandian.util.AHLog;
import com.taobao.ecoupon.network.response.DdtResponseHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.Result;

/**
 * IM消息发送类
 *
 */
public class DCIMMsgSenderImpl {

    private DCIMMsgSynchronizer                   mainSync;
    private String                              cid;

    // 待发送消息本地缓存列表
    private List<DCIMSenderData> mSendMsgList = new LinkedList<DCIMSenderData>();

    private boolean             isDestroyed    = false;
    private Object              syncLock       = new Object();
    /**
     * Holds at most 100 messages; when it is full, offer fails and the rest stay in the pending
     * list until the next sendMessage or updateMessage call.
     */
    private BlockingQueue<DCIMSenderData> mSendQueue = new LinkedBlockingQueue<DCIMSenderData>(100);

    /**
     * One thread, so sends happen one at a time in queue order.
     */
    private ExecutorService     mSendExecutor  = Executors.newSingleThreadExecutor();

    private DCIMBusiness mBusiness;

    public DCIMMsgSenderImpl(DCIMMsgSynchronizer mainSync, String cid) {

        AHLog.Logi("AHIM.DCIMMsgSenderImpl", "create() cid=" + cid);

        this.mainSync = mainSync;
        this.cid = cid;

        start();
    }

    private void start() {

        mSendExecutor.execute(new MessageSendRunnable());

    }

    /**
     * Setting the flag makes any later notifyQueue call do nothing; shutdownNow interrupts the
     * worker blocked in take.
     */
    public void release() {
        AHLog.Logi("AHIM.DCIMMsgSenderImpl", "release()");
        this.isDestroyed = true;

        mSendQueue.clear();
        mSendExecutor.shutdownNow();
        mSendMsgList.clear();
    }

    /**
     * 通知发送队列
     */
    private void notifyQueue(){
        // Callers hold syncLock, so the pending list and i are changed by one thread at a time.
        if (!isDestroyed) {
            int i;
            for (i = 0; i < mSendMsgList.size(); i++) {
                DCIMSenderData sendMsg = mSendMsgList.get(i);
                AHIMMessage msg1 = sendMsg.msg;

                // For audio and image messages, uploadStatus 3 means the message is skipped and
                // then dropped from the list, and any status other than 2 ends the scan so that
                // later messages can't overtake it.
                if (msg1.contentType == DCIMMsgContentType.CONTENT_TYPE_AUDIO.getValue() || msg1.contentType == DCIMMsgContentType.CONTENT_TYPE_IMAGE.getValue()) {
                    if (msg1.uploadStatus == 3) {
                        AHLog.Logd("AHIM.DCIMMsgSenderImpl", "skipped this message:media message upload fail. localId=" + msg1.localid);
                        continue;
                    }

                    if (msg1.uploadStatus != 2) {
                        AHLog.Logd("AHIM.DCIMMsgSenderImpl", "break after messages:media message uploading. localId=" + msg1.localid);
                        break;
                    }
                }

                // On a full queue the scan stops at index i, so this message is not removed and is
                // tried again later.
                if (!mSendQueue.offer(sendMsg)) {
                    AHLog.Logd("AHIM.DCIMMsgSenderImpl", "offer fail:" + msg1.localid + " content=" + msg1.content);
                    break;
                }

                AHLog.Logd("AHIM.DCIMMsgSenderImpl", "offer success:" + msg1.localid + " content=" + msg1.content);
            }

            // Removes indices i-1 down to 0, that is, every message offered or skipped. For
            // example, with [text, uploading image, text] the scan offers index 0 and breaks at
            // i=1, so only index 0 is removed and the list becomes [image, text]; if the loop runs
            // to the end, i equals size and everything is removed.
            for (i--; i >= 0; i--) {
                mSendMsgList.remove(i);
            }
        } else {
            AHLog.Loge("AHIM.DCIMMsgSenderImpl", "notifyQueue skipped:is destroyed");
        }
    }

    /**
     * 发送消息
     * 1、缓存到待发送消息列表
     * 2、更新发送队列
     * @param msg
     * @param receivers
     */
    public void sendMessage(AHIMMessage msg, List<AHIMUserId> receivers,String bizType,HashMap<String,String> userData) {
        synchronized(syncLock) {
            DCIMSenderData sendMsg = new DCIMSenderData();
            sendMsg.msg = msg;
            sendMsg.receivers = receivers;
            sendMsg.bizType = bizType;
            sendMsg.userData = userData;
            mSendMsgList.add(sendMsg);
            notifyQueue();
        }
    }

    /**
     * 更新消息
     * @param msg
     */
    public void updateMessage(AHIMMessage msg) {
        // Replaces the first pending entry with the same localid, then rescans, so a media message
        // whose upload has just finished can be queued together with the messages behind it.
        synchronized (syncLock) {
            for (int i=0; i<mSendMsgList.size(); i++) {
                if (msg.localid == mSendMsgList.get(i).msg.localid) {
                    mSendMsgList.get(i).msg = msg;
                    break;
                }
            }

            notifyQueue();
        }
    }

    /**
     * 发送消息线程
     */
    public class MessageSendRunnable implements Runnable {

        private MessageSendRunnable() {}

        @Override
        public void run() {

            while (true) {
                try {
                    // Blocks until a message is available.
                    DCIMSenderData senderMsg = mSendQueue.take();
                    AHIMMessage msg = senderMsg.msg;
                    DCIMUid receiver = null;

                    // Only the first receiver is sent; with a null or empty list the receiver
                    // stays null.
                    if (senderMsg.receivers != null && senderMsg.receivers.size() > 0) {
                        receiver = new DCIMUid(senderMsg.receivers.get(0));
                    }

                    AHLog.Logi("AHIM.DCIMMsgSenderImpl", "sendMessage:" + msg.localid);

                    if(mBusiness == null){
                        mBusiness = new DCIMBusiness();
                    }

                    MtopResponse response =mBusiness.syncSendMsg(cid, msg.localid,  receiver, msg.contentType,
                            msg.content, senderMsg.bizType, msg.extension);
                    Result<Object> result = null;
                    try {
                        if (response.isApiSuccess()){
                            result =  new DdtResponseHelper(DCIMMsgOutData.class).doParser(response);
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    // A result counts only if the API call succeeded and the body parsed as
                    // DCIMMsgOutData; a parse exception leaves result null and takes the failure
                    // path.
                    if (result != null && result.isSuccess()) {
                        AHLog.Logi("AHIM.DCIMMsgSenderImpl", "send message success:" + msg);

                        DCIMMsgOutData data = (DCIMMsgOutData) result.getModel();

                        msg.mid = data.appMsgId;
                        msg.createdAt = data.createTime;
                        msg.modifyTime = data.createTime;
                        msg.status = 0;
                        mainSync.updateMessageByLocalId(msg);
                    } else {
                        AHLog.Loge("AHIM.DCIMMsgSenderImpl", "send message fail:" + response);

                        // The failure is reported as a client-domain error when the API succeeded
                        // but parsing did not, and otherwise as a server-domain error carrying the
                        // response's code and message.
                        msg.status = 2;
                        mainSync.updateMessageByLocalId(msg);
                        AHIMError error = null ;
                        if(response.isApiSuccess()) {
                            error = new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, 0, "response parse error", "系统错误 0x000001", null, null);
                        }else {
                            error = new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_SERVER, 0, response.getRetCode(), response.getRetMsg(), null, null);
                        }

                        EventBus.getDefault().post(new DCIMSendMessageError(msg,error));
                    }

                } catch (Throwable e) {
                    // Any throwable is logged and the loop goes back to take for the next message.
                    if (Thread.currentThread().isInterrupted()) {
                        AHLog.Loge("AHIM.DCIMMsgSenderImpl", "thread interrupted");
                    } else {
                        ThrowableExtension.printStackTrace(e);
                        AHLog.Loge("AHIM.DCIMMsgSenderImpl", "send queue poll Throwable:" + e.getMessage(),e);
                    }

                    continue;
                } // catch Throwable
            } // while
        } // run
    } // MessageSendRunnable
}
