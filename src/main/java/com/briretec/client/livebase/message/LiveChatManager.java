/*
 * Owns one IM chat-room session for a live room: it sends text and custom messages, pulls history
 * pages, and turns incoming IM messages into LiveChatMessage objects sorted into display areas A,
 * B and C. Incoming lists flow from the session's listeners into onReceivedMessages or
 * preHandleMessages, which collect senders lacking a nickname before a PreHandleCallback
 * continues. classifyMessages and toLiveChatMessage then convert and split the messages for the
 * ChatDisplayListener or the playback ReceiveListener. Send failures arrive as EventBus SendResult
 * events, and audit rejections are recorded so that removeRecalled can drop them from later lists.
 * destroy unregisters from EventBus and releases the session.
 */
package com.briretec.client.livebase.message;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.event.AHLiveChatRecallMsgEvent;
import com.briretec.client.livebase.util.LiveRoleUtils;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.service.spi.AppInfoService;
import com.briretec.im.callback.UploadCallback;
import com.briretec.im.chatroom.ChatRoomMsgCallback;
import com.briretec.im.chatroom.ChatRoomMsgService;
import com.briretec.im.dc.SendResult;
import com.briretec.im.dc.business.out.DCIMUid;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgSendMessage;
import com.briretec.im.model.AHIMUserId;
import com.briretec.im.userinfo.UserInfoLoader;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LiveChatManager {

    /**
     * Shared log tag; the listener classes in this package log under it too.
     */
    static final String TAG = "com.briretec.client.livebase.message.e";
    private String userId;
    private String liveId;
    /**
     * Nulled by destroy; every method here that needs the session returns early while it is null.
     */
    private ChatRoomMsgCallback imSession;
    private ChatDisplayListener dispatcher;
    /**
     * Set by pause and resume, cleared by destroy, and read through isPaused.
     */
    private boolean paused ;

    /**
     * Package-visible so PreHandleResultCallback can hand it the area-B messages of updated
     * batches; while it is null, those messages are dropped.
     */
    ReceiveListener playbackScheduler;
    /**
     * Buffer for lists that arrive while processing is true; onReceivedMessages drains it whenever
     * the flag is false.
     */
    private ArrayList<AHIMMessage> pendingMessages = new ArrayList<>();
    boolean processing = false;
    /**
     * Upper bound on how many area-B messages PreLoadedMsgHandler forwards from one preloaded
     * batch.
     */
    int maxPreloadCount = 4;
    /**
     * Messages rejected by the security audit in onEventMainThread; removeRecalled drops matching
     * entries from later lists.
     */
    private ArrayList<AHIMMessage> recalledMessages = new ArrayList<>();

    public LiveChatManager(String userId, String liveId) {
        this.userId = userId;
        this.liveId = liveId;

        // The session uid is the app key; toLiveChatMessage flags a message as the user's own by
        // comparing the sender uid with AppInfoHelper.getAppKey(). Role 2 maps to doctor, and any
        // other value maps to patient.
        AHIMUserId user = new AHIMUserId();
        user.uid = ServiceRegistry.getInstance().get(AppInfoService.class).getAppKey();
        user.role = LiveRoleUtils.getRole() == 2 ? "doctor" : "patient";
        HashMap<String, String> ext = new HashMap<>();
        // Extension map passed to ChatRoomMsgService together with the scene name and the
        // constructor's userId, which is also the conversation id of sent messages.
        ext.put("liveWithRecall", "true");
        imSession = new ChatRoomMsgService(user, userId, "ALIDOC_LIVE", ext);
        // Three listeners feed this manager: new-message lists, batch state changes and preloaded
        // batches.
        imSession.addMsgListener(new AddedMessagesListener(this));
        imSession.addStateListener(new ChatRoomMsgListener(this));
        imSession.addBatchListener(new PreLoadedMsgHandler(this));
        // Registration lets onEventMainThread receive SendResult events; destroy undoes it.
        EventBus.getDefault().register(this);
    }

    /**
     * 分页拉取消息列表
     */
    public void fetchHistory(long before, int size, FetchListener callback) {
        // Before the session exists, or after destroy, the request is dropped silently and the
        // callback is never invoked.
        if(imSession == null) {
            return;
        }
        // The page arrives in ListNextCallback, which carries the FetchListener along.
        imSession.loadHistory(before, size, new ListNextCallback(this, callback));
    }

    public void setDispatcher(ChatDisplayListener listener) {
        dispatcher = listener;
    }

    public void setPlaybackScheduler(ReceiveListener listener) {
        playbackScheduler = listener;
    }

    void onReceivedMessages(ArrayList<AHIMMessage> mList) {
        LogFacade.warn(TAG, "receiveMessages , size=" + mList.size());
        // Appending first means that a list arriving while processing is true is kept rather than
        // lost.
        pendingMessages.addAll(mList);
        // While a previous run is marked as processing, new messages wait in the buffer; this
        // method does not set the flag itself.
        if (processing) {
            return;
        }
        // Copying and then clearing means the list being prepared is no longer the buffer that
        // later arrivals append to.
        ArrayList<AHIMMessage> toProcess = new ArrayList<>(pendingMessages);
        pendingMessages.clear();
        preHandleMessages(toProcess, new MessageCallbackAdapter(this));
    }

    /**
     * Removes, in place, every message in toProcess that matches a recorded recall, either by the
     * same non-empty mid or by an equal localid. Each recall is checked against the whole list, so
     * every duplicate is removed.
     */
    void removeRecalled(ArrayList<AHIMMessage> toProcess) {
        if (recalledMessages.size() > 0) {
            for (AHIMMessage m : recalledMessages) {
                Iterator<AHIMMessage> iterator = toProcess.iterator();
                while (iterator.hasNext()) {
                    AHIMMessage msg = iterator.next();
                    // An empty mid must not count as a match, so mid equality requires a non-empty
                    // value.
                    boolean sameMid = !TextUtils.isEmpty(msg.mid) && TextUtils.equals(msg.mid, m.mid);
                    boolean sameLid = TextUtils.equals(msg.localid, m.localid);
                    if (sameMid || sameLid) {
                        LogFacade.warn(TAG, "preHandleMessages.onFinish:remove recall message = " + msg);
                        iterator.remove();
                    }
                }
            }
        }
    }

    final void preHandleMessages(ArrayList<AHIMMessage> rawMsgs, PreHandleCallback success) {
        LogFacade.warn(TAG, "preHandleMessages, size=" + rawMsgs.size()
                           + " ,msg=" + JSON.toJSONString(rawMsgs));
        // Senders with a uid but no nickname are collected once each, keyed by DCIMUid.toString(),
        // so a sender who appears in many messages is requested a single time.
        Map<String, DCIMUid> usersNeedInfo = new HashMap<>();
        for (AHIMMessage msg : rawMsgs) {
            if (TextUtils.isEmpty(msg.nickName) && msg.sender != null
                && !TextUtils.isEmpty(msg.sender.uid)) {
                DCIMUid uid = new DCIMUid(msg.sender);
                usersNeedInfo.put(uid.toString(), uid);
            }
        }
        // With nothing to look up, the callback runs synchronously on the same list. Otherwise the
        // callback is handed to NickNameFillCallback together with this manager.
        if (usersNeedInfo.size() == 0) {
            success.onPrepared(rawMsgs);
            return;
        }
        // Batch lookup of the collected users under the advisory_live scene; the raw messages
        // travel with the request.
        UserInfoLoader.getInstance().loadUserInfos("advisory_live",
                                                   new ArrayList<>(usersNeedInfo.values()), rawMsgs,
                                                   new NickNameFillCallback(this, success));
    }

    public void pause() {
        if (imSession != null) {
            paused = true;
            imSession.startSync();
        }
    }

    public void resume() {
        if (imSession != null) {
            paused = true;
            // Raises the session limit to 100 before restarting sync.
            imSession.setLimit(100);
            imSession.startSync();
        }
    }

    public void sendTextMessage(String text, HashMap<String, String> extension,
                                final UploadCallback callback) {
        // With no session, the message is dropped and the callback is not notified.
        if (imSession == null) {
            return;
        }
        try {
            // The text is wrapped as a JSON object with a single text key, which is the shape
            // toLiveChatMessage reads back for non-custom content types.
            JSONObject obj = new JSONObject();
            obj.put("text", text);
            // Content type 1 on the live conversation keyed by userId; both send paths set cType
            // to 3.
            AHIMMsgSendMessage sendMessage = new AHIMMsgSendMessage(new AHIMCid("ALIDOC_LIVE", userId),
                                                                    1, obj.toString(),
                                                                    "advisory_live", null, extension);
            sendMessage.cType = 3;
            imSession.sendMessage(sendMessage, callback, null);
        } catch (Exception e) {
            // Any exception while building or sending the message is reported through the callback
            // as a client-domain error that carries the exception message.
            if (callback != null) {
                AHIMError error = new AHIMError();
                error.code = -1;
                error.developerMessage = "exception:" + e.getMessage();
                callback.OnFailure(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, 0, e.getMessage(), "系统错误", null, null));
            }
        }
    }

    public void sendCustomMessage(String content, HashMap<String, String> extension,
                                  final UploadCallback callback) {
        if (imSession == null) {
            return;
        }
        try {
            // A null extension gets a fresh map; a map passed in by the caller is modified in
            // place by the liveId entry below.
            if (extension == null) {
                extension = new HashMap<>();
            }
            extension.put("liveId", liveId);
            // Content type 101 with the content string sent unchanged; toLiveChatMessage expects
            // such content to be JSON with a type key and data.text.
            AHIMMsgSendMessage sendMessage = new AHIMMsgSendMessage(new AHIMCid("ALIDOC_LIVE", userId),
                                                                    101, content, "advisory_live",
                                                                    null, extension);

            sendMessage.cType = 3;
            imSession.sendMessage(sendMessage, callback, null);
        } catch (Exception e) {
            if (callback != null) {
                AHIMError error = new AHIMError();
                error.code = -1;
                error.developerMessage = "exception:" + e.getMessage();
                callback.OnFailure(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, 0, e.getMessage(), "系统错误", null, null));
            }
        }
    }

    final void dispatchMessages(ArrayList<AHIMMessage> toProcess) {
        List<LiveChatMessage> areaA = new ArrayList<>();
        List<LiveChatMessage> areaB = new ArrayList<>();
        List<LiveChatMessage> areaC = new ArrayList<>();
        // Only the area-B and area-C lists reach the display listener: B as general messages and C
        // as priority messages.
        classifyMessages(toProcess, areaA, areaB, areaC);
        // Without a display listener, the converted messages are discarded.
        if (dispatcher != null) {
            if (areaA.size() > 0) {
            }
            if (areaB.size() > 0) {
                dispatcher.onGeneralMessages(areaB);
            }
            if (areaC.size() > 0) {
                dispatcher.onPriorityMessages(areaC);
            }
        }
    }

    final void classifyMessages(ArrayList<AHIMMessage> toProcess, List<LiveChatMessage> areaA, List<LiveChatMessage> areaB, List<LiveChatMessage> areaC) {
        // Each message is converted once and appended to the list of its area, keeping input
        // order. A message whose type maps to no area has a null areaType and lands in none of the
        // lists.
        for (AHIMMessage msg : toProcess) {
            LiveChatMessage converted = toLiveChatMessage(msg);
            if (converted.areaType == LiveChatMessageAreaType.A) {
                areaA.add(converted);
            } else if (converted.areaType == LiveChatMessageAreaType.B) {
                areaB.add(converted);
            } else if (converted.areaType == LiveChatMessageAreaType.C) {
                areaC.add(converted);
            }
        }
    }

    static LiveChatMessage toLiveChatMessage(AHIMMessage msg) {
        LiveChatMessage message = new LiveChatMessage();
        message.mId = msg.mid;
        message.localId = msg.localid;
        // These defaults, empty content and type 0, remain if parsing fails or the keys are
        // missing.
        String content = "";
        int mType = 0;
        // Custom content (101 and 201) is JSON whose type key gives msgType and whose data key
        // holds the payload. For 201 the whole data object is kept as JSON text; for 101 only
        // data.text is kept. The #nickname# placeholder is removed in both cases. Example:
        // contentType 101 with content {"type":303,"data":{"text":"hi #nickname#"}} gives msgType
        // 303 and content "hi ".
        if (msg.contentType == 101 || msg.contentType == 201) {
            try {
                JSONObject json = JSON.parseObject(msg.content);
                if (json != null && json.containsKey("type")) {
                    mType = json.getInteger("type");
                }
                if (json != null && json.containsKey("data")) {
                    if (msg.contentType == 201) {
                        content = json.getJSONObject("data").toJSONString().replace("#nickname#", "");
                    } else {
                        content = json.getJSONObject("data").getString("text").replace("#nickname#", "");
                    }
                }
            } catch (Exception e) {
                // Malformed JSON is only printed; the message still comes out with whatever was
                // parsed so far.
                e.printStackTrace();
            }
        } else {
            // Every other content type counts as plain text with msgType 1, taking its content
            // from the text key, which is the form sendTextMessage writes.
            mType = 1;
            try {
                JSONObject json = JSON.parseObject(msg.content);
                if (json != null && json.containsKey("text")) {
                    content = json.getString("text");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(msg.nickName)) {
            message.sender = msg.nickName;
        } else {
            message.sender = "";
        }
        // Ownership is decided by the sender uid alone, matching how the constructor sets the
        // session uid from the app key.
        if (msg.sender != null && !TextUtils.isEmpty(msg.sender.uid) && msg.sender.uid.equals(AppInfoHelper.getAppKey())) {
            message.isSelf = true;
        } else {
            message.isSelf = false;
        }

        message.content = content;
        message.msgType = mType;
        message.extension = msg.extension;
        message.sendTime = msg.createdAt;
        // receiveTime is the time of conversion, not a server time; MessageDispatcher drops
        // priority messages that are more than 5000 ms past it.
        message.receiveTime = System.currentTimeMillis();
        message.isRecall = msg.isRecall;
        // msgType decides the area: 310 and 311 go to A; 1, 320 and 202 go to B; 301, 303, 304 and
        // 305 go to C. Any other type leaves areaType null.
        if (message.msgType == 311 || message.msgType == 310) {
            message.areaType = LiveChatMessageAreaType.A;
        } else if (message.msgType == 1 || message.msgType == 320 || message.msgType == 202) {
            message.areaType = LiveChatMessageAreaType.B;
        } else if (message.msgType == 303 || message.msgType == 304 || message.msgType == 301 || message.msgType == 305) {
            // Area-C priorities run from 303, the highest at 4, through 304 and 301 down to 305 at
            // 1; MessageDispatcher shows the largest number first.
            if (message.msgType == 303) {
                message.priority = 4;
            } else if (message.msgType == 304) {
                message.priority = 3;
            } else if (message.msgType == 301) {
                message.priority = 2;
            } else if (message.msgType == 305) {
                message.priority = 1;
            }
            message.areaType = LiveChatMessageAreaType.C;
        }
        return message;
    }

    public boolean isPaused() {
        return paused;
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
        dispatcher = null;
        paused = false;
        if (imSession != null) {
            // After release the session is nulled, so later fetch, send, pause and resume calls do
            // nothing.
            imSession.release();
            imSession = null;
        }
    }

    /**
     * EventBus delivers SendResult events to this method on the main thread because of its name;
     * results without an error reason are ignored.
     */
    public void onEventMainThread(SendResult result) {
        if (result == null || result.error == null || TextUtils.isEmpty(result.error.reason)) {
            return;
        }
        LogFacade.warn(TAG, "send message OnFailure :" + result.error);
        // A security-audit rejection turns the sent message into a recall: it is remembered for
        // removeRecalled and announced through an AHLiveChatRecallMsgEvent that carries the
        // converted message.
        if ("AHIM_SECURITY_AUDIT_ERROR".equals(result.error.getDeveloperMessage())) {
            //撤回的消息
            if (result.message != null) {
                AHLiveChatRecallMsgEvent event = new AHLiveChatRecallMsgEvent();
                //记录撤回消息，插入列表会被删除
                recalledMessages.add(result.message);
                AHIMMessage ahimMessage = result.message;
                event.msgs = Collections.singletonList(toLiveChatMessage(ahimMessage));
                EventBus.getDefault().post(event);
            }
        }
        // Every result with an error reason, whether an audit rejection or not, shows that reason
        // in a short, centered toast.
        Toast toast = Toast.makeText(GlobalConfig.getApplication(), result.error.reason, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Continuation for preHandleMessages, which receives the message list after the nickname step.
     */
    interface PreHandleCallback {
        void onPrepared(ArrayList<AHIMMessage> messages);
    }

    /**
     * Result of fetchHistory; on an IM error, ListNextCallback calls onFetchFailed.
     */
    public interface FetchListener {
        void onFetched(List<LiveChatMessage> messages);

        void onFetchFailed(AHIMError error);
    }

    /**
     * Receives the area-B messages of updated batches through PreHandleResultCallback.
     */
    public interface ReceiveListener {
        void onMessages(List<LiveChatMessage> messages);
    }

    /**
     * Display target of dispatchMessages: area-B lists go to onGeneralMessages and area-C lists go
     * to onPriorityMessages.
     */
    public interface ChatDisplayListener {
        void onGeneralMessages(List<LiveChatMessage> messages);

        void onPriorityMessages(List<LiveChatMessage> messages);
    }

}
