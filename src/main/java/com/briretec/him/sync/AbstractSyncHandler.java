/*
 * Base for handlers that turn raw sync data of certain object types into typed models.
 * onSyncReceived decodes each item's Base64 body into models of getModelClass, logs them, and
 * passes the combined list to handleSyncBatch. Subclasses implement handleSyncBatch and are
 * expected to call the ack callback when they finish. The database helpers and the supported-type
 * list are created on first use and then reused.
 */
package com.briretec.him.sync;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.briretec.client.serialization.CodecFacade;
import com.briretec.him.HimSession;
import com.briretec.him.event.EventBus;
import com.briretec.him.convert.MessageMonitor;
import com.briretec.him.db.conversation.ConversationDao;
import com.briretec.him.db.conversation.MessageDBHelper;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSyncHandler<T> implements SyncDataHandler {
    /**
     * Built from the runtime subclass name, so each handler logs under its own tag.
     */
    public final String tag = "HAIM." + getClass().getSimpleName();
    protected HimSession context;
    private ConversationDao messageDao;
    private MessageDBHelper syncDao;
    private ArrayList<Integer> syncTypeCache;

    public abstract Class<T> getModelClass();

    public abstract void handleSyncBatch(int objectType, List<T> bodyModels, SyncAckCallback ackCallback);

    protected abstract int[] getSyncTypes();

    public AbstractSyncHandler(HimSession context) {
        this.context = context;
    }

    protected final ConversationDao getMessageDao() {
        if (this.messageDao == null) {
            this.messageDao = new ConversationDao(this.context.getSessionKey());
        }
        return this.messageDao;
    }

    protected final MessageDBHelper getSyncDao() {
        if (this.syncDao == null) {
            this.syncDao = new MessageDBHelper(this.context.getSessionKey());
        }
        return this.syncDao;
    }

    public final EventBus getEventBus() {
        return this.context.getLocalStore();
    }

    @Override
    public void onSyncReceived(ArrayList<SyncData> dataList, SyncAckCallback ackCallback) {
        if (dataList != null && !dataList.isEmpty()) {
            List<T> bodyModels = new ArrayList<>();
            for (SyncData syncData : dataList) {
                try {
                    bodyModels.addAll(CodecFacade.decodeListTypes("p", Base64.decode(syncData.data, 2), new Class[]{getModelClass()}));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String msgg = JSON.toJSONString(bodyModels);
            LogFacade.warn("HAIM." + getTag(), "OnReceived:" + msgg);
            MessageMonitor.logEventWithExt(this.context.getDomain(), "OnReceivedSync", null, getTag(), msgg);
            if (bodyModels.isEmpty()) {
                ackCallback.onAck();
                return;
            }
            try {
                handleSyncBatch(dataList.get(0).objectType, bodyModels, ackCallback);
            } catch (Throwable th) {
                th.printStackTrace();
                ackCallback.onAck();
            }
        }
    }

    @Override
    public final ArrayList<Integer> getSyncTypeList() {
        if (this.syncTypeCache == null) {
            this.syncTypeCache = new ArrayList<>();
            for (int type : getSyncTypes()) {
                this.syncTypeCache.add(Integer.valueOf(type));
            }
        }
        return this.syncTypeCache;
    }

    public String getTag() {
        return this.tag;
    }
}
