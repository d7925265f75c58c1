/*
 * Runs repeated background pulls of new messages for one conversation on the main thread. Each
 * pull is posted to BackgroundSyncHandler, which reads the newest cursor from the owning
 * MsgSynchronizer, skips duplicate and stale triggers, and requests either the next or the
 * previous page through one DCIMBusiness. syncedCursors holds the cursors with a request in flight
 * and blocks a second request for the same cursor until its response or error arrives. Results go
 * back to the synchronizer, and a page that reports more data schedules another pull at once.
 * release stops everything and must be the last call.
 */
package com.briretec.im.dc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.briretec.im.AHIMConfigManager;
import com.briretec.im.convert.MessageConverter;
import com.briretec.im.dc.business.DCIMBusiness;
import com.briretec.im.dc.business.in.DCIMMessageInData;
import com.briretec.im.dc.business.out.DCIMMsgListOutData;
import com.briretec.im.dc.business.out.DCIMUserMsgOutData;
import com.briretec.im.model.AHIMUserId;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * in-background pull message tasks handler.
 *
 */
public class MsgBackgroundSync {

    /**
     * Cursors whose request has been sent but not yet answered; a response or an error for a
     * cursor removes it again.
     */
    private Set<Long> syncedCursors = new HashSet<>();

    private String cid;
    private AHIMUserId userId;
    /**
     * Package-visible so BackgroundSyncCallback can reach it; null after release.
     */
    MsgSynchronizer syncSource;
    private BackgroundSyncHandler handler;

    /**
     * Set by release; checked before each pull and in each response handler.
     */
    private boolean released = false;
    private Map extensions;

    public MsgBackgroundSync(MsgSynchronizer syncSource,String cid, AHIMUserId userId, Map extensions) {
        LogFacade.warn("AHIM.MsgBackgroundSync", "create() cid=" + cid);
        this.userId = userId;
        this.syncSource = syncSource;
        this.cid = cid;
        this.extensions = extensions;
        handler = new BackgroundSyncHandler();
    }

    public void scheduleSync(Map param) {
        handler.scheduleSync(param);
    }

    public void release() {

        LogFacade.warn("AHIM.MsgBackgroundSync", "release()");
        // The flag is set and syncSource cleared before the handler is destroyed, and onSuccess
        // checks both, so any response still in flight is ignored.
        released = true;
        syncSource = null;

        handler.destroyHandler();
    }

    public void requestSync() {
        handler.requestSync();
    }

    /**
     * IM的消息持续拉取的异步handler
     */
    class BackgroundSyncHandler extends Handler implements RequestListener {

        final MsgBackgroundSync owner = MsgBackgroundSync.this;

        private DCIMBusiness business = new DCIMBusiness();

        public BackgroundSyncHandler() {
            // Bound to the main looper, so doSync and the cursor bookkeeping run on the main
            // thread.
            super(Looper.getMainLooper());
            business.setRemoteBusinessRequestListener(this);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what==1 is a sync request; a pull posted before release is dropped here if it
            // runs after release.
            if (msg.what == 1) {
                if (released) {
                    /* nothing to do */
                } else {
                    doSync((Map) msg.obj);
                }
            }
        }

        /**
         * 开始通用拉取任务,先判断是否有在运行的网络请求,如果有,则不执行这次任务
         */
        private void doSync(final Map agooPushParam) {
            long newestCursor = syncSource.getNewestCursor();
            // A zero or negative cursor becomes -1, meaning there is no local cursor yet; for
            // example 0 becomes -1 and leads to a previous-page request.
            if (newestCursor <= 0) {
                newestCursor = -1L;
            }

            //相同cursor的请求尚未返回,跳过本次拉取
            if (syncedCursors.contains(newestCursor)) {
                LogFacade.info("AHIM.MsgBackgroundSync", "start sync skipped:cursor repeat");
                return;
            }

            // 如果 agoo 的消息时间戳小于当前拉取到的 cursor，则放弃本次 sync
            if (agooPushParam != null && newestCursor > 0 && agooPushParam.containsKey("timestamp") && (Long) agooPushParam.get("timestamp") < newestCursor) {
                LogFacade.info("AHIM.MsgBackgroundSync", "start sync skipped:newMsgTimeStamp its too old");
                return;
            }

            // The extensions map is shared with the request. appMsgId is overwritten on every
            // pull, either from the push or with an empty string, so a value from an earlier push
            // does not carry over.
            if(extensions != null) {
                if (agooPushParam != null && agooPushParam.containsKey("appMsgId")) {
                    extensions.put("appMsgId", agooPushParam.get("appMsgId"));
                } else {
                    extensions.put("appMsgId", "");
                }
            }

            LogFacade.warn("AHIM.MsgBackgroundSync", "start sync msg:newestCursor=" + newestCursor);

            // With a cursor, newer messages after it are pulled and the push parameters are passed
            // along; without one, the latest page is loaded backwards from -1.
            if (newestCursor > 0) {
                //拉取消息
                business.getNextUserMsgList(syncSource.getUserId(), cid, newestCursor, AHIMConfigManager.getInstance().getMaxCompressRatio(),
                        -1,
                        agooPushParam,
                        extensions);
            } else {
                business.getPreviousUserMsgList(syncSource.getUserId(), cid, newestCursor, AHIMConfigManager.getInstance().getMaxCompressRatio(),
                        -1,
                        extensions);
            }
            // The cursor is recorded after the request is issued; the response handlers remove it
            // using the request's cursor.
            syncedCursors.add(newestCursor);
        }

