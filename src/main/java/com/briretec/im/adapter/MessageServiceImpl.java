/*
 * Implements AHIMMessageApi on top of the AIM SDK's message service for one user. Each public call
 * logs, converts its arguments and passes an SDK listener object that carries this service and the
 * caller's callback, so results come back through those listener classes. Sending has two steps.
 * sendMessage first uploads local media when the content type needs it and hands on to
 * PrepareMessageCallback; sendMessageInternal is the step that calls the SDK. Listeners registered
 * by callers are kept in two package-visible lists, and release clears them along with the SDK
 * registrations.
 */
package com.briretec.im.adapter;

import android.text.TextUtils;

import com.alibaba.android.ark.AIMEngine;
import com.alibaba.android.ark.AIMMsgChangeListener;
import com.alibaba.android.ark.AIMMsgListener;
import com.alibaba.android.ark.AIMMsgLocalExtensionUpdateInfo;
import com.alibaba.android.ark.AIMMsgReSendMessage;
import com.alibaba.android.ark.AIMMsgSendMessage;
import com.alibaba.android.ark.AIMMsgService;
import com.alibaba.android.ark.AIMUserId;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.him.stat.SendRecord;
import com.briretec.him.stat.SendStats;
import com.briretec.im.AHIMEngine;
import com.briretec.im.AHIMMessageApi;
import com.briretec.im.AHIMServiceProvider;
import com.briretec.im.business.MessageBusiness;
import com.briretec.im.business.RecallMsgBusiness;
import com.briretec.im.business.UpdateMsgExtensionBusiness;
import com.briretec.im.callback.Completion;
import com.briretec.im.callback.ConnectCallback;
import com.briretec.im.callback.MessageBatchCallback;
import com.briretec.im.callback.MessageCallback;
import com.briretec.im.callback.MessageListCallback;
import com.briretec.im.callback.MessageSendListener;
import com.briretec.im.callback.NestedMessagesCallback;
import com.briretec.im.callback.RoundMessagesCallback;
import com.briretec.im.callback.SimpleCallback;
import com.briretec.im.callback.UploadCallback;
import com.briretec.im.utils.Utils;
import com.briretec.router.core.util.MainThreadExecutor2;
import com.briretec.im.convert.MonitorLog;
import com.briretec.im.dc.DCIMMsgContentType;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMediaOption;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgExtensionUpdateInfo;
import com.briretec.im.model.AHIMMsgLocalExtensionUpdateInfo;
import com.briretec.im.model.AHIMMsgReSendMessage;
import com.briretec.im.model.AHIMMsgSendMessage;
import com.briretec.im.model.AHIMMsgUserExtensionUpdateInfo;
import com.briretec.im.model.AHIMUserId;
import com.briretec.im.upload.AHIMUploadConfig;
import com.briretec.im.upload.UploadManager;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageServiceImpl implements AHIMMessageApi {
    AHIMServiceProvider session;
    AHIMUserId userId;
    private AIMUserId aimUserId;
    /**
     * Raw construction options; only the AHIMUploadConfig entry is read, as a JSON string.
     */
    private Map<String,String> config;

    /**
     * Defaults to a fresh AHIMUploadConfig and is replaced only when the config entry is present,
     * non-empty and parses.
     */
    AHIMUploadConfig uploadConfig = new AHIMUploadConfig();

    /**
     * Plain ArrayLists with no synchronization. Adding the same listener twice keeps two entries,
     * and remove drops only the first match.
     */
    List<MessageListCallback> msgListeners = new ArrayList<>();
    List<MessageBatchCallback> extListeners = new ArrayList<>();

    /**
     * Created in the constructor and registered with the SDK there; each one holds a reference
     * back to this service.
     */
    private AIMMsgListener msgListener;
    private AIMMsgChangeListener msgChangeListener;

    public MessageServiceImpl(AHIMServiceProvider session, AHIMUserId userId, HashMap<String, String> config) {
        msgListener = new MsgServiceListener(this);
        msgChangeListener = new MsgChangeListener(this);

        this.session = session;
        this.userId = userId;
        // Converted once and reused by every getMsgService lookup.
        this.aimUserId = ErrorConverter.toAIMUserId(userId);
        this.config = config;
        if (config != null) {
            try {
                if (!TextUtils.isEmpty(config.get("AHIMUploadConfig"))) {
                    uploadConfig = JSON.parseObject(config.get("AHIMUploadConfig"), AHIMUploadConfig.class);
                }
            } catch (Exception exception) {
                LogFacade.error("AIM_Adapter.MsgService", "parse uploadConfig error: " + exception.getMessage());
            }
        }

        // Registration happens during construction, so these listeners are live before the
        // constructor returns and stay until release.
        this.getMsgService().AddMsgListener(this.msgListener);
        this.getMsgService().AddMsgChangeListener(this.msgChangeListener);
    }

    /**
     * Looks up the SDK message service again on every call, through the engine's IM manager for
     * aimUserId, with no caching.
     */
    final AIMMsgService getMsgService() {
        LogFacade.info("AIM_Adapter.MsgService", "getMsgService:" + this.aimUserId);
        return AIMEngine.GetAIMEngine().GetIMManager(this.aimUserId).GetMsgService();
    }

    void runTask(Runnable task) {
        MainThreadExecutor2.getInstance().post(task);
    }

    @Override
    public void queryHistory(AHIMCid cid, Map extras, long cursor, int count, NestedMessagesCallback callback) {
        // The conversation id is flattened to the SDK's string form. queryHistory maps to
        // ListNextMsgs, while syncHistory below maps to ListPreviousMsgs with the same cursor and
        // count.
        String cidString = ConversationConverter.formatCid(cid);
        LogFacade.warn("AIM_Adapter.MsgService", "ListNextMsgs:cid=" + cidString);
        MonitorLog.logEventWithExt("AIM_Adapter.MsgService", "ListNextMsgs", cidString, (String)null, "cursor=" + cursor + ";count=" + count);
        this.getMsgService().ListNextMsgs(cidString, cursor, count, new NextMsgsListener(this, cidString, cid, callback));
    }

    @Override
    public void syncHistory(AHIMCid cid, Map extras, long cursor, int count, RoundMessagesCallback callback) {
        String cidString = ConversationConverter.formatCid(cid);
        LogFacade.warn("AIM_Adapter.MsgService", "ListPreviousMsgs:cursor=" + cursor + " cid=" + cidString);
        MonitorLog.logEventWithExt("AIM_Adapter.MsgService", "ListPreviousMsgs", cidString, (String)null, "cursor=" + cursor + ";count=" + count);
        this.getMsgService().ListPreviousMsgs(cidString, cursor, count, new PreviousMsgsListener(this, cidString, callback));
    }

    @Override
    public void clearMessages(AHIMCid cid) {
    }

    @Override
    public void markRead(AHIMCid cid, Map extras) {
    }

    @Override
    public void sendMessage(AHIMMsgSendMessage message, UploadCallback callback, HashMap<String, String> extras) {
        LogFacade.warn("AIM_Adapter.MsgService", "SendMessage:AHIMMsgSendMessage=" + message);
        MonitorLog.logEventWithExt("AIM_Adapter.MsgService", "SendMessage", message.cid, (String)null, (String)null);
        // A fresh local trace id ties the SendStats record made here to the later markPrepared
        // call in sendMessageInternal.
        String traceId = Utils.generateLocalId();
        SendStats.addRecord(traceId, new SendRecord(AHIMEngine.EngineType.AHIMEngineTypeDingTalk.asName(), this.userId.domain, String.valueOf(message.contentType)));
        // The media upload runs first; the send continues only through PrepareMessageCallback,
        // which holds the trace id, the caller's callback and the original message.
        this.uploadMediaIfNeeded(message, new PrepareMessageCallback(this, traceId, callback, message));
    }

    void sendMessageInternal(AIMMsgSendMessage message, UploadCallback callback, String traceId) {
        LogFacade.warn("AIM_Adapter.MsgService", "sendMessage:AIMMessage=" + message);
        // The caller's OnSuccess fires with a placeholder that carries only the cid, before the
        // SDK send even starts. Success here means the message was handed over, not that it was
        // delivered.
        AHIMMessage placeholder = new AHIMMessage();
        placeholder.cid = message.cid;
        callback.OnSuccess(placeholder);
        SendStats.markPrepared(traceId);
        // SendMessageListener gets the same placeholder, and the SDK call receives an empty extras
        // map.
        this.getMsgService().SendMessage(message, new SendMessageListener(this, message, placeholder, traceId), new HashMap<>());
    }

    @Override
    public void resendMessage(AHIMMsgReSendMessage message, UploadCallback callback, HashMap<String, String> extras) {
        LogFacade.warn("AIM_Adapter.MsgService", "ResendMessage:" + message);
        // The public resend model is converted to the SDK's form first, and its cid and localid
        // are used for monitoring.
        AIMMsgReSendMessage resendMessage = MessageConverter.toResendMessage(message);
        MonitorLog.logEventWithExts("AIM_Adapter.MsgService", "ResendMessage", resendMessage.cid, resendMessage.localid, "FAIL", (String)null);
        this.getMsgService().ResendMessage(resendMessage, new ResendMessageListener(this, callback, resendMessage), new HashMap<>());
    }

    @Override
    public void queryMessage(AHIMCid cid, String messageId, MessageCallback callback) {
        String cidString = ConversationConverter.formatCid(cid);
        LogFacade.warn("AIM_Adapter.MsgService", "GetMessage:mid=" + messageId + ";cid=" + cidString);
        MonitorLog.logEventWithExts("AIM_Adapter.MsgService", "GetMessage", cidString, messageId, (String)null, (String)null);
        this.getMsgService().GetMessage(cidString, messageId, new GetMessageListener(this, callback));
    }

    @Override
    public void updateLocalExtension(AHIMMsgLocalExtensionUpdateInfo updateInfo, SimpleCallback callback) {
        LogFacade.warn("AIM_Adapter.MsgService", "UpdateLocalExtensionByKey, updateInfo: " + updateInfo);
        // The SDK takes a list of updates, so the single update is wrapped in a one-element list.
        // The converted item is also given to the callback object.
        ArrayList<AIMMsgLocalExtensionUpdateInfo> updateInfos = new ArrayList<>();
        AIMMsgLocalExtensionUpdateInfo aimUpdateInfo = MessageConverter.convertLocalExtensionUpdate(updateInfo);
        updateInfos.add(aimUpdateInfo);
        this.getMsgService().UpdateLocalExtensionByKey(updateInfos, new LocalExtensionUpdateCallback(this, aimUpdateInfo, callback));
    }

    void notifyLocalExtensionChanged(AIMMsgLocalExtensionUpdateInfo updateInfo) {
        LogFacade.warn("AIM_Adapter.MsgService", "notifyLocalExtensionChanged, aimUpdateInfo:" + updateInfo);
        // Reloads the changed message by cid and local id; LocalMessageFetchListener receives the
        // fetched message.
        this.getMsgService().GetLocalMessage(updateInfo.cid, updateInfo.localid, new LocalMessageFetchListener(this));
    }

    @Override
    public void updateExtension(AHIMMsgExtensionUpdateInfo updateInfo, ConnectCallback callback) {
        // Server-side extensions skip the SDK and go through an UpdateMsgExtensionBusiness built
        // for each call from the conversation id and the callback.
        LogFacade.warn("AIM_Adapter.MsgService", "UpdateExtension, updateInfo: " + updateInfo);
        (new UpdateMsgExtensionBusiness(updateInfo.cid, callback)).updateMessageExtension(updateInfo);
    }

    @Override
    public void updateUserExtension(AHIMMsgUserExtensionUpdateInfo updateInfo, ConnectCallback callback) {
        LogFacade.warn("AIM_Adapter.MsgService", "UpdateUserExtensionByKey, updateInfo: " + updateInfo);
        (new UpdateMsgExtensionBusiness(updateInfo.cid, callback)).updateMessageUserExtensionByKey(updateInfo);
    }

    @Override
    public void deleteMessages(AHIMCid cid, ArrayList<String> messageIds) {
        // Routes to a MessageBusiness built for the conversation's domain, which calls
        // updateMessageToRead with the given ids and no callback.
        LogFacade.warn("AIM_Adapter.MsgService", "UpdateMessageToRead, cid: " + cid + ", messageIds=" + JSON.toJSONString(messageIds));
        (new MessageBusiness(cid.domain)).updateMessageToRead(cid, messageIds, null);
    }

    /**
     * Handled by a RecallMsgBusiness that holds the completion; recallMsg is called with the cid,
     * message id and extras.
     */
    @Override
    public void ackMessage(AHIMCid cid, String messageId, Map<String, String> extras, Completion completion) {
        (new RecallMsgBusiness(cid, completion)).recallMsg(cid, messageId, extras);
    }

    @Override
    public void addStatusListener(MessageListCallback listener) {
        this.msgListeners.add(listener);
    }

    @Override
    public void removeStatusListener(MessageListCallback listener) {
        this.msgListeners.remove(listener);
    }

    @Override
    public void addMessageListener(MessageBatchCallback listener) {
        this.extListeners.add(listener);
    }

    @Override
    public void removeMessageListener(MessageBatchCallback listener) {
        this.extListeners.remove(listener);
    }

    /**
     * Clears both caller listener lists, then uses the SDK's remove-all calls instead of removing
     * only the two listeners this instance added.
     */
    @Override
    public void release() {
        LogFacade.warn("AIM_Adapter.MsgService", "Release");
        this.extListeners.clear();
        this.msgListeners.clear();
        this.getMsgService().RemoveAllMsgListener();
        this.getMsgService().RemoveAllMsgChangeListener();
    }

    // image, audio and video messages have their local file uploaded before they are sent
    private void uploadMediaIfNeeded(AHIMMsgSendMessage message, MessageSendListener listener) {
        // Only image, audio and video content goes through an upload; every other type goes
        // straight to onSent with the message unchanged.
        if (message.contentType != DCIMMsgContentType.CONTENT_TYPE_IMAGE.getValue() && message.contentType != DCIMMsgContentType.CONTENT_TYPE_AUDIO.getValue() && message.contentType != DCIMMsgContentType.CONTENT_TYPE_VIDEO.getValue()) {
            listener.onSent(message);
        } else {
            // For media types the content must be a JSON string with a non-empty localPath.
            // Otherwise a client-domain AHIMError with code 0 is raised and nothing is uploaded.
            JSONObject content = JSON.parseObject(message.content);
            String localPath = content.getString("localPath");
            if (TextUtils.isEmpty(localPath)) {
                listener.onError(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, 0, "local path empty", "系统错误", null, null));
            } else {
                AHIMMediaOption option = new AHIMMediaOption();
                // Optional keys are copied only when present, so missing ones keep the
                // AHIMMediaOption defaults. For example, {"localPath":"/a.jpg","isCompress":true}
                // sets localPath, isCompress and contentType and leaves platform, conversationId
                // and conversationType alone.
                if (content.containsKey("isCompress")) {
                    option.isCompress = content.getBooleanValue("isCompress");
                }

                option.localPath = localPath;
                option.contentType = message.contentType;
                if (content.containsKey("platform")) {
                    option.platform = content.getIntValue("platform");
                }

                if (content.containsKey("conversationId")) {
                    option.conversationId = content.getString("conversationId");
                }

                if (content.containsKey("conversationType")) {
                    option.conversationType = content.getIntValue("conversationType");
                }

                // Preparation is keyed by the user's uid and uses the parsed upload config;
                // MediaPrepareCallback receives the message, the option and the original listener.
                UploadManager.prepareMedia(this.userId.uid, option, this.uploadConfig, new MediaPrepareCallback(this, message, option, listener));
            }
        }
    }

}
