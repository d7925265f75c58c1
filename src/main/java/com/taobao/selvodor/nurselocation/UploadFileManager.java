/*
 * Uploads a local file and reports the outcome through UploadCallback. upload wraps the file in
 * OssUploadTask and passes it, with an OssUploadListener, to n.a().a. On success the listener
 * reads a bucket name and object key from the result's JSON. If needOssUrlQuery is set, it asks
 * the server for a URL for that key and MtopUploadListener delivers the answer; otherwise it
 * reports the key and result.b() directly. Cancels, failures, missing keys and failed queries all
 * end in onUploadFailure.
 */
package com.taobao.selvodor.nurselocation;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.business.UploadFileBusiness;
import com.briretec.consult.upload.UploadFileInData;
import com.briretec.consult.upload.UploadFileData;
import com.taobao.selvodor.business.out.UploadFileOutData;
import com.taobao.selvodor.utils.AnalyticsTracker;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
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
 * @ClassName: UploadFileManager
 * @Description: 上传文件管理类
 */
public class UploadFileManager {
    /**
     * Created lazily with double-checked locking; volatile makes the fully built instance visible
     * to other threads.
     */
    private volatile static UploadFileManager instance = null;

    /**
     * Replaced on every URL query. Each MtopUploadListener keeps its own reference and destroys
     * that one when its query ends.
     */
    private UploadFileBusiness uploadBusiness;

    public static UploadFileManager getInstance() {
        if (instance == null) {
            synchronized(UploadFileManager.class) {
                if (instance == null) {
                    instance = new UploadFileManager();
                }
            }
        }
        return instance;
    }


    /**
     * savePath is used twice: as metadata on the task and as the path reported back in
     * UploadFileData. type becomes the task's biz type.
     */
    public void upload(String savePath, File file, String type, String fileType, UploadCallback callback, boolean needOssUrlQuery) {
        k task = new OssUploadTask(savePath, file, type, fileType);
        OssUploadListener listener = new OssUploadListener(savePath, callback, needOssUrlQuery);
        n.a().a(task, listener, null);
    }


    /**
     * oss上传回调接口
     */
    public interface UploadCallback {
        public void onStart();
        /**
         * Receives the integer percent as a double, e.g. 42 becomes 42.0, not a fraction between 0
         * and 1.
         */
        public void onProgress(double progress);
        public void onUploadSuccess(UploadFileData data);
        /**
         * Gets every failure path as a plain Exception whose message is the only detail.
         */
        public void onUploadFailure(Exception exception);
    }


    /**
     * Uploader上传文件任务
     */
    class OssUploadTask implements k {

        File file;
        String bizType;
        String fileType;
        String savePath;

        public OssUploadTask(String savePath, File file, String bizType, String fileType){
            this.savePath = savePath;
            this.file = file;
            this.bizType = bizType;
            this.fileType = fileType;
        }

        @Override
        public String getBizType() {
            return bizType;
        }

        @Override
        public String getFilePath() {
            // Absolute form of the file; a relative File is resolved against the current working
            // directory.
            return file.getAbsolutePath();
        }

        @Override
        public String getFileType() {
            return fileType;
        }

        @Override
        public Map<String, String> getMetaInfo() {
            // A new map on each call, holding only savePath under the key "savePath".
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("savePath", savePath);
            return params;
        }
    }


    /**
     * Uploader上传所有回调
     */
    class OssUploadListener implements d {
        /**
         * Holds the caller's savePath, which is echoed back as the result's path.
         */
        private String filePath;
        private UploadCallback callback;
        private boolean needOssUrlQuery;

        OssUploadListener(String filePath, UploadCallback callback, boolean needOssUrlQuery) {
            this.filePath = filePath;
            this.callback = callback;
            this.needOssUrlQuery = needOssUrlQuery;
        }

        /**
         * Wait, pause and resume are ignored; the caller sees only start, progress and the final
         * outcome.
         */
        @Override
        public void onWait(k task) {}

        @Override
        public void onStart(k task) {
            callback.onStart();
        }

        @Override
        public void onPause(k task) {}

        @Override
        public void onResume(k task) {}

        /**
         * A cancel is reported as a failure, told apart only by the message "cancel the task".
         */
        @Override
        public void onCancel(k task) {
            callback.onUploadFailure(new Exception("cancel the task"));
        }

