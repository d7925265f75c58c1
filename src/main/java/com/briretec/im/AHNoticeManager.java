/*
 * Delivers notices to listeners keyed by domain and then bizDomain, and feeds them from an
 * unread-notice poll driven by an Android Handler; the constructor also registers a push listener
 * with NoticeDispatcher. Adding the first listener starts polling at once. Each poll result,
 * success or error, schedules the next poll at the PollScheduler interval. Removing the last
 * listener clears the started flag, so the next queued handler message sends no query and the loop
 * ends. dispatchNotices drops ids already seen among the last 10000, hands the rest to a copy of
 * the matching listener list, then acknowledges them.
 */
package com.briretec.im;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.briretec.im.business.DCNoticeBusiness;
import com.briretec.im.business.out.DCIMDomainNoticeListOutData;
import com.briretec.im.business.out.DCIMGetUnreadNoticeListOutData;
import com.briretec.im.callback.NoticeListener;
import com.briretec.im.model.AHIMNotice;
import com.briretec.im.push.NoticeDispatcher;
import com.briretec.im.push.PushStatsReporter;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 消息通知合并对外
 *
 */
public class AHNoticeManager {

    /**
     * Two-level map from domain to bizDomain to listeners; empty lists and empty inner maps are
     * pruned, so size() tells whether any listener remains.
     */
    private Map<String, Map<String, List<NoticeListener>>> listeners = new HashMap<String, Map<String, List<NoticeListener>>>();
    /**
     * Recent notice ids kept for de-duplication; past 10000 the oldest are evicted, so a much
     * older id can be delivered again, and contains is a linear scan.
     */
    private LimitedQueue<String> receivedIds = new LimitedQueue<String>(10000);
    private NoticeDispatcher.NoticeListener pushListener = new AgooNoticeListener(this);

    /**
     * Separate from the handler's own DCNoticeBusiness; this one is only used to send acks and has
     * no request listener set.
     */
    private DCNoticeBusiness noticeBusiness = new DCNoticeBusiness();
    private UnreadNoticeHandler handler;

    /**
     * Gates both polling and dispatch: while false, handler messages send no query and
     * dispatchNotices drops everything.
     */
    private boolean started = false;

    /**
     * The constructor is private; create() builds a new manager each time, and each one registers
     * its own push listener.
     */
    private AHNoticeManager() {
        handler = new UnreadNoticeHandler();
        NoticeDispatcher.addListener(pushListener);
    }

    public static AHNoticeManager create() {
        return new AHNoticeManager();
    }

    /**
     * Only the false-to-true change schedules an immediate poll, and later additions while running
     * do nothing more. It also runs after an ignored add, and still starts if other listeners
     * exist.
     */
    private void startSyncIfNeeded() {
        LogFacade.warn("AHIM.AHNoticeManager", "start");
        if (listeners.size() > 0) {
            if (!started) {
                started = true;
                // 立马开始查询一次
                handler.scheduleSyncNow();
            }
        }
    }

    /**
     * Queued handler messages are left in place; the loop ends when the next one finds started
     * false.
     */
    private void stopSyncIfIdle() {
        //没有监听者了，停止查询未读消息
        if (listeners.size() == 0) {
            started = false;
        }
    }

    /**
     * 添加消息通知的监听
     *
     * @param domain
     * @param bizDomain
     * @param noticeListener
     */
    public void addNoticeListener(String domain, String bizDomain, NoticeListener noticeListener) {
        // A null listener or an empty domain or bizDomain is ignored. The same listener added
        // twice is stored twice and notified twice.
        if (noticeListener == null || TextUtils.isEmpty(domain) || TextUtils.isEmpty(bizDomain)) {
        } else {

            Map<String, List<NoticeListener>> bizListeners = listeners.get(domain);
            if (bizListeners == null) {
                bizListeners = new HashMap<String, List<NoticeListener>>();
                listeners.put(domain, bizListeners);
            }

            List<NoticeListener> biz = bizListeners.get(bizDomain);
            if (biz == null) {
                biz = new ArrayList<NoticeListener>();
                bizListeners.put(bizDomain, biz);
            }
            biz.add(noticeListener);

        }
        startSyncIfNeeded();
    }

