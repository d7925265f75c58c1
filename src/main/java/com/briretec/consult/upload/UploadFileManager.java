/*
 * Uploads a local file through the uploader returned by UploaderCreator.get() and reports progress
 * and outcome to a caller's OnUploadListener. uploadFile wraps the file in an UploaderTask and the
 * callback in a TaskListener, then submits both asynchronously, so all reporting happens later
 * from the uploader's callbacks. On success TaskListener reads a bucket name and object key from
 * the JSON biz result. It then either completes at once or, when secondQuery is set, asks an
 * UploadFileBusiness to resolve a URL and lets a RemoteBusinessRequestListener report the result.
 * The singleton instance shares one mBusiness field across all uploads.
 */
package com.briretec.consult.upload;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.AHLog;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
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

/**
 * 资源上传管理器
 */
public class UploadFileManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly built instance.
     */
    private static volatile UploadFileManager instance = null;
    /**
     * When set, each method of this class passes its name, signature and arguments to ipc$dispatch
     * and returns that result instead of running its own body; the nested classes check their own
     * field of the same name in the same way.
     */
    public static transient IpChange $ipChange;

    /**
     * Replaced on every second-query success, so across all uploads it holds only the latest one;
     * the request listener keeps its own reference and destroys the object when the query ends,
     * while this field still points at it.
     */
    private UploadFileBusiness mBusiness;

    /**
     * Callbacks a caller receives for one upload: onStart when the uploader starts the task,
     * onUpload with the uploader's integer progress passed unchanged, and then onCompleted or
     * onError from whichever terminal callback fires.
     */
    public interface OnUploadListener {
        void onUpload(double progress);
        void onCompleted(UploadFileData data);
        void onError(Exception e);

        void onStart();
    }

    /**
     * The inner null check under the class lock stops two threads that both saw null from each
     * building an instance.
     */
    public static UploadFileManager getInstance() {
        IpChange change = $ipChange;
        if (change != null) {
            return (UploadFileManager) change.ipc$dispatch("getInstance.()Lcom/briretec/consult/upload/UploadFileManager;", new Object[0]);
        } else {
            if (instance == null) {
                synchronized (UploadFileManager.class) {
                    if (instance == null) {
                        instance = new UploadFileManager();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Returns at once after submitting. newFilePath is not what gets uploaded: it is sent as the
     * savePath meta value and echoed back as the path in UploadFileData, while file supplies the
     * path that is uploaded. secondQuery chooses between completing from the upload result alone
     * and making an extra URL query.
     */
    public void uploadFile(String newFilePath, File file, String bizType, String fileType, OnUploadListener listener, boolean secondQuery) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("uploadFile.(Ljava/lang/String;Ljava/io/File;Ljava/lang/String;Ljava/lang/String;Lcom/briretec/consult/upload/UploadFileManager$OnUploadListener;Z)V", new Object[]{this, newFilePath, file, bizType, fileType, listener, new Boolean(secondQuery)});
        } else {
            IUploaderManager manager = UploaderCreator.get();
            IUploaderTask uploaderTask = new UploaderTask(newFilePath, file, bizType, fileType);
            ITaskListener listener2 = new TaskListener(newFilePath, listener, secondQuery);
            manager.uploadAsync(uploaderTask, listener2, null);
        }
    }

    /**
     * Describes one upload to the uploader; file must be non-null because getFilePath reads its
     * absolute path on each call.
     */
    public class UploaderTask implements IUploaderTask {

        public static transient IpChange $ipChange;
        public String newFilePath;
        public File file;
        public String bizType;
        public String fileType;

        public UploaderTask(String newFilePath, File file, String bizType, String fileType) {
            this.newFilePath = newFilePath;
            this.file = file;
            this.bizType = bizType;
            this.fileType = fileType;
        }

        @Override
        public String getBizType() {
            IpChange change = $ipChange;
            if (change != null) {
                return (String) change.ipc$dispatch("getBizType.()Ljava/lang/String;", new Object[]{this});
            } else {
                return bizType;
            }
        }

        @Override
        public String getFilePath() {
            IpChange change = $ipChange;
            if (change != null) {
                return (String) change.ipc$dispatch("getFilePath.()Ljava/lang/String;", new Object[]{this});
            } else {
                return file.getAbsolutePath();
            }
        }

        @Override
        public String getFileType() {
            IpChange change = $ipChange;
            if (change != null) {
                return (String) change.ipc$dispatch("getFileType.()Ljava/lang/String;", new Object[]{this});
            } else {
                return fileType;
            }
        }

        @Override
        public Map<String, String> getMetaInfo() {
            IpChange change = $ipChange;
            if (change != null) {
                return (Map) change.ipc$dispatch("getMetaInfo.()Ljava/util/Map;", new Object[]{this});
            } else {
                // A new map on each call, with newFilePath under the savePath key; a null
                // newFilePath is stored as a null value.
                Map<String, String> info = new HashMap<>();
                info.put("savePath", newFilePath);

                return info;
            }
        }
    }

    /**
     * Bridges one upload's uploader callbacks to the caller's OnUploadListener, carrying
     * newFilePath and the secondQuery choice from uploadFile.
     */
    public class TaskListener implements ITaskListener{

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
         * Waiting, resuming and pausing are not passed on to the caller; outside the dispatch path
         * these three callbacks do nothing.
         */
        @Override
        public void onWait(IUploaderTask iUploaderTask) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onWait.(Lcom/uploader/export/IUploaderTask;)V", new Object[]{this, iUploaderTask});
            }
        }

        @Override
        public void onStart(IUploaderTask iUploaderTask) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onStart.(Lcom/uploader/export/IUploaderTask;)V", new Object[]{this, iUploaderTask});
            } else {
                listener.onStart();
            }
        }

        @Override
        public void onResume(IUploaderTask iUploaderTask) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onResume.(Lcom/uploader/export/IUploaderTask;)V", new Object[]{this, iUploaderTask});
            }
        }

        @Override
        public void onPause(IUploaderTask iUploaderTask) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onPause.(Lcom/uploader/export/IUploaderTask;)V", new Object[]{this, iUploaderTask});
            }
        }

        @Override
        public void onSuccess(IUploaderTask iUploaderTask, ITaskResult iTaskResult) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onSuccess.(Lcom/uploader/export/IUploaderTask;Lcom/uploader/export/ITaskResult;)V", new Object[]{this, iUploaderTask, iTaskResult});
            } else {
                // Both start null, so a biz result that fails to parse (which is logged) or that
                // lacks either field ends in onError below instead of a completion.
                String ossBucketName = null;
                String ossObjectKey = null;
                try {
                    JSONObject json = JSONObject.parseObject(iTaskResult.getBizResult());
                    ossBucketName = json.getString("ossBucketName");
                    ossObjectKey = json.getString("ossObjectKey");
                } catch (Exception e) {
                    AHLog.Loge("UploadFileManager", "get Json data ossBucketName or ossObjectKey failed");
                }

                if (!TextUtils.isEmpty(ossBucketName) && !TextUtils.isEmpty(ossObjectKey)) {
                    AHLog.Logi("UploadFileManager", "UploaderTask success");
                    // The business is kept in mBusiness and handed to a
                    // RemoteBusinessRequestListener before the query starts, so the outcome
                    // reaches the caller through that listener rather than here.
                    if (secondQuery) {
                        mBusiness = new UploadFileBusiness();
                        mBusiness.setRemoteBusinessRequestListener(new RemoteBusinessRequestListener(newFilePath, mBusiness, listener));
                        mBusiness.queryUrlFromOSSKey(ossBucketName, ossObjectKey);
                    } else {
                        // Completes from the upload result alone: url gets the object key and
                        // ossUrl gets the uploader's file URL, so key k and file URL u give path
                        // newFilePath, url k and ossUrl u.
                        UploadFileData uploadFileData = new UploadFileData();
                        uploadFileData.setPath(newFilePath);
                        uploadFileData.setUrl(ossObjectKey);
                        uploadFileData.setOssUrl(iTaskResult.getFileUrl());
                        listener.onCompleted(uploadFileData);
                    }
                } else {
                    listener.onError(new Exception("ossBucketName or ossObjectKey is null"));
                }
            }
        }

        @Override
        public void onFailure(IUploaderTask iUploaderTask, TaskError taskError) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onFailure.(Lcom/uploader/export/IUploaderTask;Lcom/uploader/export/TaskError;)V", new Object[]{this, iUploaderTask, taskError});
            } else {
                // The task error's info text serves both as the log line and as the message of the
                // exception passed to the caller.
                AHLog.Loge("UploadFileManager", "UploaderTask failed:" + taskError.info);
                listener.onError(new Exception(taskError.info));
            }
        }

        @Override
        public void onCancel(IUploaderTask iUploaderTask) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onCancel.(Lcom/uploader/export/IUploaderTask;)V", new Object[]{this, iUploaderTask});
            } else {
                // A cancelled task is reported to the caller as an error, not as a separate
                // outcome.
                listener.onError(new Exception("cancel the task"));
            }
        }

        @Override
        public void onProgress(IUploaderTask iUploaderTask, int i) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onProgress.(Lcom/uploader/export/IUploaderTask;I)V", new Object[]{this, iUploaderTask, new Integer(i)});
            } else {
                listener.onUpload(i);
            }
        }
    }

    /**
     * Receives the outcome of the URL query started in TaskListener.onSuccess. Both paths notify
     * the caller first, then destroy the business and clear this listener's reference, and the
     * null check keeps a repeated callback from destroying it twice.
     */
    public class RemoteBusinessRequestListener implements RequestListener {

        private String newFilePath;
        private UploadFileBusiness business;
        private OnUploadListener listener;

        public static transient IpChange $ipChange;

        public RemoteBusinessRequestListener(String newFilePath, UploadFileBusiness business, OnUploadListener listener) {
            this.newFilePath = newFilePath;
            this.business = business;
            this.listener = listener;
        }

        @Override
        public void onError(RemoteRequest remoteBusiness, Object o, int i, MtopResponse mtopResponse) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, remoteBusiness, o, new Integer(i), mtopResponse});
            } else {
                // The caller's exception message is the response's return message, so mtopResponse
                // must be non-null here.
                listener.onError(new Exception(mtopResponse.getRetMsg()));
                if (business != null) {
                    business.destroy();
                    business = null;
                }
                AHLog.Loge("UploadFileManager", "RemoteBusinessRequest onError:" + mtopResponse.getRetMsg());
            }
        }

        @Override
        public void onSuccess(RemoteRequest remoteBusiness, Object inData, int i, Object outObject) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V", new Object[]{this, remoteBusiness, inData, new Integer(i), outObject});
            } else {
                // outObject must be an UploadFileOutData; its result becomes ossUrl and, unlike
                // the direct path in TaskListener, url is left unset.
                UploadFileOutData outData = (UploadFileOutData) outObject;
                UploadFileData uploadFileData = new UploadFileData();
                uploadFileData.setPath(newFilePath);
                uploadFileData.setOssUrl(outData.result);
                listener.onCompleted(uploadFileData);
                if (business != null) {
                    business.destroy();
                    business = null;
                }
                AHLog.Logi("UploadFileManager", "RemoteBusinessRequest onSuccess");
            }
        }
    }
}