        @Override
        public void onSuccess(k task, e result) {
            String ossBucketName = null;
            String ossObjectKey = null;
            // Any exception while reading the JSON is logged and leaves both values null, which
            // sends control into the missing-key branch below.
            try{
                JSONObject jsonObject = JSONObject.parseObject(result.a());
                ossBucketName = jsonObject.getString("ossBucketName");
                ossObjectKey = jsonObject.getString("ossObjectKey");
            }catch (Exception ex){
                TaoLog2.error("UploadFileManager", "get Json data ossBucketName or ossObjectKey failed");
            }

            // Both values must be non-empty. Either one missing counts as a failed upload even
            // though the transfer itself succeeded.
            if(TextUtils.isEmpty(ossBucketName)||TextUtils.isEmpty(ossObjectKey)){
                AnalyticsTracker.getInstance().trackCustomEvent("IMAGE", "uploadError", "uploadError", "oss upload success,but ossBucketName or ossObjectKey is null|bizType=" + task.getBizType() + "|filePath=" + task.getFilePath());
                callback.onUploadFailure(new Exception("ossBucketName or ossObjectKey is null"));
            }else{
                TaoLog2.info("UploadFileManager", "UploaderTask success");
                if(needOssUrlQuery){
                    // A fresh business per query, paired with a listener that destroys it after
                    // the single response.
                    uploadBusiness = new UploadFileBusiness();
                    uploadBusiness.setRemoteBusinessRequestListener(new MtopUploadListener(filePath, uploadBusiness,callback));
                    uploadBusiness.queryUrlFromOSSKey(ossBucketName, ossObjectKey);
                }else{
                    UploadFileData data = new UploadFileData();
                    data.setPath(filePath);
                    // Without the query, url holds the object key and ossUrl takes result.b()
                    // unchanged.
                    data.setUrl(ossObjectKey);
                    data.setOssUrl(result.b());
                    callback.onUploadSuccess(data);
                }
            }
        }

        @Override
        public void onFailure(k task, l failure) {
            // Error code, sub code and info come from fields a, b and c. Only c reaches the
            // caller, as the exception message.
            AnalyticsTracker.getInstance().trackCustomEvent("IMAGE", "uploadError", "uploadError", "oss upload failed.|bizType=" + task.getBizType() + "|filePath=" + task.getFilePath() + "|taskErrorCode=" + failure.a + "|taskErrorSubCode=" + failure.b + "|taskErrorInfo=" + failure.c);
            TaoLog2.error("UploadFileManager", "UploaderTask failed:" + failure.c);
            callback.onUploadFailure(new Exception(failure.c));
        }

        @Override
        public void onProgress(k task, int percent) {
            callback.onProgress((double) percent);
        }
    }


    /**
     * MTOP查询图片上传文件地址回调
     */
    class MtopUploadListener implements RequestListener {

        /**
         * path is the savePath handed back in the result.
         */
        private String path;
        private UploadCallback callback;

        private UploadFileBusiness queryBusiness;

        MtopUploadListener(String path, UploadFileBusiness queryBusiness, UploadCallback callback){
            this.path = path;
            this.queryBusiness = queryBusiness;
            this.callback = callback;
        }

        @Override
        public void onSuccess(RemoteRequest block, Object data, int requestNum, Object responseData) {
            // Treats the response as UploadFileOutData; its result string becomes ossUrl, and url
            // is not set on this path.
            UploadFileOutData result = (UploadFileOutData) responseData;

            UploadFileData uploadFileData  = new UploadFileData();
            uploadFileData.setPath(path);
            uploadFileData.setOssUrl(result.result);

            callback.onUploadSuccess(uploadFileData);
            // Destroying and nulling after the response means a repeated callback cannot destroy
            // the business twice.
            if(queryBusiness != null){
                queryBusiness.destroy();
                queryBusiness = null;
            }
            TaoLog2.info("UploadFileManager", "RemoteBusinessRequest onSuccess");
        }

        @Override
        public void onError(RemoteRequest block, Object data, int requestNum, MtopResponse error) {
            // The request context is cast to UploadFileInData so the failed bucket and key can be
            // logged.
            UploadFileInData requestData = (UploadFileInData) data;
            AnalyticsTracker.getInstance().trackCustomEvent("IMAGE", "uploadError", "uploadError", "oss upload success,but mtop query failed.|bucketName="+requestData.bucketName + "|objectKey="
                    +requestData.objectKey);
            // The server's return message becomes the failure message passed to the caller.
            callback.onUploadFailure(new Exception(error.getRetMsg()));
            if(queryBusiness != null){
                queryBusiness.destroy();
                queryBusiness = null;
            }
            TaoLog2.error("UploadFileManager", "RemoteBusinessRequest onError:"+error.getRetMsg());
        }
    }


}
