/*
 * Finishes a media message after upload preparation. On success it writes the uploaded path and
 * media details into the message's JSON content and local extension, then hands the message to the
 * send listener. On failure it reports a client error.
 */
package com.briretec.him;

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
import com.briretec.im.upload.MediaPrepareCallback;
import com.briretec.im.upload.MediaPrepareResult;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;

class PrepareMediaCallback implements MediaPrepareCallback {
  final AHIMMediaOption option;
  final MessageSendListener callback;
  final AHIMMsgSendMessage message;
  final MessageManager manager;
  PrepareMediaCallback(MessageManager manager, AHIMMsgSendMessage message, AHIMMediaOption option, MessageSendListener callback) {
    this.manager = manager;
    this.message = message;
    this.option = option;
    this.callback = callback;
  }

  @Override
  public void onPrepared(MediaPrepareResult result) {
    LogFacade.warn("HAIM.Msg", "prepareMedia finish, result=" + result);

    // A non-empty localPath is the only success test; ossPath and the other fields are written as
    // given, even when empty.
    if (!TextUtils.isEmpty(result.localPath)) {
      MonitorLog.logEventWithExt("HAIM.Msg", "prepareMedia", message.cid, "SUCCESS", "MediaPrepareResult=" + result);
      // The content is parsed, extended for its content type and written back as a string, so keys
      // already in it are kept unless overwritten here.
      JSONObject json = JSON.parseObject(message.content);
      if (message.contentType == DCIMMsgContentType.CONTENT_TYPE_IMAGE.getValue()) {
        json.put("pic", result.ossPath);
        // compressType is 0 when the option asks for compression and 1 otherwise.
        json.put("compressType", option.isCompress ? 0 : 1);
      } else if (message.contentType == DCIMMsgContentType.CONTENT_TYPE_AUDIO.getValue()) {
        json.put("radio", result.ossPath);
      } else if (message.contentType == DCIMMsgContentType.CONTENT_TYPE_VIDEO.getValue()) {
        json.put("videoMediaId", result.ossPath);
        json.put("coverMediaId", result.coverMediaId);
        json.put("thumbPath", result.thumbPath);
        json.put("width",result.width);
        json.put("height",result.height);
        json.put("duration", result.duration);
      }
      // Thumbnail size is set for every content type, including types that match none of the
      // branches above.
      json.put("thumbWidth", result.width);
      json.put("thumbHeight", result.height);
      // A fresh map replaces any earlier localExtension, so entries set before preparation are
      // dropped.
      message.localExtension = new HashMap<>();
      message.localExtension.put("ossPath", result.ossPath);
      message.localExtension.put("fileType", result.fileType);
      message.localExtension.put("localPath",result.localPath);

      // Platform and conversation type are stored as strings through String.valueOf.
      message.localExtension.put("platform", String.valueOf(result.platform));
      message.localExtension.put("conversationId", result.conversationId);
      message.localExtension.put("conversationType", String.valueOf(result.conversationType));
      // ausBizType is added only when the manager has an upload config.
      if (manager.uploadConfig != null) {
        message.localExtension.put("ausBizType",manager.uploadConfig.ausBizType);
      }
      if(message.contentType ==  DCIMMsgContentType.CONTENT_TYPE_VIDEO.getValue()){
        message.localExtension.put("coverMediaId", result.coverMediaId);
        message.localExtension.put("thumbPath", result.thumbPath);
      }
      message.content = json.toString();

      // onSent receives the same message instance, now carrying the new content.
      callback.onSent(message);
    } else {
      // Failure uses the client error domain with code 0 and the result's error message; the event
      // is logged after the listener is told.
      callback.onError(
              new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, 0, result.errorMessage, "文件处理失败", null, null));
      MonitorLog.logEventWithExt("HAIM.Msg", "prepareMedia", message.cid, "FAIL", "文件处理失败");
    }
  }
}
