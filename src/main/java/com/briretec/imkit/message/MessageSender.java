/*
 * Builds outgoing messages for one conversation and passes them to the message API of an
 * AHIMServiceProvider. Each typed send method packs its content into a fastjson JSON string, wraps
 * it in an AHIMMsgSendMessage with the stored conversation id, a MessageType code and the current
 * bizType, and funnels it into sendMessage(msg, callback, extension). That method fills in the
 * sender's shared state: the extension map, the optional callback context, the default receiver
 * list and the conversation type. Sending needs ahimManager, which only the constructors taking an
 * AHIMServiceProvider set. Otherwise the call fails inside sendMessage's catch block or, for
 * resendMessage, escapes to the caller.
 */
package com.briretec.imkit.message;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.im.AHIMServiceProvider;
import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgReSendMessage;
import com.briretec.im.model.AHIMMsgSendMessage;
import com.briretec.im.model.AHIMMsgStructElement;
import com.briretec.im.model.AHIMUserId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageSender {
    private PreSendMsgListener preSendMsgListener;
    public interface PreSendMsgListener{
        public void onPreSendMessage();
    }
    private AHIMCid mCid;
    private String mBizType;
    private int mConversationType;
    private int platform = 0;
    private AHIMServiceProvider ahimManager;
    /**
     * Extensions persist across sends and are merged into every outgoing message; only
     * "replyCiteMessage" and "lights" are dropped after each successful hand-off.
     */
    private Map mExtensions = new HashMap<>();
    /**
     * Stays null until resetCallbackCtx is called; while null, messages keep whatever callbackCtx
     * they already carry.
     */
    private HashMap<String, String> callbackCtx = null;
    /**
     * This same list object, not a copy, is assigned to messages whose receivers are null, so
     * later changes here are visible through those messages.
     */
    private ArrayList<AHIMUserId> mReceiverUsers = new ArrayList();
    public MessageSender(AHIMCid cid, String bizType, int conversationType){
        this(cid, bizType, conversationType, null, null);
    }
    public MessageSender(AHIMCid cid, String bizType, int conversationType, String fromNick, String toNick){
        this(null, cid, bizType, conversationType, fromNick, toNick);
    }
    public MessageSender(AHIMServiceProvider ahimManager, AHIMCid cid,
                         String bizType, int conversationType, String fromNick, String toNick){
        mCid = cid;
        mBizType = bizType;
        mConversationType = conversationType;
        this.ahimManager = ahimManager;
    }
    public MessageSender(AHIMServiceProvider ahimManager, AHIMCid cid ,int conversationType){
        this(ahimManager, cid, "" , conversationType, "","");
    }
    /**
     * 重设业务相关数据
     * @param bizType
     * @param receivers
     * @param extensions
     */
    public void resetBusinessInfo(String bizType, List<AHIMUserId> receivers, Map<String, String> extensions){
        // bizType is replaced even when null or empty, unlike setBizType, which only fills an
        // empty value.
        mBizType = bizType;
        mReceiverUsers.clear();
        if(receivers != null && 0 != receivers.size()){
            mReceiverUsers.addAll(receivers);
        }
        // Extensions are merged, not replaced, so earlier keys survive unless overwritten;
        // HashMap.putAll throws NullPointerException when extensions is null.
        mExtensions.putAll(extensions);
        // A non-empty bizType is also copied into the extensions under "bizType" so it travels
        // with every later message.
        if(!TextUtils.isEmpty(bizType)){
            mExtensions.put("bizType", bizType);
        }
    }

    public void setPreSendMsgListener(PreSendMsgListener preSendMsgListener) {
        this.preSendMsgListener = preSendMsgListener;
    }

    public void resetCallbackCtx(HashMap<String, String> ctx) {
        callbackCtx = ctx;
    }
    public void setPlatform(int platform){
        this.platform = platform;
    }
    public String getConversationId(){
        return mCid.cid;
    }
    public void addExtension(String key , String value){
        // A null or empty key is ignored, and a null or empty value is stored as "".
        if(TextUtils.isEmpty(key)){
            return;
        }
        mExtensions.put(key , TextUtils.isEmpty(value) ? "" : value);
    }
    public String getExtension(String key){
        if(TextUtils.isEmpty(key)){
            return "";
        }
        if(mExtensions != null){
            // Returns null when the key is absent; the cast assumes every stored value is a
            // String, as addExtension and resetBusinessInfo store.
            return (String)mExtensions.get(key);
        }else{
            return "";
        }
    }
    public ArrayList<AHIMUserId> getReceiverUsers(){
        // Returns the live list, so callers that modify it change the default receivers of later
        // sends.
        return mReceiverUsers;
    }
    public void removeExtension(String key){
    	mExtensions.remove(key);
    }
    public void sendTextMessage(String content, UploadCallback uploadCallback){
        JSONObject json = new JSONObject();
        // For content "hi" the payload is {"text":"hi"}.
        json.put("text", content);
        AHIMMsgSendMessage msg = new AHIMMsgSendMessage(mCid, MessageType.CONTENT_TEXT ,json.toString(),
                mBizType, null, null);
        sendMessage(msg, uploadCallback);
    }


    public void sendLinkMessage(String url, UploadCallback uploadCallback) {
        JSONObject json = new JSONObject();
        json.put("url", url);
        AHIMMsgSendMessage msg = new AHIMMsgSendMessage(mCid, MessageType.CONTENT_LINK ,json.toString(),
                mBizType, null, null);
        sendMessage(msg, uploadCallback);
    }
    public void sendImageMessage(String imagePath, String fileType, boolean isHd, final UploadCallback uploadCallback) {
        JSONObject json = new JSONObject();
        json.put("localPath", imagePath);
        json.put("fileType", fileType);
        // The isHd flag is written under the "isCompress" key.
        json.put("isCompress", isHd);
        // Platform defaults to 0 unless setPlatform was called first.
        json.put("platform", platform);
        json.put("conversationId", mCid.cid);
        json.put("conversationType", mConversationType);
        AHIMMsgSendMessage msg = new AHIMMsgSendMessage(mCid, MessageType.CONTENT_IMAGE, json.toString(), mBizType, null, null);
        sendMessage(msg, uploadCallback);
    }

    public void sendAudioMessage(String path, long time, UploadCallback uploadCallback){
        JSONObject json = new JSONObject();
        json.put("localPath", path);
        // The duration is stored under "radioTime".
        json.put("radioTime", time);
        AHIMMsgSendMessage msg = new AHIMMsgSendMessage(mCid, MessageType.CONTENT_AUDIO, json.toString(), mBizType, null, null);
        sendMessage(msg, uploadCallback);
    }
    public void sendVideoMessage(String path, String videoType, UploadCallback uploadCallback){
        JSONObject json = new JSONObject();
        json.put("localPath", path);
        json.put("fileType", videoType);
        AHIMMsgSendMessage msg = new AHIMMsgSendMessage(mCid, MessageType.CONTENT_VIDEO ,json.toString(),
                mBizType, null, null);
        sendMessage(msg, uploadCallback);
    }

    public void sendEmoticonMessage(String emoction, UploadCallback uploadCallback) {
        JSONObject json = new JSONObject();
        json.put("id", emoction);
        AHIMMsgSendMessage msg = new AHIMMsgSendMessage(mCid, MessageType.CONTENT_EMOTICON ,json.toString(),
                mBizType, null, null);
        sendMessage(msg, uploadCallback);
    }
    
    public void sendAtMessage(ArrayList<AHIMMsgStructElement> elements, UploadCallback upload){
    	JSONObject json = new JSONObject();
        // fastjson serializes the element list as a JSON array inside the payload.
        json.put("elements", elements);
        AHIMMsgSendMessage msg = new AHIMMsgSendMessage(mCid, MessageType.CONTENT_AT ,json.toString(),
                mBizType, null, null);
        sendMessage(msg, upload);
    }

    public void sendMessage(int contentType, String content, final UploadCallback uploadCallback){
        AHIMMsgSendMessage msg = new AHIMMsgSendMessage(mCid, contentType ,content,
                mBizType, null, null);
        sendMessage(msg, uploadCallback);
    }
    public void sendMessage(int contentType, String content , HashMap<String, String> ext ,final UploadCallback uploadCallback){
        // ext becomes the message's own extension; the shared extensions are merged over it later,
        // so a shared key replaces the same key in ext.
        AHIMMsgSendMessage msg = new AHIMMsgSendMessage(mCid, contentType ,content,
                mBizType, null, ext);
        sendMessage(msg, uploadCallback);
    }
    public void sendMessage(AHIMMsgSendMessage msg, final UploadCallback uploadCallback){
        sendMessage(msg, uploadCallback, mExtensions);
    }
    public void sendMessage(AHIMMsgSendMessage msg, final UploadCallback uploadCallback, Map<String, String> extension){
        try{
            // The message's extension map is created if missing and then filled in place, so the
            // caller's msg object is changed.
            if(msg.extension == null){
                msg.extension = new HashMap();
            }
            if(callbackCtx != null){
                msg.callbackCtx = callbackCtx;
            }
            if (extension != null) {
                msg.extension.putAll(extension);
            }
            if(msg.receivers == null){
                msg.receivers = mReceiverUsers;
            }
            // The conversation type is always overwritten with this sender's value, whatever the
            // message carried.
            msg.cType = mConversationType;
            ahimManager.getMessageApi().sendMessage(msg, uploadCallback, null);
            // The one-shot keys are removed only after sendMessage returns; if the API throws,
            // they stay and are attached to the next send.
            if (mExtensions != null) {
                mExtensions.remove("replyCiteMessage");
                mExtensions.remove("lights");
            }
            // The listener runs after the message has been handed to the API.
            if (preSendMsgListener != null) {
                preSendMsgListener.onPreSendMessage();
            }
        }catch(Exception exp){
            // Any Exception is reported as a client-domain AHIMError with code 0 and the
            // exception's message; with no callback the failure is silent.
            if(uploadCallback != null){
                AHIMError ahimError = new AHIMError();
                ahimError.code = -1;
                ahimError.developerMessage = "exception:" + exp.getMessage();
                uploadCallback.OnFailure(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, 0, exp.getMessage(), "系统错误", null, null));
            }
        }
    }

    /**
     * Sets the bizType only if none is set yet.
     * @param bizType
     */
    public void setBizType(String bizType) {
        // Fills bizType only when the current value is null or empty; it does not update the
        // "bizType" extension.
        if (TextUtils.isEmpty(mBizType)) {
            mBizType = bizType;
        }
    }
    /**
     * 获取bizType
     * @return
     */
    public String getBizType() {
        return mBizType;
    }
    /**
     * 重新发送消息
     * @param msg
     */
    public void resendMessage(AHIMMsgReSendMessage msg){
        if(callbackCtx != null){
            msg.callbackCtx = callbackCtx;
        }
        // Only a null bizType is filled in; an empty string on the message is kept.
        if(msg.bizType == null){
            msg.bizType = mBizType;
        }
        if(msg.receivers == null){
            msg.receivers = mReceiverUsers;
        }
        msg.cType = mConversationType;
        // Resend outcomes go to an internal callback: progress and success are ignored, and
        // failures are shown through SendMessageErrorHandler. Exceptions from this call are not
        // caught here.
        ahimManager.getMessageApi().resendMessage(msg, new UploadCallback() {
            @Override
            public void OnProgress(double progress) {

            }

            @Override
            public void OnSuccess(AHIMMessage ahimMessage) {
            }

            @Override
            public void OnFailure(AHIMError ahimError) {
                SendMessageErrorHandler.handleError(ahimError);
            }
        }, null);
    }
}