    /**
     * 移除消息通知监听
     *
     * @param domain
     * @param bizDomain
     * @param noticeListener
     */
    public void removeNoticeListener(String domain, String bizDomain, NoticeListener noticeListener) {
        if (noticeListener == null || TextUtils.isEmpty(domain) || TextUtils.isEmpty(bizDomain)) {
        } else {

            Map<String, List<NoticeListener>> bizListeners = listeners.get(domain);
            if (bizListeners != null) {
                List<NoticeListener> biz = bizListeners.get(bizDomain);
                if (biz != null) {
                    // Removes one occurrence only, so a listener added twice must be removed
                    // twice.
                    biz.remove(noticeListener);
                    if (biz.size() == 0) {
                        bizListeners.remove(bizDomain);
                    }
                }
                // Checked even when the bizDomain list was absent, which prunes an empty domain
                // map.
                if (bizListeners.size() == 0) {
                    listeners.remove(domain);
                }
            }
        }

        stopSyncIfIdle();
    }

    /**
     * 外部主动触发ACK已读消息
     *
     * @param noticeIds
     */
    public void ackNotices(List<String> noticeIds) {
        // An empty list skips the network call.
        if (noticeIds.size() > 0) {
            LogFacade.warn("AHIM.AHNoticeManager", "ackNoticeList:noticeIds=" + noticeIds);
            noticeBusiness.ackNoticeByIds(noticeIds);
        }
    }

    //去重后再通知
    void dispatchNotices(String domain, String bizDomain, List<AHIMNotice> noticeList) {

        // Notices that arrive while stopped are dropped without being recorded or acknowledged.
        if (!started) {
            return;
        }

        LogFacade.warn("AHIM.AHNoticeManager", "notifyNotice:bizDomain=" + bizDomain + " NoticeList=" + noticeList);

        //过滤已处理过的消息
        for (int i = 0; i < noticeList.size(); i++) {
            AHIMNotice msg = noticeList.get(i);
            String noticeId = msg.noticeId;
            if (!TextUtils.isEmpty(noticeId)) {
                // noticeList is changed in place: a duplicate is removed and i is stepped back so
                // the element shifted into slot i is checked next. Example: ids [a, b, a] with
                // none seen before end as [a, b]. Notices with an empty id are never
                // de-duplicated.
                if (receivedIds.contains(noticeId)) {
                    noticeList.remove(i);
                    i --;
                } else {
                    receivedIds.add(noticeId);
                }
            }
        }
        // If every notice was a duplicate, no listener runs and nothing is acknowledged.
        if (noticeList.size() == 0) {
            return;
        }

        Map<String, List<NoticeListener>> bizListeners = listeners.get(domain);
        if (bizListeners != null) {
            List<NoticeListener> biz = bizListeners.get(bizDomain);
            if (biz != null) {
                // Iterating a copy lets a listener add or remove listeners inside onNotice without
                // a ConcurrentModificationException on the stored list.
                List<NoticeListener> copy = new ArrayList<NoticeListener>();
                copy.addAll(biz);

                for (NoticeListener l : copy) {
                    try {
                        l.onNotice(noticeList);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        LogFacade.errorWithThrowable("AHIM.AHNoticeManager", "biz onNotice exception:bizDomain=" + bizDomain, ex);
                    }
                }
            }
        }

        // Acks are sent whether or not any listener matched, one id per notice that survived
        // de-duplication.
        List<String> ackIds = new ArrayList<String>();
        for (AHIMNotice msg : noticeList) {
            PushStatsReporter.reportNoticeAck(msg);
            ackIds.add(msg.noticeId);
        }
        ackNotices(ackIds);
    }

    //限制长度的队列
    private class LimitedQueue<E> extends LinkedList<E> {

        /**
         * Only add(E) is overridden: after each add it evicts from the head until size is at most
         * limit and always returns true, so other insertion methods do not enforce the limit.
         */
        private int limit;

        public LimitedQueue(int limit) {
            this.limit = limit;
        }

