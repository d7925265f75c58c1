/*
 * Queues outgoing IM messages and sends them one at a time on a background thread. enqueueMessage
 * and updateMessage add or replace entries in a pending list under a lock. flushPending then moves
 * those entries, in order, into a bounded blocking queue, holding back at the first media message
 * whose upload has not finished. The send thread takes each entry and calls the server
 * synchronously, then writes the server id, times and status back into the message. It then tells
 * the listener registered for that conversation id and, on failure, posts error events on the
 * default EventBus.
 */
package com.briretec.im.dc;

import com.briretec.im.AHIMEngine;
import com.briretec.im.convert.StatReporter;
import com.briretec.im.dc.business.DCIMBusiness;
import com.briretec.im.dc.business.in.DCIMSenderData;
import com.briretec.im.dc.business.out.DCIMMsgOutData;
import com.briretec.im.dc.business.out.DCIMUid;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMSendMessageError;
import com.briretec.im.model.AHIMUserId;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.parse.MtopResultParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.Result;

public class DCIMMsgSender {
    private static DCIMMsgSender instance;
    /**
     * Entries waiting to be handed to sendQueue, kept in enqueue order; enqueueMessage and
     * updateMessage touch it only while holding lock.
     */
    private List<DCIMSenderData> pendingMessages=new LinkedList<>();
    private Object lock=new Object();
    /**
     * Bounded to 100 entries; when it is full, offer in flushPending fails and the remaining
     * entries stay pending until the next flush.
     */
    private BlockingQueue<DCIMSenderData> sendQueue=new LinkedBlockingQueue<>(100);
    /**
     * A single thread, so messages are sent strictly in queue order, and business is only created
     * and used on that thread.
     */
    private ExecutorService executor= Executors.newSingleThreadExecutor();
    /**
     * One listener per conversation id; adding again for the same cid replaces the earlier one.
     */
    private Map<String,MessageListener> listeners=new HashMap<>();
    private DCIMBusiness business;

    public interface MessageListener{
        void onMessageUpdated(AHIMMessage message);
    }

    //send thread
    private class MessageSendRunnable implements Runnable{

        @Override
        public void run() {
            while (true) {
                try {
                    // Blocks until flushPending offers an entry.
                    DCIMSenderData data = sendQueue.take();
                    AHIMMessage msg = data.msg;

                    //统计
                    StatReporter.reportSendMsg(data.domain, data.bizType, msg.localid, msg.cid, AHIMEngine.EngineType.AHIMEngineTypeDuoCai.getValue());

                    //发消息
                    if (msg.extension==null){
                        msg.extension=new HashMap<>();
                    }
                    // The local id travels to the server inside the extension map as well as in
                    // its own argument.
                    msg.extension.put("localId", msg.localid);
                    LogFacade.warn("AHIM.DCIMMsgSender", "sendMessage:" + msg.localid);
                    if (business == null) {
                        business = new DCIMBusiness();
                    }
                    List<DCIMUid> uids=new ArrayList<>();
                    if (data.receivers!=null && data.receivers.size()>0) {
                        for (AHIMUserId id:data.receivers){
                            uids.add(new DCIMUid(id));
                        }
                    }
                    // Blocks this thread until the server answers, so the next message is not
                    // taken until this one is handled.
                    MtopResponse response = business.syncSendMsg(data.domain,msg.cid,data.conversationType,msg.localid, uids, msg.contentType, msg.content, data.bizType, msg.extension);
                    Result<Object> result = null;
                    try {
                        // The body is parsed into DCIMMsgOutData only when the API call itself
                        // succeeded; a parse exception leaves result null and falls into the
                        // failure branch.
                        if (response.isApiSuccess()) {
                            MtopResultParser resultParser = new MtopResultParser(DCIMMsgOutData.class);
                            result = resultParser.parse(response);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (result != null && result.isSuccess()) {
                        LogFacade.warn("AHIM.DCIMMsgSender", "send message success:" + msg);
                        // On success the server's message id replaces mid, and the server's
                        // createTime sets both createdAt and modifyTime.
                        msg.mid = ((DCIMMsgOutData) result.getModel()).appMsgId;
                        msg.createdAt = ((DCIMMsgOutData) result.getModel()).createTime;
                        msg.modifyTime = ((DCIMMsgOutData) result.getModel()).createTime;
                        // Status 0 marks the message sent and 2 below marks it failed; the
                        // listener sees the status change before any error event is posted.
                        msg.status = 0;
                        notifyListener(msg);
                    } else {
                        LogFacade.error("AHIM.DCIMMsgSender", "send message fail:" + response);
                        msg.status = 2;//set message status fail
                        notifyListener(msg);
                        AHIMError error;
                        // An API success here means the response arrived but did not yield a
                        // successful result, so it is reported as a client error; otherwise the
                        // server's ret code and message are passed on.
                        if (response.isApiSuccess()) {
                            //result parse error
                            error = new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, 0, "response parse error", "系统错误 0x000001", null, null);
                        } else {
                            //http or mtop api error
                            error = new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_SERVER, 0, response.getRetCode(), response.getRetMsg(), null, null);
                        }
                        // Both events carry the same message and error object.
                        EventBus.getDefault().post(new SendResult(msg, error));
                        EventBus.getDefault().post(new AHIMSendMessageError(msg, error));
                    }
                }catch (InterruptedException e){
                    LogFacade.warn("AHIM.DCIMMsgSender", "MessageSendRunnable interrupted");
                }catch (Throwable throwable){
                    // Catching every Throwable keeps the while loop, and so the single send
                    // thread, alive after one bad message.
                    throwable.printStackTrace();
                    LogFacade.errorWithThrowable("AHIM.DCIMMsgSender", "send queue poll Throwable:"+throwable.getMessage(), throwable);
                }
            }
        }
    }

