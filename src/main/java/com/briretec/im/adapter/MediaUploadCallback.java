/*
 * Handles the upload of a custom message's media file during the pre-send hook. On success the
 * uploaded object key is written into the message's JSON payload and the send continues. On
 * failure MessageHook reports the exception to the listener.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgHookPreSendMsgListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.convert.MonitorLog;
import com.briretec.im.upload.UploadCallback;
import com.briretec.consult.upload.UploadFileData;
import com.taobao.diandian.util.LogFacade;

class MediaUploadCallback implements UploadCallback {
    final MessageHook service;
    final AIMMessage message;
    final AIMMsgHookPreSendMsgListener listener;

    MediaUploadCallback(MessageHook service, AIMMessage message, AIMMsgHookPreSendMsgListener listener) {
        this.service = service;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void onFailure(Exception exception) {
        LogFacade.error("AIM_Adapter.AIMMessageHook", "onUploadError:" + exception.getMessage());
        MonitorLog.logMessageFull("AIM_Adapter.AIMMessageHook", "uploadMediaMessage", this.message, "FAIL", "Exception:" + exception.getMessage());
        this.service.notifyUploadFailure(this.listener, exception);
    }

    @Override
    public void onSuccess(UploadFileData data) {
        LogFacade.warn("AIM_Adapter.AIMMessageHook", "onUploadCompleted:" + data.getObjectKey());
        MonitorLog.logMessageResult("AIM_Adapter.AIMMessageHook", "uploadMediaMessage", this.message, "SUCCESS");
        // binaryData is decoded with the platform default charset. Type 1001 stores the key under
        // pic and 1002 under radio; any other type is re-encoded without changes.
        JSONObject content = JSON.parseObject(new String(this.message.content.customContent.binaryData));
        if (this.message.content.customContent.type == 1001) {
            content.put("pic", data.getObjectKey());
        } else if (this.message.content.customContent.type == 1002) {
            content.put("radio", data.getObjectKey());
        }

        // The payload must be written back into binaryData before the send, since
        // handleSendSuccess receives the message, not this JSONObject.
        this.message.content.customContent.binaryData = content.toString().getBytes();
        this.service.handleSendSuccess(this.message, this.listener);
    }

    @Override
    public void onProgress(double progress) {
        // Upload progress is passed to the listener as is, with no scaling.
        this.listener.OnProgress(progress);
    }
}
