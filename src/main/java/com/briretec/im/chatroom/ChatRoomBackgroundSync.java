/*
 * Polls the server on a Handler for new state in one chat-room conversation. start() posts message
 * 1, and handleMessage turns it into a query for the cursor that the SyncCallback supplies. Each
 * success or error reply schedules the next poll, so the loop keeps going until it is paused or
 * released. A cursor of zero or less asks the callback for a full sync instead of querying. The
 * active flag pauses polling and can be set again, while stopped becomes permanent once release()
 * runs and also makes late replies be ignored.
 */
package com.briretec.im.chatroom;

import android.os.Handler;
import android.os.Message;

import com.briretec.im.AHIMConfigManager;
import com.briretec.im.dc.business.DCIMBusiness;
import com.briretec.im.dc.business.in.DCIMQueryNewStateInData;
import com.briretec.im.dc.business.out.DCIMQueryNewStateDomainData;
import com.briretec.im.dc.business.out.DCIMQueryNewStateOutData;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.HashSet;
import java.util.Set;

import mtopsdk.mtop.domain.MtopResponse;

public class ChatRoomBackgroundSync {
    private boolean active;
    private SyncCallback callback;
    private String cid;
    private String domain;
    private SyncHandler handler;
    private int intervalMs;
    /**
     * Cursors with a query in flight. An entry is added before each request and removed when its
     * reply comes back, whether it succeeded or failed.
     */
    private Set<Long> pendingCursors;
    private boolean stopped;

    private class SyncHandler extends Handler implements RequestListener {
        private DCIMBusiness business;
        final ChatRoomBackgroundSync owner;

        public SyncHandler(ChatRoomBackgroundSync chatRoomBackgroundSync) {
            super();
            this.owner = chatRoomBackgroundSync;
            this.business = new DCIMBusiness();
            this.business.setRemoteBusinessRequestListener(this);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1) {
                // A message already queued when stop() or release() ran still arrives, and these
                // checks drop it.
                if (!this.owner.active || this.owner.stopped) {
                    return;
                }
                requestNewState();
            }
        }

        private void requestNewState() {
            LogFacade.warn("AHIM.ChatRoomBackgroundSync", "start requestNewState()");
            long cursor = this.owner.callback.getCursor();
            if (cursor <= 0) {
                // No poll is scheduled on this path. The loop resumes only when something calls
                // start again, as ChatRoomMsgListener does after its load.
                this.owner.callback.requestSync();
            } else {
                // skip cursors whose request is still in flight
                if (this.owner.pendingCursors.contains(Long.valueOf(cursor))) {
                    // Nothing is scheduled here either. The in-flight reply for this cursor calls
                    // scheduleNext and keeps the loop alive.
                    return;
                }
                this.owner.pendingCursors.add(Long.valueOf(cursor));
                this.business.requestNewStateByCid(this.owner.domain, this.owner.cid, cursor);
            }
        }

        public void scheduleNext() {
            // A custom interval wins, otherwise the config value is used. For example,
            // intervalSeconds 5 gives intervalMs 5000, and the next poll fires 5000 ms later.
            scheduleMessage(1, this.owner.intervalMs > 0 ? this.owner.intervalMs : AHIMConfigManager.getInstance().getQueryNewLiveMsgInterval());
        }

        public void scheduleImmediate() {
            scheduleMessage(1, 0L);
        }

        private void scheduleMessage(int what, long delayMs) {
            // Clearing any queued message first keeps at most one poll pending, so repeated start
            // calls do not stack polls.
            if (hasMessages(what)) {
                removeMessages(what);
            }
            sendEmptyMessageDelayed(what, delayMs);
        }

        @Override
        public void onSuccess(RemoteRequest remoteRequest, Object obj, int i, Object obj2) {
            if (this.owner.stopped) {
                LogFacade.verbose("AHIM.ChatRoomBackgroundSync", "onSuccess sync skipped: task is stopped");
                return;
            }
            // Only replies tagged 105 are handled. Any other reply neither clears a pending cursor
            // nor reschedules.
            if (i == 105) {
                DCIMQueryNewStateInData dCIMQueryNewStateInData = (DCIMQueryNewStateInData) obj;
                // The cursor is read back from the request data so that the matching pending entry
                // is removed.
                this.owner.pendingCursors.remove(Long.valueOf(dCIMQueryNewStateInData.cursor));
                DCIMQueryNewStateOutData dCIMQueryNewStateOutData = (DCIMQueryNewStateOutData) obj2;
                if (this.owner.callback != null && dCIMQueryNewStateOutData.domains != null) {
                    DCIMQueryNewStateDomainData dCIMQueryNewStateDomainData = dCIMQueryNewStateOutData.domains.get(this.owner.domain);
                    // The callback is told only when this domain lists at least one cid. An empty
                    // reply just reschedules.
                    if (dCIMQueryNewStateDomainData != null && dCIMQueryNewStateDomainData.cids != null && dCIMQueryNewStateDomainData.cids.size() > 0) {
                        this.owner.callback.onNewState(dCIMQueryNewStateDomainData);
                    }
                }
                scheduleNext();
            }
        }

        @Override
        public void onError(RemoteRequest remoteRequest, Object obj, int i, MtopResponse mtopResponse) {
            if (this.owner.stopped) {
                LogFacade.verbose("AHIM.ChatRoomBackgroundSync", "onUploadError, sync skipped: task is stopped");
                return;
            }
            if (i == 105) {
                DCIMQueryNewStateInData dCIMQueryNewStateInData = (DCIMQueryNewStateInData) obj;
                this.owner.pendingCursors.remove(Long.valueOf(dCIMQueryNewStateInData.cursor));
                // A failed query is retried on the normal interval, not at once.
                scheduleNext();
            }
        }

        public void destroy() {
            // This pauses polling, drops every queued message and destroys the business object. It
            // is reached from release() after stopped is already set.
            this.owner.stop();
            removeCallbacksAndMessages(null);
            this.business.destroy();
            this.business = null;
        }
    }

    public interface SyncCallback {
        void requestSync();

        void onNewState(DCIMQueryNewStateDomainData dCIMQueryNewStateDomainData);

        long getCursor();
    }

    public ChatRoomBackgroundSync(String domain, String cid, SyncCallback syncCallback) {
        // An interval of 0 makes each poll use the config interval.
        this(domain, cid, 0, syncCallback);
    }

    public ChatRoomBackgroundSync(String domain, String cid, int intervalSeconds, SyncCallback syncCallback) {
        this.intervalMs = 0;
        this.active = true;
        this.stopped = false;
        this.pendingCursors = new HashSet();
        this.handler = new SyncHandler(this);
        this.domain = domain;
        this.cid = cid;
        this.callback = syncCallback;
        this.intervalMs = intervalSeconds * 1000;
    }

    /**
     * This does nothing after release(). A delayed start waits one interval; otherwise the poll is
     * posted with no delay.
     */
    public void start(boolean delayed) {
        LogFacade.warn("AHIM.ChatRoomBackgroundSync", "start");
        if (!this.stopped && this.handler != null) {
            this.active = true;
            if (delayed) {
                this.handler.scheduleNext();
            } else {
                this.handler.scheduleImmediate();
            }
        }
    }

    public void stop() {
        // This only pauses polling, and a later start resumes on the same handler.
        this.active = false;
    }

    public void release() {
        // This is final: stopped blocks any later start and makes late replies be ignored, and the
        // callback reference is dropped.
        this.active = false;
        this.stopped = true;
        this.handler.destroy();
        this.callback = null;
    }
}