        @Override
        public boolean add(E e) {
            super.add(e);
            try {
                while (size() > limit) {
                    super.removeFirst();
                }
            } catch (Exception ex) {
                LogFacade.warn("AHIM.AHNoticeManager", "LimitedQueue add failed:" + ex.getMessage());
            }
            return true;
        }
    }

    //消息查询处理
    private class UnreadNoticeHandler extends Handler implements RequestListener {

        private DCNoticeBusiness noticeBusiness;

        /**
         * Handler() binds to the Looper of the thread that builds the manager, so handleMessage
         * runs on that thread.
         */
        public UnreadNoticeHandler() {
            noticeBusiness = new DCNoticeBusiness();
            noticeBusiness.setRemoteBusinessRequestListener(this);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what == 1 is the only message used; it queries unread notices for every domain
            // registered at that moment.
            if (msg.what == 1) {
                if (started) {
                    LogFacade.warn("AHIM.AHNoticeManager", "getUnreadNotice");
                    noticeBusiness.getUnreadNotice(listeners.keySet().toArray(new String[listeners.size()]));
                }
            }
        }

        //开始进入轮询模式,定时查询未读消息
        public void scheduleSync() {
            // The delay comes from PollScheduler; success and error both call this, so the loop
            // keeps going as long as responses arrive.
            long delay = PollScheduler.getInstance().getPollInterval();
            scheduleMessage(1, delay);
        }

        public void scheduleSyncNow() {
            scheduleMessage(1, 0);
        }

        private void scheduleMessage(int action, long delay) {
            // A pending message of the same kind is cancelled first, so at most one poll is
            // queued, and scheduleSyncNow replaces a delayed poll with an immediate one.
            if (hasMessages(action)) {
                removeMessages(action);
            }

            sendEmptyMessageDelayed(action, delay);
        }

        @Override
        public void onSuccess(RemoteRequest request, Object tag, int apiType, Object result) {
            // Only api type 112 is handled; any other result neither dispatches nor reschedules.
            if (apiType == 112) {
                DCIMGetUnreadNoticeListOutData data = (DCIMGetUnreadNoticeListOutData) result;
                if (data.domains != null && data.domains.size() > 0) {

                    //按领域分别派发
                    for (String domain : data.domains.keySet()) {
                        DCIMDomainNoticeListOutData dm = data.domains.get(domain);
                        if (dm != null && dm.msgs != null && dm.msgs.size() > 0) {
                            //缓存bizDomain分好的消息
                            Map<String, List<AHIMNotice>> noticeTypeList = new HashMap<String, List<AHIMNotice>>();
                            // Groups one domain's notices by bizDomain and keeps arrival order
                            // within each group; a null bizDomain forms its own group, since
                            // HashMap accepts null keys.
                            for (AHIMNotice notice : dm.msgs) {
                                if (!noticeTypeList.containsKey(notice.bizDomain)) {
                                    ArrayList<AHIMNotice> list = new ArrayList<AHIMNotice>();
                                    list.add(notice);
                                    noticeTypeList.put(notice.bizDomain, list);
                                } else {
                                    noticeTypeList.get(notice.bizDomain).add(notice);
                                }
                            }

                            for (String bizDomain : noticeTypeList.keySet()) {
                                LogFacade.warn("AHIM.AHNoticeManager", "notifyNotice from sync:bizDomain=" + bizDomain + " noticeList=" + noticeTypeList);
                                List<AHIMNotice> noticeList = noticeTypeList.get(bizDomain);
                                dispatchNotices(domain, bizDomain, noticeList);
                            }
                        }
                    }
                }

                // 开始下一轮的定时查询
                scheduleSync();
            }
        }

        @Override
        public void onError(RemoteRequest request, Object tag, int apiType, MtopResponse errorResponse) {
            if (apiType == 112) {
                LogFacade.error("AHIM.AHNoticeManager", "queryUnreadNotice fail:" + errorResponse.getRetMsg());

                // A failed query is rescheduled the same way, so it is retried at the normal
                // interval.
                scheduleSync();
            }
        }
    }
}
