/*
 * Uploads a local file asynchronously through the uploader SDK and reports progress and the
 * outcome to an OnUploadListener. uploadFile wraps the file and its types in an UploaderTask and
 * the caller's listener in a TaskListener, then queues both with the uploader manager. On success,
 * TaskListener reads the OSS bucket and object key from the biz result. Depending on secondQuery,
 * it either reports them at once or has UploadFileBusiness resolve a URL, whose answer arrives
 * through RemoteBusinessRequestListener. Failures are sent to monitoring through MotuHelper and
 * passed on to the listener as exceptions.
 */
package com.taobao.selvodor.manager;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.business.UploadFileBusiness;
import com.briretec.consult.upload.UploadFileInData;
import com.briretec.consult.upload.UploadFileData;
import com.taobao.selvodor.business.out.UploadFileOutData;
import com.taobao.selvodor.utils.MotuHelper;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderManager;
import com.uploader.export.IUploaderTask;
import com.uploader.export.TaskError;
import com.uploader.export.UploaderCreator;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class UploadFileManager {
    private static final String TAG = "UploadFileManager";
    public static transient IpChange $ipChange;
    /**
     * Overwritten each time a secondQuery upload succeeds, so it holds the latest
     * UploadFileBusiness. Each RemoteBusinessRequestListener keeps its own reference and destroys
     * that one.
     */
    private UploadFileBusiness mBusiness;

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile UploadFileManager instance = null;

    /**
     * The first null check skips the lock once the instance exists. The second check, under the
     * class lock, stops two threads that both saw null from creating two instances. The
     * constructor is public, so this is the shared instance but not the only possible one.
     */
    public static UploadFileManager getInstance() {
        IpChange change = $ipChange;
        // When $ipChange is set, each method in this file forwards its call and arguments to
        // ipc$dispatch under a signature string and skips its own body. The nested classes check
        // their own $ipChange fields.
        if (change != null) {
            return (UploadFileManager)change.ipc$dispatch("getInstance.()Lcom/taobao/selvodor/manager/UploadFileManager;", new Object[0]);
        } else {
            if (instance == null) {
                synchronized(UploadFileManager.class) {
                    if (instance == null) {
                        instance = new UploadFileManager();
                    }
                }
            }

            return instance;
        }
    }

    public UploadFileManager() {
    }

    public void uploadFile(String newFilePath, File uploadFile, String bizType, String fileType, OnUploadListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("uploadFile.(Ljava/lang/String;Ljava/io/File;Ljava/lang/String;Ljava/lang/String;Lcom/taobao/selvodor/manager/UploadFileManager$OnUploadListener;)V", new Object[]{this, newFilePath, uploadFile, bizType, fileType, listener});
        } else {
            // Delegates with secondQuery false, so the listener gets the object key and the file
            // URL straight from the upload result.
            this.uploadFile(newFilePath, uploadFile, bizType, fileType, listener, false);
        }
    }

    /**
     * Returns as soon as the upload is queued, and the listener's callbacks come later from the
     * uploader. When secondQuery is true, an extra mtop request turns the OSS key into a URL
     * before onCompleted is called.
     */
    public void uploadFile(String newFilePath, File uploadFile, String bizType, String fileType, OnUploadListener listener, boolean secondQuery) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("uploadFile.(Ljava/lang/String;Ljava/io/File;Ljava/lang/String;Ljava/lang/String;Lcom/taobao/selvodor/manager/UploadFileManager$OnUploadListener;Z)V", new Object[]{this, newFilePath, uploadFile, bizType, fileType, listener, new Boolean(secondQuery)});
        } else {
            IUploaderManager uploaderManager = UploaderCreator.get();
            UploaderTask uploaderTask = this.new UploaderTask(newFilePath, uploadFile, bizType, fileType);
            // TaskListener is an inner instance bound to this manager, which lets it set mBusiness
            // on the second-query path.
            TaskListener taskListener = this.new TaskListener(newFilePath, listener, secondQuery);
            uploaderManager.uploadAsync(uploaderTask, taskListener, null);
        }
    }

    /**
     * Describes one upload to the uploader SDK: the file whose absolute path is read, its biz and
     * file types, and meta info that carries the caller's save path.
     */
    public class UploaderTask implements IUploaderTask {
        public static transient IpChange $ipChange;
        public File file;
        public String bizType;
        public String fileType;
        public String newFilePath;

        public UploaderTask(String newFilePath, File file, String bizType, String fileType) {
            this.newFilePath = newFilePath;
            this.file = file;
            this.bizType = bizType;
            this.fileType = fileType;
        }

        public String getFilePath() {
            IpChange change = $ipChange;
            return change != null ? (String) change.ipc$dispatch("getFilePath.()Ljava/lang/String;", new Object[]{this}) : this.file.getAbsolutePath();
        }

        public String getFileType() {
            IpChange change = $ipChange;
            return change != null ? (String)change.ipc$dispatch("getFileType.()Ljava/lang/String;", new Object[]{this}) : this.fileType;
        }

        public String getBizType() {
            IpChange change = $ipChange;
            return change != null ? (String)change.ipc$dispatch("getBizType.()Ljava/lang/String;", new Object[]{this}) : this.bizType;
        }

        /**
         * Builds a new map on each call with the single entry savePath, which holds newFilePath.
         */
        public Map<String, String> getMetaInfo() {
            IpChange change = $ipChange;
            if (change != null) {
                return (Map)change.ipc$dispatch("getMetaInfo.()Ljava/util/Map;", new Object[]{this});
            } else {
                HashMap<String, String> metaInfo = new HashMap<>();
                metaInfo.put("savePath", this.newFilePath);
                return metaInfo;
            }
        }
    }

    /**
     * Adapts uploader SDK callbacks for one upload to OnUploadListener, carrying the save path and
     * the secondQuery choice from uploadFile into the success handling.
     */
    public class TaskListener implements ITaskListener {
        public static transient IpChange $ipChange;
        private String newFilePath;
        private OnUploadListener listener;
        private boolean secondQuery;

        public TaskListener(String newFilePath, OnUploadListener listener, boolean secondQuery) {
            this.newFilePath = newFilePath;
            this.listener = listener;
            this.secondQuery = secondQuery;
        }

        /**
         * onWait, onResume and onPause do nothing locally, so the caller's listener never hears of
         * them.
         */
        public void onWait(IUploaderTask task) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onWait.(Lcom/uploader/export/IUploaderTask;)V", new Object[]{this, task});
            }

        }

        public void onStart(IUploaderTask task) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onStart.(Lcom/uploader/export/IUploaderTask;)V", new Object[]{this, task});
            } else {
                this.listener.onStart();
            }

        }

        public void onResume(IUploaderTask task) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onResume.(Lcom/uploader/export/IUploaderTask;)V", new Object[]{this, task});
            }

        }

        public void onPause(IUploaderTask task) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onPause.(Lcom/uploader/export/IUploaderTask;)V", new Object[]{this, task});
            }

        }

        /**
         * Needs both ossBucketName and ossObjectKey in the biz result JSON. Example: with biz
         * result {"ossBucketName":"b","ossObjectKey":"k"} and secondQuery false, the listener gets
         * UploadFileData with path newFilePath, url "k", and ossUrl from taskResult.getFileUrl().
         */
        public void onSuccess(IUploaderTask task, ITaskResult taskResult) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onSuccess.(Lcom/uploader/export/IUploaderTask;Lcom/uploader/export/ITaskResult;)V", new Object[]{this, task, taskResult});
            } else {
                String ossBucketName = null;
                String ossObjectKey = null;

                // A missing or unparseable biz result ends here with only a log line. Both keys
                // then stay null, and the check below reports the error.
                try {
                    JSONObject bizResult = JSONObject.parseObject(taskResult.getBizResult());
                    ossBucketName = bizResult.getString("ossBucketName");
                    ossObjectKey = bizResult.getString("ossObjectKey");
                } catch (Exception e) {
                    TaoLog.Loge("UploadFileManager", "get Json data ossBucketName or ossObjectKey failed");
                }

                // TextUtils.isEmpty treats null and "" alike, so a missing key and an empty value
                // both take the failure branch.
                if (!TextUtils.isEmpty(ossBucketName) && !TextUtils.isEmpty(ossObjectKey)) {
                    TaoLog.Logi("UploadFileManager", "UploaderTask success");
                    if (this.secondQuery) {
                        // resolve the final url from the OSS key with a second mtop request
                        UploadFileManager.this.mBusiness = new UploadFileBusiness();
                        UploadFileManager.this.mBusiness.setRemoteBusinessRequestListener(UploadFileManager.this.new RemoteBusinessRequestListener(this.newFilePath, UploadFileManager.this.mBusiness, this.listener));
                        UploadFileManager.this.mBusiness.queryUrlFromOSSKey(ossBucketName, ossObjectKey);
                    } else {
                        // On this path, url holds the raw object key and ossUrl the file URL
                        // reported by the uploader.
                        UploadFileData resultData = new UploadFileData();
                        resultData.setPath(this.newFilePath);
                        resultData.setUrl(ossObjectKey);
                        resultData.setOssUrl(taskResult.getFileUrl());
                        this.listener.onCompleted(resultData);
                    }
                } else {
                    // The upload finished but gave no usable keys, so it is recorded as a failure
                    // with the biz type and file path and reported to the listener as an error.
                    MotuHelper.getInstance().commitFail("IMAGE", "uploadError", "uploadError", "oss upload success,but ossBucketName or ossObjectKey is null|bizType=" + task.getBizType() + "|filePath=" + task.getFilePath());
                    this.listener.onError(new Exception("ossBucketName or ossObjectKey is null"));
                }
            }

        }

        public void onFailure(IUploaderTask task, TaskError taskError) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onFailure.(Lcom/uploader/export/IUploaderTask;Lcom/uploader/export/TaskError;)V", new Object[]{this, task, taskError});
            } else {
                // The monitoring message packs the biz type, file path and the TaskError code,
                // subcode and info into one pipe-separated string. The listener's exception
                // carries only the info.
                MotuHelper.getInstance().commitFail("IMAGE", "uploadError", "uploadError", "oss upload failed.|bizType=" + task.getBizType() + "|filePath=" + task.getFilePath() + "|taskErrorCode=" + taskError.code + "|taskErrorSubCode=" + taskError.subcode + "|taskErrorInfo=" + taskError.info);
                TaoLog.Loge("UploadFileManager", "UploaderTask failed:" + taskError.info);
                this.listener.onError(new Exception(taskError.info));
            }

        }

        public void onCancel(IUploaderTask task) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onCancel.(Lcom/uploader/export/IUploaderTask;)V", new Object[]{this, task});
            } else {
                // Cancellation reaches the listener as an error with a fixed message, since
                // OnUploadListener has no cancel callback.
                this.listener.onError(new Exception("cancel the task"));
            }

        }

        public void onProgress(IUploaderTask task, int progress) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onProgress.(Lcom/uploader/export/IUploaderTask;I)V", new Object[]{this, task, new Integer(progress)});
            } else {
                // The integer progress is widened to double unchanged, so 42 arrives as 42.0.
                this.listener.onUpload((double)progress);
            }

        }
    }

    /**
     * Caller-side callbacks for one upload. A successful upload ends in onCompleted on either
     * path, and a failed, keyless or cancelled one ends in onError.
     */
    public interface OnUploadListener {
        void onStart();
        void onUpload(double progress);
        void onCompleted(UploadFileData data);

        void onError(Exception e);
    }

    /**
     * Handles the answer to the second-query mtop request. It passes the result to the caller's
     * listener and then destroys the business object it was given.
     */
    public class RemoteBusinessRequestListener implements RequestListener {
        public static transient IpChange $ipChange;
        private UploadFileBusiness business;
        private String newFilePath;
        private OnUploadListener listener;

        public RemoteBusinessRequestListener(String newFilePath, UploadFileBusiness business, OnUploadListener listener) {
            this.newFilePath = newFilePath;
            this.business = business;
            this.listener = listener;
        }

        public void onSuccess(RemoteRequest remoteBusiness, Object inData, int requestType, Object outData) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V", new Object[]{this, remoteBusiness, inData, new Integer(requestType), outData});
            } else {
                // The result string of UploadFileOutData becomes ossUrl. Unlike the direct path,
                // url is left unset here.
                UploadFileOutData out = (UploadFileOutData)outData;
                UploadFileData resultData = new UploadFileData();
                resultData.setPath(this.newFilePath);
                resultData.setOssUrl(out.result);
                this.listener.onCompleted(resultData);
                // Nulling the reference after destroy keeps a repeated callback from destroying
                // the same business twice.
                if (this.business != null) {
                    this.business.destroy();
                    this.business = null;
                }

                TaoLog.Logi("UploadFileManager", "RemoteBusinessRequest onSuccess");
            }

        }

        public void onError(RemoteRequest remoteBusiness, Object inData, int requestType, MtopResponse mtopResponse) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, remoteBusiness, inData, new Integer(requestType), mtopResponse});
            } else {
                // inData is cast to UploadFileInData so the queried bucket name and object key can
                // go into the monitoring message.
                UploadFileInData requestData = (UploadFileInData)inData;
                MotuHelper.getInstance().commitFail("IMAGE", "uploadError", "uploadError", "oss upload success,but mtop query failed.|bucketName=" + requestData.bucketName + "|objectKey=" + requestData.objectKey);
                // The exception text is the mtop return message, and the business is released
                // afterwards, as on success.
                this.listener.onError(new Exception(mtopResponse.getRetMsg()));
                if (this.business != null) {
                    this.business.destroy();
                    this.business = null;
                }

                TaoLog.Loge("UploadFileManager", "RemoteBusinessRequest onError:" + mtopResponse.getRetMsg());
            }

        }
    }
}
