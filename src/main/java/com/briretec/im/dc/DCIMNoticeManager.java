/*
 * Collects notices for one user from two sources: pushes arriving through AHIMAgooHandler, and a
 * polling loop run by the inner Handler. It routes them to the listeners registered for each
 * bizDomain. Construction registers the push listener and calls start(), which posts an immediate
 * query; every query success or error schedules the next one after the configured interval, so
 * polling continues until release(). notifyNotice is the shared sink: it calls the domain's
 * listeners, reports each notice id through UTHelper, then passes the ids to
 * DCIMBusiness.ackNoticeByIds. The isStart and isDestroyed flags are read by the inner handler
 * too, and they stop delivery and polling after release().
 */
package com.briretec.im.dc;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.briretec.client.config.provider.UTHelper;
import com.briretec.im.AHIMConfigManager;
import com.briretec.im.dc.business.DCIMBusiness;
import com.briretec.im.dc.business.out.DCIMGetUnreadNoticeListOutData;
import com.briretec.im.dc.business.out.DCIMUid;
import com.briretec.im.interfaces.AHIMNoticeListener;
import com.briretec.im.model.AHIMNotice;
import com.briretec.im.model.AHIMUserId;
import com.briretec.im.push.AHIMAgooHandler;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.AHLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * DCIM 通知管理器
 */
public class DCIMNoticeManager {
    public transient static IpChange $ipChange;

    /**
     * Used only for acknowledging notices; the polling handler keeps its own DCIMBusiness whose
     * callbacks come back to it.
     */
    private DCIMBusiness business;
    private AHIMUserId userId;
    /**
     * The Handler's no-argument constructor binds it to the Looper of the constructing thread, so
     * this manager must be created on a thread that has one, and queries are issued on that
     * thread.
     */
    private DCIMNoticeQueryLogicHandler noticeQueryLogicHandler;
    /**
     * Maps bizDomain to its listeners. A domain's list stays in the map even after its last
     * listener is removed, and the same listener added twice is called twice.
     */
    private Map<String, ArrayList<AHIMNoticeListener>> listenerMaps = new HashMap<>();

    /**
     * Gates notifyNotice: while false, incoming notices are neither delivered nor acknowledged.
     */
    private boolean isStart;

    /**
     * Checked by the handler before querying and in both network callbacks, so nothing polls after
     * release().
     */
    private boolean isDestroyed = false;

    /**
     * Instance field initializers, including agooListener further down, run before this body, so
     * the listener registered here is already non-null.
     */
    public DCIMNoticeManager(AHIMUserId userId) {
        this.userId = userId;
        business = new DCIMBusiness();
        noticeQueryLogicHandler = new DCIMNoticeQueryLogicHandler();
        //注册通知消息监听
        AHIMAgooHandler.registerNoticeListener(agooListener);

        // Called last, because it posts to noticeQueryLogicHandler, which must exist by then.
        start();
    }

