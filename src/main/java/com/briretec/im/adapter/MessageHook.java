/*
 * Intercepts AIM messages before send, receive and query. Before send it picks one path by
 * content: custom messages of file types are uploaded first, video is transcoded and then
 * uploaded, links are resolved first, and all other messages go straight to handleSendSuccess. The
 * asynchronous paths hand the listener to callback objects, and the listener is answered only once
 * those call notifyUploadFailure or handleSendSuccess here. Received messages are only reported to
 * statistics, and queried messages pass through unchanged.
 */
package com.briretec.im.adapter;

import android.text.TextUtils;

import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgContentType;
import com.alibaba.android.ark.AIMMsgHookPreSendMsgListener;
import com.alibaba.android.ark.AIMMsgHookPreSendMsgResult;
import com.alibaba.android.ark.AIMMsgServiceHook;
import com.briretec.him.stat.SendStats;
import com.briretec.im.AHIMEngine;
import com.briretec.im.conversation.net.ParseUrlBusiness;
import com.briretec.im.convert.StatReporter;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.upload.UploadManager;
import com.briretec.video.app.MediaProcessor;

import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageHook implements AIMMsgServiceHook {

    @Override
    public void PreSendMessage(AIMMessage message,
            AIMMsgHookPreSendMsgListener listener) {
        LogFacade.warn("AIM_Adapter.AIMMessageHook", "PreSendMessage:" + message);
        // The content checks guard the reads of customContent, but localExtension is then read
        // without a null check, so a file message must carry it.
        if (message.content != null
                && AIMMsgContentType.CONTENT_TYPE_CUSTOM == message.content.contentType
                && null != message.content.customContent
                && isFileMessageType(message.content.customContent.type)
                ) { // 需上传文件的自定义消息
            // Upload parameters come from localExtension entries set by the sender; a missing key
            // yields null, which is passed on unchanged.
            String localPath = message.localExtension.get("localPath");
            String ossPath = message.localExtension.get("ossPath");
            String fileType = message.localExtension.get("fileType");
            String platform = message.localExtension.get("platform");
            String cid = message.localExtension.get("conversationId");
            String cidtype = message.localExtension.get("conversationType");
            String ausBizType = message.localExtension.get("ausBizType");
            uploadMessage(message, ausBizType, ossPath, localPath, fileType, platform, cid, cidtype, listener);
        } else if (message.content != null
                && AIMMsgContentType.CONTENT_TYPE_VIDEO == message.content.contentType
                && null != message.content.videoContent) { // 视频
            LogFacade.warn("AIM_Adapter.AIMMessageHook", "PreSendMessage:Video:" + message);
            // Video messages read their own set of keys, adding coverMediaId and thumbPath, which
            // travel to the transcode callback.
            String localPath = message.localExtension.get("localPath");
            String ossPath = message.localExtension.get("ossPath");
            String fileType = message.localExtension.get("fileType");
            String ausBizType = message.localExtension.get("ausBizType");
            String coverMediaId = message.localExtension.get("coverMediaId");
            String thumbPath = message.localExtension.get("thumbPath");
            uploadVideoMessage(message, ausBizType, ossPath, localPath, coverMediaId, thumbPath, fileType, listener);
        } else if (message.content != null
                && AIMMsgContentType.CONTENT_TYPE_LINK == message.content.contentType
                && null != message.content.linkContent) { // 链接
            LogFacade.warn("AIM_Adapter.AIMMessageHook", "PreSendMessage:Link:" + message);
            fetchLinkInfoAndSend(message, listener);
        } else {
            handleSendSuccess(message, listener);
        }
    }

    @Override
    public ArrayList<AIMMessage> PreReceiveMessage(
            ArrayList<AIMMessage> messageList) {
        // For each received message the reported id is the "localId" extension entry when present,
        // which handleSendSuccess writes before sending; otherwise the message's own localid is
        // used.
        for (AIMMessage message : messageList) {
            AHIMCid cid = ConversationConverter.parseCid(message.cid);
            String originalId = message.localid;
            if (message.extension != null && message.extension.containsKey("localId")) {
                originalId = message.extension.get("localId");
            }
            StatReporter.reportGetNewMsg(cid.domain, originalId, cid.cid, message.mid,
                    AHIMEngine.EngineType.AHIMEngineTypeDingTalk.getValue());
        }
        // Returns the same list object without filtering or changing any message.
        return messageList;
    }

    private void uploadVideoMessage(final AIMMessage message, String ausBizType, final String ossPath, final String localPath, String coverMediaId, String thumbPath,
            final String fileType, final AIMMsgHookPreSendMsgListener listener) {
        LogFacade.infoWithSeq("AIM_Adapter.AIMMessageHook",
                "start uploadVideoMessage: ossPath=" + ossPath, " ,localPath=" + localPath);
        // The transcode is queued rather than run at once; the send stays pending until the
        // callback answers the listener.
        MediaProcessor.startTranscodeQueued(localPath, new VideoTranscodeCallback(this, message, ausBizType, ossPath, fileType, listener, coverMediaId, thumbPath));
    }

    private void uploadMessage(final AIMMessage message, String ausBizType, final String ossPath, final String localPath,
            final String fileType, String platform, String cid, String cidtype, final AIMMsgHookPreSendMsgListener listener) {
        UploadManager.uploadFileWithAusBiz(ausBizType, ossPath, localPath, fileType, platform, cid, cidtype, new MediaUploadCallback(this, message, listener));
    }

    private void fetchLinkInfoAndSend(AIMMessage message, AIMMsgHookPreSendMsgListener listener) {
        // A missing message, content, link or empty URL skips parsing and sends the link message
        // as it is.
        if (message != null && message.content != null &&
                message.content.linkContent != null &&
                !TextUtils.isEmpty((message.content.linkContent.url))) {
            final ParseUrlBusiness urlBusiness = new ParseUrlBusiness();
            // The ParseUrlBusiness is handed to the callback, so it stays referenced until parsing
            // completes.
            urlBusiness.parseUrl(message.content.linkContent.url, new LinkInfoCallback(this, message, listener, urlBusiness));
        } else {
            LogFacade.warn("AIM_Adapter.AIMMessageHook", "getLinkInfo: 链接为空");
            handleSendSuccess(message, listener);
        }
    }

    /**
     * Always reports code -1 with a fixed reason and puts the exception's message in
     * developerMessage; exception must be non-null.
     */
    void notifyUploadFailure(AIMMsgHookPreSendMsgListener listener, Exception exception) {
        AIMError error = new AIMError();
        error.code = -1;
        error.reason = "上传失败";
        error.developerMessage = exception.getMessage();
        listener.OnFailure(error);
    }

    /**
     * Last step of each successful pre-send path. The send statistic takes its type from the
     * "bizType" key, not the "ausBizType" key used for uploads. The extension map is created if
     * absent, so that localid can be stored under "localId" for PreReceiveMessage to read back.
     * SendStats is then marked by "statId", and the listener gets the message with true.
     */
    final void handleSendSuccess(AIMMessage message, AIMMsgHookPreSendMsgListener listener) {
        LogFacade.warn("AIM_Adapter.AIMMessageHook", "presend Handle success:" + message);
        String ausBizType = message.localExtension.get("bizType");
        AHIMCid cid = ConversationConverter.parseCid(message.cid);
        StatReporter.reportSendMsg(cid.domain, ausBizType, message.localid, cid.cid,
                AHIMEngine.EngineType.AHIMEngineTypeDingTalk.getValue());
        if (message.extension == null) {
            message.extension = new HashMap<String, String>();
        }
        message.extension.put("localId", message.localid);
        SendStats.markPreSend(message.localExtension.get("statId"));
        listener.OnSuccess(new AIMMsgHookPreSendMsgResult(message, null), true);
    }

    // 需先上传文件的自定义消息类型
    private boolean isFileMessageType(int type) {
        // Only these two custom types need an upload before sending; every other custom type takes
        // the plain path.
        if (type == 1002
                || type == 1001) {
            return true;
        }
        return false;
    }

    @Override
    public ArrayList<AIMMessage> PreQueryMessage(
            ArrayList<AIMMessage> messageList) {
        // Query results pass through untouched.
        return messageList;
    }

}
