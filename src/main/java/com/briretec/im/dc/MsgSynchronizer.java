/*
 * Keeps one conversation's messages in memory and tracks newestCursor, the largest modifyTime
 * among non-local messages. The constructor registers with the DCIMMsgSender singleton and starts
 * an asynchronous database load. Until InitMessagesCallback sets initialized, queryMessages,
 * loadHistory, loadHistoryAround and sendMessage store a PendingTask instead of acting. After
 * that, history requests are answered from the cache when it holds enough matching messages, and
 * otherwise go to a lazily created MsgFrontSync. Sends branch into media, link or plain paths, and
 * the plain and link paths insert a local row through saveLocalMessage. The callback objects
 * receive this instance and work through its package-private fields and methods.
 */
package com.briretec.im.dc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.AHIMEngine;
import com.briretec.im.business.UpdateMsgExtensionBusiness;
import com.briretec.im.callback.ConnectCallback;
import com.briretec.im.callback.MessageErrorCallback;
import com.briretec.im.callback.NestedMessagesCallback;
import com.briretec.im.callback.RoundMessagesCallback;
import com.briretec.im.callback.UploadCallback;
import com.briretec.im.conversation.net.ParseUrlBusiness;
import com.briretec.im.utils.Utils;
import com.briretec.im.convert.StatReporter;
import com.briretec.im.dc.db.DCIMMsgDTO;
import com.briretec.im.dc.db.MessageConverter;
import com.briretec.im.dc.db.MsgDbCallback;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMediaOption;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgExtensionUpdateInfo;
import com.briretec.im.model.AHIMMsgReSendMessage;
import com.briretec.im.model.AHIMMsgSendMessage;
import com.briretec.im.model.AHIMMsgUserExtensionUpdateInfo;
import com.briretec.im.model.AHIMUserId;
import com.briretec.im.upload.AHIMUploadConfig;
import com.briretec.im.upload.MediaPrepareResult;
import com.briretec.im.upload.UploadManager;
import com.briretec.video.app.MediaProcessor;
import com.taobao.diandian.util.LogFacade;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Synchronizes the messages of one conversation: keeps an in-memory message
 * cache and the newest cursor, loads messages from the local database, and
 * sends, resends and updates messages.
 * <p>
 * Requests that arrive before the database load has finished are queued as
 * {@link PendingTask}s and run once the load completes.
 * </p>
 */
