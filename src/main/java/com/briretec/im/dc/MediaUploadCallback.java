/*
 * Receives the result of media preparation and turns it into the JSON content of an outgoing
 * message. The fields written depend on the message's content type: image stores the remote path
 * and a compression flag, audio stores the remote path, and video stores media ids, thumbnail,
 * dimensions and duration. The message content is then replaced with the JSON text. The message is
 * saved locally through the owner, with a MediaSendCallback that carries this object and the
 * preparation result on to sending and upload.
 */
package com.briretec.im.dc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMediaOption;
import com.briretec.im.model.AHIMMsgSendMessage;
import com.briretec.im.upload.MediaPrepareCallback;
import com.briretec.im.upload.MediaPrepareResult;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;

class MediaUploadCallback implements MediaPrepareCallback {
    final MsgSynchronizer owner;
    final JSONObject json;
    final AHIMMsgSendMessage message;
    final AHIMMediaOption option;
    final UploadCallback callback;
    final HashMap extras;

    MediaUploadCallback(MsgSynchronizer owner, JSONObject json, AHIMMsgSendMessage message, AHIMMediaOption option, UploadCallback callback, HashMap extras){
        this.owner = owner;
        this.json = json;
        this.message = message;
        this.option = option;
        this.callback = callback;
        this.extras = extras;
    }

    @Override
    public void onPrepared(MediaPrepareResult prepared) {
        LogFacade.warn("AHIM.MsgSynchronizer", "prepareMedia finish, result=" + prepared);
        // An empty localPath means preparation failed. The caller gets OnFailure with
        // prepared.errorMessage and nothing is sent.
        if (!TextUtils.isEmpty(prepared.localPath)) {
            json.put("localPath", prepared.localPath);
            if (message.contentType == DCIMMsgContentType.CONTENT_TYPE_IMAGE.getValue()) {
                json.put("pic", prepared.ossPath);
                // The flag is inverted from option.isCompress: true writes 0 and false writes 1.
                json.put("compressType", option.isCompress ? 0 : 1);
                // Runs before the thumbnail size is written below, so those fields read prepared
                // after this call.
                owner.scaleImageSize(prepared);
            } else if (message.contentType == DCIMMsgContentType.CONTENT_TYPE_AUDIO.getValue()) {
                json.put("radio", prepared.ossPath);
            } else if (message.contentType == DCIMMsgContentType.CONTENT_TYPE_VIDEO.getValue()) {
                json.put("videoMediaId", prepared.ossPath);
                json.put("coverMediaId", prepared.coverMediaId);
                json.put("thumbPath", prepared.thumbPath);
                json.put("width", prepared.width);
                json.put("height", prepared.height);
                json.put("duration", prepared.duration);
            }
            // Written for every content type, audio included, from the same width and height that
            // video also stores separately.
            json.put("thumbWidth", prepared.width);
            json.put("thumbHeight", prepared.height);
            // The content is replaced only after every field is set, so the saved message carries
            // the complete JSON.
            message.content = json.toString();
            // do send message
            owner.saveLocalMessage(message, new MediaSendCallback(this, prepared), extras);
        } else {
            // Client-domain error with code 0, carrying the preparation's own error message.
            callback.OnFailure(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, 0, prepared.errorMessage, "系统错误", null, null));
        }
    }
}
