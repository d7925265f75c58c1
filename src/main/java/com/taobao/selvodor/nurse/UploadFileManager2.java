/*
 * Uploads a file and reports back through an UploadCallback. upload wraps the file in an
 * UploadTask, pairs it with an UploaderTaskListener, and submits both through n.a().a. On upload
 * success the listener parses a bucket name and object key from the result. It either reports them
 * directly or, when needMtopQuery is set, asks UploadFileBusiness for a URL and lets
 * UploadBusinessListener report the reply. Failures, cancellation and missing keys all reach
 * onFailure2, and all of them except cancellation also commit a monitoring alarm.
 */
package com.taobao.selvodor.nurse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.business.UploadFileBusiness;
import com.briretec.consult.upload.UploadFileInData;
import com.briretec.consult.upload.UploadFileData;
import com.taobao.selvodor.business.out.UploadFileOutData;
import com.taobao.selvodor.utils.MonitorHelper;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.uploader.a.d;
import com.uploader.a.e;
import com.uploader.a.k;
import com.uploader.a.l;
import com.uploader.a.n;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 文件上传管理器，负责处理文件的上传
 */
public class UploadFileManager2 {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile UploadFileManager2 instance;
    /**
     * Overwritten by each upload that needs the query step; each UploadBusinessListener keeps its
     * own reference for cleanup.
     */
    private UploadFileBusiness uploadFileBusiness;

    public static UploadFileManager2 getInstance() {
        if (instance == null) {
            synchronized (UploadFileManager2.class) {
                if (instance == null) {
                    instance = new UploadFileManager2();
                }
            }
        }

        return instance;
    }

    /**
     * 上传文件到服务器
     *
     * @param savePath      保存路径
     * @param file          要上传的文件
     * @param bizType       业务类型
     * @param contentType   内容类型
     * @param callback      上传回调
     * @param needMtopQuery 是否需要查询MTOP
     */
    public void upload(String savePath, File file, String bizType, String contentType, UploadCallback callback, boolean needMtopQuery) {
        // 创建上传任务
        UploadTask task = new UploadTask(savePath, file, bizType, contentType);

        // savePath is passed as the listener's path, so callbacks report savePath, not the file's
        // own location.
        UploaderTaskListener listener = new UploaderTaskListener(savePath, callback, needMtopQuery);

        // 提交上传任务
        n.a().a(task, listener, null);
    }

    /**
     * 上传任务类
     */
    class UploadTask implements k {
        /**
         * These values are read back through the getters below.
         */
        String savePath;
        File file;
        String bizType;
        String contentType;

        UploadTask(String path, File f, String biz, String ct) {
            this.savePath = path;
            this.file = f;
            this.bizType = biz;
            this.contentType = ct;
        }

        @Override
        public String getBizType() {
            return this.bizType;
        }

        @Override
        public String getFilePath() {
            // A null file from upload fails here with NullPointerException.
            return this.file.getAbsolutePath();
        }

        @Override
        public String getFileType() {
            return this.contentType;
        }

        @Override
        public Map<String, String> getMetaInfo() {
            // Each call builds a fresh map that carries savePath under "savePath".
            Map<String, String> metaMap = new HashMap<>();
            metaMap.put("savePath", this.savePath);
            return metaMap;
        }
    }

    /**
     * 上传任务监听器
     */
    class UploaderTaskListener implements d {
        /**
         * Holds the savePath given to upload, despite its name.
         */
        private String filePath;
        private UploadCallback callback;
        private boolean needQuery;

        UploaderTaskListener(String path, UploadCallback cb, boolean needQuery) {
            this.filePath = path;
            this.callback = cb;
            this.needQuery = needQuery;
        }

        @Override
        public void onStart(k task) {
            this.callback.onStart3();
        }

        /**
         * Pause, resume and wait events are ignored.
         */
        @Override
        public void onPause(k task) {
        }

        @Override
        public void onResume(k task) {
        }

        @Override
        public void onProgress(k task, int progress) {
            // The int progress is widened to double for the callback.
            this.callback.onProgress2(progress);
        }

