/*
 * Routes message operations to one DCIMMsgSynchronizer per conversation id and fans the
 * synchronizers' callbacks out to registered listeners. A synchronizer is created on first use,
 * and only when the caller passes a non-empty cid and extensions holding non-empty doctorId and
 * patientUserId; after that it is reused whatever extensions later calls pass. Sync, history, send
 * and resend calls all go through that lookup, and this manager is the MessageListener of every
 * synchronizer it creates. The constructor also schedules a once-per-server-day cache trim.
 * release empties the listener lists and releases and drops every synchronizer, so later calls
 * start with fresh ones.
 */
package com.briretec.im.dc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.briretec.im.AHIMConfigManager;
import com.briretec.im.AHIMMediaService;
import com.briretec.im.dc.db.DCIMDBHelper;
import com.briretec.im.interfaces.AHIMMsgChangeListener;
import com.briretec.im.interfaces.AHIMMsgListPreviousMsgsListener;
import com.briretec.im.interfaces.AHIMMsgListener;
import com.briretec.im.interfaces.AHIMMsgSendMsgListener;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgReSendMessage;
import com.briretec.im.model.AHIMMsgSendMessage;
import com.briretec.im.model.AHIMUserId;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.utils.DateTimeUtil;
import com.taobao.diandian.util.AHLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DCIMMsgManager implements DCIMMsgSynchronizer.MessageListener {
    /**
     * message listeners
     */
    private List<AHIMMsgListener>                   msgListeners       = new ArrayList<AHIMMsgListener>();

    private List<AHIMMsgChangeListener>             msgChangeListeners = new ArrayList<AHIMMsgChangeListener>();

    private AHIMUserId                              userId;

    /**
     * Filled only by getMsgSync and emptied only by release.
     */
    private Map<String, DCIMMsgSynchronizer>        msgSyncs;



    public DCIMMsgManager(AHIMUserId userId) {
        this.userId = userId;
        msgSyncs = new HashMap<String, DCIMMsgSynchronizer>();

        clearIMCache();
    }

    /**
     * Runs 5 seconds after construction on the constructing thread's Looper, because new Handler()
     * binds to the current thread, so the manager must be built on a thread that has a Looper.
     */
    private void clearIMCache() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sp = GlobalConfig.getApplication().getSharedPreferences("dcim_cache.sp",
                        Context.MODE_PRIVATE);
                String lastClearCacheDate = sp.getString("lastClearCacheDate", null);
                String currentDate = DateTimeUtil.longToString(DCIMTimestamp.getInstance().getServerTime(), "yyyyMMdd");
                AHLog.Logd("AHIM.DCIMMsgManager", "clearIMCache:lastClearCacheDate=" + lastClearCacheDate
                        + " currentDate=" + currentDate);
                // Compares the server day formatted as yyyyMMdd with the stored day, so a missing
                // stamp or one from another day triggers a trim and the same day skips it; the
                // stamp is saved first, and then the DB and media caches are cut to the configured
                // limits.
                if (!currentDate.equals(lastClearCacheDate)) {
                    sp.edit().putString("lastClearCacheDate", currentDate).commit();
                    DCIMDBHelper.getInstance().clearCache(
                            AHIMConfigManager.getInstance().getDBCacheMaxCount());
                    AHIMMediaService.getInstance().clearCache(
                            AHIMConfigManager.getInstance().getMediaCacheMaxMB());
                }
            }
        }, 5000);
    }

    /**
     * Both values must be Strings, since a value of another type makes the cast throw; a null map
     * or either key missing or empty gives false.
     */
    private boolean extensionsValid(Map extensions) {
        boolean rst = false;
        if (extensions != null) {
            String doctorId = (String) extensions.get("doctorId");
            String patientUserId = (String) extensions.get("patientUserId");

            if (!TextUtils.isEmpty(doctorId) && !TextUtils.isEmpty(patientUserId)) {
                rst = true;
            }
        }
        return rst;
    }

    /**
     * Returns the cached synchronizer for cid if there is one; otherwise it creates and stores one
     * only when cid and extensions pass the checks, and returns null after logging if they don't.
     */
    private DCIMMsgSynchronizer getMsgSync(String cid, Map extensions) {
        DCIMMsgSynchronizer msgSync = msgSyncs.get(cid);

        if (msgSync == null) {
            if (extensions != null && !TextUtils.isEmpty(cid) && extensionsValid(extensions)) {
                msgSync = new DCIMMsgSynchronizer(cid, userId, extensions, this);
                msgSyncs.put(cid, msgSync);
            } else {
                AHLog.Loge("AHIM.DCIMMsgManager", "createMsgSync error:extensions error" + extensions);
            }
        }

        return msgSync;
    }

    public void startSync(String cid, Map extensions, Map localExt) {
        DCIMMsgSynchronizer msgSync = getMsgSync(cid, extensions);

        if (msgSync != null) {

            msgSync.startSync(localExt);
        }
    }

    public void ListPreviousMsgs(String cid, Map extensions, long earliestTimestamp, int count,
                          AHIMMsgListPreviousMsgsListener listener) {
        DCIMMsgSynchronizer msgSync = getMsgSync(cid, extensions);

        if (msgSync != null) {
            msgSync.ListPreviousMsgs(earliestTimestamp, count, listener);
        } else {
            // Without a synchronizer the listener still gets a client-domain failure, with a null
            // first argument.
            listener.OnFailure(null, new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, 0, "client params error", "系统错误", null, null));
        }
    }



    /**
     * send message
     *
     * @param sendMsg
     *            send message object
     * @param listener
     *            the listener you want to listen.
     */
    public void sendMessage(AHIMMsgSendMessage sendMsg, AHIMMsgSendMsgListener listener,HashMap<String,String> userData) {
        DCIMMsgSynchronizer msgSync = getMsgSync(sendMsg.cid, sendMsg.extension);

        // When no synchronizer can be found or made, the send is dropped without calling the
        // listener.
        if (msgSync != null) {
            msgSync.sendMessage(sendMsg, listener,userData);
        }
    }

    public void resendMessage(AHIMMsgReSendMessage sendMsg, AHIMMsgSendMsgListener listener,HashMap<String,String> userData) {
        // Extensions are null here, so a resend works only for a cid whose synchronizer already
        // exists from an earlier sync, history or send call.
        DCIMMsgSynchronizer msgSync = getMsgSync(sendMsg.cid, null);

        if (msgSync != null) {
            msgSync.resendMessage(sendMsg, listener,userData);
        }
    }

    /**
     * add message listener
     *
     * @param listener
     */
    public void addMsgListener(AHIMMsgListener listener) {

        if (listener != null) {
            msgListeners.add(listener);
        }
    }

    /**
     * remove message listener
     *
     * @param listener
     */
    public void removeMsgListener(AHIMMsgListener listener) {
        if (listener != null) {
            msgListeners.remove(listener);
        }

    }

    public void addMsgChangeListener(AHIMMsgChangeListener listener) {
        if (listener != null) {
            msgChangeListeners.add(listener);
        }
    }

    public void removeMsgChangeListener(AHIMMsgChangeListener listener) {
        if (listener != null) {
            msgChangeListeners.remove(listener);
        }
    }

    @Override
    public void onAddedMessages(ArrayList<AHIMMessage> messages) {
        // Called by synchronizers; each listener gets the same list in the order it was added.
        for(AHIMMsgListener listener :msgListeners) {
            listener.OnAddedMessages(messages);
        }
    }

    @Override
    public void OnMsgExtensionChanged(ArrayList<AHIMMessage> messages) {
        for(AHIMMsgChangeListener listener :msgChangeListeners) {
            listener.OnMsgExtensionChanged(messages);
        }
    }

    public void release() {
        AHLog.Logi("AHIM.DCIMMsgManager", "release()");

        msgListeners.clear();
        msgChangeListeners.clear();

        // Each synchronizer is released before the map is cleared, so its resources are freed
        // before the manager forgets it.
        Set<String> keys = msgSyncs.keySet();
        for(String key : keys) {
            DCIMMsgSynchronizer msgSync = msgSyncs.get(key);
            msgSync.release();
        }
        msgSyncs.clear();
    }
}