    //singleton class
    private DCIMMsgSender(){
        LogFacade.warn("AHIM.DCIMMsgSender","create()");
        // The send loop starts as soon as the singleton is created and never returns.
        executor.execute(new MessageSendRunnable());
    }

    public static DCIMMsgSender getInstance() {
        if (instance == null) {
            synchronized (DCIMMsgSender.class) {
                if (instance == null) {
                    instance = new DCIMMsgSender();
                }
            }
        }
        return instance;
    }

    /**
     * Clears waiting and queued entries only; a message already taken by the send thread is still
     * sent, the thread keeps running and the instance stays, so later enqueueMessage calls still
     * work.
     */
    public void release(){
        LogFacade.warn("AHIM.DCIMMsgSender","release()");
        sendQueue.clear();
        pendingMessages.clear();
    }

    /*
     * 发送队列处理算法
     */
    private void flushPending() {
        // i is kept after the loop because every entry before index i was either offered or
        // skipped, and the backward removal deletes exactly those. Example: pending [text A, image
        // B still uploading, text C] offers A, breaks at i = 1, removes A and leaves B and C
        // waiting.
        int i;
        for (i = 0; i < pendingMessages.size(); i++) {
            //判断媒体文件是否上传成功
            DCIMSenderData data=pendingMessages.get(i);
            AHIMMessage msg=data.msg;
            // Only audio, image, video and link messages wait on an upload; other content types
            // are offered straight away.
            if ((msg.contentType==DCIMMsgContentType.CONTENT_TYPE_AUDIO.getValue() || msg.contentType==DCIMMsgContentType.CONTENT_TYPE_IMAGE.getValue() || msg.contentType==DCIMMsgContentType.CONTENT_TYPE_VIDEO.getValue()||msg.contentType==DCIMMsgContentType.CONTENT_TYPE_LINK.getValue())) {
                // Upload status 3 skips the entry without sending it, yet it is still removed with
                // the rest; any status other than 2 or 3 stops the flush so later messages cannot
                // overtake it.
                if (msg.uploadStatus==3){
                    LogFacade.info("AHIM.DCIMMsgSender", "skipped this message:media message upload fail. localId="+msg.localid);
                    continue;
                }else if (msg.uploadStatus!=2){
                    LogFacade.info("AHIM.DCIMMsgSender", "break after messages:media message uploading. localId="+msg.localid);
                    break;
                }
            }
            // offer does not block; it fails only when the queue already holds 100 entries.
            if (!sendQueue.offer(data)){
                LogFacade.info("AHIM.DCIMMsgSender", "offer fail:"+msg.localid+" content="+msg.content);
                break;
            }else {
                LogFacade.info("AHIM.DCIMMsgSender", "offer success:"+msg.localid+" content="+msg.content);
            }
        }
        //delete sended from pending list
        while (--i >= 0) {
            pendingMessages.remove(i);
        }
    }

    public void addListener(String cid,MessageListener l){
        listeners.put(cid, l);
    }

    public void removeListener(String cid){
        listeners.remove(cid);
    }

    /**
     * receivers may be null or empty, in which case the send thread passes an empty uid list.
     */
    public void enqueueMessage(String domain, final AHIMMessage msg, List<AHIMUserId> receivers, String bizType, int conversationType,HashMap<String,String> userData) {
        synchronized (lock){
            DCIMSenderData data=new DCIMSenderData();
            data.domain=domain;
            data.msg=msg;
            data.receivers=receivers;
            data.bizType=bizType;
            data.userData=userData;
            data.conversationType=conversationType;
            pendingMessages.add(data);
            // Flushing right away lets a non-media message go out at once if nothing ahead of it
            // is still uploading.
            flushPending();
        }
    }

    /**
     * Replaces the first pending entry whose local id matches msg and flushes again; an updated
     * message with uploadStatus 2 lets a held media message and everything behind it move to the
     * send queue. If no entry matches, only the flush runs.
     */
    public void updateMessage(AHIMMessage msg){
        synchronized (lock){
            // update msg here
            for (int i = 0; i<pendingMessages.size();i++){
                if(msg.localid == pendingMessages.get(i).msg.localid){
                    pendingMessages.get(i).msg = msg;
                    break;
                }
            }
            flushPending();
        }
    }

    private void notifyListener(AHIMMessage msg){
        // Runs on the send thread, so listeners are called off the caller's thread; a cid with no
        // listener is ignored.
        MessageListener l=listeners.get(msg.cid);
        if (l!=null){
            l.onMessageUpdated(msg);
        }
    }
}