    public void start() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("start.()V", new Object[]{this});
            return;
        }
        AHLog.Logi("AHIM.DCIMNoticeManager", "start");
        isStart = true;
        isDestroyed = false;
        // Delay 0, and it replaces any query already pending, so the first poll goes out on the
        // next turn of the handler's looper.
        noticeQueryLogicHandler.sendQueryNoticeMessageImmediately();
    }

    public void release() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("release.()V", new Object[]{this});
            return;
        }
        AHLog.Logi("AHIM.DCIMNoticeManager", "release");
        isStart = false;
        isDestroyed = true;
        // The handler is stopped first so that no queued query fires while the business objects
        // are being torn down.
        noticeQueryLogicHandler.destroy();
        business.destroy();
        business = null;
        AHIMAgooHandler.unRegisterNoticeListener(agooListener);
        listenerMaps.clear();
    }

    public void addNoticeListener(String bizDomain, AHIMNoticeListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("addNoticeListener.(Ljava/lang/String;Lcom/briretec/im/interfaces/AHIMNoticeListener;)V", new Object[]{this, bizDomain, listener});
            return;
        }
        // A null listener is ignored; a missing domain list is created on first use.
        if (listener != null) {
            if (listenerMaps.get(bizDomain) == null) {
                listenerMaps.put(bizDomain, new ArrayList<AHIMNoticeListener>());
            }
            listenerMaps.get(bizDomain).add(listener);
        }
    }

    public void removeMsgListener(String bizDomain, AHIMNoticeListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("removeMsgListener.(Ljava/lang/String;Lcom/briretec/im/interfaces/AHIMNoticeListener;)V", new Object[]{this, bizDomain, listener});
            return;
        }
        // ArrayList.remove drops only the first occurrence, so a listener added twice must be
        // removed twice.
        if (listener != null && listenerMaps.get(bizDomain) != null && listenerMaps.get(bizDomain).contains(listener)) {
            listenerMaps.get(bizDomain).remove(listener);
        }
    }

    /**
     * 确认收到这些通知
     *
     * @param noticeIds
     */
    public void ackNoticeList(List<String> noticeIds) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("ackNoticeList.(Ljava/util/List;)V", new Object[]{this, noticeIds});
            return;
        }
        // With an empty list, nothing is logged or sent.
        if (noticeIds.size() > 0) {
            AHLog.Logi("AHIM.DCIMNoticeManager", "ackNoticeList:noticeIds=" + noticeIds);
            this.business.ackNoticeByIds(noticeIds);
        }
    }

    /**
     * 通知具体业务通知
     *
     * @param msg 通知实体
     */
    private void notifyNotice(String bizDomain, List<AHIMNotice> msg) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("notifyNotice.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, bizDomain, msg});
            return;
        }
        // After release() the notice is dropped here without calling listeners or acknowledging
        // it.
        if (isStart) {
            AHLog.Logi("AHIM.DCIMNoticeManager", "notifyNotice:bizDomain=" + bizDomain + " NoticeList=" + msg);
            //抛给具体业务
            ArrayList<AHIMNoticeListener> listeners = listenerMaps.get(bizDomain);
            if (listeners != null) {
                for (AHIMNoticeListener listener : listeners) {
                    // Each listener is isolated, so one throwing does not stop later listeners or
                    // the acknowledgement below.
                    try {
                        listener.onNotice(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AHLog.Loge("AHIM.DCIMNoticeManager", "biz onNotice exception:bizDomain=" + bizDomain, e);
                    }
                }
            }

            // Ids are collected for every notice in the batch, whether or not any listener exists
            // for the domain, so every delivered notice gets acknowledged.
            List<String> noticeIds = new ArrayList<>();
            for (AHIMNotice notice : msg) {
                //埋点：通知消息返回给业务层
                Map<String, String> args = new HashMap<String, String>();
                args.put("ARG1", "NOTICE");
                args.put("ARG2", "ACT_NOTICE");

                Map<String, Object> bizContextMap = new HashMap<String, Object>();
                bizContextMap.put("noticeId", notice.noticeId);
                args.put("ARG3", JSON.toJSONString(bizContextMap));

                // One tracking event per notice, with the notice id carried as JSON in ARG3.
                UTHelper.custom(null, "19999", args);

                noticeIds.add(notice.noticeId);
            }

            //确认收到
            ackNoticeList(noticeIds);
        }
    }

    /**
     * 监听AGOO通知
     */
    private AHIMAgooHandler.NoticeListener agooListener = new AHIMAgooHandler.NoticeListener() {

        public transient static IpChange $ipChange;

        @Override
        public void onNotice(String bizDomain, AHIMNotice notice) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onNotice.(Ljava/lang/String;Lcom/briretec/im/model/AHIMNotice;)V", new Object[]{this, bizDomain, notice});
                return;
            }
            AHLog.Logi("AHIM.DCIMNoticeManager", "notifyNotice from agoo" + ":bizDomain=" + bizDomain + " notice=" + notice);
            // A single pushed notice is wrapped in a one-element list so that push and poll share
            // notifyNotice.
            ArrayList<AHIMNotice> mlist = new ArrayList<>();
            mlist.add(notice);
            notifyNotice(bizDomain, mlist);
        }
    };

    /**
     * 轮询处理handler
     */
    public class DCIMNoticeQueryLogicHandler extends Handler implements IRemoteBusinessRequestListener {

        public transient static IpChange $ipChange;

        /**
         * The only message code this handler processes; sendMessageDelayed keeps at most one of it
         * queued.
         */
        private final int ACTION_QUERY_NOTICE = 1;
        private DCIMBusiness business = new DCIMBusiness();

        public DCIMNoticeQueryLogicHandler() {
            // Registering itself means getUnreadNotice results arrive in onSuccess or onError
            // below, which is where the next poll gets scheduled.
            business.setRemoteBusinessRequestListener(this);
        }

        @Override
        public void handleMessage(Message msg) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, msg});
                return;
            }
            super.handleMessage(msg);

            switch (msg.what) {
                case ACTION_QUERY_NOTICE:
                    //判断这个事件是否仍然有效
                    if (isStart && !isDestroyed) {
                        AHLog.Logi("AHIM.DCIMNoticeManager", "getUnreadNotice");
                        // The loop continues only from the type-112 branches of onSuccess and
                        // onError; handleMessage itself does not reschedule.
                        business.getUnreadNotice(new DCIMUid(userId));
                    }
                    break;
            }
        }

        /**
         * 延迟发送查询
         */
        public void sendQueryNoticeMessageDelayed() {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("sendQueryNoticeMessageDelayed.()V", new Object[]{this});
                return;
            }
            // The interval comes from AHIMConfigManager and is in milliseconds, as
            // sendEmptyMessageDelayed expects.
            sendMessageDelayed(ACTION_QUERY_NOTICE, AHIMConfigManager.getInstance().getQueryNoticeLooper());
        }

        /**
         * 立即发送查询
         */
        public void sendQueryNoticeMessageImmediately() {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("sendQueryNoticeMessageImmediately.()V", new Object[]{this});
                return;
            }
            sendMessageDelayed(ACTION_QUERY_NOTICE, 0);
        }

        private void sendMessageDelayed(int type, long delay) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("sendMessageDelayed.(IJ)V", new Object[]{this, new Integer(type), new Long(delay)});
                return;
            }
            // Any pending query is removed before posting. For example, if a delayed poll is
            // waiting and sendQueryNoticeMessageImmediately runs, the waiting one is dropped and a
            // single 0-delay query replaces it.
            if (hasMessages(type)) {
                removeMessages(type);
            }
            sendEmptyMessageDelayed(type, delay);
        }

        @Override
        public void onSuccess(RemoteBusiness remoteBusiness, Object data, int businessType, Object outData) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V", new Object[]{this, remoteBusiness, data, new Integer(businessType), outData});
                return;
            }
            // Results arriving after release() are ignored and do not reschedule, which ends the
            // loop.
            if (isDestroyed) {
                AHLog.Logw("AHIM.DCIMNoticeManager", "onSuccess, sync skipped, task is stopped");
                return;
            }
            switch (businessType) {
                // Only business type 112 is handled; any other type neither delivers notices nor
                // schedules another poll.
                case 112:
                    DCIMGetUnreadNoticeListOutData response = (DCIMGetUnreadNoticeListOutData) outData;
                    if (response.msgs != null && response.msgs.size() > 0) {
                        // Groups notices by bizDomain. For example, A(d1), B(d2), C(d1) become
                        // d1:[A,C] and d2:[B], giving two notifyNotice calls, in HashMap iteration
                        // order.
                        HashMap<String, ArrayList<AHIMNotice>> noticeMap = new HashMap<>();
                        for (AHIMNotice notice : response.msgs) {
                            if (!noticeMap.containsKey(notice.bizDomain)) {
                                ArrayList<AHIMNotice> noticeArrayList = new ArrayList<>();
                                noticeArrayList.add(notice);
                                noticeMap.put(notice.bizDomain, noticeArrayList);
                            } else {
                                noticeMap.get(notice.bizDomain).add(notice);
                            }
                        }

                        for (String bizDomain : noticeMap.keySet()) {
                            AHLog.Logi("AHIM.DCIMNoticeManager", "notifyNotice from sync" + ":bizDomain=" + bizDomain + " noticeList=" + noticeMap);
                            notifyNotice(bizDomain, noticeMap.get(bizDomain));
                        }
                    }
                    //通知事件处理完成，延迟发送下个轮询事件
                    sendQueryNoticeMessageDelayed();
                    break;
            }
        }

        @Override
        public void onError(RemoteBusiness remoteBusiness, Object data, int businessType, MtopResponse apiResult) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, remoteBusiness, data, new Integer(businessType), apiResult});
                return;
            }
            if (isDestroyed) {
                AHLog.Logw("AHIM.DCIMNoticeManager", "onUploadError, sync skipped, task is stopped");
                return;
            }

            switch (businessType) {
                case 112:
                    //发生错误，延迟发送下个轮询事件
                    AHLog.Loge("AHIM.DCIMNoticeManager", "queryUnreadNotice fail:" + apiResult.getRetMsg());
                    // Errors retry after the normal interval, with no extra backoff.
                    sendQueryNoticeMessageDelayed();
                    break;
            }
        }

        public void destroy() {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("destroy.()V", new Object[]{this});
                return;
            }
            AHLog.Logi("AHIM.DCIMNoticeManager", "destroy()");
            // Passing null removes every pending callback and message, including any queued query.
            removeCallbacksAndMessages(null);
            business.destroy();
            business = null;
        }
    }

}