        @Override
        public void onSuccess(k task, e result) {
            // Both stay null if parsing fails, and the empty check below then turns that into a
            // failure.
            String bucketName = null;
            String objectKey = null;

            try {
                // result.a() is parsed as a JSON object, and its ossBucketName and ossObjectKey
                // fields are read.
                JSONObject jsonObject = JSONObject.parseObject(result.a());
                bucketName = jsonObject.getString("ossBucketName");
                objectKey = jsonObject.getString("ossObjectKey");
            } catch (Exception ex) {
                TaoLog2.error("UploadFileManager", "get Json data ossBucketName or ossObjectKey failed");
            }

            // A missing or empty key means failure even though the upload itself succeeded; the
            // alarm carries the biz type and the file path.
            if (TextUtils.isEmpty(bucketName) || TextUtils.isEmpty(objectKey)) {
                MonitorHelper.getInstance().commitAlarmFailure("IMAGE", "uploadError", "uploadError",
                        "oss upload success,but ossBucketName or ossObjectKey is null|bizType=" + task.getBizType()
                                + "|filePath=" + task.getFilePath());
                this.callback.onFailure2(new Exception("ossBucketName or ossObjectKey is null"));
                return;
            }

            TaoLog2.info("UploadFileManager", "UploaderTask success");

            // The new business object is stored in the outer field and also given to its listener,
            // which destroys it after the reply.
            if (needQuery) {
                uploadFileBusiness = new UploadFileBusiness();
                UploadBusinessListener businessListener = new UploadBusinessListener(this.filePath, uploadFileBusiness, this.callback);
                uploadFileBusiness.setRemoteBusinessRequestListener(businessListener);
                uploadFileBusiness.queryUrlFromOSSKey(bucketName, objectKey);
            } else {
                UploadFileData data = new UploadFileData();
                data.setPath(this.filePath);
                // Without the query, url is the raw object key and ossUrl comes from result.b().
                data.setUrl(objectKey);
                data.setOssUrl(result.b());
                this.callback.onSuccess3(data);
            }
        }

        @Override
        public void onFailure(k task, l error) {
            // The alarm text joins the biz type, the file path and the error's a, b and c fields
            // with "|" separators.
            MonitorHelper.getInstance().commitAlarmFailure("IMAGE", "uploadError", "uploadError",
                    "oss upload failed.|bizType=" + task.getBizType() + "|filePath=" + task.getFilePath()
                            + "|taskErrorCode=" + error.a + "|taskErrorSubCode=" + error.b
                            + "|taskErrorInfo=" + error.c);

            TaoLog2.error("UploadFileManager", "UploaderTask failed:" + error.c);

            // The error's c field becomes the message of the exception passed to the callback.
            this.callback.onFailure2(new Exception(error.c));
        }

        @Override
        public void onCancel(k task) {
            // Cancellation is reported as a failure, with no alarm.
            this.callback.onFailure2(new Exception("cancel the task"));
        }

        @Override
        public void onWait(k task) {
        }
    }

    class UploadBusinessListener implements RequestListener {
        private UploadFileBusiness uploadBusiness;
        private String filePath;
        private UploadCallback callback;

        UploadBusinessListener(String path, UploadFileBusiness business, UploadCallback cb) {
            this.filePath = path;
            this.uploadBusiness = business;
            this.callback = cb;
        }

        @Override
        public void onSuccess(RemoteRequest remoteRequest, Object object, int type, Object result) {
            // result is cast to UploadFileOutData, and its result field becomes ossUrl; url is
            // left unset on this path.
            UploadFileOutData responseData = (UploadFileOutData)result;
            UploadFileData data = new UploadFileData();
            data.setPath(this.filePath);
            data.setOssUrl(responseData.result);
            this.callback.onSuccess3(data);

            // Released after the callback and then nulled, so a repeated call does not destroy it
            // twice.
            if (this.uploadBusiness != null) {
                this.uploadBusiness.destroy();
                this.uploadBusiness = null;
            }

            TaoLog2.info("UploadFileManager", "RemoteBusinessRequest onSuccess");
        }

        @Override
        public void onError(RemoteRequest remoteRequest, Object object, int type, final MtopResponse response) {
            // The request object is cast to UploadFileInData so the bucket name and object key can
            // go into the alarm.
            UploadFileInData requestData = (UploadFileInData)object;
            MonitorHelper.getInstance().commitAlarmFailure("IMAGE", "uploadError", "uploadError",
                    "oss upload success,but mtop query failed.|bucketName=" + requestData.bucketName + "|objectKey=" + requestData.objectKey);

            // The response's retMsg becomes the failure message.
            this.callback.onFailure2(new Exception(response.getRetMsg()));

            if (this.uploadBusiness != null) {
                this.uploadBusiness.destroy();
                this.uploadBusiness = null;
            }

            TaoLog2.error("UploadFileManager", "RemoteBusinessRequest onError:" + response.getRetMsg());
        }
    }

    /**
     * Callback for one upload: onStart3 and onProgress2 arrive during the transfer, then
     * onSuccess3 or onFailure2 from one of the listener paths above.
     */
    public interface UploadCallback {
        void onStart3();

        void onProgress2(double progress);

        void onSuccess3(UploadFileData data);

        void onFailure2(Exception e);
    }
}