public class MsgSynchronizer implements
        DCIMMsgSender.MessageListener {
    /**
     * Largest modifyTime among non-local cached messages, or -1 after a reset that found none.
     * When the cache holds exactly one message, the cursor is forced to that message's modifyTime,
     * whether local or not.
     */
    long newestCursor;
    /**
     * trimMessageCache swaps in a new list, so any reference to the old list taken before a trim
     * no longer reflects the cache.
     */
    ArrayList<AHIMMessage> messageCache;
    MsgDbCallback messageStore;
    ListenerCallback listener;
    /**
     * Defaults are kept when config lacks an AHIMUploadConfig entry or the entry fails to parse.
     * Its ausBizType is used by the resend uploads.
     */
    AHIMUploadConfig uploadConfig = new AHIMUploadConfig();
    /**
     * Set only by InitMessagesCallback, after the loaded rows have been applied to the cache.
     */
    boolean initialized = false;
    /**
     * Deferred requests run in insertion order by InitMessagesCallback and are dropped without
     * running by release.
     */
    List<PendingTask> pendingTasks = new ArrayList<PendingTask>();
    /**
     * Created on first query by getQueryLoader and released in release.
     */
    private MsgBackgroundSync queryLoader;
    /**
     * Created on the first history miss by getHistoryLoader and released in release.
     */
    private MsgFrontSync historyLoader;
    private Map params;
    /**
     * 会话ID
     */
    String cid;
    /**
     * 当前用户ID
     */
    String userId;
    /**
     * 当前用户
     */
    private AHIMUserId currentUser;
    private Map config;
    /**
     * Checked by queryMessages, loadHistory and loadHistoryAround, which return at once once it is
     * true.
     */
    private boolean released = false;

    /**
     * 构造的方式，从本地加载消息
     */
    public MsgSynchronizer(String userId, String cid, AHIMUserId user, Map params,
                           HashMap<String, String> config, ListenerCallback listener, MsgDbCallback messageStore) {
        LogFacade.warn("AHIM.MsgSynchronizer", "create() cid=" + cid);
        this.cid = cid;
        this.userId = userId;
        this.currentUser = user;
        this.params = params;
        this.config = config;
        messageCache = new ArrayList<AHIMMessage>();
        this.messageStore = messageStore;
        this.listener = listener;
        // A null config keeps the default upload settings.
        if (config != null) {
            try {
                String configValue = config.get("AHIMUploadConfig");
                if (!TextUtils.isEmpty(configValue)) {
                    uploadConfig = JSON.parseObject(config.get("AHIMUploadConfig"), AHIMUploadConfig.class);
                }
            } catch (Exception e) {
                // A malformed value only logs, and uploadConfig keeps its default instance.
                LogFacade.error("AHIM.MsgSynchronizer", "parse uploadConfig error: " + e.getMessage());
            }
        }
        // Registration is keyed by cid, and release removes it by the same key.
        DCIMMsgSender.getInstance().addListener(cid, this);
        // This is the last constructor step, so every field the load callback reads is already
        // assigned.
        initAllMessages();
    }

    /**
     * 释放内存
     */
    public void release() {
        LogFacade.warn("AHIM.MsgSynchronizer", "release()");
        released = true;
        // Queued tasks are discarded, so their callbacks are never invoked, even if the load
        // finishes later.
        pendingTasks.clear();
        messageCache.clear();
        if (historyLoader != null) {
            historyLoader.release();
        }
        if (queryLoader != null) {
            queryLoader.release();
        }
        // After this, the sender no longer holds this instance for this cid.
        DCIMMsgSender.getInstance().removeListener(cid);
    }

    final synchronized DCIMMsgSender getManager() {
        return DCIMMsgSender.getInstance();
    }

    /**
     * 获取首屏历史拉取 启动器  双向都可以拉取
     */
    private synchronized MsgFrontSync getHistoryLoader() {
        // Synchronized lazy creation, so concurrent callers share one loader until release.
        if (historyLoader == null) {
            historyLoader = new MsgFrontSync(this, cid, currentUser, params);
        }
        return historyLoader;
    }
    /**
     * 获取消息查询加载器
     */
    private synchronized MsgBackgroundSync getQueryLoader() {
        if (queryLoader == null) {
            queryLoader = new MsgBackgroundSync(this, cid, currentUser, params);
        }
        return queryLoader;
    }

    /**
     * 从DB异步加载当前会话的消息，加载完成后执行等待中的任务
     */
    private void initAllMessages() {
        // Completion is handled in InitMessagesCallback, which resets the cache and drains
        // pendingTasks.
        messageStore.queryMsgsByCid(cid, new InitMessagesCallback(this));
    }
    /**
     * 清除内存的消息  减少内存
     */
    public void trimMessageCache(int msgCount) {
        int size = messageCache.size();
        // Trims only when the cache exceeds msgCount by more than 200, then keeps the newest
        // msgCount entries. For example, msgCount 100 with 350 cached keeps indices 250 to 349,
        // while 300 cached is left as is. newestCursor is not recomputed.
        if (size > msgCount + 200) {//留出200的buffer
            // The sublist is copied into a new ArrayList, so the dropped head is not held by a
            // view of the old list.
            messageCache = new ArrayList<AHIMMessage>(messageCache.subList(size - msgCount, size));
            LogFacade.info("AHIM.MsgSynchronizer", "releaseMessageCache----------" + messageCache.size());
        }
    }

    void resetMessages(List<DCIMMsgDTO> initialMessages) {
        // -1 means no non-local message was seen, and it stays -1 for an empty list.
        newestCursor = -1;
        messageCache.clear();
        for (DCIMMsgDTO dto : initialMessages) {
            AHIMMessage message = MessageConverter.toAHIMMessage(dto);
            messageCache.add(message);

            // Local, unsent rows carry client-side times, so they do not advance the cursor here.
            if (message.modifyTime > newestCursor && !message.isLocal) {
                newestCursor = message.modifyTime;
            }
        }
        // For example, a single local message with modifyTime 500 leaves the loop at -1, and this
        // line sets it to 500.
        if (messageCache.size() == 1) {
            //如果被reset后的messageCache仅剩下1条的话就必须将这一条当最新的
            newestCursor = messageCache.get(0).modifyTime;
        }
        LogFacade.warn("AHIM.MsgSynchronizer", "cursor change(reset):newestCursor=" + newestCursor);
    }

    final void addMessage(AHIMMessage message) {
        // The old value is kept only to log when the cursor actually moves.
        long cur = this.newestCursor;
        messageCache.add(message);
        if (message.modifyTime > this.newestCursor && !message.isLocal) {
            this.newestCursor = message.modifyTime;
        }
        // A lone cached message sets the cursor even when it is local, overriding the check above.
        if (messageCache.size() == 1) {
            //如果messageCache仅有1条的话就必须将这一条当最新的
            newestCursor = messageCache.get(0).modifyTime;
        }
        if (cur != this.newestCursor) {
            LogFacade.warn("AHIM.MsgSynchronizer", "cursor change:newestCursor=" + this.newestCursor);
        }
    }

    /**
     * 用于更新一条消息
     */
    final void replaceMessage(AHIMMessage msg) {
        long cur = this.newestCursor;
        boolean replaced = false;
        // Scans from the end and replaces the last cached entry equal to msg under
        // AHIMMessage.equals.
        for (int i = messageCache.size() - 1; i >= 0; i--) {
            if (msg.equals(messageCache.get(i))) {
                messageCache.set(i, msg);
                replaced = true;
                break;
            }
        }
        // A message not found in the cache is neither added nor allowed to move the cursor.
        if (replaced && msg.modifyTime > this.newestCursor && !msg.isLocal) {
            this.newestCursor = msg.modifyTime;
        }
        if (messageCache.size() == 1) {
            //如果messageCache仅有1条的话就必须将这一条当最新的
            newestCursor = messageCache.get(0).modifyTime;
        }
        if (cur != this.newestCursor) {
            LogFacade.warn("AHIM.MsgSynchronizer", "cursor change:newestCursor=" + this.newestCursor);
        }
    }

    void updateMessages(List<AHIMMessage> newMessages) {
        long cur = this.newestCursor;
        for (AHIMMessage msg : newMessages) {
            boolean replaced = false;
            for (int i = messageCache.size() - 1; i >= 0; i--) {
                if (msg.equals(messageCache.get(i))) {
                    // updateType 2 marks a replacement. updateMessagesInDb later routes messages
                    // with this value to onUpdatedMessages and all others to onNewMessages.
                    msg.updateType = 2;
                    messageCache.set(i, msg);
                    replaced = true;
                    break;
                }
            }
            // Unlike replaceMessage, an unmatched message is appended, so this both inserts and
            // updates.
            if (!replaced) {
                //缓存中找不到就追加
                messageCache.add(msg);
            }
            if (msg.modifyTime > this.newestCursor && !msg.isLocal) {
                this.newestCursor = msg.modifyTime;
            }
            if (messageCache.size() == 1) {
                //如果messageCache仅有1条的话就必须将这一条当最新的
                newestCursor = messageCache.get(0).modifyTime;
            }
            if (cur != this.newestCursor) {
                LogFacade.warn("AHIM.MsgSynchronizer", "cursor change:newestCursor=" + this.newestCursor);
            }
        }
    }

    boolean isSelf(AHIMUserId user) {
        // False for a null user or null uid. currentUser itself must be non-null.
        return user != null && user.uid != null && user.uid.equals(currentUser.uid);
    }

    /**
     * 根据mid更新会话消息
     *
     * @param messages 批量消息
     * @param push     是否推送
     * @param callback 回调
     */
    public void updateMessagesByMid(List<AHIMMessage> messages, boolean push, final MessagesCallback callback) {
        ArrayList<DCIMMsgDTO> msgDTOMutableList = new ArrayList<DCIMMsgDTO>();
        List<String> preMid = new ArrayList<String>();
        for (AHIMMessage message : messages) {
            // Pushed messages from other senders are reported one by one as received, using the
            // localId extension when present. Pulled messages are collected by mid and reported
            // once as a batch.
            if (push) {
                if (!isSelf(message.sender)) {
                    String localId = message.localid;
                    if (null != message.extension && message.extension.containsKey("localId")) {
                        localId = message.extension.get("localId");
                    }

                    StatReporter.reportGetNewMsg(userId, localId, message.cid, message.mid, AHIMEngine.EngineType.AHIMEngineTypeDuoCai.getValue());
                }
            } else {
                preMid.add(message.mid);
            }
            // Every message is converted and upserted, including the current user's own pushed
            // messages.
            DCIMMsgDTO dto = MessageConverter.toMsgDTO(message);
            msgDTOMutableList.add(dto);
        }
        if (!push && preMid.size() > 0) {
            StatReporter.reportPreMsgs(userId, cid, preMid);
        }
        LogFacade.info("AHIM.MsgSynchronizer", "updateConvMessagesByMidOrLocalId: size=" + messages.size());
        // The database upsert comes first, and the rest of the work happens in
        // MsgSyncResultCallback. This method changes no in-memory state.
        messageStore.upsertMsgs(msgDTOMutableList, new MsgSyncResultCallback(this, messages, push, callback));
    }

    /**
     * 查询消息
     * @param queryParams 查询参数
     */
    public void queryMessages(Map queryParams) {
        if (released) {
            return;
        }
        if (!initialized) {
            // The parameters are replayed through PutMapTask once the load finishes.
            pendingTasks.add(new PutMapTask(this, queryParams));
            return;
        }
        getQueryLoader().scheduleSync(queryParams);
    }

    /**
     * 加载历史消息 由指定时间为基准获取消息
     * @param beforeTime 指定时间
     * @param limit 限制返回的消息数量
     * @param callback 回调函数
     */
    public void loadHistory(final long beforeTime, final int limit, final NestedMessagesCallback callback) {
        if (released) {
            return;
        }
        if (!initialized) {
            pendingTasks.add(new RetryWithReceiptTask(this, beforeTime, limit, callback));
            return;
        }

        // Reads the cache as ascending by createdAt and finds the first message created strictly
        // after beforeTime. If there is none, cursorIndex stays at base.
        final int base = messageCache.size();
        int cursorIndex = base;//根据beforeTime查得的首index
        for (int i = 0; i < base; i++) {
            AHIMMessage m = messageCache.get(i);
            if (beforeTime < m.createdAt) {
                cursorIndex = i;
                break;
            }
        }
        int numberOfMessage = base - cursorIndex;
        // Example: createdAt [10,20,30,40], beforeTime 15, limit 2 gives cursorIndex 1 and count
        // 3, so 20 and 30 are returned. A limit of 0 or less always returns an empty list here.
        if (numberOfMessage >= limit) {
            ArrayList<AHIMMessage> cachedMessages = new ArrayList<AHIMMessage>();
            for (int i = cursorIndex; i < cursorIndex + limit; i++) {
                cachedMessages.add(messageCache.get(i));
            }
            callback.onMessages(cachedMessages, true);
            return;
        }
        //beforeTime在messageCache范围内，或缓存为空
        boolean fromCache = base == 0 ? true :
                messageCache.get(base - 1).createdAt < beforeTime ||
                        messageCache.get(0).createdAt > beforeTime ? false : true;
        // fromCache is true for an empty cache or when beforeTime lies within the first and last
        // createdAt. For example, beforeTime 35 with limit 5 over [10..40] goes to the loader with
        // true, while 50 gives false.
        getHistoryLoader().loadNextMessages(beforeTime, limit, callback, fromCache);
    }

    /**
     * 加载环绕消息
     */
    public void loadHistoryAround(final long bdCursor, final int limit, final RoundMessagesCallback callback) {
        if (released) {
            return;
        }
        if (!initialized) {
            pendingTasks.add(new RetryWithStatusTask(this, bdCursor, limit, callback));
            return;
        }

        int cursorIndex = -1;
        final int base = messageCache.size();
        // Scans from the end for the last message created strictly before bdCursor. cursorIndex
        // stays -1 if there is none.
        if (bdCursor != -1) {
            for (int i = base - 1; i >= 0; i--) {
                AHIMMessage m = messageCache.get(i);
                if (bdCursor > m.createdAt) {
                    cursorIndex = i;
                    break;
                }
            }
        } else {
            // -1 asks for the newest messages, so the search starts from the last cached entry.
            cursorIndex = base - 1; //如果bdcursor传-1，也强行找到尾部的index，方便处理
            //直接返回内存，不去查
            if (base > 0 && limit > base) {
                ArrayList<AHIMMessage> mem = new ArrayList<AHIMMessage>();
                mem.addAll(messageCache);
                callback.onMessages(mem, true);
                return;
            }
        }

        // Example: createdAt [10,20,30,40], bdCursor 35, limit 2 gives cursorIndex 2 and count 3,
        // so indices 1 and 2 (20 and 30) are returned, oldest first.
        int numberOfMessage = cursorIndex + 1;
        if (numberOfMessage >= limit) {
            ArrayList<AHIMMessage> msgs = new ArrayList<AHIMMessage>();
            for (int i = cursorIndex - (limit - 1); i < cursorIndex + 1; i++) {
                msgs.add(messageCache.get(i));
            }
            callback.onMessages(msgs, true);
            return;
        }

        // The same in-range rule as loadHistory, with bdCursor as the reference time.
        boolean fromCache = base == 0 ? true :
                        messageCache.get(base - 1).createdAt < bdCursor ||
                                messageCache.get(0).createdAt > bdCursor ? false : true;
        getHistoryLoader().loadPreviousMessages(bdCursor, limit, callback, fromCache);
    }

    /**
     * 发送消息
     *
     * @param sendMessage 发送消息参数
     * @param callback      回调
     * @param receivers     附加参数
     */
    public void sendMessage(AHIMMsgSendMessage sendMessage, UploadCallback callback, HashMap<String, String> receivers) {
        if (!initialized) {
            pendingTasks.add(new SendMessageTask(this, sendMessage, callback, receivers));
            return;
        }
        // Only values 1 and 2 are copied into extension as strings, and extension must be non-null
        // in that case.
        if (sendMessage.unilateralMsg == 1 || sendMessage.unilateralMsg == 2) {
            sendMessage.extension.put("unilateralMsg", sendMessage.unilateralMsg + "");
        }
        //先判断是否是图片视频音频等消息类型
        if (sendMessage.contentType == DCIMMsgContentType.CONTENT_TYPE_IMAGE.getValue()
                || sendMessage.contentType == DCIMMsgContentType.CONTENT_TYPE_AUDIO.getValue()
                || sendMessage.contentType == DCIMMsgContentType.CONTENT_TYPE_VIDEO.getValue()) {
            // Image, audio and video go through media preparation, links go through
            // sendLinkMessage, and every other type is saved locally and handed to
            // SendMessageCallback.
            sendMediaMessage(sendMessage, callback, receivers);
        } else if (sendMessage.contentType == DCIMMsgContentType.CONTENT_TYPE_LINK.getValue()) {
            sendLinkMessage(sendMessage, callback, receivers);
        } else {
            saveLocalMessage(sendMessage, new SendMessageCallback(this, callback, sendMessage, receivers), receivers);
        }
    }

    /**
     * 发送视频、图片、音频等媒体类型的消息
     */
    private void sendMediaMessage(final AHIMMsgSendMessage sendMessage, final UploadCallback callback, final HashMap<String, String> receivers) {
        // content must be JSON that carries localPath.
        final JSONObject content = JSON.parseObject(sendMessage.content);
        String originPath = content.getString("localPath");
        // An empty path fails through the callback before anything is stored or uploaded.
        if (TextUtils.isEmpty(originPath)) {
            if (callback != null) {
                callback.OnFailure(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, 0, "local path empty", "系统错误", null, null));
            }
            return;
        }
        AHIMMediaOption mediaOption = new AHIMMediaOption();
        // isCompress is set only when the key is present, otherwise AHIMMediaOption's default
        // applies.
        if (content.containsKey("isCompress")) {
            mediaOption.isCompress = content.getBooleanValue("isCompress");
        }
        mediaOption.localPath = originPath;
        mediaOption.contentType = sendMessage.contentType;
        // Preparation runs asynchronously, and MediaUploadCallback receives the parsed content,
        // the option and the original arguments.
        UploadManager.prepareMedia(currentUser.uid, mediaOption, uploadConfig, new MediaUploadCallback(this, content, sendMessage, mediaOption, callback, receivers));
    }


    /**
     * Fits the dimensions to a box with the longer side at 144 and the shorter side scaled, with a
     * floor of 66. For example, 1000x500 becomes 144x72, and 1000x200 gives 28, raised to 66. A
     * non-positive dimension leaves both values unchanged.
     */
    void scaleImageSize(MediaPrepareResult uploadFileData) {
        double width = uploadFileData.width;
        double height = uploadFileData.height;
        if (width <= 0 || height <= 0) {
            return;
        } else if (width > height) {
            uploadFileData.width = 144;
            uploadFileData.height = (int) (height / width * uploadFileData.width);
            if (uploadFileData.height < 66) {
                uploadFileData.height = 66;
            }
        } else {
            uploadFileData.height = 144;
            uploadFileData.width = (int) (width / height * uploadFileData.height);
            if (uploadFileData.width < 66) {
                uploadFileData.width = 66;
            }
        }

    }

    private void sendLinkMessage(final AHIMMsgSendMessage sendMessage, final UploadCallback callback, final HashMap<String, String> receivers) {
        final JSONObject content = JSON.parseObject(sendMessage.content);
        final String urlPath = content.getString("url");
        // An empty url fails through the callback without storing anything.
        if (TextUtils.isEmpty(urlPath)) {
            if (callback != null) {
                callback.OnFailure(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, 0, "local path url", "系统错误", null, null));
            }
            return;
        }
        // The URL rides along in SendWithTagCallback, which receives the result of the local
        // insert.
        saveLocalMessage(sendMessage, new SendWithTagCallback(this, callback, sendMessage, receivers, urlPath), receivers);
    }

    final void resendMessage(final AHIMMsgReSendMessage resendMessage, final AHIMMessage message, final UploadCallback callback, final HashMap<String, String> receivers) {
        // The stored content must be JSON, and its url field is fetched again.
        final JSONObject content = JSON.parseObject(message.content);
        final String urlPath = content.getString("url");
        // Status 1 and upload status 1 are stored and the message is enqueued before the link
        // fetch. LinkInfoCallback later sets upload status 2.
        message.status = 1;
        message.uploadStatus = 1;
        updateMessageByLocalId(message);
        getManager().enqueueMessage(userId, message, resendMessage.receivers, resendMessage.bizType, resendMessage.cType, receivers);
        fetchLinkInfo(message, urlPath, callback);
    }

    /**
     * 抓取网页信息
     */
    void fetchLinkInfo(final AHIMMessage message, final String urlPath, final UploadCallback callback) {
        // The result goes to LinkInfoCallback, which rewrites the message content and reports the
        // message to the sender.
        new ParseUrlBusiness().parseUrl(urlPath, new LinkInfoCallback(this, message, urlPath));
    }

    /**
     * 重发消息
     *
     * @param resendMessage 消息数据
     * @param callback      回调
     * @param receivers     附加参数
     */
    public void resend(final AHIMMsgReSendMessage resendMessage, final UploadCallback callback, final HashMap<String, String> receivers) {
        // The stored row is looked up by localid and handed to ResendQueryCallback with the
        // original arguments.
        messageStore.queryMsgByLocalId(resendMessage.localid, new ResendQueryCallback(this, resendMessage, callback, receivers));
    }

    /**
     * 重发媒体消息
     */
    final void resendMediaMessage(final AHIMMsgReSendMessage resendMessage, final AHIMMessage message, final UploadCallback callback, final HashMap<String, String> receivers) {
        JSONObject content = JSON.parseObject(message.content);
        String localPath = content.getString("localPath");
        // Fails early when localPath is empty or the file no longer exists, before any status
        // change or enqueue.
        if (TextUtils.isEmpty(localPath) || !new File(localPath).exists()) {
            if (callback != null) {
                callback.OnFailure(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, 0, "local path empty", "系统错误", null, null));
            }
            return;
        }
        // The message is marked as sending and uploading, persisted by localId, and enqueued
        // before the upload starts.
        message.status = 1;
        message.uploadStatus = 1;
        updateMessageByLocalId(message);
        getManager().enqueueMessage(userId, message, resendMessage.receivers, resendMessage.bizType, resendMessage.cType, receivers);
        String fileType = content.getString("fileType");
        String originPath = null;
        // The upload key comes from a type-specific field (pic, radio or videoMediaId), and other
        // types leave it null.
        if (message.contentType == DCIMMsgContentType.CONTENT_TYPE_IMAGE.getValue()) {
            originPath = content.getString("pic");
        } else if (message.contentType == DCIMMsgContentType.CONTENT_TYPE_AUDIO.getValue()) {
            originPath = content.getString("radio");
        } else if (message.contentType == DCIMMsgContentType.CONTENT_TYPE_VIDEO.getValue()) {
            originPath = content.getString("videoMediaId");
        }
        // Video passes thumbPath as the output path along with coverMediaId. Every other type,
        // audio included, goes through uploadAndSendImage.
        if (message.contentType == DCIMMsgContentType.CONTENT_TYPE_VIDEO.getValue()) {
            String thumbPath = content.getString("thumbPath");
            String coverMediaId = content.getString("coverMediaId");
            uploadAndSendVideoMessage(message, uploadConfig.ausBizType, originPath, localPath, thumbPath, fileType, coverMediaId, callback);
        } else {
            uploadAndSendImage(message, uploadConfig.ausBizType, originPath, localPath, fileType, callback);
        }
    }

    /**
     * 上传文件以及发送消息
     */
    final void uploadAndSendImage(final AHIMMessage message,
                                         final String bizType,
                                         final String originPath,
                                         final String localPath,
                                         final String fileType,
                                         final UploadCallback callback) {
        // MediaUploadCallback2 receives the message and callback for the upload result.
        UploadManager.uploadFile(bizType, originPath, localPath, fileType, new MediaUploadCallback2(this, message, callback));
    }

    final void uploadAndSendVideoMessage(final AHIMMessage message,
                                                final String bizType,
                                                final String originPath,
                                                final String localPath,
                                                final String outputPath,
                                                final String fileType,
                                                final String coverMediaId,
                                                final UploadCallback callback) {
        LogFacade.info("AHIM.MsgSynchronizer", "start uploadAndSendVideoMessage: ossPath=" + originPath + " ,filePath=" + localPath);
        // The local file is queued for transcoding first, and VideoTranscodeCallback carries the
        // upload arguments forward.
        MediaProcessor.startTranscodeQueued(localPath, new VideoTranscodeCallback(this, message, bizType, originPath, fileType, callback, coverMediaId, outputPath));
    }

    void onUploadFailed(AHIMMessage message, UploadCallback callback, Exception e) {
        // Status 2 and upload status 3 mark the failure, which is stored by localId and also
        // reported to the sender.
        message.status = 2;
        message.uploadStatus = 3;
        updateMessageByLocalId(message);
        getManager().updateMessage(message);
        if (callback != null) {
            // e must be non-null, because its message is used as the error's second text.
            callback.OnFailure(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, 0, "上传视频错误", e.getMessage(), null, null));
        }
    }

    void saveLocalMessage(final AHIMMsgSendMessage sendMessage, final MessageErrorCallback callback, final HashMap<String, String> receivers) {
        final DCIMMsgDTO dto = new DCIMMsgDTO();
        dto.cid = sendMessage.cid.cid;
        // An empty mid with isLocal true and sendStatus 1 marks a row not yet acknowledged. The
        // generated localId is the key that later localId updates match on.
        dto.mid = "";
        dto.sender = JSON.toJSONString(currentUser);
        // Server time is read twice, so createdAt and modifyTime can differ slightly.
        dto.createdAt = DCIMTimestamp.getInstance().getServerTime();
        dto.modifyTime = DCIMTimestamp.getInstance().getServerTime();
        dto.extension = JSON.toJSONString(sendMessage.extension);
        dto.localExtension = JSON.toJSONString(sendMessage.localExtension);
        dto.contentType = sendMessage.contentType;
        dto.content = sendMessage.content;
        dto.sendStatus = 1;
        dto.isLocal = true;
        dto.localId = Utils.generateLocalId();
        // Converted before the insert, so MessageInsertCallback holds the in-memory message that
        // matches the inserted row.
        final AHIMMessage message = MessageConverter.toAHIMMessage(dto);
        messageStore.insertMsgs(Collections.singletonList(dto), new MessageInsertCallback(this, message, callback));
    }

    public void updateMessageByLocalId(AHIMMessage message) {
        ArrayList<DCIMMsgDTO> datas = new ArrayList<DCIMMsgDTO>();
        // A single-element batch matched by localId, so the message's localid must already be set.
        datas.add(MessageConverter.toMsgDTO(message));
        LogFacade.info("AHIM.MsgSynchronizer", "updateMessageByLocalId:localId=" + message.localid + " mid=" + message.mid);
        // MessageSaveCallback receives the message once the database update returns.
        messageStore.updateMsgsByLocalId(datas, new MessageSaveCallback(this, message));
    }

    public void updateExtension(AHIMMsgExtensionUpdateInfo updateInfo, ConnectCallback callback) {
        LogFacade.warn("AHIM.MsgSynchronizer", "updateExtension updateInfo: " + updateInfo);
        // Goes straight to the network, and neither the cache nor the database changes here.
        UpdateMsgExtensionBusiness business = new UpdateMsgExtensionBusiness(updateInfo.cid, callback);
        business.updateMessageExtension(updateInfo);
    }

    public void updateUserExtension(AHIMMsgUserExtensionUpdateInfo updateInfo, ConnectCallback callback) {
        LogFacade.warn("AHIM.MsgSynchronizer", "UpdateUserExtensionByKey updateInfo: " + updateInfo);
        UpdateMsgExtensionBusiness business = new UpdateMsgExtensionBusiness(updateInfo.cid, callback);
        business.updateMessageUserExtensionByKey(updateInfo);
    }

    public void updateMessagesInDb(boolean isForeground, List<AHIMMessage> messageList) {
        // Writes nothing to storage. When isForeground is false, nothing happens. Otherwise,
        // messages are split on updateType 2, and both lists are delivered even when empty.
        if (isForeground) {
            ArrayList<AHIMMessage> newMessageList = new ArrayList<AHIMMessage>();
            ArrayList<AHIMMessage> updateMessageList = new ArrayList<AHIMMessage>();
            for (AHIMMessage msg : messageList) {
                if (msg.updateType == 2) {
                    updateMessageList.add(msg);
                } else {
                    newMessageList.add(msg);
                }
            }
            listener.onNewMessages(newMessageList);
            listener.onUpdatedMessages(updateMessageList);
        }
    }

    /**
     * 获取消息游标值
     */
    public long getNewestCursor() {
        return newestCursor;
    }
    /**
     * 更新消息游标值
     */
    protected void setNewestCursor(long newestCursor) {
        this.newestCursor = newestCursor;
    }
    /**
     * 获取用户ID
     */
    public String getUserId() {
        return userId;
    }

    @Override
    public void onMessageUpdated(AHIMMessage message) {
        // The listener hook only persists by localId, and the in-memory cache is left unchanged.
        updateMessageByLocalId(message);
    }
    /**
     * 延迟任务
     * 可以添加的延迟任务
     * 查询 sendMessage  loadHistory  put
     */
    interface PendingTask {
        /**
         * Each task replays one deferred call and is run once by InitMessagesCallback after the
         * cache is loaded.
         */
        void run();
    }


    /**
     * 监听新消息 和 消息变更
     */
    public interface ListenerCallback {
        /**
         * 新消息
         */
        void onNewMessages(ArrayList<AHIMMessage> messageArrayList);
        /**
         * 更新消息
         */
        void onUpdatedMessages(ArrayList<AHIMMessage> messageArrayList);
    }
    /**
     * 消息列表回调
     */
    public interface MessagesCallback {
        /**
         * 消息回调
         * @param aimMessageList 消息列表
         */
        void onMessages(List<AHIMMessage> aimMessageList);
    }

}
