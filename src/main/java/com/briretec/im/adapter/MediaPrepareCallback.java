/*
 * Finishes a media message send once its file has been prepared and uploaded. On success it
 * rewrites the message's JSON content with the remote path and the fields for its media type. It
 * then rebuilds localExtension with the upload details and hands the message to the send
 * listener's onSent. On failure it reports a client-domain error through onError. The adapter
 * supplies the optional upload configuration, and the media option sets the image compression
 * flag.
 */
package com.briretec.im.adapter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.callback.MessageSendListener;
import com.briretec.im.convert.MonitorLog;
import com.briretec.im.dc.DCIMMsgContentType;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMediaOption;
import com.briretec.im.model.AHIMMsgSendMessage;
import com.briretec.im.upload.MediaPrepareResult;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;

class MediaPrepareCallback implements com.briretec.im.upload.MediaPrepareCallback {
    MessageServiceImpl adapter;
    AHIMMsgSendMessage sendMessage;
    AHIMMediaOption mediaOption;
    MessageSendListener callback;

    MediaPrepareCallback(MessageServiceImpl adapter, AHIMMsgSendMessage sendMessage, AHIMMediaOption mediaOption, MessageSendListener callback) {
        this.adapter = adapter;
        this.sendMessage = sendMessage;
        this.mediaOption = mediaOption;
        this.callback = callback;
    }

    @Override
    public void onPrepared(MediaPrepareResult result) {
        LogFacade.warn("AIM_Adapter.MsgService", "prepareMedia finish, result=" + result);
        // A non-empty localPath is the only success test; ossPath and the other result fields are
        // not checked.
        if (!TextUtils.isEmpty(result.localPath)) {
            MonitorLog.logEventWithExt("AIM_Adapter.MsgService", "prepareMedia", sendMessage.cid,
                    "SUCCESS", "MediaPrepareResult=" + result);
            //媒体信息再包一层
            JSONObject contentObject = JSON.parseObject(sendMessage.content);
            // The content type selects the keys. Image gets pic, audio gets radio, and video gets
            // videoMediaId plus cover, thumbnail, size and duration. Any other type gets no path
            // key in the content.
            if (sendMessage.contentType == DCIMMsgContentType.CONTENT_TYPE_IMAGE.getValue()) {
                contentObject.put("pic", result.ossPath);
                // The flag is inverted: isCompress true writes 0 and false writes 1.
                contentObject.put("compressType", mediaOption.isCompress ? 0 : 1);
            } else if (sendMessage.contentType == DCIMMsgContentType.CONTENT_TYPE_AUDIO.getValue()) {
                contentObject.put("radio", result.ossPath);
            } else if (sendMessage.contentType == DCIMMsgContentType.CONTENT_TYPE_VIDEO.getValue()) {
                contentObject.put("videoMediaId", result.ossPath);
                contentObject.put("coverMediaId", result.coverMediaId);
                contentObject.put("thumbPath", result.thumbPath);
                contentObject.put("width", result.width);
                contentObject.put("height", result.height);
                contentObject.put("duration", result.duration);
            }
            // Thumbnail size is written for every content type and reuses the media width and
            // height.
            contentObject.put("thumbWidth", result.width);
            contentObject.put("thumbHeight", result.height);
            // A new map replaces any localExtension the caller had set, so earlier local keys are
            // lost.
            sendMessage.localExtension = new HashMap<>();
            sendMessage.localExtension.put("ossPath", result.ossPath);
            sendMessage.localExtension.put("fileType", result.fileType);
            sendMessage.localExtension.put("localPath", result.localPath);
            sendMessage.localExtension.put("platform", String.valueOf(result.platform));
            sendMessage.localExtension.put("conversationId", result.conversationId);
            sendMessage.localExtension.put("conversationType", String.valueOf(result.conversationType));
            // ausBizType is recorded only when the adapter has an upload configuration.
            if (adapter.uploadConfig != null) {
                sendMessage.localExtension.put("ausBizType", adapter.uploadConfig.ausBizType);
            }
            // Video messages also keep the cover id and thumbnail path locally, mirroring the
            // content keys.
            if (sendMessage.contentType == DCIMMsgContentType.CONTENT_TYPE_VIDEO.getValue()) {
                sendMessage.localExtension.put("coverMediaId", result.coverMediaId);
                sendMessage.localExtension.put("thumbPath", result.thumbPath);
            }
            // The rewritten JSON replaces the original content string before the message is handed
            // on.
            sendMessage.content = contentObject.toString();
            callback.onSent(sendMessage);
        } else {
            // 文件处理失败
            callback.onError(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, 0, result.errorMessage, "文件处理失败", null, null));
            // Logged only after onError has already been called.
            MonitorLog.logEventWithExt("AIM_Adapter.MsgService", "prepareMedia", sendMessage.cid,
                    "FAIL", "文件处理失败");
        }
    }
}