        /**
         * 请求进行一次消息拉取任务
         */
        public void requestSync() {
            // A pull without push parameters skips the timestamp check and sets appMsgId to empty.
            scheduleSync(null);
        }

        public void scheduleSync(Map agooPushParam) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = agooPushParam;
            // Posted with no delay, so the work runs on the main looper rather than inline on the
            // caller's thread.
            sendMessageDelayed(msg, 0);
        }

        @Override
        public void onSuccess(RemoteRequest request, Object requestData, int apiErrCode, Object data) {

            // Responses can arrive after release; both checks keep them from reaching a released
            // sync source.
            if (released || syncSource == null) {
                LogFacade.verbose("AHIM.MsgBackgroundSync", "onSuccess sync skipped: task is stopped");
                return;
            }
            if (apiErrCode == 110) {
                //同步到消息后，去除 cur 中的相应 flag
                DCIMMessageInData in = (DCIMMessageInData) requestData;
                // The cursor is cleared before the empty check, so an empty result still frees it
                // for the next pull.
                syncedCursors.remove(in.cursor);

                DCIMMsgListOutData out = (DCIMMsgListOutData) data;
                if (out.userMsgs == null || out.userMsgs.size() <= 0) {
                    return;
                }
                // Passes a BackgroundSyncCallback so the merged messages are also written through
                // updateMessagesInDb.
                syncSource.updateMessagesByMid(MessageConverter.userMessageListToMessages(out.userMsgs),
                        in.forward, new BackgroundSyncCallback(this, in));
                // Schedules the next pull right away; that pull reads the newest cursor again when
                // it runs.
                if (out.hasMore) {
                    //消息拉取如果有下一组,不需要等待下一次同步请求
                    MsgBackgroundSync.this.requestSync();
                }


                for (DCIMUserMsgOutData out2 : out.userMsgs) {
                    LogFacade.info("AHIM.MsgBackgroundSync",
                            "new msg:cid=" + " mid=" + out2.msg.appMsgId
                            + "|createTime=" + out2.msg.createTime + "|modifyTime" + out2.msg.modifyTime
                    );
                }

            }else if (apiErrCode == 111) {
                //同步到消息后，去除 cur 中的相应 flag
                DCIMMessageInData in = (DCIMMessageInData) requestData;
                syncedCursors.remove(in.cursor);

                DCIMMsgListOutData out = (DCIMMsgListOutData) data;
                if (out.userMsgs == null || out.userMsgs.size() <= 0) {
                    return;
                }

                // No callback is passed here, so these messages are merged without the database
                // write done in the other branch.
                syncSource.updateMessagesByMid(MessageConverter.userMessageListToMessages(out.userMsgs),
                        in.forward, null);


                LogFacade.info("AHIM.MsgBackgroundSync", in.cid);
                for (DCIMUserMsgOutData out2 : out.userMsgs) {
                    LogFacade.info("AHIM.MsgBackgroundSync",
                            "pre msg:id=" + out2.msg.appMsgId
                            + "|createTime=" + out2.msg.createTime + "|modifyTime" + out2.msg.modifyTime
                    );
                }
            }
        }

        @Override
        public void onError(RemoteRequest request, Object requestData, int apiErrCode, MtopResponse response) {
            // After release nothing is touched; otherwise the failed cursor is freed so a later
            // pull can retry it.
            if (released) {
                LogFacade.verbose("AHIM.MsgBackgroundSync", "onUploadError, sync skipped: task is stopped");
                return;
            }
            if (apiErrCode == 110) {
                //请求失败，去除 cur 中的相应 flag
                DCIMMessageInData in = (DCIMMessageInData) requestData;
                syncedCursors.remove(in.cursor);
            } else if (apiErrCode == 111) {
                //请求失败，去除 cur 中的相应 flag
                DCIMMessageInData in = (DCIMMessageInData) requestData;
                syncedCursors.remove(in.cursor);
            }
        }

        public void destroyHandler() {
            // Removes pending pulls and destroys the request object; after this business is null,
            // so no further doSync may run.
            removeCallbacksAndMessages(null);
            business.destroy();
            business = null;

        }
    }


}
