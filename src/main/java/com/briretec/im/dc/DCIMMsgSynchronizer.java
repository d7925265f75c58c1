/*
 * Keeps an in-memory copy of one conversation's messages, mirrored from a local database, and
 * coordinates loading, storing, sending and resending them. The constructor starts a database load
 * of the whole conversation. Until that load reports back, startSync, ListNextMsgs,
 * ListPreviousMsgs and sendMessage queue themselves as init callbacks and re-run afterwards.
 * Incoming batches go through addMessages, which upserts them in the database, tags each with an
 * updateType, reloads memory and notifies the MessageListener. Outgoing messages are first
 * inserted as local rows and then handed to the sender; image and audio content is prepared and
 * uploaded, with status and uploadStatus changing as the upload ends.
 */
package com.briretec.im.dc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.config.provider.UTHelper;
import com.briretec.im.dc.db.DCIMDBHelper;
import com.briretec.im.dc.db.DCIMMsgDTO;
import com.briretec.im.dc.db.DCIMUtil;
import com.briretec.im.interfaces.AHIMMsgListNextMsgsListener;
import com.briretec.im.interfaces.AHIMMsgListPreviousMsgsListener;
import com.briretec.im.interfaces.AHIMMsgSendLocalMsgListener;
import com.briretec.im.interfaces.AHIMMsgSendMsgListener;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgReSendMessage;
import com.briretec.im.model.AHIMMsgSendMessage;
import com.briretec.im.model.AHIMUserId;
import com.briretec.im.upload.AHIMUploadListener;
import com.briretec.im.upload.AHIMUploadManager;
import com.briretec.im.upload.PrepareCallback;
import com.briretec.im.upload.PrepareResult;
import com.briretec.consult.upload.UploadFileData;
import com.briretec.im.utils.Utils;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.db.logic.DBResult;
import com.taobao.diandian.util.AHLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DCIMMsgSynchronizer {
    /**
     * When this field holds an IpChange, every method below passes its signature string and
     * arguments to ipc$dispatch and returns without running its own body. getNewestCursor unwraps
     * its long from the dispatch result. Each anonymous listener declares its own field of the
     * same kind and follows the same rule.
     */
    public static transient IpChange $ipChange;
    private String cid;
    private AHIMUserId userId;
    /**
     * Raw map handed unchanged to both sync helpers; this class never reads it itself.
     */
    private Map extensions;
    private DCIMMsgFrontSync frontSync;
    private DCIMMsgBackgroundSync backgroundSync;
    /**
     * The in-memory message list. ListNextMsgs and ListPreviousMsgs search it as if it were
     * ordered oldest first by createdAt. addMessageToMemory and addOrUpdateMessagesToMemory append
     * at the end, and one branch of addMessages prepends at the front.
     */
    private ArrayList<AHIMMessage> messages;
    /**
     * Becomes true once the initial database query has filled memory, and nothing in this class
     * sets it back to false.
     */
    private boolean inited = false;
    /**
     * Calls made before initialisation finished, replayed once in order and then cleared. release
     * also clears them, which drops any call still waiting.
     */
    private List<InitSuccessCallBack> initSuccessCallBacks = new ArrayList<>();
    /**
     * Largest modifyTime seen on a non-local message, starting at 0. The add, update and reset
     * helpers only ever raise it. The empty-database branch of addMessages assigns it directly
     * from the last list element, so there it can also fall.
     */
    private long newestCursor;
    private DCIMMsgSenderImpl mMessageSender;
    private DCIMDBHelper dbHelper;
    private MessageListener msgListener;

    /**
     * onAddedMessages receives messages new to the list. OnMsgExtensionChanged receives messages
     * whose stored copy was updated, such as those with updateType 2 or a resend whose status
     * changed.
     */
    public interface MessageListener {
        void onAddedMessages(ArrayList<AHIMMessage> messages);

        void OnMsgExtensionChanged(ArrayList<AHIMMessage> messages);
    }

    /**
     * Receives the same list that was passed to addMessages, after the database results have set
     * each message's updateType.
     */
    public interface AddMessageResultCallback {
        void onResult(List<AHIMMessage> result);
    }

    /**
     * The helpers receive this instance as their owner before the load starts. The load's result
     * arrives through a listener, so callers must not assume messages are present when the
     * constructor returns.
     */
    public DCIMMsgSynchronizer(String cid, AHIMUserId userId, Map extensions, MessageListener msgListener) {
        AHLog.Logi("AHIM.MsgSynchronizer", "create() cid=" + cid);
        this.cid = cid;
        this.userId = userId;
        this.extensions = extensions;
        this.messages = new ArrayList<>();
        this.frontSync = new DCIMMsgFrontSync(this, cid, userId, extensions);
        this.backgroundSync = new DCIMMsgBackgroundSync(this, cid, userId, extensions);
        this.dbHelper = DCIMDBHelper.getInstance();
        this.msgListener = msgListener;
        mMessageSender = new DCIMMsgSenderImpl(this, cid);
        initAllMessages();
    }

    /**
     * Clears pending init callbacks first, so calls queued before initialisation are discarded
     * rather than replayed against released helpers.
     */
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("release.()V", new Object[]{this});
            return;
        }
        AHLog.Logi("AHIM.MsgSynchronizer", "release()");
        initSuccessCallBacks.clear();
        frontSync.release();
        backgroundSync.release();
        messages.clear();
        mMessageSender.release();
    }

    private void initAllMessages() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initAllMessages.()V", new Object[]{this});
            return;
        }
        // Loads every stored message of this cid; the result replaces the in-memory list.
        dbHelper.queryConvMessages(cid, new DCIMDBHelper.OnMessageDBOperationListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onMessageDBQuery(List<DCIMMsgDTO> dtos) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onMessageDBQuery.(Ljava/util/List;)V", new Object[]{this, dtos});
                    return;
                }
                AHLog.Logi("AHIM.MsgSynchronizer", "initAllMessages finish: cid=" + cid + " size=" + dtos);
                // Memory is filled before inited is set and before queued calls run. Replayed
                // calls therefore take their inited branch and see the loaded messages, and none
                // of them adds to initSuccessCallBacks while it is being iterated.
                resetMemoryMessages(dtos);
                inited = true;
                for (InitSuccessCallBack initSuccessCallBack : initSuccessCallBacks) {
                    initSuccessCallBack.onInitSuccess();
                }
                // Cleared after the loop, so each queued call runs exactly once.
                initSuccessCallBacks.clear();
            }
        });
    }

    /**
     * Replaces the list contents with the converted DTOs in the order the query returned them. The
     * cursor is not reset first, so it keeps its old value if every new message is older.
     */
    private void resetMemoryMessages(List<DCIMMsgDTO> newMessages) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("resetMemoryMessages.(Ljava/util/List;)V", new Object[]{this, newMessages});
            return;
        }
        // Kept only to decide whether the cursor change is worth logging.
        long oldCursor = newestCursor;
        this.messages.clear();
        for (DCIMMsgDTO dto : newMessages) {
            AHIMMessage message = DCIMUtil.msgDtoToModel(dto);
            this.messages.add(message);
            // Local, unconfirmed messages carry locally assigned times and are kept out of the
            // cursor. For example, with the cursor at 0 and non-local modifyTime 100 plus local
            // modifyTime 150, the cursor ends at 100.
            if (message.modifyTime > newestCursor && !message.isLocal) {
                newestCursor = message.modifyTime;
            }
        }
        if (oldCursor != newestCursor) {
            AHLog.Logi("AHIM.MsgSynchronizer", "cursor change:newestCursor=" + newestCursor);
        }
    }

    /**
     * Appends to the end without checking createdAt order or duplicates, then raises the cursor
     * under the same non-local rule.
     */
    private void addMessageToMemory(AHIMMessage newMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addMessageToMemory.(Lcom/briretec/im/model/AHIMMessage;)V", new Object[]{this, newMessage});
            return;
        }
        long oldCursor = newestCursor;
        this.messages.add(newMessage);
        if (newMessage.modifyTime > newestCursor && !newMessage.isLocal) {
            newestCursor = newMessage.modifyTime;
        }
        if (oldCursor != newestCursor) {
            AHLog.Logi("AHIM.MsgSynchronizer", "cursor change:newestCursor=" + newestCursor);
        }
    }

    /**
     * Scans from the newest end and replaces the first element that AHIMMessage.equals matches. If
     * nothing matches, the list is left alone and the cursor is not touched.
     */
    private void updateMessageToMemory(AHIMMessage newMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateMessageToMemory.(Lcom/briretec/im/model/AHIMMessage;)V", new Object[]{this, newMessage});
            return;
        }
        long oldCursor = newestCursor;
        boolean updateMemory = false;
        for (int i = messages.size() - 1; i >= 0; i--) {
            AHIMMessage msg = messages.get(i);
            if (newMessage.equals(msg)) {
                messages.set(i, newMessage);
                updateMemory = true;
                break;
            }
        }
        if (updateMemory) {
            if (newMessage.modifyTime > newestCursor && !newMessage.isLocal) {
                newestCursor = newMessage.modifyTime;
            }
        }
        if (oldCursor != newestCursor) {
            AHLog.Logi("AHIM.MsgSynchronizer", "cursor change:newestCursor=" + newestCursor);
        }
    }

    /**
     * Upserts each message into memory. A match is replaced and forced to updateType 2, overriding
     * the value addMessages set; a non-match is appended. The cursor is raised for both cases when
     * the message is not local.
     */
    private void addOrUpdateMessagesToMemory(List<AHIMMessage> newMessages) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addOrUpdateMessagesToMemory.(Ljava/util/List;)V", new Object[]{this, newMessages});
            return;
        }
        long oldCursor = newestCursor;
        for (AHIMMessage message : newMessages) {
            boolean updateMemory = false;
            for (int i = messages.size() - 1; i >= 0; i--) {
                AHIMMessage msg = messages.get(i);
                if (message.equals(msg)) {
                    message.updateType = 2;
                    messages.set(i, message);
                    updateMemory = true;
                    break;
                }
            }
            if (!updateMemory) {
                messages.add(message);
            }
            if (message.modifyTime > newestCursor && !message.isLocal) {
                newestCursor = message.modifyTime;
            }
            if (oldCursor != newestCursor) {
                AHLog.Logi("AHIM.MsgSynchronizer", "cursor change:newestCursor=" + newestCursor);
            }
        }
    }

    /**
     * Stores a batch of received messages and refreshes memory. backgroundSyncMessage chooses both
     * how memory is filled when the reload comes back empty and whether listeners are notified.
     * followedByBackgroundSync asks the background sync to continue afterwards. immediately picks
     * goOnSyncDelay when true and goOnSync when false. Messages are mutated in place, since
     * updateType is written onto the caller's objects.
     */
    public void addMessages(List<AHIMMessage> newMessages, boolean backgroundSyncMessage, boolean followedByBackgroundSync, boolean immediately, AddMessageResultCallback resultCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addMessages.(Ljava/util/List;ZZZLcom/briretec/im/dc/DCIMMsgSynchronizer$AddMessageResultCallback;)V", new Object[]{this, newMessages, new Boolean(backgroundSyncMessage), new Boolean(followedByBackgroundSync), new Boolean(immediately), resultCallback});
            return;
        }
        ArrayList<DCIMMsgDTO> msgDTOs = new ArrayList<>();
        // Before the write, each message emits a custom UTHelper event, id 19999, whose ARG3 is a
        // JSON object holding the message mid.
        for (AHIMMessage msg : newMessages) {
            //send message append arg
            Map arg = new HashMap<String, String>();
            arg.put("ARG1", "SEND_MSG");
            arg.put("ARG2", "SAVE_MSG");
            Map messageMap = new HashMap<String, String>();
            messageMap.put("mid", msg.mid);
            arg.put("ARG3", JSON.toJSONString(messageMap));
            UTHelper.custom(null, "19999", arg);
            msgDTOs.add(DCIMUtil.msgModelToDto(msg));
        }
        AHLog.Logd("AHIM.MsgSynchronizer", "updateConvMessagesByMidOrLocalId: size=" + newMessages.size());
        // The database upserts each DTO, matching an existing row by mid or local id. The returned
        // results are paired with newMessages by position.
        dbHelper.updateConvMessagesByMidOrLocalId(msgDTOs, new DCIMDBHelper.OnMessageUpdateListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onMessageDBUpdate(List<DBResult> dbResult) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onMessageDBUpdate.(Ljava/util/List;)V", new Object[]{this, dbResult});
                    return;
                }
                // An empty result list skips the reload, the notifications and the follow-up sync,
                // but resultCallback below still runs.
                if (dbResult.size() > 0) {
                    for (int i = 0; i < newMessages.size(); i++) {
                        // Guards against fewer results than messages; messages without a result
                        // keep whatever updateType they already had.
                        if (dbResult.size() > i) {
                            AHIMMessage msg = newMessages.get(i);
                            DBResult result = dbResult.get(i);
                            DCIMMsgDTO msgDto = (DCIMMsgDTO) result.originalDO;
                            // An update becomes updateType 3 only when the stored row is not local
                            // and the incoming createdAt is newer. For example, stored 1000
                            // non-local with incoming 1200 gives 3, and any stored local row gives
                            // 2.
                            if (result.operation == DBResult.OPERATION_UPDATE) {
                                if (!msgDto.isLocal && msg.createdAt > msgDto.createdAt) {
                                    msg.updateType = 3;
                                } else {
                                    msg.updateType = 2;
                                }
                                AHLog.Logd("AHIM.MsgSynchronizer", "updateMessageByMid success: localId=" + msg.localid + " mid=" + msg.mid);
                            } else if (result.operation == DBResult.OPERATION_INSERT) {
                                msg.updateType = 1;
                                AHLog.Logd("AHIM.MsgSynchronizer", "addMessages success: localId=" + msg.localid + " mid=" + msg.mid);
                            }
                        }
                    }
                    // Reloads the whole conversation, so memory reflects what the database holds
                    // after the upsert rather than only this batch.
                    dbHelper.queryConvMessages(cid, new DCIMDBHelper.OnMessageDBOperationListener() {
                        public static transient IpChange $ipChange;

                        @Override
                        public void onMessageDBQuery(List<DCIMMsgDTO> result) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("onMessageDBQuery.(Ljava/util/List;)V", new Object[]{this, result});
                                return;
                            }
                            if (result.size() > 0) {
                                // Listeners are notified before memory is replaced.
                                // notifyToListener acts only for background-sync batches.
                                notifyToListener(backgroundSyncMessage, newMessages);
                                resetMemoryMessages(result);
                            } else {
                                // Fallback when the reload returns nothing. Background batches are
                                // merged one by one, while other batches are put in front of
                                // existing memory.
                                if (backgroundSyncMessage) {
                                    addOrUpdateMessagesToMemory(newMessages);
                                } else {
                                    messages.addAll(0, newMessages);
                                    if (messages.size() > 0) {
                                        // Takes the last element's modifyTime directly, without
                                        // the non-local check used elsewhere.
                                        newestCursor = messages.get(messages.size() - 1).modifyTime;
                                    }
                                }
                                notifyToListener(backgroundSyncMessage, newMessages);
                            }
                            // The follow-up sync runs only after the reload has answered, so it
                            // starts from refreshed memory.
                            if (followedByBackgroundSync) {
                                if (immediately) {
                                    backgroundSync.goOnSyncDelay();
                                } else {
                                    backgroundSync.goOnSync();
                                }
                            }
                        }
                    });
                }
                // Called from the update callback, not from the reload callback, so it does not
                // wait for the in-memory refresh.
                if (resultCallback != null) {
                    resultCallback.onResult(newMessages);
                }
            }
        });
    }

    /**
     * Starts background syncing with the given context, deferring until the initial load is done.
     */
    public void startSync(Map context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("startSync.(Ljava/util/Map;)V", new Object[]{this, context});
            return;
        }
        if (inited == false) {
            initSuccessCallBacks.add(new InitSuccessCallBack() {
                public static transient IpChange $ipChange;

                @Override
                public void onInitSuccess() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onInitSuccess.()V", new Object[]{this});
                    } else {
                        startSync(context);
                    }
                }
            });
        } else {
            backgroundSync.startSync(context);
        }
    }

    /**
     * One-shot hook used to replay a public call once the initial load has filled memory.
     */
    private interface InitSuccessCallBack {
        void onInitSuccess();
    }

    /**
     * 加载cursor之后的消息。
     * <p>
     * 这个成为lastest_cursor的消息不在结果里面。
     * </p>
     *
     * @param cursor           取cursor之后的count条消息
     * @param count            消息数目
     * @param nextMsgsListener 回调
     */
    public void ListNextMsgs(final long cursor, final int count, final AHIMMsgListNextMsgsListener nextMsgsListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ListNextMsgs.(JILcom/briretec/im/interfaces/AHIMMsgListNextMsgsListener;)V", new Object[]{this, new Long(cursor), new Integer(count), nextMsgsListener});
            return;
        }
        // Before initialisation the request is queued below and re-entered later with the same
        // arguments.
        if (inited) {
            // index becomes the first message whose createdAt is strictly greater than the cursor,
            // or the list size if none is. For example, createdAt [10, 20, 30] with cursor 20
            // gives index 2.
            int index = messages.size();
            for (int i = 0; i < messages.size(); ++i) {
                if (cursor < messages.get(i).createdAt) {
                    index = i;
                    break;
                }
            }
            // Checks whether at least count messages follow index in memory; that slice runs from
            // index to index + count - 1.
            if (messages.size() - index >= count) // 数据库存在
            {
                ArrayList<AHIMMessage> result = new ArrayList<>();
                for (int i = index; i < index + count; ++i) {
                    result.add(messages.get(i));
                }
                return;
            } else {
                // inDB is true when memory is empty or when the cursor lies within the first and
                // last createdAt in memory. With [10, 20, 30], cursor 25 gives true and cursor 40
                // gives false. frontSync receives this flag together with the request.
                boolean inDB = false;
                if (messages.size() == 0) {
                    inDB = true;
                } else {
                    inDB = (messages.get(messages.size() - 1).createdAt >= cursor) && (messages.get(0).createdAt <= cursor);
                }
                frontSync.requestNextMsgs(cursor, count, nextMsgsListener, inDB);
            }
        } else {
            initSuccessCallBacks.add(new InitSuccessCallBack() {
                public static transient IpChange $ipChange;

                @Override
                public void onInitSuccess() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onInitSuccess.()V", new Object[]{this});
                    } else {
                        ListNextMsgs(cursor, count, nextMsgsListener);
                    }
                }
            });
        }
    }

    /**
     * 加载cursor之前的最近的消息
     * <p>
     * 这个成为lastest_cursor的消息不在结果里面。
     * </p>
     *
     * @param cursor               如果为-1，取最新的count条信息。否则取cursor之前的count条消息
     * @param count                消息数目
     * @param previousMsgsListener 回调
     */
    public void ListPreviousMsgs(final long cursor, final int count, final AHIMMsgListPreviousMsgsListener previousMsgsListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ListPreviousMsgs.(JILcom/briretec/im/interfaces/AHIMMsgListPreviousMsgsListener;)V", new Object[]{this, new Long(cursor), new Integer(count), previousMsgsListener});
            return;
        }
        // Queued like the other public calls; the early return keeps the search below from running
        // on an unloaded list.
        if (inited == false) {
            initSuccessCallBacks.add(new InitSuccessCallBack() {
                public static transient IpChange $ipChange;

                @Override
                public void onInitSuccess() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onInitSuccess.()V", new Object[]{this});
                    } else {
                        ListPreviousMsgs(cursor, count, previousMsgsListener);
                    }
                }
            });
            return;
        }
        // index becomes the last message whose createdAt is strictly below the cursor, or -1 if
        // none is. For example, [10, 20, 30] with cursor 25 gives index 1.
        int index = -1;
        if (cursor != -1) {
            for (int i = messages.size() - 1; i >= 0; --i) {
                if (cursor > messages.get(i).createdAt) {
                    index = i;
                    break;
                }
            }
        } else {
            // With cursor -1 and a non-empty memory smaller than count, the whole list is returned
            // at once, reported with true.
            if (messages.size() > 0 && count > messages.size()) {
                // 直接返回
                ArrayList<AHIMMessage> result = new ArrayList<>();
                result.addAll(messages);
                previousMsgsListener.OnSuccess(result, true);
                return;
            }
            // With cursor -1 the search starts from the newest message, so index + 1 equals the
            // list size.
            index = messages.size() - 1;
        }
        // index + 1 is the number of messages at or before index. For example, index 4 and count 3
        // returns positions 2, 3 and 4, oldest first.
        if (index + 1 >= count) {
            // 数据库存在
            ArrayList<AHIMMessage> result = new ArrayList<>();
            for (int i = index - count + 1; i < index + 1; ++i) {
                result.add(messages.get(i));
            }
            previousMsgsListener.OnSuccess(result, true);
        } else {
            // Same range test as in ListNextMsgs. When memory is empty, inDB is true and the
            // request is passed to frontSync.
            boolean inDB = false;
            if (messages.size() == 0) {
                inDB = true;
            } else {
                inDB = (messages.get(0).createdAt <= cursor) && (messages.get(messages.size() - 1).createdAt >= cursor);
            }
            frontSync.requestPreviousMsgs(cursor, count, previousMsgsListener, inDB);
        }
    }

    /**
     * 发送消息
     *
     * @param message  消息
     * @param callback 回调
     */
    public void sendMessage(final AHIMMsgSendMessage message, final AHIMMsgSendMsgListener callback,
                            final HashMap<String, String> userData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("sendMessage.(Lcom/briretec/im/model/AHIMMsgSendMessage;Lcom/briretec/im/interfaces/AHIMMsgSendMsgListener;Ljava/util/HashMap;)V", new Object[]{this, message, callback, userData});
            return;
        }
        // Queued until the initial load completes, then re-entered with the same arguments.
        if (inited == false) {
            initSuccessCallBacks.add(new InitSuccessCallBack() {
                public static transient IpChange $ipChange;

                @Override
                public void onInitSuccess() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onInitSuccess.()V", new Object[]{this});
                    } else {
                        sendMessage(message, callback, userData);
                    }
                }
            });
            return;
        }
        // Image and audio content must be prepared and uploaded, so they take the media path;
        // every other type goes straight to a local insert.
        if (message.contentType == DCIMMsgContentType.CONTENT_TYPE_IMAGE.getValue() || message.contentType == DCIMMsgContentType.CONTENT_TYPE_AUDIO.getValue()) {
            sendMediaMessage(message, callback, userData);
        } else {
            sendMessageToLocal(message, new AHIMMsgSendLocalMsgListener() {
                public static transient IpChange $ipChange;

                @Override
                public void OnSuccess(AHIMMessage result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("OnSuccess.(Lcom/briretec/im/model/AHIMMessage;)V", new Object[]{this, result});
                        return;
                    }
                    // Order on success: the caller gets the stored local copy, the sender
                    // transmits it, listeners are told of the addition, and finally it is appended
                    // to memory.
                    callback.OnSuccess(result);
                    mMessageSender.sendMessage(result, message.receivers, message.bizType, userData);

                    ArrayList<AHIMMessage> messages = new ArrayList<>();
                    messages.add(result);
                    msgListener.onAddedMessages(messages);
                    addMessageToMemory(result);
                }

                // When the local insert fails, the message is still handed to the sender, but it
                // is neither announced to listeners nor added to memory.
                @Override
                public void OnFailure(AHIMMessage msg, AHIMError error) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("OnFailure.(Lcom/briretec/im/model/AHIMMessage;Lcom/briretec/im/model/AHIMError;)V", new Object[]{this, msg, error});
                        return;
                    }
                    callback.OnSuccess(msg);
                    mMessageSender.sendMessage(msg, message.receivers, message.bizType, userData);
                }
            }, userData);
        }
    }

    private void sendMediaMessage(final AHIMMsgSendMessage message, final AHIMMsgSendMsgListener sendCallBack, final HashMap<String, String> userData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("sendMediaMessage.(Lcom/briretec/im/model/AHIMMsgSendMessage;Lcom/briretec/im/interfaces/AHIMMsgSendMsgListener;Ljava/util/HashMap;)V", new Object[]{this, message, sendCallBack, userData});
            return;
        }
        // The content is JSON and must carry a localPath. Without one, the sender callback, if
        // present, gets a client-domain failure and nothing is stored.
        final JSONObject contentJSONObject = JSON.parseObject(message.content);
        String localPath = contentJSONObject.getString("localPath");
        if (TextUtils.isEmpty(localPath)) {
            //本地路径为空
            if (sendCallBack != null) {
                sendCallBack.OnFailure(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, 0, "local path empty", "系统错误", null, null));
            }
        } else {
            // Prepares the local file for upload under the current user's uid; the result supplies
            // the upload path and the object path.
            AHIMUploadManager.prepareMedia(userId.uid, localPath, message.contentType, new PrepareCallback() {
                public static transient IpChange $ipChange;

                @Override
                public void onFinish(PrepareResult result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onFinish.(Lcom/briretec/im/upload/PrepareResult;)V", new Object[]{this, result});
                        return;
                    }
                    AHLog.Logi("AHIM.MsgSynchronizer", "prepareMedia finish, result=" + result);
                    // Preparation counts as successful only when it returns a non-empty filePath.
                    // The prepared path replaces localPath, and the object path goes under pic for
                    // images or radio for audio.
                    if (!TextUtils.isEmpty(result.filePath)) {
                        contentJSONObject.put("localPath", result.filePath);
                        if (message.contentType == DCIMMsgContentType.CONTENT_TYPE_IMAGE.getValue()) {
                            contentJSONObject.put("pic", result.ossPath);
                        } else if (message.contentType == DCIMMsgContentType.CONTENT_TYPE_AUDIO.getValue()) {
                            contentJSONObject.put("radio", result.ossPath);
                        }
                        // The content is rewritten before the local insert, so the stored row
                        // already holds the prepared paths.
                        message.content = contentJSONObject.toString();
                        sendMessageToLocal(message, new AHIMMsgSendLocalMsgListener() {
                            public static transient IpChange $ipChange;

                            @Override
                            public void OnSuccess(AHIMMessage msg) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("OnSuccess.(Lcom/briretec/im/model/AHIMMessage;)V", new Object[]{this, msg});
                                    return;
                                }
                                sendCallBack.OnSuccess(msg);

                                // uploadStatus 1 is set before sending and uploading;
                                // uploadAndSendMediaMessage later sets it to 2 on completion or 3
                                // on error.
                                msg.uploadStatus = 1;
                                mMessageSender.sendMessage(msg, message.receivers, message.bizType, userData);
                                uploadAndSendMediaMessage(msg, result.ossPath, result.filePath, result.fileType);

                                ArrayList<AHIMMessage> messages = new ArrayList<>();
                                messages.add(msg);
                                msgListener.onAddedMessages(messages);
                                addMessageToMemory(msg);
                            }

                            @Override
                            public void OnFailure(AHIMMessage msg, AHIMError error) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("OnFailure.(Lcom/briretec/im/model/AHIMMessage;Lcom/briretec/im/model/AHIMError;)V", new Object[]{this, msg, error});
                                    return;
                                }
                                sendCallBack.OnSuccess(msg);

                                msg.uploadStatus = 1;
                                mMessageSender.sendMessage(msg, message.receivers, message.bizType, userData);
                                uploadAndSendMediaMessage(msg, result.ossPath, result.filePath, result.fileType);
                            }
                        }, userData);
                    } else {
                        // Preparation failure reports the preparer's errorInfo as the message; no
                        // local row is created.
                        sendCallBack.OnFailure(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, 0, result.errorInfo, "系统错误", null, null));
                    }
                }
            });
        }
    }

    /**
     * Looks the message up by its local id. When no row is found, nothing further happens and the
     * listener is not called.
     */
    public void resendMessage(final AHIMMsgReSendMessage message, final AHIMMsgSendMsgListener listener,
                              final HashMap<String, String> userData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("resendMessage.(Lcom/briretec/im/model/AHIMMsgReSendMessage;Lcom/briretec/im/interfaces/AHIMMsgSendMsgListener;Ljava/util/HashMap;)V", new Object[]{this, message, listener, userData});
            return;
        }
        dbHelper.queryMessageByLocalId(message.localid, new DCIMDBHelper.OnMessageDBOperationListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onMessageDBQuery(List<DCIMMsgDTO> dtos) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onMessageDBQuery.(Ljava/util/List;)V", new Object[]{this, dtos});
                    return;
                }
                if (dtos.size() > 0) {
                    DCIMMsgDTO msgDTO = dtos.get(0);
                    final AHIMMessage msg = DCIMUtil.msgDtoToModel(msgDTO);
                    if (listener != null) {
                        // The listener is answered with the stored copy before any resend work
                        // starts.
                        listener.OnSuccess(msg);
                    }

                    if (msg.contentType == DCIMMsgContentType.CONTENT_TYPE_IMAGE.getValue()
                            || msg.contentType == DCIMMsgContentType.CONTENT_TYPE_AUDIO.getValue()) {
                        resendMediaMessage(message, msg, listener, userData);
                    } else {
                        // Non-media resends mark the row as sending. After the write, listeners
                        // see the message as an extension change with status 1 and updateType 2.
                        msgDTO.sendStatus = 1;
                        dbHelper.updateConvMessagesByLocalId(Collections.singletonList(msgDTO), new DCIMDBHelper.OnMessageUpdateListener() {
                            public static transient IpChange $ipChange;

                            @Override
                            public void onMessageDBUpdate(List<DBResult> dbResult) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("onMessageDBUpdate.(Ljava/util/List;)V", new Object[]{this, dbResult});
                                    return;
                                }
                                msg.status = 1;
                                msg.updateType = 2;

                                ArrayList<AHIMMessage> messages = new ArrayList<>();
                                messages.add(msg);
                                msgListener.OnMsgExtensionChanged(messages);
                            }
                        });
                        // The send is issued immediately and does not wait for the database write
                        // above.
                        mMessageSender.sendMessage(msg, message.receivers, message.bizType, userData);
                    }
                }
            }
        });
    }

    /**
     * A media resend is possible only while the file at the stored localPath still exists. The
     * message is then marked sending and uploading, persisted, sent, and uploaded again using the
     * pic or radio path and the fileType stored in its content.
     */
    private void resendMediaMessage(AHIMMsgReSendMessage message, AHIMMessage msg,
                                    AHIMMsgSendMsgListener listener, HashMap<String, String> userData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("resendMediaMessage.(Lcom/briretec/im/model/AHIMMsgReSendMessage;Lcom/briretec/im/model/AHIMMessage;Lcom/briretec/im/interfaces/AHIMMsgSendMsgListener;Ljava/util/HashMap;)V", new Object[]{this, message, msg, listener, userData});
            return;
        }
        JSONObject contentJSONObject = JSON.parseObject(msg.content);
        String path = contentJSONObject.getString("localPath");
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                msg.status = 1;
                msg.uploadStatus = 1;
                updateMessageByLocalId(msg);
                mMessageSender.sendMessage(msg, message.receivers, message.bizType, userData);

                String fileType = contentJSONObject.getString("fileType");
                String ossPath = null;
                if (msg.contentType == DCIMMsgContentType.CONTENT_TYPE_IMAGE.getValue()) {
                    ossPath = contentJSONObject.getString("pic");
                } else if (msg.contentType == DCIMMsgContentType.CONTENT_TYPE_AUDIO.getValue()) {
                    ossPath = contentJSONObject.getString("radio");
                }
                uploadAndSendMediaMessage(msg, ossPath, path, fileType);
                return;
            }
        }

        // Reached both when localPath is empty and when the file no longer exists; both report the
        // same error text.
        if (listener != null) {
            listener.OnFailure(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, 0, "local path empty", "系统错误", null, null));
        }
    }

    /**
     * Uploads the media file and reports the outcome through the sender. On error, status 2 and
     * uploadStatus 3 are persisted by local id before the sender is updated. On completion, the
     * returned object key replaces pic or radio in the content, status becomes 1 and uploadStatus
     * 2.
     */
    private void uploadAndSendMediaMessage(final AHIMMessage msg, String ossPath, final String localPath, String fileType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("uploadAndSendMediaMessage.(Lcom/briretec/im/model/AHIMMessage;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, msg, ossPath, localPath, fileType});
            return;
        }
        AHIMUploadManager.uploadFile(ossPath, localPath, fileType, new AHIMUploadListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onUploadError(Exception exception) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onUploadError.(Ljava/lang/Exception;)V", new Object[]{this, exception});
                    return;
                }
                AHLog.Loge("AHIM.MsgSynchronizer", "onUploadError:" + exception.getMessage());
                msg.status = 2;
                msg.uploadStatus = 3;
                updateMessageByLocalId(msg);
                mMessageSender.updateMessage(msg);
            }

            @Override
            public void onUploadCompleted(UploadFileData data) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onUploadCompleted.(Lcom/briretec/im/upload/UploadFileData;)V", new Object[]{this, data});
                    return;
                }
                AHLog.Logi("AHIM.MsgSynchronizer", "onUploadCompleted:" + data.getObjectKey());
                // The content is parsed again from msg, so any change made to msg.content since
                // the upload started is kept.
                JSONObject contentJSONObject = JSON.parseObject(msg.content);
                if (msg.contentType == DCIMMsgContentType.CONTENT_TYPE_IMAGE.getValue()) {
                    contentJSONObject.put("pic", data.getObjectKey());
                } else if (msg.contentType == DCIMMsgContentType.CONTENT_TYPE_AUDIO.getValue()) {
                    contentJSONObject.put("radio", data.getObjectKey());
                }
                msg.content = contentJSONObject.toString();
                msg.status = 1;
                msg.uploadStatus = 2;
                mMessageSender.updateMessage(msg);
            }
        });
    }

    /**
     * Creates a local row for an outgoing message: empty mid, sender set to the JSON of the
     * current user id, createdAt and modifyTime from the server clock, sendStatus 1, isLocal true
     * and a freshly generated local id.
     */
    private void sendMessageToLocal(final AHIMMsgSendMessage message, final AHIMMsgSendLocalMsgListener listener,
                                    final HashMap<String, String> userData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("sendMessageToLocal.(Lcom/briretec/im/model/AHIMMsgSendMessage;Lcom/briretec/im/interfaces/AHIMMsgSendLocalMsgListener;Ljava/util/HashMap;)V", new Object[]{this, message, listener, userData});
            return;
        }
        DCIMMsgDTO msgDTO = new DCIMMsgDTO();
        msgDTO.cid = message.cid;
        msgDTO.mid = "";
        msgDTO.sender = JSON.toJSONString(userId);
        msgDTO.createdAt = DCIMTimestamp.getInstance().getServerTime();
        msgDTO.modifyTime = DCIMTimestamp.getInstance().getServerTime();
        msgDTO.extension = JSON.toJSONString(message.extension);
        msgDTO.contentType = message.contentType;
        msgDTO.content = message.content;
        msgDTO.sendStatus = 1;
        msgDTO.isLocal = true;
        msgDTO.localId = Utils.generateLocalId();
        // The model is built before the insert, so the listener receives the same object whether
        // the insert succeeds or fails.
        final AHIMMessage msg = DCIMUtil.msgDtoToModel(msgDTO);
        dbHelper.insertLocalMessage(Collections.singletonList(msgDTO), new DCIMDBHelper.OnMessageInsertListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onMessageDBInsert(long[] endRowIds) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onMessageDBInsert.([J)V", new Object[]{this, endRowIds});
                    return;
                }
                // Success needs at least one returned row id that is zero or greater. For example,
                // {42} succeeds, while {-1} or an empty array fails.
                boolean b = endRowIds != null && endRowIds.length > 0 && endRowIds[0] >= 0;
                // a missing row id is logged as -1 so the failure still reaches the listener
                long index = (endRowIds != null && endRowIds.length > 0) ? endRowIds[0] : -1;
                AHLog.Logi("AHIM.MsgSynchronizer", "sendMessageToLocal success=" + b + "|localId=" + msg.localid + " mid=" + msg.mid + " index=" + index + " content=" + msg.content);
                if (listener != null) {
                    if (b) {
                        listener.OnSuccess(msg);
                    } else {
                        listener.OnFailure(msg, new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, 0, "insert to db error", "系统错误", null, null));
                    }
                }
            }
        });
    }

    /**
     * Rewrites the stored row matched by local id. Only after the write answers are listeners told
     * of the change and the in-memory copy replaced, in that order.
     */
    public void updateMessageByLocalId(final AHIMMessage msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateMessageByLocalId.(Lcom/briretec/im/model/AHIMMessage;)V", new Object[]{this, msg});
            return;
        }
        ArrayList<DCIMMsgDTO> msgs = new ArrayList<>();
        msgs.add(DCIMUtil.msgModelToDto(msg));
        AHLog.Logd("AHIM.MsgSynchronizer", "updateMessageByLocalId:localId=" + msg.localid + " mid=" + msg.mid);
        dbHelper.updateConvMessagesByLocalId(msgs, new DCIMDBHelper.OnMessageUpdateListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onMessageDBUpdate(List<DBResult> dbResult) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onMessageDBUpdate.(Ljava/util/List;)V", new Object[]{this, dbResult});
                    return;
                }
                ArrayList<AHIMMessage> messages = new ArrayList<>();
                messages.add(msg);
                msgListener.OnMsgExtensionChanged(messages);
                updateMessageToMemory(msg);
            }
        });
    }

    /**
     * Only background-sync batches reach listeners. Messages with updateType 2 count as changed;
     * all others, including 1 and 3, count as added. For example, updateTypes [1, 2, 3] give added
     * [1, 3] and changed [2]. Both listener methods are called even when a list is empty.
     */
    private void notifyToListener(boolean backgroundSyncMessage, List<AHIMMessage> newMessages) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("notifyToListener.(ZLjava/util/List;)V", new Object[]{this, new Boolean(backgroundSyncMessage), newMessages});
            return;
        }
        if (backgroundSyncMessage) {
            ArrayList<AHIMMessage> newMessageList = new ArrayList<>();
            ArrayList<AHIMMessage> extensionChangedMessageList = new ArrayList<>();
            for (AHIMMessage msg : newMessages) {
                if (msg.updateType == 2) {
                    extensionChangedMessageList.add(msg);
                } else {
                    newMessageList.add(msg);
                }
            }

            msgListener.onAddedMessages(newMessageList);
            msgListener.OnMsgExtensionChanged(extensionChangedMessageList);
        }
    }

    /**
     * Reflects the last in-memory change, so it stays 0 until a non-local message has been loaded
     * or added.
     */
    public long getNewestCursor() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getNewestCursor.()J", new Object[]{this})).longValue();
        }
        return newestCursor;
    }
}
