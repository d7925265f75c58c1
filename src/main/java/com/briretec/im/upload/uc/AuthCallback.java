/*
 * Handles the auth step's response during an upload. When data is present, it serializes the pre
 * step's callback description to JSON and Base64-encodes it. It then combines that with the
 * returned key id, policy and auth key into form fields and asks the uploader to post the file.
 * Missing data or a transport error ends the upload through the listener's onFailure.
 */
package com.briretec.im.upload.uc;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.briretec.im.upload.UploadListener;
import com.briretec.im.upload.uc.UcHttpClient.SuccessCallback;
import com.briretec.im.upload.uc.bean.AuthResponseData;
import com.briretec.im.upload.uc.bean.AuthResponseResult;
import com.briretec.im.upload.uc.bean.PreCallBack;

import java.util.Map;

class AuthCallback implements SuccessCallback<AuthResponseResult> {
    final UcUploader uploader;
    final PreCallBack callback;
    final String fileName;
    final String contentType;
    final String uploadUrl;
    final String taskId;
    final UploadListener listener;

    AuthCallback(UcUploader uploader, PreCallBack callback, String fileName, String contentType, String uploadUrl, String taskId, UploadListener listener) {
        this.uploader = uploader;
        this.callback = callback;
        this.fileName = fileName;
        this.contentType = contentType;
        this.uploadUrl = uploadUrl;
        this.taskId = taskId;
        this.listener = listener;
    }

    @Override
    public void onSuccess(AuthResponseResult authResponseResult) {
        if (authResponseResult != null && authResponseResult.data != null) {
            AuthResponseData authData = authResponseResult.data;
            // getBytes uses the platform default charset, and Base64.DEFAULT inserts line breaks,
            // so the encoded value can span several lines.
            byte[] buffer = JSON.toJSONString(callback).getBytes();
            String callbackBase64 = Base64.encodeToString(buffer, Base64.DEFAULT);

            // fileName and contentType are passed positionally as buildOssFormFields' key and
            // fileName arguments, in that order.
            Map<String, String> ossFormFields= uploader.buildOssFormFields(fileName, contentType, authData.key_id, authData.policy, authData.auth_key, callbackBase64);
            uploader.postUpload(ossFormFields, uploadUrl, contentType, taskId, listener);
        }
        else {
            listener.onFailure(new Exception("authResponseResult is null"));
        }
    }

    @Override
    public void onError(int code, Exception e) {
        listener.onFailure(e);
    }
}
