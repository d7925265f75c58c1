/*
 * Drives a multi-step file upload and also routes audit requests. upload checks the session and
 * posts file hashes to the pre endpoint. PreCallback either completes at once or calls
 * requestAuth, and AuthCallback builds form fields and calls postUpload. FinishStartCallback then
 * calls requestFinish, and FinishCallback ends in finishUpload, which reports UploadFileData to
 * the listener. Every step goes through UcHttpClient, so callbacks arrive on the main thread.
 */
package com.briretec.im.upload.uc;

import com.briretec.consult.upload.UploadFileData;
import com.briretec.im.upload.UploadListener;
import com.briretec.im.upload.uc.audit.AuditCallback;
import com.briretec.im.upload.uc.bean.AuthResponseResult;
import com.briretec.im.upload.uc.bean.FinishResponseData;
import com.briretec.im.upload.uc.bean.FinishResponseResult;
import com.briretec.im.upload.uc.bean.PreCallBack;
import com.briretec.im.upload.uc.bean.PreResponseResult;
import com.briretec.im.upload.uc.business.AuditUrlBusiness;
import com.briretec.im.upload.uc.business.MediaUrlBusiness;
import com.taobao.selvodor.GlobalConfig;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UcUploader {

    /**
     * Set by each upload call and read whenever request bodies are built, so a new upload replaces
     * them for all requests built afterwards.
     */
    private String bizId;
    private String bizType;

    private static class SingletonHolder {
        private static final UcUploader instance = new UcUploader();
    }

    private UcUploader() {
        
    }

    public static UcUploader getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Chooses the endpoint root from GlobalConfig.environment: daily, preview, or production for
     * any other value.
     */
    private String getBaseUrl() {
        if (GlobalConfig.environment == GlobalConfig.AppEnvironment.DAILY)
            return "http://daily-im-access.example/api/v1/lights/file/formupload";
        else if (GlobalConfig.environment == GlobalConfig.AppEnvironment.PREVIEW)
            return "https://pre-im-access-api.example/api/v1/lights/file/formupload";
        else
            return "https://im-access-api.example/api/v1/lights/file/formupload";
    }
    /**
     * 审核
     */
    public void audit(String straegyType, String mediaUrl, List<String> mediaUrls, String ext, AuditCallback callBack) {
        // Strategy "1" audits the whole URL list; any other value, including null, audits the
        // single media URL.
        if ("1".equals(straegyType)) {
            AuditUrlBusiness urlBusiness = new AuditUrlBusiness();
            urlBusiness.auditUrls(mediaUrls, ext, callBack);
        }
        else {
            MediaUrlBusiness mediaBiness = new MediaUrlBusiness("LIGHTS_NEW");
            mediaBiness.getMediaUrl(mediaUrl, ext, callBack);
        }
    }

    public void upload(String filePath, String bizId, String bizType, UploadListener listener) {
        this.bizId = bizId;
        this.bizType = bizType;

        SessionInfo info = SessionInfo.getInstance();
        // All four session values must be non-empty; otherwise the listener fails at once and no
        // request is sent.
        if (info.isConfigured()) {
            requestPre(filePath, listener);
        }
        else {
            listener.onFailure(new Exception("st初始化失败"));
        }
    }

    private void requestPre(String filePath, UploadListener listener) {
        // Each endpoint is the base URL plus a step suffix, with st as its only query parameter;
        // auth and finish follow the same pattern.
        String url = String.format(getBaseUrl() + "/pre?st=%s", SessionInfo.getInstance().getSt());
        // Null when the path is missing or is a directory, in which case the request is sent
        // without a body.
        Map<String, Object> params = buildFileParams(filePath);
        UcHttpClient.postJson(url, params, PreResponseResult.class, new PreCallback(this, listener, filePath));
    }

    void requestAuth(String uploadUrl, String fileName, String contentType, PreCallBack callback, String taskId, UploadListener listener) {
        String url = String.format(getBaseUrl() + "/auth?st=%s", SessionInfo.getInstance().getSt());
        Map<String, Object> params = buildTaskParams(taskId);
        AuthCallback authCallback = new AuthCallback(this, callback, fileName, contentType, uploadUrl, taskId, listener);
        UcHttpClient.postJson(url, params, AuthResponseResult.class, authCallback);
    }

    void postUpload(Map<String, String> fields, String uploadUrl, String filePath, String taskId, UploadListener listener) {
        // The form post goes to the uploadUrl from the pre response rather than the base URL, and
        // the task id becomes the finish key.
        UcHttpClient.postForm(uploadUrl, fields, filePath, new FinishStartCallback(this, taskId, listener));
    }

    final void requestFinish(String taskId, UploadListener listener) {
        String url = String.format(getBaseUrl() + "/finish?st=%s", SessionInfo.getInstance().getSt());
        Map<String, Object> params = buildTaskParams(taskId);
        UcHttpClient.postJson(url, params, FinishResponseResult.class, new FinishCallback(this, listener));
    }

    /**
     * Called with both finish data and pre data. obj_key becomes the path, while file_url fills
     * objectKey, ossUrl and the extension map.
     */
    void finishUpload(FinishResponseData data, UploadListener listener) {
        UploadFileData fileData = new UploadFileData();
        fileData.setPath(data.obj_key);
        fileData.setObjectKey(data.ext_data.file_url);
        fileData.setOssUrl(data.ext_data.file_url);
        Map<String, String> extensions = new HashMap<>();
        extensions.put("file_url", data.ext_data.file_url);
        extensions.put("fid", data.fid);
        extensions.put("fid_sign", data.ext_data.fid_sign);
        extensions.put("thumbnail", data.thumbnail);
        fileData.setUcExtension(extensions);
        listener.onSuccess(fileData);
    }

    private Map<String, Object> buildTaskParams(String taskId) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("task_id", taskId);
        fields.put("ext_info", SessionInfo.getInstance().buildExtInfo(bizId, bizType));
        return fields;
    }

    private Map<String, Object> buildFileParams(String filePath) {
        File file = new File(filePath);
        if (file.exists() && !file.isDirectory()) {
            Map<String, Object> fields = new HashMap<>();
            fields.put("md5", FileHashUtil.md5(file));
            fields.put("sha1", FileHashUtil.sha1(file));
            // Size is sent as a string, while both timestamps are lastModified as millisecond
            // longs.
            fields.put("size", String.valueOf(file.length()));
            fields.put("file_name", file.getName());
            fields.put("l_created_at", file.lastModified());
            fields.put("l_updated_at", file.lastModified());
            fields.put("ext_info", SessionInfo.getInstance().buildExtInfo(bizId, bizType));
            return fields;
        }
        return null;
    }

    Map<String, String> buildOssFormFields(String key, String fileName, String accessKeyId, String policy, String signature, String callbackBase64) {
        // LinkedHashMap keeps insertion order, so iteration yields the fields in the order they
        // are put below.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("key", key);
        fields.put("Content-Disposition", "attachment;filename=" + fileName);
        fields.put("OSSAccessKeyId", accessKeyId);
        fields.put("policy", policy);
        fields.put("Signature", signature);
        fields.put("success_action_status", "200");
        fields.put("callback", callbackBase64);
        return fields;
    }

    /**
     * Appends a width parameter, choosing the separator by whether a query already exists: width
     * 300 turns a.png into a.png?width=300, and a.png?x=1 into a.png?x=1&width=300. A zero or
     * negative width returns the URL unchanged.
     */
    public String withWidth(String url , int width) {
        if (width <= 0)
            return url;
        if (url.contains("?"))
            return url + "&width=" + width;
        else
            return url + "?width=" + width;
    }
}
